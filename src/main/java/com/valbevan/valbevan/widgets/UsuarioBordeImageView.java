/*
 * Circular user photo with a 4 dp white border on top of the default profile image.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class UsuarioBordeImageView extends UsuarioImageView {
    public UsuarioBordeImageView(Context context) {
        super(context);
        init();
    }

    public UsuarioBordeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UsuarioBordeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // Converts 4 dp to pixels, e.g. 8 px at density 2.0.
        setBorderWidth( 4 * getContext().getResources().getDisplayMetrics().density);
        setBorderColor(Color.WHITE);
    }
}
