/*
 * View helpers for animation, tinting, theme lookups and a few reflection tweaks. Every expand and
 * collapse animates layoutParams.height with a ValueAnimator, applying each frame's value and
 * asking for a new layout. Only the one-argument forms measure their own target or hide the view
 * at the end. Theme helpers resolve attributes to resource ids or colour data, and the drawer
 * tweak edits private framework fields.
 */
package goaz.social;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import goaz.utils.R;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void ellipsize(final View view, int delay) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main one. Selecting the view starts a marquee on a TextView set to
        // marquee ellipsizing; the wait is 400 ms plus delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setSelected(true);
            }
        }, 400 + delay);
    }

    public static void ellipsize(final View view) {
        // Same as the delayed overload with no extra delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setSelected(true);
            }
        }, 400);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void expand(final View v, int duration, int targetHeight) {

        // Animation starts from the current laid-out height, so a view that is gone or not yet
        // laid out starts at 0.
        int prevHeight = v.getHeight();
        // The view is made visible first so the growing height is drawn.
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void expand(final View v) {
        int prevHeight = v.getHeight();
        // UNSPECIFIED specs on both axes measure the view's natural height with no limit from the
        // parent; getMeasuredHeight below becomes the animation target.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The height is zeroed before the view is shown so it doesn't appear at full size before
        // the first frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, v.getMeasuredHeight());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        // Runs a fixed 400 ms with acceleration, unlike the decelerating overload that takes a
        // duration.
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    public static void collapse(final View v, int duration, int targetHeight) {
        // Visibility isn't changed here, so the view stays VISIBLE at targetHeight, unlike the
        // one-argument collapse.
        int prevHeight = v.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void collapse(final View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        int prevHeight = view.getHeight();
        ValueAnimator mAnimator = ValueAnimator.ofInt(prevHeight, 0);
        // When the animation ends the view goes GONE so it takes no space; lp.height is left at 0.
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            @SuppressLint("NewApi")
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // setLayoutParams asks for a new layout with the updated height, as requestLayout
                // does in the other overloads.
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    public static void subrayar(TextView textview) {
        // Wrapping the current text keeps its spans and adds one underline over the whole length.
        SpannableString content = new SpannableString(textview.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textview.setText(content);
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public static void expandirArea(DrawerLayout drawerlayout, double multiplier) {
        try {
            // Reads DrawerLayout's private left drag helper and then its edge size, and scales it,
            // e.g. edge 20 px with multiplier 2.5 becomes 50. Only the left edge changes, and
            // repeated calls compound. getClass on a DrawerLayout subclass won't find the field,
            // so the exception is logged and nothing changes.
            Field mDragger = drawerlayout.getClass().getDeclaredField(
                    "mLeftDragger");//mRightDragger for right obviously
            mDragger.setAccessible(true);
            ViewDragHelper draggerObj = (ViewDragHelper) mDragger
                    .get(drawerlayout);

            Field mEdgeSize = draggerObj.getClass().getDeclaredField(
                    "mEdgeSize");
            mEdgeSize.setAccessible(true);
            int edge = mEdgeSize.getInt(draggerObj);

            mEdgeSize.setInt(draggerObj, (int) (edge * multiplier));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static class ShadowOutline extends ViewOutlineProvider {
        int width, height;

        ShadowOutline(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRect(0, 0, width, height);

        }
    }

    public static void setProgressBarTint(ProgressBar progressBar, @ColorRes int resColor) {
        // Before Lollipop the drawable is tinted through a DrawableCompat wrapper, unwrapped, and
        // set back. On later versions an SRC_IN colour filter is applied directly to the current
        // drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable mDrawable = progressBar.getIndeterminateDrawable();
            mDrawable = DrawableCompat.wrap(mDrawable);
            DrawableCompat.setTint(mDrawable, ContextCompat.getColor(progressBar.getContext(), resColor));
            mDrawable = DrawableCompat.unwrap(mDrawable);
            progressBar.setIndeterminateDrawable(mDrawable);
        } else {
            Drawable mDrawable = progressBar.getIndeterminateDrawable();
            mDrawable.setColorFilter(ContextCompat.getColor(progressBar.getContext(), resColor), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setTintViewCompoundDrawables(@ColorInt int color, TextView textView) {
        // getCompoundDrawables returns the left, top, right and bottom drawables in that order;
        // empty slots are skipped below.
        Drawable[] drawables = textView.getCompoundDrawables();

        if (drawables == null) return;

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // -1 means clear the filter. As a ColorInt, -1 is also opaque white, which
                // therefore can't be applied through this method.
                if (color == -1) {
                    drawable.setColorFilter(null);
                } else {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    public static void setTintViewCompoundDrawables(@ColorInt int color, TextView textView, int index) {
        Drawable[] drawables = textView.getCompoundDrawables();

        if (drawables == null) return;


        // With -1 every drawable is cleared. Otherwise only the one at index (0 left to 3 bottom)
        // is tinted, and the others keep their current filter.
        for (int i = 0; i < drawables.length; i++) {

            Drawable drawable = drawables[i];
            if (drawable != null) {
                if (color == -1) {
                    drawable.setColorFilter(null);
                } else {
                    if (i == index) {
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                }
            }

        }
    }

    public static void setupPasswordHint(Activity activity, @IdRes int editTextId) {

        // Masks the field's characters; a missing id or a view that isn't an EditText throws, and
        // the exception is only logged.
        try {
            ((EditText) activity.findViewById(editTextId))
                    .setTransformationMethod(new PasswordTransformationMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setupPasswordHint(View view, @IdRes int editTextId) {

        try {
            ((EditText) view.findViewById(editTextId))
                    .setTransformationMethod(new PasswordTransformationMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void simulateClick(final View button) {
        // The pressed state shows for 150 ms, then it is released and performClick fires the click
        // listener.
        button.setPressed(true);
        button.invalidate();

        button.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setPressed(false);
                button.invalidate();
                button.performClick();
            }
        }, 150);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setClickableAnimation(Context context,View view){
        try {
            TypedValue outValue = new TypedValue();
            // With resolveRefs true, the theme attribute resolves to a drawable resource id.
            // setForeground needs API 23, hence the annotation.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            view.setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSelectableItemBackgroundBordeless(Context context, View view) {
        try {
            // View.setForeground needs API 23, so below that the call returns without doing
            // anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                return;
            }

            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            view.setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSelectableItemBackground(Context context){
        try {
            // Uses the library's own attribute from goaz.utils.R; getResourceId returns 0 when the
            // theme doesn't define it. The TypedArray must be recycled after reading.
            TypedArray typedArray = context.obtainStyledAttributes((new int[]{R.attr.selectableItemBackground}));
            int resourceId = typedArray.getResourceId(0,0);
            typedArray.recycle();
            return resourceId;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static int getThemeColor(Context context,@AttrRes int id){
        TypedValue outValue = new TypedValue();
        // For a colour attribute, outValue.data holds the resolved ARGB value; if the attribute
        // isn't found, data stays 0.
        context.getTheme().resolveAttribute(id, outValue, true);
        return outValue.data;
    }

    public static CircularProgressDrawable getProgressDrawable(Context context,@ColorRes int color){
        CircularProgressDrawable drawable=new CircularProgressDrawable(context);
        // Stroke width and radius are in pixels. Starting the drawable here means the spinner
        // animates as soon as it is drawn.
        drawable.setStrokeWidth(5.0f);
        drawable.setCenterRadius(30.0f);
        drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);

        drawable.start();
        return drawable;
    }
}
