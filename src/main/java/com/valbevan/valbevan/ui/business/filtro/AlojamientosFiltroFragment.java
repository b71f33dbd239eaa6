/*
 * Lets the user pick lodging categories and price ranges as filter chips, and sends the picks back
 * to the parent fragment. Prior picks arrive as two optional sets in the arguments; onCreate
 * copies them into the fields, fillChips checks the matching chips, and the chip listeners wired
 * in setupChips keep the sets in step with the chips as the user taps. Each group pairs with an
 * "any" chip that stands for an empty set. returnFilters hands both sets to the parent, and every
 * change sets the inherited mIsModified flag.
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

public class AlojamientosFiltroFragment extends BusinessFiltroFragment {

    /**
     * Checked while no category chip is checked; the category listeners uncheck and enable it as
     * soon as one category is picked.
     */
    private Chip mAnyAlojamientoCategoryChip;
    private ChipGroup mAlojamientosCategoriesChips;
    /**
     * Category filters picked so far, in insertion order; an empty set means any category.
     */
    private LinkedHashSet<Filtro> mCategoriaFiltros;
    private Chip mAnyAlojamientosPriceChip;
    private ChipGroup mAlojamientosPricesChips;
    private LinkedHashSet<Filtro> mPrecioFiltros;

    /**
     * Only non-empty sets are stored, so a null set, an empty set and a missing key all end as an
     * empty set in onCreate.
     */
    public static BusinessFiltroFragment newInstance(Fragment target,
                                                     @Nullable LinkedHashSet<Filtro> categoriaFiltros, @Nullable LinkedHashSet<Filtro> precioFiltros) {
        BusinessFiltroFragment fragment = BusinessFiltroFragment.newInstance(target, 1);
        if (categoriaFiltros != null && categoriaFiltros.size() > 0) {
            fragment.getArguments().putSerializable("extra_filtros_categoria", categoriaFiltros);
        }
        if (precioFiltros != null && precioFiltros.size() > 0) {
            fragment.getArguments().putSerializable("extra_filtros_precio", precioFiltros);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sets are created before the arguments check, so listeners and fillChips never see
        // null, even with no arguments.
        mCategoriaFiltros = new LinkedHashSet<>();
        mPrecioFiltros = new LinkedHashSet<>();
        if (getArguments() == null) {
            return;
        }
        if (getArguments().containsKey("extra_filtros_categoria")) {
            // Unchecked cast of the set that newInstance stored under the same key.
            mCategoriaFiltros.addAll((Collection<Filtro>) getArguments().getSerializable("extra_filtros_categoria"));
        }
        if (getArguments().containsKey("extra_filtros_precio")) {
            mPrecioFiltros.addAll((Collection<Filtro>) getArguments().getSerializable("extra_filtros_precio"));
        }
    }

    @Override
    protected void setupChips(View root) {
        mAnyAlojamientoCategoryChip = root.findViewById(R.id.cp_cualquier_categoria);
        // Checking this chip unchecks every category chip and empties the set; unchecking it only
        // marks the screen as modified.
        mAnyAlojamientoCategoryChip.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mAlojamientosCategoriesChips.clearCheck();
                            mCategoriaFiltros.clear();
                        }
                        mIsModified = true;
                    }
                });
        mAlojamientosCategoriesChips = root.findViewById(R.id.cg_categorias);
        for (int i = 0; i < mAlojamientosCategoriesChips.getChildCount(); i++) {
            Chip chip = (Chip) mAlojamientosCategoriesChips.getChildAt(i);
            chip.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The chip tag must be a decimal integer string: a chip tagged "3"
                            // with text "Hotel" gives Filtro(3, "Hotel"), the same tag form
                            // fillChips looks up with String.valueOf(getId()).
                            int id = Integer.parseInt(buttonView.getTag().toString());
                            Filtro filtro = new Filtro(id, buttonView.getText().toString());
                            if (isChecked) {
                                mCategoriaFiltros.add(filtro);
                            } else {
                                mCategoriaFiltros.remove(filtro);
                            }
                            // All category chips are rescanned after each change: with one chip
                            // left checked, hasChecked is true, so the any chip is unchecked and
                            // enabled. When the last one is unchecked, the any chip is checked
                            // again and disabled, so it can't be tapped while it already holds.
                            boolean hasChecked = false;
                            for (int i = 0; i < mAlojamientosCategoriesChips.getChildCount(); i++) {
                                if (((Chip) mAlojamientosCategoriesChips.getChildAt(i)).isChecked()) {
                                    hasChecked = true;
                                }
                            }
                            mAnyAlojamientoCategoryChip.setChecked(!hasChecked);
                            mAnyAlojamientoCategoryChip.setEnabled(hasChecked);
                            mIsModified = true;
                        }
                    });
        }
        // The price chips follow the same any-chip pattern as the categories, with their own set.
        mAnyAlojamientosPriceChip = root.findViewById(R.id.cp_cualquier_precio_hoteles);
        mAnyAlojamientosPriceChip.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mAlojamientosPricesChips.clearCheck();
                            mPrecioFiltros.clear();
                        }
                        mIsModified = true;
                    }
                });
        mAlojamientosPricesChips = root.findViewById(R.id.cg_precios_hotel);
        for (int i = 0; i < mAlojamientosPricesChips.getChildCount(); i++) {
            Chip chip = (Chip) mAlojamientosPricesChips.getChildAt(i);
            chip.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Same tag rule as the category chips: the tag's integer is the filter
                            // id and the chip text its label.
                            int id = Integer.parseInt(buttonView.getTag().toString());
                            Filtro filtro = new Filtro(id, buttonView.getText().toString());
                            if (isChecked) {
                                mPrecioFiltros.add(filtro);
                            } else {
                                mPrecioFiltros.remove(filtro);
                            }
                            // Recomputed over every price chip so the any price chip stays checked
                            // exactly when none is.
                            boolean hasChecked = false;
                            for (int i = 0; i < mAlojamientosPricesChips.getChildCount(); i++) {
                                if (((Chip) mAlojamientosPricesChips.getChildAt(i)).isChecked()) {
                                    hasChecked = true;
                                }
                            }
                            mAnyAlojamientosPriceChip.setChecked(!hasChecked);
                            mAnyAlojamientosPriceChip.setEnabled(hasChecked);
                            mIsModified = true;
                        }
                    });
        }
    }

    @Override
    protected void fillChips() {
        Chip chip;
        if (mCategoriaFiltros != null && mCategoriaFiltros.size() > 0) {
            for (Filtro filtro : mCategoriaFiltros) {
                try {
                    // Relies on setupChips having assigned the group. If no chip has this tag,
                    // chip is null, and the exception is caught so the remaining filters are still
                    // restored.
                    chip = mAlojamientosCategoriesChips.findViewWithTag(String.valueOf(filtro.getId()));
                    chip.setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mPrecioFiltros != null && mPrecioFiltros.size() > 0) {
            for (Filtro filtro : mPrecioFiltros) {
                try {
                    // Same lookup for prices; one missing tag does not stop the others from being
                    // checked.
                    chip = mAlojamientosPricesChips.findViewWithTag(String.valueOf(filtro.getId()));
                    chip.setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void returnFilters() {
        // Both sets go straight to the parent's onActivityResult with the target request code and
        // the same keys used for the arguments; empty sets are sent as well and mean any.
        getParentFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent()
                .putExtra("extra_filtros_categoria", mCategoriaFiltros)
                .putExtra("extra_filtros_precio", mPrecioFiltros));
    }
}
