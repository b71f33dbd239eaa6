// Stand-in for com.nshmura.recyclertablayout.RecyclerTabLayout (RecyclerTabLayout, not served by the
// Maven registry): a horizontal strip of tabs, one per page of a ViewPager. The selected tab follows
// the pager; the adapter's tabs move the pager when tapped.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class RecyclerTabLayout extends RecyclerView {

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithAdapter(final Adapter<?> adapter) {
        adapter.mCurrentIndicatorPosition = adapter.mViewPager.getCurrentItem();
        setAdapter(adapter);
        adapter.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.mCurrentIndicatorPosition = position;
                adapter.notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }

    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        private final ViewPager mViewPager;
        private int mCurrentIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public int getCurrentIndicatorPosition() {
            return mCurrentIndicatorPosition;
        }
    }
}
