// Stand-in for com.ablanco.zoomy.ZoomListener (Zoomy, not served by the Maven registry): start and
// end of a pinch-to-zoom on a view registered with Zoomy.
package com.ablanco.zoomy;

import android.view.View;

public interface ZoomListener {
    void onViewStartedZooming(View view);

    void onViewEndedZooming(View view);
}
