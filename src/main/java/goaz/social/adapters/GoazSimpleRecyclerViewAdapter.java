package goaz.social.adapters;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * To work with the Recycler view is as simle as possible
 *
 * @param <Model>
 * @param <ViewHolder>
 */
public abstract class GoazSimpleRecyclerViewAdapter<Model,ViewHolder extends GoazViewHolder> extends GoazRecyclerViewAdapter<Model,ViewHolder,ViewHolder,ViewHolder>
{
    /**
     * No header or footer, so adapter positions equal items indexes and one holder type serves
     * every slot.
     */
    public GoazSimpleRecyclerViewAdapter(ArrayList<Model> items) {
        super(false,false,items);
    }

    public GoazSimpleRecyclerViewAdapter() {
        super(false,false);
    }

    @Override
    public void onBindItem(@NonNull ViewHolder holder, int position) {
        // Binds each item with its index in the list.
        holder.bind(position);
    }
}
