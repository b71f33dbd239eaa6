/*
 * Pages through a list of photos, creating one FotoFragment per page and giving each the shared
 * listener. The page count handed to the base is read from the list size once, at construction,
 * and a null list gives zero pages.
 */
package com.valbevan.valbevan.adapters.fotos.galerias;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbevan.valbevan.adapters.goaz.GoazPageImplAdapter;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.ui.fotos.galeria.FotoFragment;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import java.util.ArrayList;

public class FotosGaleriaAdapter extends GoazPageImplAdapter {

    private final ArrayList<Foto> mFotos;

    private final FotosListener listener;

    public FotosGaleriaAdapter(FragmentManager fm, @Nullable ArrayList<Foto> fotos, FotosListener listener) {
        super(fm, fotos != null ? fotos.size() : 0);
        this.mFotos = fotos;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on every call, with the photo at that position.
        FotoFragment fragment = FotoFragment.newInstance(getFoto(position));
        fragment.setListener(this.listener);

        return fragment;
    }

    /**
     * Reads straight from the list, so the position must be below its size.
     */
    public Foto getFoto(int position) {
        return this.mFotos.get(position);
    }
}
