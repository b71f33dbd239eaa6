/*
 * Single callback receiving the Postal that was clicked.
 */
package com.valbevan.valbevan.listeners;

import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;

public interface PostalsListener {

    void onPostalClick(Postal postal);
}
