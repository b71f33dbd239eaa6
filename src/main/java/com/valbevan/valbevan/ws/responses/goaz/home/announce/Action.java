/*
 * Describes a tap action: a target string and an optional argument block that Jackson reads from
 * "arguments".
 */
package com.valbevan.valbevan.ws.responses.goaz.home.announce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a banner or announcement does: a target such as "opensectiontours" or "openwebview", and
 * its arguments (the URL for "openwebview").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action {

    private String target;

    @JsonProperty("arguments")
    private Argumentos argumentos;

    public Action() {
    }

    /**
     * Builds an action in code that carries only a target and has no arguments.
     */
    public Action(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public Argumentos getArguments() {
        return argumentos;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Argumentos {

        /**
         * This is the only argument the nested model reads. It holds the URL used for
         * "openwebview" targets and is null for the others.
         */
        private String url;

        public Argumentos() {
        }

        public String getUrl() {
            return url;
        }
    }
}
