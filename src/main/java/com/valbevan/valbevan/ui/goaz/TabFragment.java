/*
 * Contract for a tab page that owns its own fragment manager, with default handling for tab
 * selection. onTabSelected(reselect, tutorial) either clears the tab's back stack or calls
 * onTabReselected when there was nothing to clear. For a new selection, it optionally shows the
 * tutorial and then calls onTabSelected().
 */
package com.valbevan.valbevan.ui.goaz;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public interface TabFragment {

    void mostrarTutorial();

    default void addOnBackStatesChangeListener(FragmentManager.OnBackStackChangedListener listener) {
        getTabFragmentManager().addOnBackStackChangedListener(listener);
    }

    default void onTabSelected() {
    }

    @NonNull
    FragmentManager getTabFragmentManager();

    void onTabReselected();

    default void onTabUnselected() {

    }

    /**
     * On reselect, onTabReselected runs only when clear() found no back stack entries.
     */
    default void onTabSelected(boolean reselect, boolean tutorial) {

        if (reselect) {

            if (!clear()) {
                onTabReselected();
            }

        } else {

            // The tutorial is shown before the plain selection hook.
            if (tutorial) mostrarTutorial();
            onTabSelected();

        }

    }

    default boolean clear() {

        try {
            final FragmentManager fragmentManager = getTabFragmentManager();
            final int count = fragmentManager.getBackStackEntryCount();


            if (count > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and true is returned
                // as soon as the pop is requested.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }


        } catch (Exception ex) {
            // Any exception is printed, and the method then reports that nothing was cleared.
            ex.printStackTrace();
        }


        return false;

    }

}
