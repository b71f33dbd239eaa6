/*
 * Hides or checks the soft keyboard through InputMethodManager. The Activity and Fragment entry
 * points both end in the private hideKeyBoard(Context, View).
 */
package goaz.social;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // The decor view always has the window's token, so hiding still works with no focused
        // view.
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyBoard(activity, view);
    }

    public static void hideKeyBoard(Fragment fragment) {
        // Prefers the activity route. A fragment with no activity but with a view uses the view's
        // own context, and with neither, nothing happens.
        if (fragment.getActivity() != null) {
            hideKeyBoard(fragment.getActivity());
        } else if (fragment.getView() != null) {
            hideKeyBoard(fragment.getView().getContext(), fragment.getView());
        }
    }

    /**
     * True while an input method is attached to a view that accepts text.
     */
    public static boolean isShown(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isAcceptingText();
    }

    private static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 means the keyboard is hidden however it was shown.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
