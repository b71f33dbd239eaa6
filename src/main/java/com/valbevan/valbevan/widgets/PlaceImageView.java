/*
 * Circular place icon with a fixed pink background and the default place drawable, replaced by the
 * place's own icon through setCategoria.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ws.responses.goaz.Place;

import goaz.social.widgets.CircularImageView;

public class PlaceImageView extends CircularImageView {
    public PlaceImageView(Context context) {
        super(context);
        init();
    }

    public PlaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#EA3364"));
        // These are raw pixels, not dp.
        setPadding(6, 6, 6, 6);
        setImageResource(R.drawable.ic_place_white);
    }

    @Override
    public ScaleType getScaleType() {
        return ScaleType.CENTER_INSIDE;
    }


    /**
     * The default place drawable stays as the placeholder while the icon loads; exceptions are
     * printed rather than thrown.
     */
    public void setCategoria(Place place, RequestManager glide){
        try {
            glide.load(place.getIcono())
                    .placeholder(R.drawable.ic_place_white)
                    .into(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
