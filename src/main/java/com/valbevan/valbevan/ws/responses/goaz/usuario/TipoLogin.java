/*
 * The ways a user can log in, one value for each login provider.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

/**
 * How the user logged in, kept under TipoLoginInterface.TIPO_LOGIN.
 */
public enum TipoLogin {
    EMAIL,
    FACEBOOK,
    GOOGLE
}
