/*
 * Horizontal row of equal-weight bars, each a translucent frame holding a white fill that scales
 * from 0 to 1 along X from its left edge. setStoriesCount builds the bars, and startStories
 * animates the first fill over mDuracion. Each animation's end listener either moves to the next
 * bar with onNext or finishes with onComplete. Only one ObjectAnimator is kept at a time: skip
 * ends it early so its end listener still runs, while destroy removes its listeners and cancels it
 * silently.
 */
package goaz.social.widgets.storiesprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import goaz.social.DimensionUtils;

/**
 * A row of thin bars, one per story. The current bar fills over the story duration; when it is
 * full the listener gets onNext and the next bar starts, and after the last one onComplete.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    /**
     * The fill view of each bar, in order; its index is the story index.
     */
    private final List<View> mRellenos = new ArrayList<>();
    private ObjectAnimator mAnimator;
    private StoriesListener mListener;
    /**
     * Duration in milliseconds, read each time a bar's animation is created, so a change applies
     * from the next bar on; it starts at 0.
     */
    private long mDuracion;

    public StoriesProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Stops any running story and builds count empty bars.
     */
    public void setStoriesCount(int count) {
        // destroy runs first, so a running animator cannot fire onNext or onComplete against the
        // old bars.
        destroy();
        removeAllViews();
        mRellenos.clear();

        int alto = DimensionUtils.convertDpToPixelInt(2, getContext());
        for (int i = 0; i < count; i++) {
            FrameLayout barra = new FrameLayout(getContext());
            barra.setBackgroundColor(0x66FFFFFF);

            View relleno = new View(getContext());
            relleno.setBackgroundColor(Color.WHITE);
            // The pivot at the left edge makes the fill grow left to right, and scale 0 starts it
            // empty.
            relleno.setPivotX(0);
            relleno.setScaleX(0);
            barra.addView(relleno, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Width 0 with weight 1 splits the row evenly. The 2 dp height also serves as the gap
            // between bars.
            LayoutParams params = new LayoutParams(0, alto, 1);
            if (i > 0) params.leftMargin = alto;
            addView(barra, params);
            mRellenos.add(relleno);
        }
    }

    public void setStoryDuration(long duracion) {
        mDuracion = duracion;
    }

    public void setStoriesListener(StoriesListener listener) {
        mListener = listener;
    }

    public void startStories() {
        // With no bars, nothing starts and the listener hears nothing.
        if (!mRellenos.isEmpty()) iniciar(0);
    }

    /**
     * Ends the current story at once, as if its time had run out.
     */
    public void skip() {
        // end() jumps the fill to full and runs onAnimationEnd, which reports and starts the next
        // story. With no story running, nothing happens.
        if (mAnimator != null) mAnimator.end();
    }

    /**
     * Stops the current story without telling the listener.
     */
    public void destroy() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel would still call onAnimationEnd
            // and advance to the next story.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void iniciar(final int indice) {
        // Bars before indice are drawn full and later ones empty, so starting partway through the
        // sequence shows correctly.
        for (int i = 0; i < mRellenos.size(); i++) mRellenos.get(i).setScaleX(i < indice ? 1 : 0);

        mAnimator = ObjectAnimator.ofFloat(mRellenos.get(indice), View.SCALE_X, 0f, 1f);
        mAnimator.setDuration(mDuracion);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first, so skip or destroy called from inside onNext finds no animator;
                // iniciar then sets the new one.
                mAnimator = null;
                // Example with 3 stories: the ends of bars 0 and 1 call onNext and start the next
                // bar, and the end of bar 2 calls only onComplete.
                if (indice + 1 < mRellenos.size()) {
                    if (mListener != null) mListener.onNext();
                    iniciar(indice + 1);
                } else if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        mAnimator.start();
    }
}
