/*
 * Carries nothing: subscribers on EventBus act on the type alone.
 */
package com.valbevan.valbevan.bus.general;

import com.valbevan.valbevan.bus.GoazEvent;

public class LogoutEvent extends GoazEvent { }
