/*
 * Shows the review summary and the review list for a tour. The summary has the count, the average
 * rating and per-star percentage bars. The count text comes from a separate argument holding the
 * list item's count, while the bars use the detail's own review count as their denominator. The
 * summary and the list sit in separate try blocks, so a failure in one, such as a null detail,
 * does not stop the other.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.tours.TourReviewsAdapter;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;

public class TourReviewsFragment extends TourBaseFragment {

    /**
     * Passed separately because the header shows the list item's count, not the one inside the
     * detail.
     */
    public static final String EXTRA_REVIEW_COUNT = "extra_review_count";

    public static Fragment newInstance(ProductoDetail productDetail, int reviewCount, String webURL) {
        Fragment fragment = new TourReviewsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_REVIEW_COUNT, reviewCount);
        args.putParcelable(EXTRA_PRODUCT, productDetail);
        args.putString(EXTRA_PRODUCT_URL, webURL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(R.string.reviews)
                .build();
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        //Contador
        try {
            // Defaults to 0 if the argument is missing, giving a "0 reviews" text.
            setText(R.id.tv_reviews_cantidad, getString(R.string.tour_num_reviews, getArguments().getInt(EXTRA_REVIEW_COUNT, 0)));
            ((RatingBar) findViewById(R.id.rb_rating)).setRating(mProductDetail.getRating());

            // With no reviews the star breakdown is hidden. This also keeps total above zero for
            // setRatingProgress.
            if (mProductDetail.getReviewCount() > 0) {
                // Held as a double so that count / total in setRatingProgress is floating-point
                // division.
                double total = mProductDetail.getReviewCount();
                setRatingProgress(R.id.pg_ratin_5, total, mProductDetail.getRatingCounts().get("5"));
                setRatingProgress(R.id.pg_ratin_4, total, mProductDetail.getRatingCounts().get("4"));
                setRatingProgress(R.id.pg_ratin_3, total, mProductDetail.getRatingCounts().get("3"));
                setRatingProgress(R.id.pg_ratin_2, total, mProductDetail.getRatingCounts().get("2"));
                setRatingProgress(R.id.pg_ratin_1, total, mProductDetail.getRatingCounts().get("1"));
            } else {
                setVisibility(R.id.ll_reviews, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Reviews
        try {
            //Seteo adaptador
            RecyclerView rv = findViewById(R.id.rv_reviews);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rv.setAdapter(new TourReviewsAdapter(GlideApp.with(this), mProductDetail.getReviews()));
            // The list stops dispatching nested scroll events to its parent.
            ViewCompat.setNestedScrollingEnabled(rv, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For example, 3 of 8 reviews gives 0.375 × 100 = 37.5, truncated to 37.
     */
    private void setRatingProgress(@IdRes int idRes, double total, int count) {
        ((ProgressBar) findViewById(idRes)).setProgress((int) ((count / total) * 100));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tour_reviews;
    }
}
