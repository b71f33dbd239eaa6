/*
 * Circular image that starts with the default profile drawable.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valbevan.valbevan.R;

import goaz.social.widgets.CircularImageView;

public class UsuarioImageView extends CircularImageView {
    public UsuarioImageView(Context context) {
        super(context);
        init();
    }

    public UsuarioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UsuarioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Protected so subclasses can extend it; it runs from each constructor, so an override is
     * called before the subclass's own constructor body runs.
     */
    protected void init() {
        setImageResource(R.drawable.profile_image);
    }
}
