package com.valbevan.valbevan.bus.red;

import com.valbevan.valbevan.bus.GoazEvent;

/**
 * Posted by NetworkChangeReceiver when the device is connected again.
 */
public class NetworkOnEvent extends GoazEvent { }
