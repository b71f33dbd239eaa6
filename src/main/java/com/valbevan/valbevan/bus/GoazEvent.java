package com.valbevan.valbevan.bus;

/**
 * Base of the events posted on EventBus.
 */
public abstract class GoazEvent {
}
