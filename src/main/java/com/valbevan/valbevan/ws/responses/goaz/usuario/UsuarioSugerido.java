package com.valbevan.valbevan.ws.responses.goaz.usuario;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user suggested to follow (FeedClient.getSugeridos); so far just the public user data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsuarioSugerido extends UsuarioBase {
}
