package com.valbevan.valbevan.ws.responses.goaz.settings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's notification settings; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfiguracionNotificaciones {
}
