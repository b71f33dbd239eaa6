/*
 * Adds to ExpandableTextView a way to open tapped links in the browser.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valbevan.valbevan.utils.WebUtils;

/**
 * Expandable description shown over a photo; its links can open in the browser.
 */
public class GradientTextView extends ExpandableTextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tapped link opens in a Custom Tab; links written without a scheme get http://.
     */
    public void automticallylOpenHyperlinks() {
        // This replaces any hyperlink listener set before. The scheme test looks for :// anywhere
        // in the text, not only at its start.
        setOnHyperlinkClickListener((view, link) -> {
            String url = link.toString();
            WebUtils.abrirWeb(getContext(), url.contains("://") ? url : "http://" + url);
        });
    }
}
