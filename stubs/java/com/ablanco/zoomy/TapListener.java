// Stand-in for com.ablanco.zoomy.TapListener (Zoomy, not served by the Maven registry): a single
// tap on a view registered with Zoomy.
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
