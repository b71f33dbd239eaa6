/*
 * Shows an experience's entries on a child map fragment, with a two-page pager below it: a cover
 * page and a page holding a horizontal, snapping list of entries, split into group tabs when the
 * experience is grupable. When the map child attaches, it is configured and listened to; once its
 * map is ready, the pager is built and the help overlay is shown. Selection runs both ways:
 * settling the list highlights the middle entry on the map, and clicking a map place opens the
 * list page and scrolls to that place. The fullscreen and fullscreen-exit menu items are swapped
 * in pairs between fitting all places and returning to the highlighted one, with mLastPlace
 * holding the place to return to. The help overlay locks the list and tabs until the user leaves
 * the cover page.
 */
package com.valbevan.valbevan.ui.guias.mapa;

import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.guias.mapa.GrupoMapaAdapter;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.listeners.OnSwipeListener;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.model.experiencias.GuiaViewModel;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ui.goaz.location.GoazLocationFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.guias.visor.EntradaDetalleFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.utils.GuiaUtils;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.utils.maps.GoazMapaImpListener;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Grupo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import goaz.social.DimensionUtils;
import goaz.social.GpsUtils;
import goaz.social.TabLayoutUtils;
import goaz.social.decoration.EspacioItemDecoration;
import goaz.social.layoutmanagers.ScrollableLinearLayoutManager;
import goaz.social.listeners.MiddleItemFinder;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Acts as the adapter's listener, so photo, detail and navigate taps on a list card come back
 * here.
 */
public class ExperienciaMapaFragment extends GoazLocationFragment implements GrupoMapaAdapter.GrupoMapListener {

    /**
     * Assigned only in onAttachFragment, so it stays null until the map child attaches.
     */
    private GoazPlacesMapaFragment mMapaFragment;
    /**
     * Created on the first setupRecyclerView call and reused afterwards, so it stays null until
     * the list page is built.
     */
    private GrupoMapaAdapter mLugaresAdapter;
    /**
     * Kept in a field so onPlaceClick can detach it for a page switch that must not redraw the
     * map.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener;

    private View mAyudaLayout;

    private ViewPager mPager;
    private MenuItem mGpsMenuItem;
    private MenuItem mBoundItem;
    private MenuItem mUnboundItem;

    /**
     * Place that unBound returns to. bound sets it from the highlighted marker; it is cleared
     * whenever the map is fitted to a whole set of places.
     */
    private Place mLastPlace;

    @Nullable
    private Experiencia mExperiencia;
    @Nullable
    private MiddleItemFinder mContentMiddleItemFinder;
    @Nullable
    private GestureDetector mGestureDetector;

    private String mOrigen;
    private TabLayout mGruposTabLayout;

    private String mNombreRegion;

    /**
     * Builds the fragment with the caller as target fragment, because onCreate reads the
     * experience from the target's GuiaViewModel.
     */
    public static Fragment lanzar(Fragment targetFragment, final String nombreRegionOrigen) {
        ExperienciaMapaFragment fragment = new ExperienciaMapaFragment();
        fragment.setTargetFragment(targetFragment, 271);

        Bundle args = new Bundle();
        args.putString("extra_nombre_region", nombreRegionOrigen);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a target fragment holding a GuiaViewModel; lanzar sets one, and a fragment created
        // another way has none to read.
        mExperiencia = ViewModelProviders.of(getTargetFragment()).get(GuiaViewModel.class).getItem();
        mOrigen = getArguments().getString("extra_origen");
        mNombreRegion = getArguments().getString("extra_nombre_region", "");
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(mExperiencia.getTitulo())
                .build();
    }

    @Override
    protected void setupToolbarMenu(final Menu menu) {
        super.setupToolbarMenu(menu);
        // The search icon is used when GPS is on or a last location is stored; otherwise the
        // disabled icon is shown. comprobarMiPosicion later swaps it for the fixed or searching
        // icon.
        int menuIcon = GpsUtils.isGpsActivado(getContext()) || LoginInfoUtils.tieneUltimaLocalizacion(getContext()) ?
                R.drawable.ic_location_searching_24dp :
                R.drawable.ic_location_disabled;
        mGpsMenuItem = MenuUtils.mostrar(menu, menuIcon, item -> onGpsClick(item));
        // Starts hidden, with its fullscreen-exit partner visible, because the map first shows all
        // places fitted.
        mBoundItem = MenuUtils.mostrar(menu, R.drawable.ic_fullscreen, item -> bound(item));
        mBoundItem.setVisible(false);
        mUnboundItem = MenuUtils.mostrar(menu, R.drawable.ic_fullscreen_exit, item -> unBound(item));
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        mAyudaLayout = rootView.findViewById(R.id.ll_ayuda);
        mPager = rootView.findViewById(R.id.vp);

        setupGestureDetector();
    }

    private void setupGestureDetector() {
        try {
            // A left swipe over the help layout skips to the list page, but only while help is
            // visible; other swipes return false and leave the event unconsumed.
            mGestureDetector = new GestureDetector(getContext(), new OnSwipeListener() {
                @Override
                public boolean onSwipe(Direction direction) {
                    if (direction == Direction.left) {
                        if (isAyudaVisible()) {
                            mPager.setCurrentItem(1, true);
                            return true;
                        }
                    }
                    return false;
                }
            });

            // The detector gets every touch on the help layout. Any exception from this setup is
            // printed and swallowed, leaving the overlay without swipe handling.
            mAyudaLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupListeners(View rootView) {
        super.setupListeners(rootView);
        // A tap on the help overlay leaves the cover page, just as a left swipe does.
        mAyudaLayout.setOnClickListener(v -> onAyudaClick(v));
    }

    private void onAyudaClick(View v) {
        if (mPager != null) {
            if (mPager.getCurrentItem() == 0) {
                mPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Other child fragments are ignored; only the map child is configured here.
        if (childFragment instanceof GoazPlacesMapaFragment) {
            mMapaFragment = (GoazPlacesMapaFragment) childFragment;
            // The camera starts bounded to the entries of the whole experience, with the location
            // component on and the map interactive.
            mMapaFragment.setConfiguracion(
                    ConfiguracionMapa.newBuilder()
                            .setBounds(GuiaUtils.getEntradasBounds(mExperiencia))
                            .setComponenteLocalizacion(true)
                            .modoInteractuable()
                            .build()
            );
            mMapaFragment.setGoazMapaListener(new GoazMapaImpListener() {
                @Override
                public void onMapReady() {
                    // The pager is built only here, because setupViewPager draws places on
                    // mMapaFragment and needs its map ready.
                    super.onMapReady();
                    setupViewPager();
                    mostrarAyuda(true);
                }

                @Override
                public void onPlaceClick(Place place) {
                    super.onPlaceClick(place);
                    try {
                        if (mLugaresAdapter != null) {
                            if (mPager != null) {
                                // The page-change listener is detached around this switch.
                                // Otherwise onPageSelected would clear the map, refit it and clear
                                // mLastPlace, undoing the place the user just clicked.
                                if (mPager.getCurrentItem() == 0) {
                                    mPager.removeOnPageChangeListener(mPageChangeListener);
                                    mPager.setCurrentItem(1);
                                    mPager.addOnPageChangeListener(mPageChangeListener);

                                    if (mGruposTabLayout != null) {
                                        if (mGruposTabLayout.getVisibility() == View.VISIBLE) {
                                            // Finds the first group whose entries contain the
                                            // clicked place. Selecting its tab rebuilds the list
                                            // for that group, and the map is then redrawn with
                                            // only that group, fitted, with the place highlighted.
                                            ArrayList<Grupo> grupos = mExperiencia.getGrupos();

                                            // The group search runs only when the pager was on the
                                            // cover and the tabs are visible; if the list page was
                                            // already open, the list keeps its current group.
                                            for (int i = 0; i < grupos.size(); i++) {
                                                if (grupos.get(i).getEntradas().contains(place)) {
                                                    mGruposTabLayout.getTabAt(i).select();
                                                    mMapaFragment.limpiarMapa();
                                                    mMapaFragment.mostrarPlaces(grupos.get(i).getEntradas());
                                                    mMapaFragment.ajustarPlaces();
                                                    mMapaFragment.resaltarPlace(place);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            RecyclerView recyclerView = mLugaresAdapter.getRecyclerView();
                            // The middle-item finder is removed for the jump to the clicked place,
                            // so it does not highlight some other entry, and then added back; the
                            // snap helper's own listener stays.
                            recyclerView.removeOnScrollListener(mContentMiddleItemFinder);
                            recyclerView.scrollToPosition(mLugaresAdapter.indexOf(place));
                            recyclerView.addOnScrollListener(mContentMiddleItemFinder);

                            // Fullscreen is offered after a click because the map now centres on
                            // one highlighted place rather than showing all of them.
                            mBoundItem.setVisible(true);
                            mUnboundItem.setVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Help is hidden even when the steps above throw, so the list is unlocked
                        // and its middle-item finder re-added.
                        mostrarAyuda(false);
                    }
                }

                @Override
                public void onLocationChanged(Location location) {
                    super.onLocationChanged(location);

                    // Recolours the GPS icon for the new fix and gives the adapter the position,
                    // so the cards can use it.
                    comprobarMiPosicion(location);

                    if (mLugaresAdapter != null) {
                        mLugaresAdapter.setUltimaPosicion(location);
                    }
                }

                @Override
                public void onCamaraMovida(LatLngBounds bounds) {
                    super.onCamaraMovida(bounds);
                    // A camera move may bring the user into or out of view, so the icon is checked
                    // again against the stored last location.
                    comprobarMiPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
                }

                @Override
                public void onCameraMoveStarted(int reason) {
                    super.onCameraMoveStarted(reason);
                    // Only a manual move offers fullscreen again; moves made by the code leave the
                    // two items as they are.
                    if (mMapaFragment.isCameraMovidaManualmente(reason)) {
                        mBoundItem.setVisible(true);
                        mUnboundItem.setVisible(false);
                    }
                }

                // Fixed icon with the accent tint when the map reports the location inside its
                // bounds; otherwise the searching icon in grey. Errors, such as a menu item not
                // yet created, are printed and ignored.
                private void comprobarMiPosicion(@Nullable Location ultimaPosicion) {
                    try {
                        if (mMapaFragment.isInsideBound(ultimaPosicion)) {
                            mGpsMenuItem.setIcon(R.drawable.ic_gps_fixed_black_24dp);
                            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.colorAccent), mGpsMenuItem);
                        } else {
                            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
                            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.grey_33), mGpsMenuItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean onGpsClick(MenuItem item) {
        try {
            // With a stored location the map moves to it; without one, a location request starts
            // only if the map's location engine has not started yet; otherwise the tap does
            // nothing.
            if (LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
                mMapaFragment.mostrarUltimaLocalizacionUsuario(true);
            } else if (!mMapaFragment.isMotorIniciado()) {
                createLocationRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true so the menu treats the click as handled, even when an exception was
        // swallowed.
        return true;
    }
    
    private boolean bound(MenuItem item) {
        try {
            Timber.i("");
            // Remembers the highlighted marker before fitting all places, so the fullscreen-exit
            // item can come back to it.
            mLastPlace = mMapaFragment.getMarkerResaltado();
            mMapaFragment.ajustarPlaces();

            mBoundItem.setVisible(false);
            mUnboundItem.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean unBound(MenuItem item) {
        try {
            Timber.i("");
            // On the cover page nothing is highlighted, so there is nowhere to return to.
            if (mPager.getCurrentItem() == 0) {
                return true;
            }

            // With no remembered place, the menu items are left as they are.
            if (mLastPlace != null) {
                mBoundItem.setVisible(true);
                mUnboundItem.setVisible(false);

                mMapaFragment.resaltarPlace(mLastPlace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onLocalizacionActivada() {
        super.onLocalizacionActivada();

        if (mMapaFragment != null) {
            // Once location is turned on, the map's location component is set up, and a single fix
            // then moves the camera to the user's last location.
            mMapaFragment.setupLocationComponent();
        }
        if (mGpsMenuItem != null) {
            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
        }

        requestSingleLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (mMapaFragment != null) {
                    mMapaFragment.mostrarUltimaLocalizacionUsuario(false);
                }
            }
        });
    }

    private void setupViewPager() {
        try {
            // Grupable experiences get a 253dp-tall pager, giving the page with the tab layout
            // room above its list.
            if (mExperiencia.isGrupable()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPager.getLayoutParams();
                params.height = DimensionUtils.convertDpToPixelInt(253f, getContext());
                mPager.setLayoutParams(params);
            }

            mPager.setAdapter(new PagerAdapter() {
                @Override
                public float getPageWidth(int position) {
                    switch (position) {
                        case 0:
                            return 0.40f;
                        default:
                            return 1f;
                    }
                }

                @Override
                public int getCount() {
                    // Always two pages: 0 is the cover and 1 is the list.
                    return 2;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view == o;
                }

                @Override
                @NonNull
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View currentView = null;

                    switch (position) {
                        case 0:
                            // The cover shows the title and the cover photo's thumbnail. When
                            // there are no cover photos, null is loaded and the placeholder
                            // drawable is set.
                            currentView = LayoutInflater.from(getContext()).inflate(R.layout.item_exp_mapa_portada, null);

                            ((TextView) currentView.findViewById(R.id.tv_experiencia)).setText(mExperiencia.getTitulo());
                            GlideApp.with(ExperienciaMapaFragment.this)
                                    .load(mExperiencia.tieneFotosPortada() ? mExperiencia.getFotoPortada().getThumbnail() : null)
                                    .placeholder(R.drawable.ic_background)
                                    .into((ImageView) currentView.findViewById(R.id.iv_experiencia));
                            break;
                        case 1:
                            currentView = LayoutInflater.from(getContext()).inflate(R.layout.item_exp_mapa_grupos, null);
                            setupHeaderRecyclerView(currentView);
                            break;
                    }

                    container.addView(currentView);

                    return currentView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes the pager recreate its pages whenever the adapter
                    // reports a data change.
                    return POSITION_NONE;
                }

                private void setupHeaderRecyclerView(View view) {
                    try {
                        Grupo grupoPrincipal;

                        // Without groups the list shows the main group straight away. With groups
                        // the list is filled through onTabSelected.
                        if (!mExperiencia.isGrupable()) {
                            grupoPrincipal = mExperiencia.getGrupoPrincipal();

                            RecyclerView recyclerView = view.findViewById(R.id.rv_entradas);
                            setupRecyclerView(recyclerView, grupoPrincipal);
                        } else {
                            mGruposTabLayout = view.findViewById(R.id.tl_grupos);
                            mGruposTabLayout.setVisibility(View.VISIBLE);
                            // The listener is added before the tabs because TabLayout selects the
                            // first tab added to an empty layout. That selection calls
                            // onTabSelected for position 0 and fills the list with group 0.
                            mGruposTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // Only tabs after the first pull the pager to the list page,
                                    // so the automatic first selection leaves the cover showing.
                                    if (tab.getPosition() > 0) {
                                        if (mPager.getCurrentItem() == 0) {
                                            mPager.setCurrentItem(1);
                                        }
                                    }

                                    // Switching tabs swaps the list's group and redraws the map
                                    // with just that group's entries, fitted to them.
                                    Grupo grupo = mExperiencia.getGrupo(tab.getPosition());
                                    RecyclerView recyclerView = view.findViewById(R.id.rv_entradas);
                                    setupRecyclerView(recyclerView, grupo);
                                    mMapaFragment.limpiarMapa();
                                    mMapaFragment.mostrarPlaces(grupo.getEntradas());
                                    mMapaFragment.ajustarPlaces();
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                    if (mMapaFragment != null) {
                                        mMapaFragment.limpiarMapa();
                                    }
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {
                                    if (mMapaFragment != null) {
                                        mMapaFragment.ajustarPlaces();
                                    }
                                }
                            });
                            
                            // One tab per group, in group order, so tab index i matches
                            // getGrupo(i), as onPlaceClick expects.
                            int numGrupos = mExperiencia.getNumeroGrupos();
                            for (int i = 0; i < numGrupos; i++) {
                                mGruposTabLayout.addTab(mGruposTabLayout.newTab().setText(mExperiencia.getGrupo(i).getNombre()));
                            }
                            
                            TabLayoutUtils.changeTabsFont(mGruposTabLayout, ResourcesCompat.getFont(getContext(), R.font.libre_franklin_extrabold));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void setupRecyclerView(RecyclerView recyclerView, Grupo grupo) {
                    try {
                        if (mLugaresAdapter == null) {
                            // This layout manager is used so mostrarAyuda can lock scrolling while
                            // help is visible.
                            ScrollableLinearLayoutManager layoutManager = new ScrollableLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new EspacioItemDecoration(DimensionUtils.convertDpToPixelInt(5f, getContext()), 0));
                            // The snap helper settles the list on a single card, which the
                            // middle-item finder then reports when scrolling goes idle.
                            PagerSnapHelper snapHelper = new PagerSnapHelper();
                            snapHelper.attachToRecyclerView(recyclerView);

                            mLugaresAdapter = new GrupoMapaAdapter(ExperienciaMapaFragment.this, mExperiencia, grupo);
                            if (LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
                                mLugaresAdapter.setUltimaPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
                            }
                            recyclerView.setAdapter(mLugaresAdapter);
                            // The finder reports the middle item's index once scrolling is idle.
                            // In a grupable experience, index 0 fits the map to all places and
                            // clears mLastPlace; every other index highlights that entry and
                            // offers fullscreen.
                            recyclerView.addOnScrollListener(
                                    mContentMiddleItemFinder = new MiddleItemFinder(layoutManager, selected -> {
                                        try {
                                            if (selected == 0) {
                                                if (mExperiencia.isGrupable()) {
                                                    mBoundItem.setVisible(false);
                                                    mUnboundItem.setVisible(true);

                                                    mLastPlace = null;
                                                    mMapaFragment.ajustarPlaces();
                                                } else {
                                                    mBoundItem.setVisible(true);
                                                    mUnboundItem.setVisible(false);

                                                    mMapaFragment.resaltarPlace(mLugaresAdapter.getItem(selected));
                                                }
                                            } else {
                                                mBoundItem.setVisible(true);
                                                mUnboundItem.setVisible(false);

                                                mMapaFragment.resaltarPlace(mLugaresAdapter.getItem(selected));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }, RecyclerView.SCROLL_STATE_IDLE)
                            );

                            // While help is visible, the list intercepts every touch and its base
                            // listener ignores it, so cards neither scroll nor receive taps.
                            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                                @Override
                                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                                    if (isAyudaVisible()) {
                                        return true;
                                    }
                                    return super.onInterceptTouchEvent(rv, e);
                                }
                            });
                        } else {
                            // Later calls reuse the adapter: the group is swapped, and the list
                            // jumps back to position 0 with the finder detached, so no highlight
                            // fires for the jump.
                            mLugaresAdapter.setGrupo(grupo);
                            recyclerView.removeOnScrollListener(mContentMiddleItemFinder);
                            recyclerView.scrollToPosition(0);
                            recyclerView.addOnScrollListener(mContentMiddleItemFinder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The page-change listener is attached only after the first page is set, so the
            // initial selection does not run onPageSelected.
            mPager.setCurrentItem(0);
            mPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        mBoundItem.setVisible(false);
                        mUnboundItem.setVisible(true);

                        // With several groups the map is redrawn for each page: every entry on the
                        // cover, the current group's entries on the list page, then fitted. With
                        // one group or none, the drawn places stay as they are.
                        if (mExperiencia.isGrupable() && mExperiencia.getNumeroGrupos() != 1) {
                            mMapaFragment.limpiarMapa();
                            ArrayList<Entrada> entradas = null;

                            switch (position) {
                                case 0:
                                    entradas = mExperiencia.getEntradas();
                                    break;
                                default:
                                    entradas = mLugaresAdapter.getGrupo().getEntradas();
                                    break;
                            }

                            mMapaFragment.mostrarPlaces(entradas);
                            mLastPlace = null;
                            mMapaFragment.ajustarPlaces();
                        } else {
                            // The cover page fits the map; the list page highlights the first card
                            // and offers fullscreen.
                            if (position == 0) {
                                mLastPlace = null;
                                mMapaFragment.ajustarPlaces();
                            } else {
                                mBoundItem.setVisible(true);
                                mUnboundItem.setVisible(false);

                                mMapaFragment.resaltarPlace(mLugaresAdapter.getItem(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Help appears exactly when the cover is selected, even if the redraw
                        // above throws.
                        mostrarAyuda(position == 0);
                    }
                }
            });

            // The initial map shows every entry, fitted with 48dp of padding when grupable and
            // none otherwise.
            mMapaFragment.mostrarPlaces(mExperiencia.getEntradas());
            mMapaFragment.ajustarPlaces(mExperiencia.isGrupable() ? DimensionUtils.convertDpToPixelInt(48f, getContext()) : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFotoClick(Entrada lugar) {
        // Opens the entry's gallery at its first photo.
        addFragment(FotosGaleriaFragment.newInstance(lugar.getNombre(), lugar.getFotos(), 0));
    }

    @Override
    public void onEntradaClick(Entrada entrada) {
        // The detail screen gets the name of the group the list currently shows, which is not
        // always the group that contains the entry.
        addFragment(EntradaDetalleFragment.newInstance(entrada, mLugaresAdapter.getGrupo().getNombre()));
    }

    @Override
    public void onNavegarClick(Entrada entrada) {
        // Starts a separate map screen centred on the entry's coordinates.
        TurboActivity.lanzar(
                getContext(),
                entrada,
                ConfiguracionMapa.newBuilder()
                        .setCentro(new LatLng(entrada.getLatitud(), entrada.getLongitud()))
                        .modoInteractuable()
                        .build());
    }

    /**
     * While help is shown, the tabs are disabled and the list is scrolled to 0 and locked. Its
     * middle-item finder is removed so no highlight fires; hiding the help unlocks scrolling and
     * re-adds the finder.
     */
    private void mostrarAyuda(final boolean mostrar) {
        try {
            if (mostrar) {
                if (mAyudaLayout.getVisibility() == View.GONE) {
                    mAyudaLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mAyudaLayout.getVisibility() == View.VISIBLE) {
                    mAyudaLayout.setVisibility(View.GONE);
                }
            }

            // Tabs are enabled only while help is hidden; with no groups there is no tab layout to
            // change.
            if (mGruposTabLayout != null) {
                TabLayoutUtils.enableTabs(mGruposTabLayout, !mostrar);
            }

            // The list does not exist before page 1 is first instantiated, so the lock is skipped
            // until then.
            if (mLugaresAdapter != null) {
                RecyclerView recyclerView = mLugaresAdapter.getRecyclerView();
                if (mostrar) {
                    recyclerView.removeOnScrollListener(mContentMiddleItemFinder);
                    recyclerView.scrollToPosition(0);
                    ((ScrollableLinearLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(false);
                } else {
                    ((ScrollableLinearLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(true);
                    recyclerView.addOnScrollListener(mContentMiddleItemFinder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            // Back from the list page returns to the cover only for a purchased experience;
            // otherwise, or on the cover, the base class handles it.
            if (mPager.getCurrentItem() > 0) {
                if (mExperiencia.isComprada()) {
                    mPager.setCurrentItem(0);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onBackPressed();
    }

    private boolean isAyudaVisible() {
        // Safe to call before the views are set up, when the layout is still null.
        return mAyudaLayout != null && mAyudaLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getLayout() {
        // The layout must contain ll_ayuda and vp, which setupViews looks up by ID.
        return R.layout.fragment_guia_mapa;
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }
}
