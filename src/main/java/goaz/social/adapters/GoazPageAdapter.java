/*
 * Tracks which fragment is live at each position of a state pager. Subclasses still supply getItem
 * and getCount.
 */
package goaz.social.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * State pager adapter that keeps in mFragments the fragment shown at each position. A position
 * whose page was destroyed, or never built, holds null.
 */
public abstract class GoazPageAdapter extends FragmentStatePagerAdapter {

    protected List<Fragment> mFragments = new ArrayList<>();

    public GoazPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment restored from saved state instead of a fresh getItem one, so
        // the list stores whatever comes back.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        while (mFragments.size() <= position) mFragments.add(null);
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The slot is cleared only if it still holds this very object, so a newer fragment already
        // stored there stays. Positions past the end are ignored.
        if (position < mFragments.size() && mFragments.get(position) == object) mFragments.set(position, null);
        super.destroyItem(container, position, object);
    }
}
