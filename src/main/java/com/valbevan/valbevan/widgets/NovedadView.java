/*
 * Shows a postal as an image card whose height follows its width at a 1.45 ratio. init builds
 * three layered children: the photo, a caption pinned to the bottom, and a multi-photo icon in the
 * top end corner. setPostal fills them from a Postal using a caller-supplied Glide manager, and
 * clear cancels that image load. onMeasure fixes the card's height and makes the photo fill the
 * resulting size exactly.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;

import goaz.social.DimensionUtils;

import java.util.Random;

public class NovedadView extends FrameLayout {
    /**
     * Full-size photo, added first so the caption and icon draw over it.
     */
    private ImageView mPostalImageView;
    /**
     * Icon shown only when the postal has more than one photo.
     */
    private ImageView mMultiImageView;
    /**
     * Caption with the place name, styled through the NovedadPostal theme.
     */
    private AppCompatTextView mPostalTextView;

    public NovedadView(Context context) {
        super(context);
        init();
    }

    public NovedadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovedadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Use the same RequestManager passed to setPostal so the pending load is actually cancelled.
     */
    public void clear(RequestManager glide) {
        try {
            glide.clear(mPostalImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            int padding = DimensionUtils.convertDpToPixelInt(6, getContext());
            mPostalImageView = new ImageView(getContext());
            // View.setForeground only exists from API 23, so older devices get the photo without
            // the top shadow overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPostalImageView.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gradient_top_shadow));
            }
            addView(mPostalImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mPostalTextView = new AppCompatTextView(new ContextThemeWrapper(getContext(), R.style.NovedadPostal), null, 0);

            mMultiImageView = new ImageView(getContext());
            mMultiImageView.setImageResource(R.drawable.ic_collections);
            // Padding only on the top and end sides pulls the icon away from the card's corner.
            mMultiImageView.setPadding(0, padding, padding, 0);

            addView(mPostalTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            addView(mMultiImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the thumbnail of the first photo; an empty photo list throws, is caught, and leaves
     * the caption and icon from the previous postal.
     */
    public void setPostal(RequestManager glide, Postal postal) {
        try {
            glide.load(postal.getFotos().get(0).getThumbnail())
                    .into(mPostalImageView);
            mPostalTextView.setText(postal.getPlace().getNombre());
            // Shown for two or more photos, GONE for one or zero.
            mMultiImageView.setVisibility(postal.getNumeroFotos() > 1 ? VISIBLE : GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call draws a new Random and returns LOW, NORMAL or HIGH with equal odds.
     */
    private Priority getPriorityRandom() {
        switch (new Random().nextInt(3)) {
            case 0:
                return Priority.LOW;
            case 1:
                return Priority.NORMAL;

            default:
                return Priority.HIGH;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets FrameLayout measure all children first; only the photo is re-measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float relacion = 1.45f;
        // The height is the measured width divided by 1.45, so a 290 px wide card becomes 200 px
        // tall.
        int height = (int) (MeasureSpec.getSize(getMeasuredWidth()) / relacion);
        setMeasuredDimension(getMeasuredWidth(), height);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // The caption and icon keep the sizes from super.onMeasure, while the photo is forced
            // to exactly fill the new card size.
            if (getChildAt(i) == mPostalImageView) {
                view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }
}
