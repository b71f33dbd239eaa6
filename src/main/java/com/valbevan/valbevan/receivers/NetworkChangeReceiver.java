/*
 * Reads the active network on each connectivity broadcast and, when it is connected, posts a new
 * NetworkOnEvent to the default EventBus. Subscribers should expect one event per such broadcast,
 * repeats included.
 */
package com.valbevan.valbevan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valbevan.valbevan.bus.red.NetworkOnEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by GoazApp for CONNECTIVITY_ACTION while the app is in the foreground. Each broadcast
 * that finds an active connection posts a NetworkOnEvent; losing the connection posts nothing.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like no network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            EventBus.getDefault().post(new NetworkOnEvent());
        }
    }
}
