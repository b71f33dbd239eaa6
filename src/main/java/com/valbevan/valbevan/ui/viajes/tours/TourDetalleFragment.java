/*
 * Shows one tour in two stages. The Producto from the list is drawn at once: image, title, price,
 * photo and video availability, and rating. Then call() fetches the full ProductoDetail by the
 * tour code and fills in the summary, location, duration, voucher, inclusions, offer and per-star
 * bars. The fetched detail is stored in the inherited mProductDetail and handed to the overview,
 * schedule and reviews screens when their rows are tapped, so a tap before the request succeeds
 * passes null. If the request fails while the fragment is still attached, a toast is shown and the
 * screen is closed.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ViatorClient;

import goaz.social.StringUtils;

import java.util.Currency;

public class TourDetalleFragment extends TourBaseFragment {

    private Producto mTour;

    /**
     * Only EXTRA_TOUR is set. The base onCreate therefore finds no product or URL, and onCreate
     * fills the URL from the tour.
     */
    public static Fragment newInstance(@NonNull Producto tour) {
        Fragment fragment = new TourDetalleFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_TOUR, tour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTour = getArguments().getParcelable(EXTRA_TOUR);
        // This must run after super.onCreate, which has just set mProductUrl to null from the
        // absent EXTRA_PRODUCT_URL. Doing it earlier would be undone.
        mProductUrl = mTour.getWebURL();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(mTour.getTitle())
                .build();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tour_detalle;
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        GlideApp.with(this)
                .load(mTour.getThumbnailHiResURL())
                .into((ImageView) findViewById(R.id.iv_thumbail));

        //Fotos
        Button btnFotos = findViewById(R.id.btn_num_fotos);
        // With zero photos the button is removed. setupListeners makes the same check for the
        // thumbnail, so the gallery cannot open empty from either view.
        if (mTour.getPhotoCount() > 0) {
            btnFotos.setText(getString(R.string.tour_num_fotos, mTour.getPhotoCount()));
            btnFotos.setOnClickListener(this::onFotosClick);
        } else {
            btnFotos.setVisibility(View.GONE);
        }

        //Datos Iniciales
        setText(R.id.tv_titulo, mTour.getTitle());
        // The price is followed by the symbol for the ISO currency code in the default locale. For
        // example, 45 with "EUR" shows "45€" where that symbol is €. Currency.getInstance throws
        // IllegalArgumentException for an unknown code.
        setText(R.id.tv_precio_desde, mTour.getPrice() + Currency.getInstance(mTour.getCurrencyCode()).getSymbol());
        // INVISIBLE rather than GONE keeps the video row's space in the layout.
        findViewById(R.id.ll_video).setVisibility(mTour.getVideoCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        setText(R.id.tv_reviews_cantidad, getString(R.string.tour_num_reviews, mTour.getReviewCount()));
        ((RatingBar) findViewById(R.id.rb_rating)).setRating(mTour.getRating());
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        setOnClickListener(view, R.id.iv_thumbail, mTour.getPhotoCount() > 0 ? this::onFotosClick : null);
        setOnClickListener(view, R.id.ll_overview, this::onOverviewClick);
        setOnClickListener(R.id.ll_reviews, this::onReviewsClick);
        setOnClickListener(R.id.ll_schedule, this::onScheduleClick);
    }

    private void onOverviewClick(View view) {
        // Passes whatever detail has arrived so far; TourOverviewFragment tolerates null by
        // leaving the description empty.
        addFragment(TourOverviewFragment.newInstance(mTour.getTitle(), mProductDetail, mTour.getWebURL()));
    }

    private void onScheduleClick(View view) {
        addFragment(TourScheduleFragment.newInstance(mTour.getTitle(), mProductDetail, mTour.getWebURL()));
    }

    private void onReviewsClick(View view) {
        addFragment(TourReviewsFragment.newInstance(mProductDetail, mTour.getReviewCount(), mTour.getWebURL()));
    }

    @Override
    public void call() {
        super.call();
        ViatorClient.getInstance(getContext())
                .getTourDetalles(mTour.getCode())
                .enqueue(new GoazCallback<ProductoDetail>(getContext()) {

                    @Override
                    public void onSuccess(ProductoDetail result) {
                        mProductDetail = result;
                        // The list item's rating is copied onto the detail, so
                        // TourReviewsFragment's RatingBar shows the same value as this screen.
                        mProductDetail.setRating(mTour.getRating());
                        // The first exception on any line stops the remaining fields from being
                        // filled. It is only printed, and the detail stays stored.
                        try {
                            // The reviews row is shown only when there are reviews. This also
                            // keeps total above zero for the division in setRatingProgress.
                            if (result.getReviewCount() > 0) {
                                setVisibility(R.id.ll_reviews, true);
                                int total = result.getReviewCount();
                                setRatingProgress(R.id.pg_ratin_5, total, result.getRatingCounts().get("5"));
                                setRatingProgress(R.id.pg_ratin_4, total, result.getRatingCounts().get("4"));
                                setRatingProgress(R.id.pg_ratin_3, total, result.getRatingCounts().get("3"));
                                setRatingProgress(R.id.pg_ratin_2, total, result.getRatingCounts().get("2"));
                                setRatingProgress(R.id.pg_ratin_1, total, result.getRatingCounts().get("1"));
                            }
                            setText(R.id.tv_resumen, StringUtils.fromHtml(result.getDescription()).toString());
                            setText(R.id.tv_localizacion, result.getLocation());
                            setText(R.id.tv_duracion, result.getDuration());
                            setText(R.id.tv_codigo, result.getCode());
                            setText(R.id.tv_cupon, StringUtils.fromHtml(result.getVoucherRequirements()).toString());
                            setText(R.id.tv_incluye, result.getInclusionsUI());

                            if (result.isSpecialOfferAvailable()) {
                                setVisibility(R.id.tv_tiene_oferta, true);
                                setVisibility(R.id.ll_oferta, true);
                                setText(R.id.tv_oferta, result.getSpecialOffer());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Gives the share of reviews with that star value as a whole percent. For
                    // example, 30 of 120 gives 0.25 × 100 = 25. The double cast avoids integer
                    // division, which would give 0 for any count below total, and the final cast
                    // truncates fractions.
                    private void setRatingProgress(@IdRes int idRes, int total, int count) {
                        ((ProgressBar) findViewById(idRes)).setProgress((int) (((double) count / total) * 100));
                    }

                    @Override
                    public void onFinished(boolean success) {
                        super.onFinished(success);
                        // A screen the user has already left has nothing to tell or close.
                        if (success || !isAdded()) {
                            return;
                        }
                        Toast.makeText(getContext(), R.string.tour_detalles_error, Toast.LENGTH_SHORT).show();
                        // Leaves the screen instead of showing a detail page with only the list
                        // item's data.
                        getActivity().onBackPressed();
                    }

                });
    }

    private void onFotosClick(View view) {
        addFragment(TourFotosFragment.newInstance(mTour));
    }
}
