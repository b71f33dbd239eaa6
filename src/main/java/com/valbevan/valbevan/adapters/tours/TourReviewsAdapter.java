/*
 * Lists tour reviews from a given list. Each row shows the reviewer's name and photo, a star
 * rating, how long ago the review was published, and the review text rendered from HTML. Tapping a
 * row opens a dialog with the full review. Web links inside the text open a browser, and taps on
 * empty link content fall through to the row click. Images load through the request manager passed
 * to the constructor, and the holders use the same manager to clear the photo.
 */
package com.valbevan.valbevan.adapters.tours;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.WebUtils;
import com.valbevan.valbevan.ws.responses.viator.product.Review;

import goaz.social.StringUtils;
import goaz.social.ViewUtils;
import goaz.social.adapters.GoazSimpleRecyclerViewAdapter;
import goaz.social.adapters.GoazViewHolder;
import goaz.social.listeners.TextViewClickMovement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TourReviewsAdapter extends GoazSimpleRecyclerViewAdapter<Review, TourReviewsAdapter.ViewHolder> {

    /**
     * The request manager is assigned right after super, before any holder is created, so every
     * holder's bind and cleanup can use it.
     */
    public TourReviewsAdapter(RequestManager requestManager, ArrayList<Review> datos) {
        super(datos);
        this.mRequestManager = requestManager;
    }

    @Override
    protected ViewHolder crearItem(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItem(parent, R.layout.item_tours_valoracion));
    }

    public class ViewHolder extends GoazViewHolder {
        ImageView perfil, provider;
        TextView persona, desde, descripcion;
        RatingBar valoracion;

        /**
         * One instance per holder, since SimpleDateFormat keeps parse state and is not
         * thread-safe. parse reads only the leading yyyy-MM-dd portion of the published value.
         */
        private SimpleDateFormat sdf;
        /**
         * Captured once when the holder is created, so ages shown by a recycled holder are
         * measured from that moment rather than from each bind.
         */
        private long now;

        public ViewHolder(View viewItem) {
            super(viewItem);
            perfil = findViewById(R.id.iv_perfil);
            valoracion = findViewById(R.id.rb_valoracion);
            // Forced visible here, whatever visibility the layout declares for the rating bar.
            valoracion.setVisibility(View.VISIBLE);
            provider = findViewById(R.id.iv_provider);
            persona = findViewById(R.id.tv_persona);
            desde = findViewById(R.id.tv_desde);
            descripcion = findViewById(R.id.tv_descripcion);
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            now = System.currentTimeMillis();
            // Registered once per holder; the handler reads the current adapter position on each
            // tap instead of holding a bound item.
            viewItem.setOnClickListener(v -> onReviewClick(v));
        }

        private void onReviewClick(View view) {
            // The owner name becomes the dialog title and the review HTML, converted to styled
            // text, becomes the message.
            Review reviwe = getItem(getAdapterPosition());
            new AlertDialog.Builder(getContext())
                    .setTitle(reviwe.getOwnerName())
                    .setMessage(StringUtils.fromHtml(reviwe.getReview()))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        @Override
        public void bind(int position) {
            final Review review = getItem(position);
            // An empty owner name shows the placeholder string. A null owner name shows it too, with
            // the default photo, so a reused row drops the previous reviewer.
            if (review.getOwnerName() != null) {
                persona.setText(TextUtils.isEmpty(review.getOwnerName()) ? getString(R.string.sin_nombre) : review.getOwnerName());
                if (TextUtils.isEmpty(review.getOwnerAvatarURL())) {
                    mRequestManager.load(R.drawable.profile_image).into(perfil);
                } else {
                    mRequestManager.load(review.getOwnerAvatarURL()).into(perfil);
                }
            } else {
                persona.setText(getString(R.string.sin_nombre));
                mRequestManager.load(R.drawable.profile_image).into(perfil);
            }
            valoracion.setRating(review.getRating());
            try {
                // Shows a relative span such as "3 days ago". A missing or unparsable date shows
                // none.
                desde.setText(DateUtils.getRelativeTimeSpanString(sdf.parse(review.getPublishedDate()).getTime(), now, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_WEEKDAY));
            } catch (ParseException | NullPointerException e) {
                desde.setText("");
                e.printStackTrace();
            }
            descripcion.setText(StringUtils.fromHtml(review.getReview()));
            // A new movement method is attached on every bind. A tap with empty link content
            // simulates a click on the row, which opens the review dialog. A web link opens
            // through WebUtils. Other link types and long presses do nothing.
            descripcion.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
                @Override
                public void onLinkClicked(String content, TextViewClickMovement.LinkType linkType) {
                    if (TextUtils.isEmpty(content)) {
                        ViewUtils.simulateClick(itemView);
                        return;
                    }
                    if (linkType == TextViewClickMovement.LinkType.WEB_URL) {
                        WebUtils.abrirWeb(getContext(), content);
                    }
                }

                @Override
                public void onLongClick(String content) {

                }
            }, getContext()));
        }

        @Override
        public void limpiar() {
            // Clears the photo request, so a pending load cannot land in the row after it is
            // reused and the old image is removed.
            mRequestManager.clear(perfil);
        }
    }

}
