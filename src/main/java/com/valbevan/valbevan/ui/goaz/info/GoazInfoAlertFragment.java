/*
 * Overlay fragment whose whole root view fades in with a string-resource message and can fade out
 * again on its own. setupViews stores the root view and its text view, and the show and hide
 * methods rely on both being set.
 */
package com.valbevan.valbevan.ui.goaz.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.goaz.GoazFragment;

public class GoazInfoAlertFragment extends GoazFragment {


    private TextView loadingText;
    private View infoAlert;


    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        this.infoAlert = view;
        loadingText = view.findViewById(R.id.loading_text);
    }

    public void showInfoAlert(@StringRes int message, boolean hideAfterDelay) {

        if (isDetached()) return;

        loadingText.setText(message);
        // The fade-in lasts 300 ms and the auto-hide is posted 300 ms later, so the 150 ms
        // fade-out starts just as the alert reaches full opacity.
        infoAlert.animate().alpha(1f).setDuration(300).start();

        if (hideAfterDelay) {
            infoAlert.postDelayed(() -> hideInfoAlert(), 300);
        }
    }

    public void hideInfoAlert() {
        if (isDetached()) return;

        if (infoAlert != null) {
            infoAlert.animate().alpha(0f).setDuration(150).start();
        }
    }

    public void mostrarEspera() {
        if (isDetached()) return;
        // The wait message stays visible here until hideInfoAlert is called.
        showInfoAlert(R.string.dialog_progress_esperar, false);
    }
    public void mostrarEspera(boolean hideAfterDelay) {
        if (isDetached()) return;
        showInfoAlert(R.string.dialog_progress_esperar, hideAfterDelay);
    }
    @Override
    public int getLayout() {
        return R.layout.fragment_info_alert;
    }



}
