/*
 * Shows a one-time explanation overlay on top of the activity content, and records in a boolean
 * preference named by the caller's key that the user closed it. show returns early once that
 * preference is set. Otherwise it reuses a copy with the same tag that was restored after
 * recreation, or adds a new fragment with the title, description and key as arguments. Closing
 * sets the preference, removes the fragment and calls the listener.
 */
package com.valbevan.valbevan.ui.goaz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.valbevan.valbevan.R;

import goaz.social.PreferencesUtils;

public class GoazExplicacionFragment extends GoazFragment {

    /**
     * These are argument keys, and their values live in the Bundle so they survive recreation;
     * mListener is not saved and comes only from a show call.
     */
    private final static String EXTRA_TITLE = "extra_title";
    private final static String EXTRA_DESCRIPTION = "extra_description";
    private final static String EXTRA_KEY = "extra_key";
    private GoazExplicacionListener mListener;

    public static void show(FragmentActivity activity, @StringRes int title, @StringRes int message, String key, GoazExplicacionListener... listeners ) {
        // Si ya esta mostrado no muestro nada
        if(isShown(activity, key)) return;
        show(activity,  activity.getString(title), activity.getString(message), key, listeners);
    }

    private static void show(FragmentActivity activity, String title, String description, String key, GoazExplicacionListener... listeners) {
        // A copy restored after the activity was recreated is kept and given the listener, so no
        // second one is stacked over it.
        GoazExplicacionFragment restaurado = (GoazExplicacionFragment) activity.getSupportFragmentManager().findFragmentByTag(GoazExplicacionFragment.class.getSimpleName() + "_" + key);
        GoazExplicacionFragment goazExplicacionFragment = restaurado != null ? restaurado : new GoazExplicacionFragment();
        // Only the first listener is used; when none is passed, the field is left unset.
        if(listeners != null && listeners.length > 0) {
            goazExplicacionFragment.setListener(listeners[0]);
        }
        if(restaurado != null) return;

        Bundle b = new Bundle();
        b.putString(EXTRA_TITLE, title);
        b.putString(EXTRA_DESCRIPTION, description);
        b.putString(EXTRA_KEY, key);
        goazExplicacionFragment.setArguments(b);

        // The tag matches the lookup above, so each key gets its own instance; the key "intro"
        // gives the tag GoazExplicacionFragment_intro.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goazExplicacionFragment, GoazExplicacionFragment.class.getSimpleName() + "_" + key)
                .commit();
    }

    /**
     * Returns true once this key's overlay has been closed, and false for a key that was never
     * stored.
     */
    public static boolean isShown(Context context, String key) {
        return PreferencesUtils.getBoolean(context, key, false);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        setBackground(view);
        setText(view, R.id.tv_titulo, getArguments().getString(EXTRA_TITLE));
        setText(view, R.id.tv_descripcion, getArguments().getString(EXTRA_DESCRIPTION));
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        view.findViewById(R.id.btn_cerrar).setOnClickListener(this::onCerrar);
    }

    private void onCerrar(View v) {
        // The flag is written before the removal, so any later show call for this key returns at
        // once.
        PreferencesUtils.setBoolean(getContext(), getArguments().getString(EXTRA_KEY), true);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

        if(mListener != null) {
            mListener.onCerrarClick();
        }
    }

    private void setBackground(View view) {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // resize receives the drawable's size, so the gradient spans the full height; with
                // a height of 500 the middle stop falls at y 400 and the last stop reaches
                // Color.BLACK at 500.
                return new LinearGradient(0, 0, 0, height,
                        new int[]{0x33000000, 0xe6000000, Color.BLACK},
                        new float[]{0, 0.8f, 1.0f},
                        Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable background = new PaintDrawable();
        background.setShape(new RectShape());
        background.setShaderFactory(shaderFactory);
        view.setBackground(background);
    }

    @Override
    public int getLayout() {
        // A non-zero layout lets GoazFragment inflate this view and run its setup hooks.
        return R.layout.fragment_explicacion;
    }

    public void setListener(GoazExplicacionListener listener) {
        mListener = listener;
    }

    public interface GoazExplicacionListener {
        void onCerrarClick();
    }
}
