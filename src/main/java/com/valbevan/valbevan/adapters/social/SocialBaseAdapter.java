/*
 * Lets a SocialAdapter, built for RecyclerView, serve widgets that take a BaseAdapter. Counts,
 * ids, view types and filtering are forwarded to the wrapped adapter, and rows are created and
 * bound through its view holders.
 */
package com.valbevan.valbevan.adapters.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import goaz.social.adapters.GoazViewHolder;

public class SocialBaseAdapter<Adapter extends SocialAdapter> extends BaseAdapter implements Filterable {

    private final Adapter mAdapter;

    public SocialBaseAdapter(Adapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoazViewHolder viewHolder;
        // A fresh row creates a holder through the wrapped adapter and stores it in the view tag.
        // A recycled convertView gets its holder back from that tag, so every view passed in must
        // have been produced by this method.
        if(convertView == null){
            viewHolder = mAdapter.onCreateViewHolder(parent,getItemViewType(position));
            viewHolder.itemView.setTag(viewHolder);
        }else{
            viewHolder = (GoazViewHolder) convertView.getTag();
        }
        // bindViewHolder runs the wrapped adapter's bind path for this position, so a reused
        // holder shows the new item.
        mAdapter.bindViewHolder(viewHolder,position);
        return viewHolder.itemView;
    }

    @Override
    public Filter getFilter() {
        return mAdapter.getFilter();
    }
}
