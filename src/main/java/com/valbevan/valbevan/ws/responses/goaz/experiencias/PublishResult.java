package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to publishing a guide; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishResult {
}
