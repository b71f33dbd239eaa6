/*
 * Draws one numbered step of a multi-step flow as three stacked children: a circle background, the
 * step number, and a warning icon. The step number comes from the paso XML attribute or from
 * setPaso. aviso, rellenado, completado and mostrarPaso switch between warning, filled, completed
 * and number-shown looks by toggling visibility, alpha, the selected state and the circle's image.
 */
package com.valbevan.valbevan.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.valbevan.valbevan.R;

public class StepView extends FrameLayout {
    private ImageView circularImageView;
    private AppCompatTextView pasoTextView;
    private ImageView avisoImageView;

    /**
     * The step number shown in the text; 0 when there are no attributes or paso is absent.
     */
    private int paso;

    public StepView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public StepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * The attribute must be read before initTextView, which shows paso as soon as the text view is
     * created.
     */
    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attributeSet,
                    R.styleable.StepView,
                    0, 0);
            try {
                paso = a.getInt(R.styleable.StepView_paso, 0);
            } finally {
                // Recycle in finally so the TypedArray is returned even if reading fails.
                a.recycle();
            }
        }
        // Order sets stacking: circle at the bottom, then the number, then the warning icon on
        // top.
        initCircularView(getContext());
        initTextView(getContext());
        initAviso(getContext());
    }

    private void initAviso(Context context) {
        avisoImageView = new AppCompatImageView(context);
        avisoImageView.setImageResource(R.drawable.ic_new_releases_black_24dp);
        ImageViewCompat.setImageTintList(avisoImageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_9b)));
        // Hidden until aviso is called.
        avisoImageView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(avisoImageView, params);
    }

    private void initTextView(Context context) {
        pasoTextView = new AppCompatTextView(context);
        pasoTextView.setText(String.valueOf(paso));
        pasoTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        pasoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(pasoTextView, params);
    }

    private void initCircularView(Context context) {
        circularImageView = new ImageView(context);
        circularImageView.setBackgroundResource(R.drawable.sel_step);
        addView(circularImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the circle and makes the number invisible by alpha only, so it keeps its place in the
     * layout.
     */
    public void aviso() {
        circularImageView.setVisibility(GONE);
        pasoTextView.setAlpha(0f);
        avisoImageView.setVisibility(VISIBLE);
    }

    /**
     * Shows the number on the selected circle; unlike mostrarPaso, it does not clear an image set
     * by completado.
     */
    public void rellenado() {
        pasoTextView.setAlpha(1f);
        avisoImageView.setVisibility(GONE);
        circularImageView.setSelected(true);
        circularImageView.setVisibility(VISIBLE);
    }

    /**
     * Replaces the number with the accept icon drawn on the selected circle.
     */
    public void completado() {
        pasoTextView.setAlpha(0f);
        avisoImageView.setVisibility(GONE);
        circularImageView.setSelected(true);
        circularImageView.setVisibility(VISIBLE);
        circularImageView.setImageResource(R.drawable.ic_accept);
    }

    /**
     * Removes any accept icon by setting resource 0, then fades the number in over 150 ms.
     */
    public void mostrarPaso() {
        avisoImageView.setVisibility(GONE);
        circularImageView.setSelected(true);
        circularImageView.setVisibility(VISIBLE);
        circularImageView.setImageResource(0);
        pasoTextView.animate().alpha(1f).setDuration(150)
                .start();
    }

    /**
     * Call after construction, since it writes to the text view that init creates.
     */
    public void setPaso(int paso) {
        this.paso = paso;
        pasoTextView.setText(String.valueOf(paso));
    }
}
