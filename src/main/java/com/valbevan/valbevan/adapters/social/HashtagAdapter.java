/*
 * Supplies hashtag suggestions for a search field. The filter sends the typed text to the hashtag
 * search service and loads the returned page into the adapter. Each row shows the tag and its post
 * count, and reports taps to a listener. Android runs performFiltering on a worker thread, so the
 * blocking request stays off the UI thread, and it runs publishResults back on the UI thread.
 */
package com.valbevan.valbevan.adapters.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.HashtagsUtils;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.hashtags.HashtagsResult;
import com.valbevan.valbevan.ws.retrofit.client.HashtagsClient;

import goaz.social.adapters.GoazViewHolder;

import java.util.ArrayList;

public class HashtagAdapter extends SocialAdapter<HashtagsResult, HashtagAdapter.HashtagHolder> {
    /**
     * Receives the tapped hashtag; when it is null, taps do nothing.
     */
    private HashtagListener mListener;

    public HashtagAdapter(Context context, HashtagListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected HashtagHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new HashtagHolder(inflateItem(parent, R.layout.item_buscador_hashtag));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                try {
                    // This check only decides whether to search at all: the text is lowercased and
                    // every character outside a-z, 0-9 and underscore is dropped. Input such as
                    // "#" or "ñ" leaves nothing, so empty results return with no request. "#Tag"
                    // leaves "tag", and the unmodified "#Tag" is what gets sent.
                    if (constraint.toString().toLowerCase().replaceAll("[^a-z0-9_]","").equals("")) {
                        return filterResults;
                    }
                    // Blocking request for page 1 at the default page size. Any failure, including
                    // a Retrofit response whose body is null, is caught below and leaves count at
                    // 0 and values null.
                    Paginable<HashtagsResult> hashtagsResultPaginable = HashtagsClient.getInstance(mContext)
                            .find(constraint.toString(), Paginable.PAGE_DEFAULT_SIZE, 1)
                            .execute().body().getData();
                    filterResults.count = hashtagsResultPaginable.getCount();
                    filterResults.values = hashtagsResultPaginable.getResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Replaces the adapter contents with the list from performFiltering; the cast
                    // requires the page result to be an ArrayList.
                    update((ArrayList<HashtagsResult>) results.values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public class HashtagHolder extends GoazViewHolder {
        TextView hashtag, count;

        HashtagHolder(@NonNull View itemView) {
            super(itemView);
            hashtag = findViewById(R.id.tv_hashtag);
            count = findViewById(R.id.tv_count);
        }

        @Override
        public void bind(int position) {
            final HashtagsResult hashtagsResult = getItem(position);
            // The stored tag has no '#', so the prefix is added for display.
            hashtag.setText("#"+hashtagsResult.getHashtag());
            count.setText(HashtagsUtils.prettyCount(hashtagsResult.getCount()) + " " + getString(R.string.publicaciones));
            // Re-registered on every bind so a recycled row reports the hashtag it currently
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onHashtagClick(hashtagsResult.getHashtag());
                    }
                }
            });
        }
    }

    public interface HashtagListener {
        void onHashtagClick(String hashtag);
    }
}
