/*
 * Adds a fixed page count to the inherited fragment pager adapter and passes back-press and
 * refresh events to the pages in the inherited mFragments list, which are cast to GoazFragment.
 * The two-argument constructor sets the count.
 */
package com.valbevan.valbevan.adapters.goaz;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbevan.valbevan.ui.goaz.GoazFragment;

import goaz.social.adapters.GoazPageAdapter;

public abstract class GoazPageImplAdapter extends GoazPageAdapter {

    /**
     * Stays 0 when the one-argument constructor is used, so getCount reports no pages unless a
     * subclass overrides it, as GruposAdapter does.
     */
    private int mCount;

    public GoazPageImplAdapter(FragmentManager fm) {
        super(fm);
    }

    public GoazPageImplAdapter(FragmentManager fm, int cantidad) {
        this(fm);
        this.mCount = cantidad;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The pager keeps GoazFragment pages where they are when notifyDataSetChanged runs, and
        // removes and recreates any other page.
        if (object instanceof GoazFragment) return POSITION_UNCHANGED;
        else return POSITION_NONE;
    }

    public GoazFragment getGoazFragment(int position) {
        return (GoazFragment) mFragments.get(position);
    }

    public boolean onBackPressed(int viewPagerPosition) {
        return getGoazFragment(viewPagerPosition).onBackPressed();
    }

    public void onRefresh() {
        // A page that is not a GoazFragment fails the cast and ends the loop, so later pages are
        // not refreshed; the error is only printed.
        try {
            for (Fragment fragment : mFragments) {
                ((GoazFragment) fragment).onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
