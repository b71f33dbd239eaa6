/*
 * Shows the detail screen of one Business read from the arguments in onCreate. The toolbar is
 * transparent, titled with the business name, and the photos fill a ViewPager with a circle
 * indicator. The rest depends on the concrete type. An Alojamiento gets a star rating parsed from
 * its estrellas string and its price as the tag. A Restaurante gets a people icon on the tag, its
 * getPrecioUx text and a delivery marker shown per isDelivery. The map button pushes
 * BusinessMapaFragment with the same business.
 */
package com.valbevan.valbevan.ui.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.goaz.GoazPageImplAdapter;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.business.Business;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;
import com.viewpagerindicator.CirclePageIndicator;

import goaz.social.StringUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BusinessFragment extends GoazFragment {

    /**
     * Set once in onCreate; setupToolbar and setupViews both dereference it, so "extra_business"
     * must be present.
     */
    private Business mBusiness;

    public static BusinessFragment newInstance(@NonNull Business business) {
        BusinessFragment fragment = new BusinessFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_business", business);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBusiness = getArguments().getParcelable("extra_business");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business;
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setNavigationIcon(R.drawable.ic_close_white_24dp)
                .transparent()
                .setTitulo(mBusiness.getNombre())
                .setTituloColor(R.color.white)
                .build();
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        setupViewPager(v);
        // Any other Business subtype gets only the toolbar and the photo pager.
        if (mBusiness instanceof Alojamiento) {
            setupValoracion(v, ((Alojamiento) mBusiness).getEstrellas());
            ((TextView) v.findViewById(R.id.tv_tag)).setLetterSpacing(.3f);
            setupTag(v, ((Alojamiento) mBusiness).getPrecio());
        } else if (mBusiness instanceof Restaurante) {

            Restaurante restaurante = (Restaurante) mBusiness;
            TextView textView = v.findViewById(R.id.tv_tag);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_people_white_24dp, 0, 0, 0);
            setupTag(v, restaurante.getPrecioUx());

            setVisibility(v, R.id.fr_delivery, restaurante.isDelivery());
        }
    }


    private void setupViewPager(View v) {
        final ViewPager vp = v.findViewById(R.id.vp);

        // The page count is fixed from the photo list when the adapter is built, and each page
        // fragment is created on demand for its index. Using the child fragment manager keeps
        // those pages tied to this fragment.
        vp.setAdapter(new GoazPageImplAdapter(getChildFragmentManager(), mBusiness.getFotos().size()) {
            @Override
            public Fragment getItem(int i) {
                return BusinessFotoFragment.newInstance(mBusiness.getFotos().get(i));
            }
        });
        CirclePageIndicator indicator = v.findViewById(R.id.indicator);
        indicator.setViewPager(vp);
    }

    /**
     * Splits estrellas into characters that pass StringUtils.isEmotin, which are counted as stars,
     * and all other characters, which are kept in order as text. For example, three passing
     * characters followed by "Sup" give a bar of 3 out of 3 stars plus the label "Sup".
     */
    private void setupValoracion(View v, String estrellas) {
        MaterialRatingBar rating = v.findViewById(R.id.rv_rating);

        // For null or empty input the rating becomes 0 and the label is blanked, while the bar's
        // visibility is left as it was.
        if (TextUtils.isEmpty(estrellas)) {
            rating.setRating(.0f);
            setText(v, R.id.tv_rating, "");
        } else {

            char[] chars = estrellas.toCharArray();
            String texto = "";
            int nEstrellas=0;
            for (int i = 0; i < chars.length; i++) {
                if (StringUtils.isEmotin(chars[i])) {
                    nEstrellas++;
                } else {
                    texto += chars[i];
                }
            }
            if (nEstrellas==0) {
                rating.setVisibility(View.GONE);
            } else {
                rating.setVisibility(View.VISIBLE);
                // The number of stars and the rating are set to the same count, so every star
                // shown is filled.
                rating.setNumStars(nEstrellas);
                rating.setRating(nEstrellas);
            }
            // The label is only made visible when non-star text remains; otherwise its visibility
            // is left unchanged.
            if (!TextUtils.isEmpty(texto)) {
                setVisibility(v, R.id.tv_rating, true);
                setText(v, R.id.tv_rating, texto);
            }
        }
    }

    private void setupTag(View v, String tag) {
        setText(v, R.id.tv_tag, tag);
    }

    @Override
    public void setupListeners(@NonNull View view) {
        super.setupListeners(view);
        setOnClickListener(view, R.id.btn_ver_mapa, this::onVerMapaClick);
    }

    private void onVerMapaClick(View view) {

        addFragment(BusinessMapaFragment.newInstance(mBusiness));
    }
}
