/*
 * Builds Glide request managers whose loads default to the corners_grey placeholder drawable. The
 * three overloads differ only in the scope passed to GlideApp.with, which ties the loads to a
 * Context, an Activity or a Fragment lifecycle.
 */
package com.valbevan.valbevan.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;

public class GlideUtils {
    public static RequestManager getDefaultReguestManager(Context context) {
        return GlideApp.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.corners_grey));
    }

    public static RequestManager getDefaultReguestManager(Activity context) {
        return  GlideApp.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.corners_grey));
    }

    public static RequestManager getDefaultReguestManager(Fragment context) {
        return  GlideApp.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.corners_grey));
    }
}
