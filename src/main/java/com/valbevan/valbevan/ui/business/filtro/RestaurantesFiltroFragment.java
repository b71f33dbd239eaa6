/*
 * Lets the user filter restaurants by price range chips and by a delivery choice, and reports both
 * back to the parent fragment. Arguments carry an optional price set and an optional delivery
 * flag; onCreate loads them, fillChips checks the matching chips, the listeners from setupChips
 * track changes and set mIsModified, and returnFilters sends the result.
 */
package com.valbevan.valbevan.ui.business.filtro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.model.business.Filtro;
import com.valbevan.valbevan.ui.business.BusinessFiltroFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Collection;
import java.util.LinkedHashSet;

public class RestaurantesFiltroFragment extends BusinessFiltroFragment {

    private Chip mAnyPriceChip;
    private ChipGroup mPriceChips;
    /**
     * Price filters picked so far; an empty set means any price.
     */
    private LinkedHashSet<Filtro> mPrecioFiltros;
    private ChipGroup mDeliveryChips;
    /**
     * Boxed so null can mean no prior choice, which leaves the delivery group as the layout sets
     * it.
     */
    private Boolean mHasDelivery;

    /**
     * The price set is stored only when non-empty, and the flag only when non-null, so absent keys
     * map to an empty set and a null flag in onCreate.
     */
    public static BusinessFiltroFragment newInstance(Fragment target,
                                                     @Nullable LinkedHashSet<Filtro> precioFiltros, Boolean hasDelivery) {
        BusinessFiltroFragment fragment = BusinessFiltroFragment.newInstance(target, 2);
        if (precioFiltros != null && precioFiltros.size() > 0) {
            fragment.getArguments().putSerializable("extra_filtros", precioFiltros);
        }
        if (hasDelivery != null) {
            fragment.getArguments().putBoolean("extra_restaurante_delivery", hasDelivery);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrecioFiltros = new LinkedHashSet<>();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_filtros")) {
                mPrecioFiltros.addAll((Collection<Filtro>)
                        args.getSerializable("extra_filtros"));
            }
            if (args.containsKey("extra_restaurante_delivery")) {
                mHasDelivery = args.getBoolean("extra_restaurante_delivery");
            }
        }
    }

    @Override
    protected void setupChips(View root) {
        // Checking this chip unchecks every price chip; the set itself is changed only by the
        // price chip listeners.
        mAnyPriceChip = root.findViewById(R.id.cp_cualquier_precio_restaurante);
        mAnyPriceChip.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mPriceChips.clearCheck();
                        }
                        mIsModified = true;
                    }
                });
        mPriceChips = root.findViewById(R.id.cg_precios_restaurantes);
        for (int i = 0; i < mPriceChips.getChildCount(); i++) {
            Chip chip = (Chip) mPriceChips.getChildAt(i);
            chip.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The tag must be a decimal integer string, for example "2" with text
                            // "Medio" giving Filtro(2, "Medio"), matching the tag fillChips builds
                            // from getId().
                            int id = Integer.parseInt(buttonView.getTag().toString());
                            Filtro filtro = new Filtro(id, buttonView.getText().toString());
                            if (isChecked) {
                                mPrecioFiltros.add(filtro);
                            } else {
                                mPrecioFiltros.remove(filtro);
                            }
                            // After each change, the any price chip ends checked and disabled when
                            // no price chip is checked, and unchecked and enabled otherwise.
                            boolean hasChecked = false;
                            for (int i = 0; i < mPriceChips.getChildCount(); i++) {
                                if (((Chip) mPriceChips.getChildAt(i)).isChecked()) {
                                    hasChecked = true;
                                }
                            }
                            mAnyPriceChip.setChecked(!hasChecked);
                            mAnyPriceChip.setEnabled(hasChecked);
                            mIsModified = true;
                        }
                    });
        }
        mDeliveryChips = root.findViewById(R.id.cg_tipo_servicios);
        // Any change of the delivery choice, including clearing it, marks the screen as modified.
        mDeliveryChips.setOnCheckedChangeListener(
                new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        mIsModified = true;
                    }
                });
    }

    @Override
    protected void fillChips() {
        if (mPrecioFiltros != null && mPrecioFiltros.size() > 0) {
            for (Filtro filtro : mPrecioFiltros) {
                try {
                    // If no chip carries this tag, chip is null, and the caught exception lets the
                    // remaining prices still be restored.
                    Chip chip = mPriceChips.findViewWithTag(String.valueOf(filtro.getId()));
                    chip.setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mHasDelivery != null) {
            // true selects the home delivery chip and false the any service chip.
            mDeliveryChips.check(mHasDelivery ? R.id.cp_servicio_domicilio : R.id.cp_cualquier_tipo_servicio);
        }
    }

    @Override
    protected void returnFilters() {
        // The delivery extra is true only when the home delivery chip is checked, so it comes back
        // non-null even if no flag was passed in.
        getParentFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent()
                .putExtra("extra_filtros", mPrecioFiltros)
                .putExtra("extra_restaurante_delivery", mDeliveryChips.getCheckedChipId() == R.id.cp_servicio_domicilio));
    }
}
