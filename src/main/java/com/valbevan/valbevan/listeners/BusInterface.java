/*
 * Register and unregister contract for an event bus, with registration off by default.
 */
package com.valbevan.valbevan.listeners;

public interface BusInterface {
    void unregisterBus();

    void registerBus();

    default boolean shouldRegisterBus() {
        return false;
    }

    boolean isBusRegistered();
}
