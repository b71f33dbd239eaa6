/*
 * Callback for a request to create a new entry; takes no arguments.
 */
package com.valbevan.valbevan.listeners;

public interface EntradasListListener {

    void onNuevaEntradaClick();
}
