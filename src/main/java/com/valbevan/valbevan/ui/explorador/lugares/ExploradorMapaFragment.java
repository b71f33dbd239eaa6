/*
 * Shows the best places of a region on a map with a two-page pager underneath. Page 0 is a narrow
 * help page and page 1 is a horizontal, snapping carousel of places. When the map child attaches
 * it is configured, and when the map is ready the pager is built. Building page 1 creates the
 * carousel adapter and makes the first request for places, which are drawn as both cards and
 * markers. Scrolling the carousel highlights the matching marker, and tapping a marker scrolls the
 * carousel to it. Moving the map by hand reveals an update button, which reloads places inside the
 * visible area.
 */
package com.valbevan.valbevan.ui.explorador.lugares;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.explorador.LugaresDestacadosAdapter;
import com.valbevan.valbevan.listeners.GoazPlaceListener;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.goaz.GoazExplicacionFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.ui.goaz.location.GoazLocationFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.place.mapa.PlaceMapaFragment;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.RegionUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.utils.maps.GoazMapaImpListener;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Location;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ExploreClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import goaz.social.DimensionUtils;
import goaz.social.GpsUtils;
import goaz.social.decoration.EspacioItemDecoration;
import goaz.social.layoutmanagers.ScrollableLinearLayoutManager;
import goaz.social.listeners.MiddleItemFinder;

import java.util.ArrayList;
import java.util.ListIterator;

public class ExploradorMapaFragment extends GoazLocationFragment implements GoazPlaceListener, TabFragment {

    /**
     * Read from the arguments in onCreate. Its bounds are the area sent to the server, and
     * onActualizarClick overwrites them with the visible map area, so every later load uses that
     * area.
     */
    private Region mRegion;

    /**
     * Assigned in onAttachFragment when the map child attaches. The carousel, pager and
     * update-button code all call it, and they only run after the map has reported ready.
     */
    private GoazPlacesMapaFragment mMapaFragment;

    private ViewPager mPager;
    private View mAyudaLayout;
    private Button mActualizarBtn;

    /**
     * Kept in a field so that code jumping to page 1 can detach it around setCurrentItem. Without
     * that, onPageSelected(1) would highlight the first place instead of the place being jumped
     * to.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener;

    /**
     * Cached once in onCreate and used to size each carousel card to 70% of the screen width.
     */
    private int mScreenWidth;

    /**
     * Created in setupRecyclerView. It reports the card nearest the centre once scrolling goes
     * idle. Programmatic scrolls detach it so they do not highlight markers on their own.
     */
    private MiddleItemFinder mContentMiddleItemFinder;

    /**
     * Created in setupToolbarMenu with id Menu.NONE, which is the id onOptionsItemSelected matches
     * to recognise it. Its icon changes whenever the user position is checked against the map.
     */
    private MenuItem mGpsMenuItem;

    /**
     * Only the first captured place is stored. When one is given, every load of places jumps to
     * the carousel and scrolls to that place; without one, the fragment stays on the help page.
     */
    public static Fragment newInstance(Region region, GoazPlace... captura) {
        Fragment f = new ExploradorMapaFragment();

        Bundle args = new Bundle();
        args.putParcelable("extra_region", region);
        if(captura != null && captura.length >0)
            args.putParcelable("extra_goaz_place",captura[0]);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments built by newInstance, because getArguments() is dereferenced
        // directly.
        mRegion = getArguments().getParcelable("extra_region");
        mScreenWidth = DimensionUtils.getScreenWidth();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers the host activity for back stack changes when it implements the listener;
        // other hosts are left alone.
        if (context instanceof FragmentManager.OnBackStackChangedListener) {
            addOnBackStatesChangeListener((FragmentManager.OnBackStackChangedListener) context);//Añadimos como listener al main activity
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        ToolbarConfig.newBuilder(toolbar)
                .setBack(false)
                .setBackground(0)
                .build();

        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.los_mejores_lugares_de);
        ((TextView) toolbar.findViewById(R.id.tv_subtitle)).setText(mRegion.getNombre());
    }

    @Override
    protected void setupToolbarMenu(Menu menu) {
        super.setupToolbarMenu(menu);

        // Icon choice: the disabled icon when GPS is off and no location is stored; the fixed icon
        // when the stored location lies inside the region; otherwise the searching icon.
        mGpsMenuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "");
        mGpsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (!GpsUtils.isGpsActivado(getContext()) && !LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
            mGpsMenuItem.setIcon(R.drawable.ic_location_disabled);
        } else if (RegionUtils.contiene(mRegion, LoginInfoUtils.getUltimaLocalizacion(getContext()))) {
            mGpsMenuItem.setIcon(R.drawable.ic_gps_fixed_black_24dp);
            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.colorAccent), mGpsMenuItem);
        } else {
            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
        }
        MenuUtils.tintMenuItemIcon(getColorCompact(R.color.white), mGpsMenuItem);
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        mActualizarBtn = v.findViewById(R.id.btn_actualizar);
        mAyudaLayout = v.findViewById(R.id.ll_ayuda);
        mPager = v.findViewById(R.id.vp);
    }

    @Override
    public void setupListeners(View v) {
        super.setupListeners(v);
        mActualizarBtn.setOnClickListener(view -> ExploradorMapaFragment.this.onActualizarClick(view));
        mAyudaLayout.setOnClickListener(view -> ExploradorMapaFragment.this.onAyudaClick(view));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_explorador_mapa;
    }

    @Override
    @NonNull
    public FragmentManager getTabFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void mostrarTutorial() {
        GoazExplicacionFragment.show(getActivity(), R.string.onboarding_lugares_title, R.string.onboarding_lugares_description, "onboarding_lugares");
    }

    /**
     * Resets the map and loads places again for whatever area the user has panned to.
     */
    private void onActualizarClick(View v) {
        try {
            mostrarActualizaZona(false);
            mMapaFragment.limpiarMapa();
            LatLngBounds latLngBounds = mMapaFragment.getVisibleBounds();
            // The visible map corners replace the region bounds in place, so mostrarPlaces
            // requests exactly the area on screen.
            mRegion.getBounds().setNortheast(new Location(latLngBounds.getNorthEast().getLatitude(), latLngBounds.getNorthEast().getLongitude()));
            mRegion.getBounds().setSouthwest(new Location(latLngBounds.getSouthWest().getLatitude(), latLngBounds.getSouthWest().getLongitude()));
            // If the pager is on page 1, this fires onPageSelected(0), which fits the markers and
            // shows the help page again.
            mPager.setCurrentItem(0, true);
            mostrarPlaces();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar and asks the server for places inside the region bounds; the callback
     * fills both the carousel and the map.
     */
    private void mostrarPlaces() {
        setVisibility(R.id.progress_bar, true);
        ExploreClient.getInstance(getContext()).getPlaces(mRegion).enqueue(new GoazCallback<ArrayList<GoazPlace>>(getContext()) {
            @Override
            public void onSuccess(ArrayList<GoazPlace> places) {
                // Removes places without a photo through the iterator, which allows removing while
                // iterating. For example, 5 returned places with 2 lacking photos leave 3 cards
                // and 3 markers.
                ListIterator<GoazPlace> goazPlaceListIterator = places.listIterator();
                while (goazPlaceListIterator.hasNext()) {
                    if (!goazPlaceListIterator.next().tieneFoto()) {
                        goazPlaceListIterator.remove();
                    }
                }
                mLugaresAdapter.update(places);
                setVisibility(R.id.progress_bar, false);

                // The carousel is reset to the start only when there is something to show. The
                // help page appears only for a non-empty result.
                if (places.size() > 0) {
                    mLugaresAdapter.getRecyclerView().scrollToPosition(0);
                }

                mMapaFragment.mostrarPlaces(places);
                if (places.size() > 0) {
                    mostrarAyuda(true);
                }

                // Checked on every load, including reloads from the update button, so the captured
                // place is scrolled to each time.
                if (hasArgument("extra_goaz_place")) {
                    if (mPager != null) {
                        // The listener is detached during the jump so onPageSelected(1) does not
                        // highlight the first place instead of the captured one.
                        if (mPager.getCurrentItem() == 0) {
                            mPager.removeOnPageChangeListener(mPageChangeListener);
                            mPager.setCurrentItem(1);
                            mPager.addOnPageChangeListener(mPageChangeListener);
                        }
                    }

                    GoazPlace place = getArguments().getParcelable("extra_goaz_place");
                    // mostrarAyuda(true) above detached the finder. mostrarAyuda(false) reattaches
                    // it while this animated scroll is still running, so the finder highlights the
                    // captured place when the scroll settles.
                    mLugaresAdapter.getRecyclerView().smoothScrollToPosition(mLugaresAdapter.indexOf(place));
                    mostrarAyuda(false);
                }
            }
        });
    }

    @Override
    public void onGoazPlaceClik(GoazPlace place) {
        // Called by the carousel adapter, which receives this fragment as its listener when it is
        // created.
        addFragment(PlaceMapaFragment.newInstance(place));
    }

    /**
     * With the page listener attached, moving to page 1 runs onPageSelected(1). That highlights
     * the first place and hides the help.
     */
    private void onAyudaClick(View v) {
        if (mPager != null && mPager.getCurrentItem() == 0) {
            mPager.setCurrentItem(1);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The map is set up as soon as it attaches: its bounds come from the region, the location
        // engine is on, and it accepts user gestures.
        if (fragment instanceof GoazPlacesMapaFragment) {

            mMapaFragment = (GoazPlacesMapaFragment) fragment;
            mMapaFragment.setConfiguracion(ConfiguracionMapa.newBuilder()
                    .setBounds(RegionUtils.generarBounds(mRegion))
                    .setMotorLocalizacion(true)
                    .modoInteractuable()
                    .build());

            mMapaFragment.setGoazMapaListener(new GoazMapaImpListener() {

                @Override
                public void onMapReady() {
                    super.onMapReady();

                    // Limits the camera to the region first. The pager is built only after that,
                    // so the carousel and the first load never run before the map can draw
                    // markers.
                    mMapaFragment.restricCameraBounds(RegionUtils.generarBounds(mRegion));

                    setupViewPager();
                }

                @Override
                public void onPlaceClick(Place place) {
                    // Taps that arrive before the carousel exists are ignored. The cast assumes
                    // every marker comes from the GoazPlace list given to mostrarPlaces.
                    super.onPlaceClick(place);
                    try {
                        if (mLugaresAdapter == null) {
                            return;
                        }

                        if (mPager != null) {
                            // The listener is detached for the same reason as in mostrarPlaces:
                            // the tapped place, not the first card, must stay highlighted.
                            if (mPager.getCurrentItem() == 0) {
                                mPager.removeOnPageChangeListener(mPageChangeListener);
                                mPager.setCurrentItem(1);
                                mPager.addOnPageChangeListener(mPageChangeListener);
                            }
                        }

                        RecyclerView rv = mLugaresAdapter.getRecyclerView();
                        // Only mContentMiddleItemFinder is detached, so the snap helper keeps its
                        // listener. Detaching it during the jump keeps intermediate positions from
                        // highlighting other markers.
                        rv.removeOnScrollListener(mContentMiddleItemFinder);
                        rv.scrollToPosition(mLugaresAdapter.indexOf((GoazPlace) place));
                        rv.addOnScrollListener(mContentMiddleItemFinder);

                        mostrarAyuda(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onLocationChanged(android.location.Location location) {
                    super.onLocationChanged(location);
                    comprobarMiPosicion(location);
                    if (mLugaresAdapter != null) {
                        mLugaresAdapter.setUltimaPosicion(location);
                    }
                }

                @Override
                public void onCameraMoveStarted(int reason) {
                    super.onCameraMoveStarted(reason);
                    if (mMapaFragment.isCameraMovidaManualmente(reason)) {
                        mostrarActualizaZona(true);
                    }
                }

                @Override
                public void onCamaraMovida(LatLngBounds bounds) {
                    super.onCamaraMovida(bounds);
                    comprobarMiPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
                }

                // Sets the fixed icon when the location is inside the current map bounds and the
                // searching icon otherwise; both are tinted white. Any failure, for example on a
                // null location, is caught and printed.
                private void comprobarMiPosicion(@Nullable android.location.Location location) {
                    try {
                        if (mMapaFragment.isInsideBound(location)) {
                            mGpsMenuItem.setIcon(R.drawable.ic_gps_fixed_black_24dp);
                            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.white), mGpsMenuItem);
                        } else {
                            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
                            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.white), mGpsMenuItem);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the engine is running and a location is stored, the map moves to it with animation.
        // Otherwise the base class is asked to request location.
        if (item.getItemId() == Menu.NONE) {
            if (mMapaFragment.isMotorIniciado() && LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
                mMapaFragment.mostrarUltimaLocalizacionUsuario(true);
            } else {
                createLocationRequest();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onLocalizacionActivada() {
        super.onLocalizacionActivada();

        // Null checks are needed because this can run before the map has attached or before the
        // menu has been created.
        if (mMapaFragment != null) {
            mMapaFragment.setupLocationComponent();
        }
        if (mGpsMenuItem != null) {
            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.white), mGpsMenuItem);
        }

        // After one fix arrives, the map centres on the user without animation and the carousel
        // gets the new position.
        requestSingleLocation(new OnSuccessListener<android.location.Location>() {
            @Override
            public void onSuccess(android.location.Location location) {
                if (mMapaFragment != null) {
                    mMapaFragment.mostrarUltimaLocalizacionUsuario(false);
                }

                if (mLugaresAdapter != null) {
                    mLugaresAdapter.setUltimaPosicion(location);
                }
            }
        });
    }

    /**
     * Stays null until page 1 of the pager is built, which is why the callbacks check it before
     * use.
     */
    private LugaresDestacadosAdapter mLugaresAdapter;

    private void setupViewPager() {
        try {
            mPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // Exactly two pages: 0 is the help page and 1 is the carousel.
                    return 2;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Each page object is its own inflated view, so comparing the view with the
                    // object identifies the page.
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View vw = null;
                    if (position == 0) {
                        // Inflated without a parent and then added to the container by hand;
                        // destroyItem removes it the same way.
                        vw = LayoutInflater.from(getContext()).inflate(R.layout.item_lugar_destacado_bound, null);
                    } else if (position == 1) {
                        vw = LayoutInflater.from(getContext()).inflate(R.layout.item_exp_mapa_grupos, null);
                        // Each time page 1 is instantiated, a new adapter and middle-item finder
                        // are created and places are loaded again.
                        setupRecyclerView(vw.findViewById(R.id.rv_entradas));
                    }
                    container.addView(vw);
                    return vw;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                private void setupRecyclerView(RecyclerView rv) {
                    try {
                        ScrollableLinearLayoutManager llm = new ScrollableLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
                            @Override
                            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                                // Forces every card to 70% of the screen width. For example, 1080
                                // px gives (int)(1080 × 0.7) = 756 px, so neighbouring cards show
                                // at the edges.
                                lp.width = (int) (mScreenWidth * 0.7d);
                                return super.checkLayoutParams(lp);
                            }
                        };

                        rv.setLayoutManager(llm);
                        rv.addItemDecoration(new EspacioItemDecoration(DimensionUtils.convertDpToPixelInt(5f, getContext()), 0));

                        // Makes the carousel settle one card at a time, so an idle position always
                        // belongs to a single card.
                        SnapHelper snapHelper = new PagerSnapHelper();
                        snapHelper.attachToRecyclerView(rv);

                        mLugaresAdapter = new LugaresDestacadosAdapter(ExploradorMapaFragment.this);
                        mLugaresAdapter.setModo(true);
                        rv.setAdapter(mLugaresAdapter);

                        // On idle, only positions below getItemCount() - 1 are handled. With 4
                        // items, positions 0 to 2 hide help and the update button and highlight
                        // their place; position 3 does nothing.
                        rv.addOnScrollListener(mContentMiddleItemFinder = new MiddleItemFinder(llm, posicion -> {
                            try {
                                if (posicion < mLugaresAdapter.getItemCount() - 1) {
                                    mostrarAyuda(false);
                                    mostrarActualizaZona(false);
                                    Place place = mLugaresAdapter.getItem(posicion);
                                    // Skips highlighting when that marker is already the
                                    // highlighted one.
                                    if (!place.equals(mMapaFragment.getMarkerResaltado())) {
                                        mMapaFragment.resaltarPlace(place);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, RecyclerView.SCROLL_STATE_IDLE));

                        rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                            @Override
                            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                                // While help is visible, every touch is intercepted and never
                                // handled, so the cards neither scroll nor receive clicks.
                                if (isAyudaVisible()) {
                                    return true;
                                }
                                return super.onInterceptTouchEvent(recyclerView, e);
                            }
                        });

                        // The first load starts only here, after mLugaresAdapter exists, because
                        // onSuccess writes into it.
                        mostrarPlaces();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public float getPageWidth(int position) {
                    if (position == 0) {
                        // Page 0 takes 40% of the pager width, so part of the carousel shows
                        // beside the help page.
                        return 0.4f;

                    } else {
                        return 1f;
                    }
                }
            });

            // Set before the listener is added, so the initial selection does not trigger
            // onPageSelected.
            mPager.setCurrentItem(0);
            mPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Page 0 fits all markers on the map, and page 1 highlights the first card.
                    // The finally block keeps help shown only on page 0 even if the map call
                    // throws.
                    try {
                        mostrarActualizaZona(false);
                        if (position == 0) {
                            mMapaFragment.ajustarPlaces();

                        } else {
                            mMapaFragment.resaltarPlace(mLugaresAdapter.getItem(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mostrarAyuda(position == 0);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Showing help resets the carousel to position 0 with the middle-item finder detached, so the
     * reset highlights nothing. Hiding help removes the finder before adding it, so it is
     * never registered twice.
     */
    private void mostrarAyuda(boolean mostrar) {
        try {
            if (mostrar) {
                // Visibility is set only when it differs from the wanted state.
                if (mAyudaLayout.getVisibility() == View.GONE) {
                    mAyudaLayout.setVisibility(View.VISIBLE);
                }
            } else if (mAyudaLayout.getVisibility() == View.VISIBLE) {
                mAyudaLayout.setVisibility(View.GONE);
            }

            // The carousel part is skipped until page 1 has created the adapter.
            if (mLugaresAdapter != null) {
                RecyclerView rv = mLugaresAdapter.getRecyclerView();
                if (mostrar) {
                    rv.removeOnScrollListener(mContentMiddleItemFinder);
                    rv.scrollToPosition(0);
                } else {
                    rv.removeOnScrollListener(mContentMiddleItemFinder);
                    rv.addOnScrollListener(mContentMiddleItemFinder);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            // From the carousel, back returns to the help page; only from page 0 is back passed
            // on.
            if (mPager.getCurrentItem() > 0) {
                mPager.setCurrentItem(0);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        try {
            // Clears the adapter and the field so callbacks arriving after the view is gone, such
            // as onSuccess, find mPager null and skip the pager work.
            if (mPager != null) {
                mPager.setAdapter(null);
                mPager = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    private boolean isAyudaVisible() {
        // Null-safe so the touch interceptor can ask before the views are assigned.
        return mAyudaLayout != null && mAyudaLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the button with a 300 ms fade-in starting only from full transparency, and hides it
     * with a 150 ms fade-out that sets it GONE at the end.
     */
    private void mostrarActualizaZona(boolean mostrar) {
        try {
            if (mostrar) {
                mActualizarBtn.setVisibility(View.VISIBLE);
                if (mActualizarBtn.getAlpha() == 0) {
                    // setListener(null) clears the hide listener left by an earlier fade-out. The
                    // animator keeps its listener, so without this the end of the fade-in would
                    // set the button GONE.
                    mActualizarBtn.animate().alpha(1).setDuration(300).setListener(null).start();
                }
            } else {
                if (mActualizarBtn.getAlpha() > 0) {
                    mActualizarBtn.animate().alpha(0).setDuration(150).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mActualizarBtn.setVisibility(View.GONE);
                        }
                    }).start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
