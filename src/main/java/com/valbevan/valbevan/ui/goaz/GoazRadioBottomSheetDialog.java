/*
 * Bottom sheet that lists items as radio buttons and reports the checked item id. newInstance
 * stores the items and the preselected id in the fragment arguments. onViewCreated builds one
 * radio button per item, using the item id as the view id. It checks the preselected id and only
 * then registers itself as the change listener. Each later change goes to the listener given
 * through setListener, which is kept only in a field and not in the arguments.
 */
package com.valbevan.valbevan.ui.goaz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import goaz.social.DimensionUtils;
import goaz.social.model.GoazBottomSheetDialogItem;

import java.util.ArrayList;

public class GoazRadioBottomSheetDialog extends BottomSheetDialogFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Argument keys shared by newInstance, which writes them, and mostrarItems, which reads them.
     */
    private static final String EXTRA_ITEMS = "extra_items";
    private static final String EXTRA_SELECTED_ITEM = "extra_selected_item";

    /**
     * selectedId must be one of the item ids for a button to start checked.
     */
    public static GoazRadioBottomSheetDialog newInstance(ArrayList<GoazBottomSheetDialogItem> items, int selectedId) {
        final GoazRadioBottomSheetDialog radioDialog = new GoazRadioBottomSheetDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_ITEMS, items);
        args.putInt(EXTRA_SELECTED_ITEM, selectedId);
        radioDialog.setArguments(args);
        return radioDialog;
    }

    private GoazRadioBottomSheetListener mListener;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The inflated layout must contain the RadioGroup with id rg that mostrarItems fills.
        return inflater.inflate(R.layout.sheet_mover_entrada, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        mostrarItems(view);
    }

    private void mostrarItems(final View view) {
        try {

            // Arguments exist only when the sheet was made through newInstance; otherwise the
            // exception is caught and the group stays empty.
            ArrayList<GoazBottomSheetDialogItem> itemDialogs = getArguments().getParcelableArrayList(EXTRA_ITEMS);

            RadioGroup mRadioGroup = view.findViewById(R.id.rg);

            // Each row is 56 dp tall with 16 dp side padding, converted to pixels once before the
            // loop.
            int dialogItemHeight = DimensionUtils.convertDpToPixelInt(56, getContext());
            int dialogItemPadding = DimensionUtils.convertDpToPixelInt(16, getContext());

            for (GoazBottomSheetDialogItem item: itemDialogs) {

                RadioButton rb = new RadioButton(getContext());
                rb.setText(item.getTitleUx());
                // Using the item id as the view id makes check() and onCheckedChanged work
                // directly with item ids, so ids must be distinct within one list.
                rb.setId(item.getId());
                rb.setMinHeight(dialogItemHeight);
                rb.setPadding(dialogItemPadding, 0, dialogItemPadding, 0);
                mRadioGroup.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, dialogItemHeight));
                rb.setButtonDrawable(R.drawable.selector_configuracion_transparent);
            }

            // The preselection happens before the listener is attached, so it does not trigger
            // onAcceptListener.
            mRadioGroup.check(getArguments().getInt(EXTRA_SELECTED_ITEM));

            mRadioGroup.setOnCheckedChangeListener(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setListener(GoazRadioBottomSheetListener listener) {
        mListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each change fires at once, with no separate confirm step; when no listener is set,
        // changes are dropped.
        if (mListener != null)
            mListener.onAcceptListener(checkedId);

    }

    public interface GoazRadioBottomSheetListener {

        void onAcceptListener(int selectedId);

    }
}
