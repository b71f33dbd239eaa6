/*
 * Shows one guide (Experiencia), built from child fragments: a cover, a locked map of the guide's
 * entries, title, description and region texts, and one tab page per group. onCreate seeds a
 * GuiaViewModel from saved state or arguments, and every later getGuia() call reads from it.
 * onAttachFragment captures the map and cover children, and the map draws the entries once it is
 * ready. call() refetches the guide by id and stores the result in the view model; onFinished then
 * renders the cover, tabs, map places and counters, or closes the screen on failure. App bar state
 * changes restyle the toolbar, and network-on events refetch while the guide is not yet loaded.
 */
package com.valbevan.valbevan.ui.guias.visor;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji.text.EmojiCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.guias.grupos.GruposAdapter;
import com.valbevan.valbevan.adapters.guias.grupos.GruposTabAdapter;
import com.valbevan.valbevan.bus.red.NetworkOnEvent;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.model.experiencias.GuiaViewModel;
import com.valbevan.valbevan.model.experiencias.GuiaViewModelFactory;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazMapaFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.guias.mapa.ExperienciaMapaFragment;
import com.valbevan.valbevan.utils.GuiaUtils;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.RegionUtils;
import com.valbevan.valbevan.utils.SnackBarUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.utils.maps.GoazMapaImpListener;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Contadores;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ExperienceClient;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import goaz.social.widgets.goaz.GoazAppBarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ExperienciaFragment extends GoazFragment implements GoazAppBarLayout.OnStateChangeListener {

    /**
     * Built in setupTabsGrupos from the current guide; it feeds the group ViewPager.
     */
    protected GruposAdapter mTabAdapter;
    private Toolbar mToolbar;
    /**
     * Created in onCreate; stays null if no guide was found in saved state or arguments.
     */
    private GuiaViewModel mGuiaViewModel;
    /**
     * Forwarded to the full-map screen opened from the map tap.
     */
    protected String mNombreRegion;
    /**
     * Assigned in onAttachFragment when the map child attaches; read again in
     * onDetallesExperienciaObtenidos.
     */
    private GoazPlacesMapaFragment mMapaFragment;

    /**
     * Assigned in onAttachFragment; onViewCreated and setupViews call it, so the cover child must
     * already be attached by then.
     */
    protected ExperienciaPortadaFragment mPortadaFragment;

    public static Fragment lanzarDesdeExplorador(Experiencia objExperiencia, String nombreRegion) {
        Fragment frg = new ExperienciaFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_guia", objExperiencia);
        args.putString("extra_nombre_region", nombreRegion);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fragment skips both the region and the view model setup.
        if (getArguments() == null) return;

        if (getArguments().containsKey("extra_nombre_region")) {
            mNombreRegion = getArguments().getString("extra_nombre_region");
        }

        // Saved state is checked before the arguments, so a guide refreshed by call() and saved in
        // onSaveInstanceState wins over the original argument copy.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("extra_guia")) {
            setupViewModel(savedInstanceState.getParcelable("extra_guia"));
        } else if (getArguments().containsKey("extra_guia")) {
            setupViewModel(getArguments().getParcelable("extra_guia"));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Seeds the cover with the thumbnail of cover photo 0 before the base view setup
        // continues, using the guide the view model already holds.
        mPortadaFragment.setupPrePortada(getGuia().getFotoPortada(0).getThumbnail());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // Starts transparent with the white back arrow, the same look the IDLE app bar state
        // restores.
        mToolbar = ToolbarConfig.newBuilder(toolbar)
                .setNavigationIcon(R.drawable.back_arrow_white)
                .transparent()
                .build();
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        setupExperiencia();

        mPortadaFragment.setProgressView(findViewById(R.id.pg_portada));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same key that onCreate checks first, so the latest guide held by the view model
        // is restored.
        outState.putParcelable("extra_guia", getGuia());
        super.onSaveInstanceState(outState);
    }

    private void setupViewModel(Experiencia objExperiencia) {
        // The factory only seeds a new view model; if one already exists for this fragment,
        // ViewModelProviders returns it and keeps its current item.
        GuiaViewModelFactory factory = new GuiaViewModelFactory(objExperiencia);
        mGuiaViewModel = ViewModelProviders.of(this, factory).get(GuiaViewModel.class);
    }

    protected Experiencia getGuia() {
        return mGuiaViewModel.getItem();
    }

    protected void setGuia(Experiencia objExperiencia) {
        mGuiaViewModel.setItem(objExperiencia);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_experiencia_visor;
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }

    private void onMapaClick(View v) {
        addFragment(ExperienciaMapaFragment.lanzar(this, mNombreRegion));
    }

    @Override
    public void setupListeners(View v) {
        super.setupListeners(v);
        setOnClickListener(v, R.id.iv_mapa_foreground, this::onMapaClick);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        // The map child is set up as non-interactive: no location engine, locked, and bounded to
        // the guide's region.
        if (fragment instanceof GoazMapaFragment) {

            mMapaFragment = (GoazPlacesMapaFragment) fragment;

            mMapaFragment.setConfiguracion(ConfiguracionMapa
                    .newBuilder()
                    .setMotorLocalizacion(false)
                    .setBloqueado(true)
                    .setBounds(RegionUtils.generarBounds(getGuia().getRegion()))
                    .build()
            );

            mMapaFragment.setGoazMapaListener(new GoazMapaImpListener() {
                @Override
                public void onMapReady() {
                    // Skips drawing when the guide has no entries or places are already on the
                    // map. This matters because onDetallesExperienciaObtenidos also draws places
                    // once the map is ready, and whichever path runs first does the drawing.
                    if (getGuia().getEntradas() == null || getGuia().getEntradas().size() == 0 || mMapaFragment.tienePlaces())
                        return;

                    mMapaFragment.mostrarPlaces(getGuia().getEntradas());
                    mMapaFragment.ajustarPlaces();
                }
            });

        } else if (fragment instanceof ExperienciaPortadaFragment) {
            mPortadaFragment = (ExperienciaPortadaFragment) fragment;
        }

    }

    protected void setupTabsGrupos() {
        try {
            // Built fresh on each fetch, so the pages reflect the guide the view model currently
            // holds.
            mTabAdapter = new GruposAdapter(getChildFragmentManager(), getGuia());

            ViewPager vpGrupos = findViewById(R.id.vp_grupos);
            vpGrupos.setAdapter(mTabAdapter);

            RecyclerTabLayout rtlGrupos = findViewById(R.id.tl_grupos);
            rtlGrupos.setUpWithAdapter(new GruposTabAdapter(vpGrupos));
            // The pager is always set up, but its tab strip is shown only when the guide is
            // grupable.
            rtlGrupos.setVisibility(getGuia().isGrupable() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state listener is set again on every resume; a missing app bar or a cast failure is
        // caught and printed.
        setupAppBar();
    }

    protected void setupAppBar() {
        try {
            ((GoazAppBarLayout) findViewById(R.id.appbar)).setOnStateChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setupExperiencia() {
        try {
            Timber.i("Mostrando la información principal de la Experiencia: %s", getGuia().getTitulo());
            // The title goes through EmojiCompat before being shown; any failure here or below is
            // caught, leaving the texts as they were.
            setText(R.id.tv_titulo, EmojiCompat.get().process(getGuia().getTitulo()).toString());
            // Shows the trimmed description, or a fixed string when the guide has none.
            setText(R.id.tv_descripcion, getGuia().tieneDescripcion() ? getGuia().getDescripcion().trim() : getString(R.string.sin_descripcion));
            setText(R.id.tv_region, GuiaUtils.getRegionUi(getContext(), getGuia().getRegion()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call() {
        super.call();
        // Fetches by the id of the guide currently in the view model.
        ExperienceClient.getInstance(getContext())
                .get(getGuia().getId())
                .enqueue(new GoazCallback<Experiencia>(getContext()) {
                    @Override
                    public void onSuccess(Experiencia objExperiencia) {
                        // Only stores the result; rendering happens in onFinished through
                        // onDetallesExperienciaObtenidos, which reads it back via getGuia().
                        mGuiaViewModel.setItem(objExperiencia);
                    }

                    @Override
                    public void onFailure(Experiencia objExperiencia) {
                        super.onFailure(objExperiencia);
                        // A failed request shows a short error toast and closes this screen.
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                        popFragment();
                    }

                    @Override
                    public void onFinished(boolean success) {
                        super.onFinished(success);

                        // When success is false, the experiencia is reported as removed and the
                        // screen closes without rendering.
                        if (!success) {
                            SnackBarUtils.showSnackBar(getActivity(), getString(R.string.experiencia_eliminada));
                            popFragment();
                            return;
                        }

                        // Reached only when success is true.
                        onDetallesExperienciaObtenidos();
                    }
                });
    }

    protected void onDetallesExperienciaObtenidos() {
        try {
            Timber.i("");
            // Rendering order is cover, then group tabs, then map places, then counters; an
            // exception in any step skips the steps after it.
            mPortadaFragment.setExperiencia(getGuia());
            mPortadaFragment.setupPortada();
            setupTabsGrupos();

            // Volvemos a mostrar los places.
            if (mMapaFragment.isReady() && !mMapaFragment.tienePlaces()) {
                mMapaFragment.mostrarPlaces(getGuia().getEntradas());
                mMapaFragment.ajustarPlaces();
            }

            Contadores objContadores = getGuia().getContadores();
            if (objContadores != null) {
                int numEntradas = objContadores.getEntradas();
                // With 1 entry this shows "1", the singular string and a trailing " · " separator;
                // with 3 entries it shows "3", the plural string and the separator.
                setText(R.id.tv_num_lugares, numEntradas + " " + (numEntradas == 1 ? getString(R.string.lugar) : getString(R.string.lugares)) + " " + "\u00b7 ");
                setText(R.id.tv_num_tips, String.valueOf(objContadores.getConsejos()).concat(" ").concat(getString(R.string.tips)).concat(" ").concat("\u00b7 "));
                // The photo count is last in the row, so it has no trailing separator.
                setText(R.id.tv_num_fotos, String.valueOf(objContadores.getFotos()).concat(" ").concat(getString(R.string.photos)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the cover loading indicator is always hidden once
            // rendering is attempted.
            setVisibility(R.id.pg_loading_portada, false);
        }
    }

    @Override
    public void onStateChange(GoazAppBarLayout.State state) {

        try {
            switch (state) {
                case EXPANDED:
                    // EXPANDED only clears the title and leaves the background and icons as the
                    // previous state set them.
                    mToolbar.setTitle("");
                    break;
                case COLLAPSED:
                    // Collapsed, the toolbar becomes white with a dark arrow, the guide title and
                    // grey menu icons; IDLE below restores the transparent, white-icon look.
                    mToolbar.setBackgroundColor(getColorCompact(R.color.white));
                    mToolbar.setNavigationIcon(R.drawable.arrow_back_24_px);
                    mToolbar.setTitle(getGuia().getTitulo());

                    MenuUtils.tintAllIcons(mToolbar.getMenu(), getColorCompact(R.color.grey_75));
                    break;
                case IDLE:
                    mToolbar.setBackgroundColor(getColorCompact(android.R.color.transparent));
                    mToolbar.setNavigationIcon(R.drawable.back_arrow_white);
                    mToolbar.setTitle("");

                    MenuUtils.tintAllIcons(mToolbar.getMenu(), getColorCompact(R.color.white));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldRegisterBus() {
        // Registers with the event bus so that onNetworkOn receives network events.
        return true;
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, queued after the posting call returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNetworkOn(NetworkOnEvent objEvent) {
        Timber.i("");
        // Refetches only while the guide is not marked as loaded, so a guide that is already
        // loaded is not requested again.
        if (!getGuia().isCargado()) call();
    }

    @Override
    public void onDestroyView() {
        // Calls the guide's destroy on each view teardown, and skips it when the view model holds
        // no guide.
        if (getGuia() != null) getGuia().destroy();
        super.onDestroyView();
    }
}
