/*
 * An event with no data; subscribers react to its type alone.
 */
package com.valbevan.valbevan.bus.general;

import com.valbevan.valbevan.bus.GoazEvent;

public class LoginEvent extends GoazEvent { }
