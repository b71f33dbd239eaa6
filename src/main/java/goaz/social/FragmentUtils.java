/*
 * Adds a fragment to a container in one committed transaction, optionally recorded on the back
 * stack.
 */
package goaz.social;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Adds the fragment on top of the container, tagged with its class name. With addToBackStack
     * the back button removes it again.
     */
    public static void addFragment(FragmentManager fragmentManager, @IdRes int container, Fragment fragment, boolean addToBackStack) {
        // The class name serves as both the fragment tag and the back stack entry name, so
        // findFragmentByTag with that name finds it.
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(container, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        // commit only schedules the transaction, so the fragment is not attached yet when this
        // returns.
        transaction.commit();
    }
}
