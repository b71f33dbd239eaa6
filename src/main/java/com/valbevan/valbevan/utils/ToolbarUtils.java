/*
 * Applies and adjusts toolbar appearance. setupToolBar turns a ToolbarConfig into toolbar state
 * and is called from ToolbarConfig.Builder.build. The other helpers find the activity's toolbar by
 * R.id.toolbar and change its icon, colours, elevation or menu visibility, or the status bar
 * colour. The close and accept icon setters also set the toolbar's tag to true, which isChanged
 * reads later. Most methods catch every exception and only print it, so a missing toolbar results
 * in no change rather than a crash.
 */
package com.valbevan.valbevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;

import goaz.social.DimensionUtils;
import goaz.social.ReflectionUtils;
import goaz.social.ViewUtils;

import java.lang.reflect.Field;

public class ToolbarUtils {

    public static void setupToolBar(ToolbarConfig config) {
        // The whole setup runs in a single try, so a failure partway through keeps the changes
        // already made and skips the rest.
        try {
            Toolbar toolbar = config.toolbar;
            Context context = toolbar.getContext();

            if (config.background != 0) {
                toolbar.setBackgroundColor(ContextCompat.getColor(context, config.background));
            }

            if (config.back) {
                toolbar.setNavigationIcon(config.navigationIcon);
            } else {
                toolbar.setNavigationIcon(null);
            }

            boolean toolbarConTitulo;

            if (!TextUtils.isEmpty(config.titulo)) {
                toolbarConTitulo = true;
            } else {
                toolbarConTitulo = false;
            }

            if (!TextUtils.isEmpty(config.logo)) {
                // Loading is asynchronous: the logo appears once Glide delivers it, cropped to a
                // circle and sized to 40 dp.
                GlideApp.with(context)
                        .load(config.logo)
                        .circleCrop()
                        .override(DimensionUtils.convertDpToPixelInt(40, context))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                toolbar.setLogo(resource);
                            }
                        });

                if (toolbarConTitulo) {
                    // Two leading spaces separate the text from the logo. config is changed in
                    // place, so the padded text is what the lines below set.
                    config.titulo = "  " + config.titulo;
                }

                if (!TextUtils.isEmpty(config.subtitulo)) {
                    config.subtitulo = "  " + config.subtitulo;
                }
            }

            if (toolbarConTitulo) {
                toolbar.setTitle(config.titulo);


                if (!TextUtils.isEmpty(config.subtitulo)) {
                    // With a subtitle, the two-line title style is used and both colours are set;
                    // otherwise the subtitle is cleared, so an earlier one does not linger.
                    toolbar.setSubtitle(config.subtitulo);
                    toolbar.setTitleTextAppearance(context, R.style.GoazToolbarTitleWithSubTitle);
                    toolbar.setTitleTextColor(ContextCompat.getColor(context, config.tituloColor));
                    toolbar.setSubtitleTextColor(ContextCompat.getColor(context, config.subtituloColor));
                } else {
                    toolbar.setSubtitle("");
                    toolbar.setTitleTextAppearance(context, R.style.GoazToolbarTitle);
                    toolbar.setTitleTextColor(ContextCompat.getColor(context, config.tituloColor));
                }
            } else {
                // An empty title is set explicitly so that any earlier title is cleared; the title
                // style and colour are still applied.
                toolbar.setTitle("");
                toolbar.setTitleTextAppearance(context, R.style.GoazToolbarTitle);
                toolbar.setTitleTextColor(ContextCompat.getColor(context, config.tituloColor));
            }

            // Stored as a Boolean; isChanged parses it back through toString().
            toolbar.setTag(config.tag);

            if (config.onClickListener != null) {
                toolbar.setOnClickListener(config.onClickListener);

                // The borderless selectable background is applied only on API 23 and above; the
                // click listener is set on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ViewUtils.setSelectableItemBackgroundBordeless(context, toolbar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Toolbar's private mTitleTextView field by reflection, so the result depends on that
     * field name in AppCompat's Toolbar.
     */
    private static TextView getTitleTextView(Toolbar mToolbar) {
        Field f = ReflectionUtils.findField(Toolbar.class, "mTitleTextView", TextView.class);

        f.setAccessible(true);

        return  (TextView) ReflectionUtils.getField(f, mToolbar);
    }

    public static TextView getTitleTextView(AppCompatActivity activity) {
        return getTitleTextView(ToolbarUtils.get(activity));
    }

    /**
     * Items are compared by reference, so only that exact MenuItem keeps its state. Showing sets a
     * primary toolbar and a dark status bar; hiding sets a white toolbar and a grey_400 status
     * bar. If the activity has no toolbar, the item changes stay and the colour steps are skipped
     * via the catch.
     */
    public static void setItemsVisibility(AppCompatActivity activity,
                                           Menu menu,
                                           MenuItem exception,
                                           boolean visible) {
        try {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);

                if (item != exception) {
                    item.setVisible(visible);
                }
            }

            int background;

            if (visible) {
                background = ContextCompat.getColor(activity, R.color.colorPrimary);
            } else {
                background = ContextCompat.getColor(activity, R.color.white);
            }

            ToolbarUtils.get(activity).setBackgroundColor(background);

            int statusBarColor;

            if (visible) {
                statusBarColor = R.color.colorPrimaryDark;
            } else {
                statusBarColor = R.color.grey_400;
            }

            setStatusBarColor(activity, statusBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(AppCompatActivity activity, @ColorRes int colorId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The translucent flag is cleared and the system bar background flag is added;
                // both are required for setStatusBarColor to take effect. Below API 21 nothing
                // happens.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the layout has no view with R.id.toolbar.
     */
    @Nullable
    public static Toolbar get(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    @Nullable
    public static Toolbar get(@NonNull View view) {
        return view.findViewById(R.id.toolbar);
    }

    public static void setElevation(AppCompatActivity activity, int dpElevation) {
        // There is no try/catch here, unlike its neighbours, so failures reach the caller.
        ViewCompat.setElevation(get(activity), DimensionUtils.convertDpToPixel(dpElevation, activity));
    }

    public static void setNagivationIcon(Activity activity, @DrawableRes int iconId) {
        try {
            get(activity).setNavigationIcon(iconId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCloseIcon(AppCompatActivity activity) {
        try {
            // The tag is set before the icon so that isChanged reports true even if the icon call
            // fails.
            ToolbarUtils.get(activity).setTag(true);
            ToolbarUtils.setNagivationIcon(activity, R.drawable.ic_close_grey_33_24dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCloseIcon(@NonNull Toolbar toolbar) {
        try {
            toolbar.setTag(true);
            toolbar.setNavigationIcon(R.drawable.ic_close_grey_33_24dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAcceptIcon(FragmentActivity activity) {
        try {
            ToolbarUtils.get(activity).setTag(true);
            ToolbarUtils.setNagivationIcon(activity, R.drawable.ic_accept_accent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAcceptIcon(@NonNull Toolbar toolbar) {
        try {
            toolbar.setTag(true);
            toolbar.setNavigationIcon(R.drawable.ic_accept_accent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isChanged(@NonNull Toolbar toolbar) {
        try {
            // The tag is either a Boolean from setupToolBar or true from the icon setters.
            // Boolean.valueOf(String) is true only for "true" in any case; any other text gives
            // false, and a null tag throws in toString() and also returns false.
            return Boolean.valueOf(toolbar.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getToolBarHeight(Context c) {
        TypedArray styledAttributes = c.obtainStyledAttributes(
                new int[] { R.attr.actionBarSize });
        // Gives the theme's actionBarSize in pixels, or -1 if the theme does not define it. The
        // array is recycled right away and must not be used afterwards.
        int toolBarHeight = styledAttributes.getDimensionPixelSize(0, -1);
        styledAttributes.recycle();

        return toolBarHeight;
    }
}
