/*
 * Shows a tour's description as plain text converted from HTML, under a toolbar titled with the
 * tour name. The title, the detail and the booking URL all arrive as arguments. The booking button
 * and its URL come from TourBaseFragment.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;

import goaz.social.StringUtils;

public class TourOverviewFragment extends TourBaseFragment {

    public static Fragment newInstance(String titulo, ProductoDetail product, String webURL) {
        Fragment fragment = new TourOverviewFragment();
        Bundle args = new Bundle();
        // Unlike TourDetalleFragment, the title is stored here as a plain String under EXTRA_TOUR.
        // setupToolbar reads it back with getString.
        args.putString(EXTRA_TOUR, titulo);
        args.putParcelable(EXTRA_PRODUCT, product);
        args.putString(EXTRA_PRODUCT_URL, webURL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(getArguments().getString(EXTRA_TOUR))
                .build();
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        // The detail is null when this screen is opened before the detail request succeeded. The
        // description then stays as the layout defines it.
        if (mProductDetail != null) {
            setText(view, R.id.tv_descripcion, StringUtils.fromHtml(mProductDetail.getDescription()).toString());
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tour_overview;
    }
}
