/*
 * Base for suggestion adapters that are also Filterable: it keeps the context that subclasses pass
 * to their network clients and sets the inherited Glide request manager their rows use.
 */
package com.valbevan.valbevan.adapters.social;

import android.content.Context;
import android.widget.Filterable;

import com.valbevan.valbevan.utils.GlideUtils;

import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

public abstract class SocialAdapter<T, ViewHolder extends GoazViewHolder> extends GoazSimpleRecyclerViewAdapter<T, ViewHolder> implements Filterable {
    protected final Context mContext;

    /**
     * Package-private, so only adapters in this package can extend it.
     */
    SocialAdapter(Context context) {
        super();
        this.mContext = context;
        mRequestManager = GlideUtils.getDefaultReguestManager(context);
    }
}
