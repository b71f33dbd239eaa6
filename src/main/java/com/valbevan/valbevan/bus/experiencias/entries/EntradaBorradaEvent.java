/*
 * Event with no fields: its class alone is what subscribers receive.
 */
package com.valbevan.valbevan.bus.experiencias.entries;

import com.valbevan.valbevan.bus.GoazEvent;

public class EntradaBorradaEvent extends GoazEvent { }
