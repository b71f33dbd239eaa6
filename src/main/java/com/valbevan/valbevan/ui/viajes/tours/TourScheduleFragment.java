/*
 * Shows the departure point, departure time, operating days, duration and return details from the
 * ProductoDetail argument. Each section is made visible only when its text is non-empty, and its
 * HTML is converted to plain text. The toolbar uses a fixed string instead of the tour title.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;

import goaz.social.StringUtils;

public class TourScheduleFragment extends TourBaseFragment {

    public static Fragment newInstance(String titulo, ProductoDetail product, String webURL) {
        Fragment fragment = new TourScheduleFragment();
        Bundle args = new Bundle();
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
                .setTitulo(R.string.tours_schedule)
                .build();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tour_schedule;
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        // If the detail is null, the first getter throws; the exception is caught and printed, and
        // every section keeps its layout visibility.
        try {
            // TextUtils.isEmpty is true for both null and "", so either one leaves the section as
            // the layout defines it. Each later field follows the same rule.
            if (!TextUtils.isEmpty(mProductDetail.getDeparturePoint())) {
                setVisibility(R.id.ll_departure_point, true);
                setText(R.id.tv_departure_point, StringUtils.fromHtml(mProductDetail.getDeparturePoint()).toString());
            }
            if (!TextUtils.isEmpty(mProductDetail.getDepartureTime())) {
                setVisibility(R.id.ll_departure_time, true);
                setText(R.id.tv_departure_time, StringUtils.fromHtml(mProductDetail.getDepartureTime()).toString());
            }
            if (!TextUtils.isEmpty(mProductDetail.getOperates())) {
                setVisibility(R.id.ll_operates, true);
                setText(R.id.tv_operates, StringUtils.fromHtml(mProductDetail.getOperates()).toString());
            }
            // The same duration that TourDetalleFragment shows as raw text is passed through HTML
            // conversion here.
            if (!TextUtils.isEmpty(mProductDetail.getDuration())) {
                setVisibility(R.id.ll_duration, true);
                setText(R.id.tv_duration, StringUtils.fromHtml(mProductDetail.getDuration()).toString());
            }
            if (!TextUtils.isEmpty(mProductDetail.getReturnDetails())) {
                setVisibility(R.id.ll_return_details, true);
                setText(R.id.tv_return_details, StringUtils.fromHtml(mProductDetail.getReturnDetails()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
