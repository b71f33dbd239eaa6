package com.valbevan.valbevan.ws.responses.goaz.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valbevan.valbevan.ws.responses.goaz.feed.tipos.ActividadExperiencia;

/**
 * One item of the activity feed. Its "type" picks the subclass: "experience" gives an
 * ActividadExperiencia; any other or missing type gives a plain Actividad.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = Actividad.class)
@JsonSubTypes({@JsonSubTypes.Type(value = ActividadExperiencia.class, name = "experience")})
public class Actividad {
}
