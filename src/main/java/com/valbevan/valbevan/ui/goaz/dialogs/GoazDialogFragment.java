/*
 * Base dialog fragment that removes the window title, makes the dialog span the full screen width
 * with its height fitted to the content, and passes dismiss and cancel events on to the hosting
 * activity when that activity implements the matching listener. It is shown through a transaction
 * committed with state loss allowed, so a show after the activity saved its state is not rejected
 * for that reason.
 */
package com.valbevan.valbevan.ui.goaz.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class GoazDialogFragment extends DialogFragment {


    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the window content is set, so it is done
        // while creating the dialog rather than in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {

            // The dialog window exists by onStart, so the width is set to fill the screen here and
            // the height wraps the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any IllegalStateException that still occurs is only printed and not rethrown to the
            // caller.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // The event is forwarded only when the host activity implements the listener; otherwise it
        // goes no further.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnCancelListener) {
            ((DialogInterface.OnCancelListener) activity).onCancel(dialog);
        }
    }

}
