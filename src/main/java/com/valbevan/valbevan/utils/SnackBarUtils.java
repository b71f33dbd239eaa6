/*
 * Builds and shows Material Snackbars that share one look: a custom drawable background, white
 * centred text in a bundled font, and mostly a short duration. createSnackBar styles a bar
 * anchored to a given view and returns it unshown, and the view-based showSnackBar simply shows
 * that bar. The activity-based overloads build their own bar on the activity's content frame and
 * can lift it with a bottom margin. They catch every exception and only print the stack trace, so
 * a failure shows nothing rather than crashing. createSnackBarIndefinite returns a styled bar that
 * stays until dismissed, or null if styling fails.
 */
package com.valbevan.valbevan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.valbevan.valbevan.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtils {

    /**
     * Read by every method here for the message colour; nothing in this class reassigns it, so all
     * bars get white text.
     */
    private static int TEXT_COLOR = Color.WHITE;

    public static Snackbar createSnackBar(View view, @StringRes int id) {
        // Resolves the resource through the view's context, then reuses the String overload so
        // both paths are styled identically.
        return createSnackBar(view, view.getContext().getString(id));
    }

    public static Snackbar createSnackBar(View view, String mensajeTexto) {

        Snackbar snackbar = Snackbar.make(view, mensajeTexto, Snackbar.LENGTH_SHORT);

        // The cast relies on Material's Snackbar root being a SnackbarLayout; unlike the
        // activity-based overloads, a failure here is not caught and reaches the caller.
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        layout.setBackground(view.getResources().getDrawable(R.drawable.snackbar_layout_material));

        // Looked up by Material's own message id so that the colour, gravity and font reach the
        // view that actually draws the text.
        TextView txt = layout.findViewById(R.id.snackbar_text);
        txt.setText(mensajeTexto);
        txt.setTextColor(TEXT_COLOR);
        txt.setGravity(Gravity.CENTER);
        txt.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.libre_franklin));

        // The cast needs the message view's parent to be a LinearLayout; centring its layout
        // gravity, together with the text gravity above, keeps short messages centred in the bar
        // instead of sitting at the start.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                txt.getLayoutParams();
        params.gravity = Gravity.CENTER;
        txt.setLayoutParams(params);

        // ViewCompat.setElevation takes pixels, so this raw 6 is 6 px regardless of screen
        // density.
        ViewCompat.setElevation(snackbar.getView(), 6);

        return snackbar;
    }

    /**
     * Shows at once but still returns the bar, so the caller can dismiss it or attach an action.
     */
    public static Snackbar showSnackBar(View view, @StringRes int id) {
        Snackbar snackbar = createSnackBar(view, id);
        snackbar.show();

        return snackbar;
    }

    /**
     * Only the first bottomMargins value is used and any extras are ignored; with none, the bar
     * keeps its default position. For example, showSnackBar(activity, "Saved", 120) sets a 120 px
     * bottom margin, lifting the bar that far above the bottom edge.
     */
    public static void showSnackBar(Activity activity, String texto, int... bottomMargins) {
        try {
            // android.R.id.content is the activity's root content frame, so the bar attaches at
            // screen level rather than to a particular child view.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                    texto,
                    Snackbar.LENGTH_SHORT);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

            // Activity.getDrawable(int) exists only from API 21; on older devices the bar keeps
            // Material's default background.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setBackground(activity.getDrawable(R.drawable.snackbar_layout_material));
            }

            if (bottomMargins.length > 0) {
                // The cast needs FrameLayout.LayoutParams; if the parent gives another type, the
                // exception is caught below and the bar is never shown.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                        layout.getLayoutParams();
                params.bottomMargin = bottomMargins[0];
                layout.setLayoutParams(params);
            }

            TextView txt = layout.findViewById(R.id.snackbar_text);
            txt.setText(texto);
            txt.setTextColor(TEXT_COLOR);
            txt.setGravity(Gravity.CENTER);
            txt.setTypeface(ResourcesCompat.getFont(activity, R.font.libre_franklin));

            // TEXT_ALIGNMENT_GRAVITY makes the text alignment follow the gravity set above rather
            // than the inherited alignment.
            txt.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    txt.getLayoutParams();
            params.gravity = Gravity.CENTER;
            txt.setLayoutParams(params);

            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the String overload, but text comes from a resource id and the alignment call
     * is guarded to API 17 and above.
     */
    public static void showSnackBar(Activity activity, @StringRes int string, int... bottomMargins) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                    string,
                    Snackbar.LENGTH_SHORT);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setBackground(activity.getDrawable(R.drawable.snackbar_layout_material));
            }

            if (bottomMargins.length > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                        layout.getLayoutParams();
                params.bottomMargin = bottomMargins[0];
                layout.setLayoutParams(params);
            }

            TextView txt = layout.findViewById(R.id.snackbar_text);
            txt.setText(string);
            txt.setTextColor(TEXT_COLOR);
            txt.setGravity(Gravity.CENTER);
            txt.setTypeface(ResourcesCompat.getFont(activity, R.font.libre_franklin));

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                txt.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    txt.getLayoutParams();
            params.gravity = Gravity.CENTER;
            txt.setLayoutParams(params);

            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar is returned unshown, so the caller must call show() and later dismiss() it, since
     * LENGTH_INDEFINITE never times out. It returns null if any step throws, so callers must check
     * for null. The text gravity is not set here, only the layout gravity.
     */
    public static Snackbar createSnackBarIndefinite(AppCompatActivity activity, @StringRes int string) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                    string,
                    Snackbar.LENGTH_INDEFINITE);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setBackground(activity.getDrawable(R.drawable.snackbar_layout_material));
            }

            TextView txt = layout.findViewById(R.id.snackbar_text);
            txt.setText(string);
            txt.setTextColor(TEXT_COLOR);
            txt.setTypeface(ResourcesCompat.getFont(activity, R.font.libre_franklin));

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                txt.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    txt.getLayoutParams();
            params.gravity = Gravity.CENTER;
            txt.setLayoutParams(params);


            return snackbar;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ic_drawable is drawn to the left of the text with 25 px of padding; passing 0 draws no icon.
     * There is no try/catch here, so failures reach the caller.
     */
    public static void showIconSnackBar(Activity activity, @StringRes int string, int ic_drawable) {

        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                string,
                Snackbar.LENGTH_SHORT);

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.setBackground(activity.getDrawable(R.drawable.snackbar_layout_material));
        }


        TextView txt = layout.findViewById(R.id.snackbar_text);
        txt.setText(string);
        txt.setTextColor(TEXT_COLOR);
        txt.setGravity(Gravity.CENTER);
        txt.setTypeface(ResourcesCompat.getFont(activity, R.font.libre_franklin));
        txt.setCompoundDrawablesWithIntrinsicBounds(ic_drawable, 0, 0, 0);
        txt.setCompoundDrawablePadding(25);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                txt.getLayoutParams();
        params.gravity = Gravity.CENTER;

        ViewCompat.setElevation(snackbar.getView(), 6);

        txt.setLayoutParams(params);

        snackbar.show();
    }
}
