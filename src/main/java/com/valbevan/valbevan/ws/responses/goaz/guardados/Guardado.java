package com.valbevan.valbevan.ws.responses.goaz.guardados;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valbevan.valbevan.ws.responses.goaz.GoazContent;

/**
 * One saved item. Its "type" picks the subclass: "experience" gives a GuardadoGuia; any other or
 * missing type gives a plain Guardado, which is no known content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = Guardado.class)
@JsonSubTypes({@JsonSubTypes.Type(value = GuardadoGuia.class, name = "experience")})
public class Guardado implements GoazContent {
}
