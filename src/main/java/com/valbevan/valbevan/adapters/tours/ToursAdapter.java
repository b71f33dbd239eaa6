/*
 * Shows tour products in a list and opens the tour detail screen on tap. Each row loads the
 * high-resolution thumbnail through a request manager obtained for the fragment. It also shows the
 * title, an optional star rating, the review count, a short HTML description, and the price with
 * its currency symbol. The fragment passed to the constructor also hosts the detail fragment that
 * a tap adds.
 */
package com.valbevan.valbevan.adapters.tours;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.ui.viajes.tours.TourDetalleFragment;
import com.valbevan.valbevan.utils.GlideUtils;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;

import goaz.social.StringUtils;
import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;

import java.util.Currency;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ToursAdapter extends GoazSimpleRecyclerViewAdapter<Producto, ToursAdapter.TourHolder> {

    private final GoazFragment mFragment;

    public ToursAdapter(GoazFragment fragment) {
        this.mRequestManager = GlideUtils.getDefaultReguestManager(fragment);
        this.mFragment = fragment;
    }

    @Override
    protected TourHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new TourHolder(inflateItem(parent, R.layout.item_tour));
    }


    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

    public class TourHolder extends GoazViewHolder {

        ImageView thumbail;
        TextView nombre, reviews, descripcion, precio;
        MaterialRatingBar rating;

        TourHolder(View itemView) {
            super(itemView);
            thumbail = itemView.findViewById(R.id.iv);
            nombre = itemView.findViewById(R.id.tv_name);
            rating = itemView.findViewById(R.id.rv_rating);
            reviews = itemView.findViewById(R.id.tv_rating);
            descripcion = itemView.findViewById(R.id.tv_descripcion);
            precio = itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(v -> onTourClick(v));
        }

        @Override
        public void bind(final int position) {
            final Producto tour = getItem(position);

            // With no URL nothing is loaded, so the image view keeps whatever it held since
            // limpiar last cleared it.
            if (!TextUtils.isEmpty(tour.getThumbnailHiResURL())) {
                mRequestManager.load(tour.getThumbnailHiResURL())
                        .into(thumbail);
            }
            nombre.setText(tour.getTitle());
            // A rating of zero or less hides the bar entirely instead of showing empty stars.
            if (tour.getRating() > 0f) {
                rating.setVisibility(View.VISIBLE);
                rating.setRating(tour.getRating());
            } else {
                rating.setVisibility(View.GONE);
            }

            // A positive count fills the place_num_resenas format with the number. A count of zero
            // or less shows the tour_zero_reviews text instead.
            reviews.setText(tour.getReviewCount() > 0 ? String.format(getString(R.string.place_num_resenas), tour.getReviewCount()) : getString(R.string.tour_zero_reviews));
            descripcion.setText(StringUtils.fromHtml(tour.getShortDescription()));
            // The symbol follows the price: with code USD in a US locale, the price text gets "$"
            // appended. A null or unknown currency code makes Currency.getInstance throw, and the
            // price is then shown alone.
            try {
                precio.setText(tour.getPrice() + Currency.getInstance(tour.getCurrencyCode()).getSymbol());
            } catch (Exception e) {
                precio.setText("" + tour.getPrice());
            }
        }

        private void onTourClick(View view) {
            // Reads the item at the holder's current position when tapped and adds its detail
            // fragment through the hosting fragment.
            mFragment.addFragment(TourDetalleFragment.newInstance(getItem(getAdapterPosition())));
        }

        @Override
        public void limpiar() {
            // Runs the base cleanup first, then clears the thumbnail request so a reused row
            // cannot receive the old tour's image.
            super.limpiar();
            mRequestManager.clear(thumbail);
        }
    }

}
