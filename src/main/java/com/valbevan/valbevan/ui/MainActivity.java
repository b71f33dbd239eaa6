/*
 * setupViews builds the pager and its MainAdapter, which LoginInfoUtils tells whether this is the
 * user's first time. setupListeners links the bottom bar to the adapter. Both use views from
 * activity_main, so setContentView must have run first. Tab changes and Back go to the adapter
 * with the current page position.
 */
package com.valbevan.valbevan.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.home.MainAdapter;
import com.valbevan.valbevan.ui.goaz.GoazActivity;
import com.valbevan.valbevan.utils.LoginInfoUtils;

/**
 * Home: the five tabs of MainAdapter behind a bottom bar. Each tab keeps its own back stack, which
 * Back empties before leaving. Tabs register this activity for their back stack changes.
 */
public class MainActivity extends GoazActivity implements FragmentManager.OnBackStackChangedListener {

    private MainAdapter mAdapter;
    private ViewPager mViewPager;
    private BottomNavigationView mNavegacion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mNavegacion = findViewById(R.id.bnv_main);
        mViewPager = findViewById(R.id.vp_main);
        // getCount also sets the offscreen limit below; e.g. five pages give a limit of four, so
        // no page is destroyed.
        mAdapter = new MainAdapter(getSupportFragmentManager(), LoginInfoUtils.getLoginInfo(this).isPrimeraVez());
        // Every tab stays alive, so its back stack survives while another tab is shown.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // A menu item's order is its page position.
        mNavegacion.setOnNavigationItemSelectedListener(item -> {
            // The old tab is told first, before the pager moves, then the new one with false for a
            // fresh selection.
            mAdapter.onTabUnselected(mViewPager.getCurrentItem());
            // false switches without the sliding animation.
            mViewPager.setCurrentItem(item.getOrder(), false);
            mAdapter.onTabSelected(item.getOrder(), false);
            return true;
        });
        // Tapping the open tab again calls onTabSelected with true.
        mNavegacion.setOnNavigationItemReselectedListener(item -> mAdapter.onTabSelected(item.getOrder(), true));
    }

    @Override
    public void onBackPressed() {
        // The open tab pops its own stacks first; only when nothing was popped does the activity
        // handle Back.
        if (!mAdapter.onBackPressed(mViewPager.getCurrentItem())) super.onBackPressed();
    }

    /**
     * Requires bnv_main's layout params to be CoordinatorLayout params carrying a
     * HideBottomViewOnScrollBehavior; otherwise the cast fails.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBackStackChanged() {
        // A screen opened or closed inside a tab shows the bar again if scrolling had hidden it.
        ((HideBottomViewOnScrollBehavior<BottomNavigationView>) ((CoordinatorLayout.LayoutParams) mNavegacion.getLayoutParams()).getBehavior()).slideUp(mNavegacion);
    }

    /**
     * Pages change only from the bottom bar, so horizontal drags stay with the page (the map tab
     * pans instead of switching tabs).
     */
    public static class TabsViewPager extends ViewPager {

        public TabsViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Both methods return false, so the pager never takes a touch; setCurrentItem from the
            // bar still changes pages.
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
