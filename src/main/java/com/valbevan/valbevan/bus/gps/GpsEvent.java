/*
 * Event carrying a single flag, encendido, fixed when built and read back through isEncendido.
 */
package com.valbevan.valbevan.bus.gps;

import com.valbevan.valbevan.bus.GoazEvent;

public class GpsEvent extends GoazEvent {

    private final boolean encendido;

    public GpsEvent(boolean encendido) {
        this.encendido = encendido;
    }

    public boolean isEncendido() {
        return encendido;
    }
}
