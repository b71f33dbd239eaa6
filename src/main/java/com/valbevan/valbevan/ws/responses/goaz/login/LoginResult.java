package com.valbevan.valbevan.ws.responses.goaz.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to registering or logging in; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResult {
}
