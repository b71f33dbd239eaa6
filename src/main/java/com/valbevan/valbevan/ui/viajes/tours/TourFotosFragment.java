/*
 * Photo grid for one tour. The Producto comes from EXTRA_TOUR, and its photos are fetched by tour
 * code and pushed into a FotosGridAdapter. The grid has three columns, with the first photo
 * spanning a full row. Tapping a photo opens FotosGaleriaFragment with all adapter items and the
 * tapped photo's position. A failed request only shows a toast; the screen stays open.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.fotos.FotosGridAdapter;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ui.goaz.list.GoazLoadingListFragment;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.viator.product.Producto;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ViatorClient;

import goaz.social.DimensionUtils;
import goaz.social.decoration.FotosItemDecoration;

import java.util.ArrayList;

public class TourFotosFragment extends GoazLoadingListFragment<FotosGridAdapter> implements FotosListener {

    /**
     * Set in onCreate and read by setupToolbar and call(), which rely on onCreate having run
     * first.
     */
    private Producto tour;

    /**
     * Used as the grid span count, as the first item's span and as the photo decoration's span
     * count.
     */
    private static final int NUMERO_COLUMNAS = 3;

    /**
     * Reuses TourBaseFragment's key even though this class does not extend it. The caller passes
     * the same Producto the detail screen holds.
     */
    public static Fragment newInstance(Producto tour) {
        Fragment fragment = new TourFotosFragment();
        Bundle args = new Bundle();
        args.putParcelable(TourBaseFragment.EXTRA_TOUR, tour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tour = getArguments().getParcelable(TourBaseFragment.EXTRA_TOUR);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(tour.getTitle())
                .build();
    }

    @NonNull
    @Override
    protected FotosGridAdapter getAdapter() {
        return new FotosGridAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager glm = new GridLayoutManager(getContext(), NUMERO_COLUMNAS);
        // For example, with 7 photos the rows are [0], [1,2,3] and [4,5,6]: position 0 returns 3
        // and every other position returns 1.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item takes the whole row
                return position == 0 ? NUMERO_COLUMNAS : 1;
            }
        });
        return glm;
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The 3 dp spacing is converted to pixels for the device density. It is passed the same
        // column count as the grid so that the decoration and the layout agree.
        return new FotosItemDecoration(DimensionUtils.convertDpToPixelInt(3.0f, getContext()), NUMERO_COLUMNAS);
    }

    @Override
    public void call() {
        super.call();

        ViatorClient.getInstance(getContext())
                .getTourFotos(tour.getCode())
                .enqueue(new GoazCallback<ArrayList<Foto>>(getContext()) {
                    @Override
                    public void onSuccess(ArrayList<Foto> result) {
                        getDefinedAdapter().update(result);
                    }

                    @Override
                    public void onFinished(boolean success) {
                        super.onFinished(success);
                        // On success the adapter was already updated in onSuccess, so nothing more
                        // is needed.
                        if (success) {
                            return;
                        }
                        Toast.makeText(getContext(), R.string.tour_fotos_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onFotoClick(Foto foto) {
        // indexOf gives the tapped photo's position in the list passed along, so the gallery opens
        // at that photo.
        addFragment(FotosGaleriaFragment.newInstance(getDefinedAdapter().getItems(), getDefinedAdapter().indexOf(foto)));
    }

    @Override
    protected boolean addToolbar() {
        return true;
    }

}
