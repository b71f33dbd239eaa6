/*
 * Shows business records as markers on an embedded map, with a horizontally paged card list kept
 * in step with the highlighted marker. The child map fragment is configured in onAttachFragment,
 * and its onMapReady callback starts call(). Here call() wraps the single argument business in a
 * list and hands it to onBusinessObtenidos. That method turns each business into a Place marker,
 * fits the camera, and after 600 ms builds the ViewPager and fills the adapter. mBusiness being
 * non-null selects single mode throughout. In list mode, mContentMiddleItemFinder ties card
 * scrolling to map highlighting, while onPlaceClick ties marker taps back to the list.
 */
package com.valbevan.valbevan.ui.business;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.business.BusinessAdapter;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.business.mapa.AlojamientosMapaFragment;
import com.valbevan.valbevan.ui.business.mapa.RestaurantesMapaFragment;
import com.valbevan.valbevan.ui.goaz.location.GoazLocationFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.RegionUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.utils.maps.GoazMapaImpListener;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.business.Business;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.geometry.LatLng;

import goaz.social.DimensionUtils;
import goaz.social.GpsUtils;
import goaz.social.decoration.EspacioItemDecoration;
import goaz.social.layoutmanagers.ScrollableLinearLayoutManager;
import goaz.social.listeners.MiddleItemFinder;

import java.util.ArrayList;

/**
 * Hosts the map and the card pager and acts as the adapter's click listener; it works in
 * single-business mode or in list mode for subclasses built with a region.
 */
public class BusinessMapaFragment extends GoazLocationFragment implements BusinessAdapter.BusinessListener {

    /**
     * Compared with 2 in isRestaurantBussines to pick the restaurant title and cover; this class
     * itself never assigns it.
     */
    protected int mTipo;
    /**
     * Non-null means single mode: a one-page pager, a plain layout manager, no snap helper or
     * middle-item finder, and card clicks pop back.
     */
    protected Business mBusiness;
    /**
     * Read from the arguments and turned into the map bounds in onAttachFragment.
     */
    protected Region mRegion;

    /**
     * Assigned in onAttachFragment; most later map calls go through it inside try blocks.
     */
    private GoazPlacesMapaFragment mMapaFragment;
    private ViewPager mPager;
    private BusinessAdapter mBusinessAdapter;
    private FloatingActionButton mNavegarBtn;
    /**
     * Captured in onCreate so list-mode card widths can be derived from it.
     */
    private int mScreenWidth;
    /**
     * Kept so onLocalizacionActivada can swap the icon after the menu is built.
     */
    private MenuItem mGpsMenuItem;
    private View mAyudaLayout;
    /**
     * Stays null in single mode; it is detached and re-attached around programmatic scrolls.
     */
    private MiddleItemFinder mContentMiddleItemFinder;

    /**
     * Tipo 1 yields AlojamientosMapaFragment and any other value yields RestaurantesMapaFragment;
     * only the region goes into the bundle, not tipo.
     */
    protected static Fragment newInstance(Region region, int tipo){
        Fragment fragment;
        if (tipo == 1){
            fragment = new AlojamientosMapaFragment();
        }else{
            fragment = new RestaurantesMapaFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("extra_region", region);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the business is stored, so mRegion stays null in this mode and the bounds come from
     * RegionUtils.generarBounds(null).
     */
    public static Fragment newInstance(Business business){
        Fragment fragment = new BusinessMapaFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_business", business);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mScreenWidth = DimensionUtils.getScreenWidth();
        // Each key is checked on its own because each factory supplies only one of them.
        if (getArguments() != null){
            if (getArguments().containsKey("extra_business")){
                mBusiness = getArguments().getParcelable("extra_business");
            }
            if (getArguments().containsKey("extra_region")){
                mRegion = getArguments().getParcelable("extra_region");
            }
        }
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }

    @Override
    protected void setupToolbarMenu(Menu menu) {
        super.setupToolbarMenu(menu);

        boolean mostrarGpsApagado;
        // The disabled icon appears only when GPS is off and no last location is saved; for
        // example, GPS off with a saved location still shows the searching icon.
        if(GpsUtils.isGpsActivado(getContext()) || LoginInfoUtils.tieneUltimaLocalizacion(getContext())){
            mostrarGpsApagado = false;
        }else{
            mostrarGpsApagado = true;
        }

        int drawable = mostrarGpsApagado ? R.drawable.ic_location_disabled : R.drawable.ic_location_searching_24dp;
        mGpsMenuItem = MenuUtils.mostrar(menu,drawable, item -> onGpsClick(item));
    }

    /**
     * Prefers the saved location and shows it on the map; otherwise it asks for location only
     * while the map's location engine is not started. It returns true so the click counts as
     * handled, and any exception is printed.
     */
    private boolean onGpsClick(MenuItem item){
        try {
            if(LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
                mMapaFragment.mostrarUltimaLocalizacionUsuario(true);
            }else{
                if(!mMapaFragment.isMotorIniciado()) {
                    createLocationRequest();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onLocalizacionActivada() {
        super.onLocalizacionActivada();
        if(mMapaFragment != null){
            mMapaFragment.setupLocationComponent();
        }

        if(mGpsMenuItem != null){
            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
        }

        requestSingleLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(mMapaFragment != null){
                    mMapaFragment.mostrarUltimaLocalizacionUsuario(false);
                }

                if(mBusinessAdapter != null){
                    mBusinessAdapter.setUltimaPosicion(location);
                    // A full refresh is used because every card may use the new position.
                    mBusinessAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        ToolbarConfig.newBuilder(toolbar)
                .setTitulo(isRestaurantBussines() ? R.string.donde_comer : R.string.donde_dormir)
                .build();
    }

    /**
     * For example, a lodging subclass with mTipo 1 and no business gives false, so the title and
     * cover become the sleeping variants.
     */
    private boolean isRestaurantBussines() {
        return mTipo == 2 || (mBusiness != null && mBusiness instanceof Restaurante);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof GoazPlacesMapaFragment){
            mMapaFragment = (GoazPlacesMapaFragment) fragment;
            mMapaFragment.setConfiguracion(ConfiguracionMapa.newBuilder()
                    .setBounds(RegionUtils.generarBounds(mRegion))
                    .modoInteractuable()
                    .build());

            mMapaFragment.setGoazMapaListener(new GoazMapaImpListener(){
                @Override
                public void onMapReady() {
                    super.onMapReady();
                    // Loading waits for a ready map because automaticCall returns false and
                    // onBusinessObtenidos draws markers right away.
                    call();
                }

                @Override
                public void onPlaceClick(Place place) {
                    super.onPlaceClick(place);
                    try {
                        if(mBusinessAdapter == null) { return; }

                        // Leaves the half-width cover so the card that is scrolled to becomes
                        // visible.
                        if(mPager != null && mPager.getCurrentItem() == 0){
                            mPager.setCurrentItem(1);
                        }

                        RecyclerView recyclerView = mBusinessAdapter.getRecyclerView();
                        // The middle-item finder is removed before the programmatic scroll so it
                        // does not highlight the cards passed on the way. It is re-added below;
                        // single mode has none.
                        recyclerView.removeOnScrollListener(mContentMiddleItemFinder);

                        // A bare Business carrying only the tapped marker's id is the lookup key.
                        // The place id was made from business.getId() in getPlaceFromBusiness, so
                        // it parses back to the same int; a non-numeric id throws, and the catch
                        // below handles it.
                        Business business = new Business();

                        business.setId(Integer.parseInt(place.getPlaceId()));

                        int i = mBusinessAdapter.indexOf(business);
                        // indexOf returns -1 when no card matches, and then the list does not
                        // move.
                        if(i != -1) {
                            recyclerView.scrollToPosition(i);
                        }

                        // The null check keeps single mode, which has no finder, from registering
                        // one.
                        if(mContentMiddleItemFinder != null) {
                            recyclerView.addOnScrollListener(mContentMiddleItemFinder);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the pager once data is ready. In list mode page 0 is a cover and page 1 is the card
     * list; in single mode the only page is the list.
     */
    private void setupViewPager() {
        try {
            mPager.setAdapter(new PagerAdapter() {

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Each page's key object is its own view, so identity comparison is enough.
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View view = null;
                    // With a single business only the list page is shown
                    int pagina = mBusiness != null ? 1 : position;
                    switch (pagina){
                        case 0:{
                            // Inflated without a parent; container.addView below attaches it.
                            view = LayoutInflater.from(getContext()).inflate(R.layout.item_busines_portada, null);
                            boolean esRestaurantes = isRestaurantBussines();
                            ((ImageView)view.findViewById(R.id.iv_portada)).setImageResource(esRestaurantes ? R.drawable.gz_business_restaurants : R.drawable.gz_business_hotels);
                            setText(view, R.id.tv_titulo, esRestaurantes ? R.string.donde_comer : R.string.donde_dormir);
                            break;
                        }
                        case 1:{
                            view = LayoutInflater.from(getContext()).inflate(R.layout.include_recycler_view_map, null);
                            // This is the only place mBusinessAdapter is created, so it stays null
                            // until the pager instantiates the list page.
                            setupRecyclerView((RecyclerView) view);
                            break;
                        }
                    }
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getCount() {
                    // List mode has cover plus list; single mode has only the list page, which is
                    // why instantiateItem forces page 1.
                    return mBusiness != null ? 1 : 2;
                }

                @Override
                public float getPageWidth(int position) {
                    float ancho;
                    switch (position){
                        case 0:{
                            // In list mode the cover takes half the pager width so the list page
                            // shows beside it; position 0 in single mode is the list and takes the
                            // full width.
                            ancho = mBusiness == null ? 0.5f : 1;
                            break;
                        }
                        default:{
                            ancho = 1f;
                            break;
                        }
                    }
                    return ancho;
                }

                private void setupRecyclerView(RecyclerView recyclerView) {
                    try{
                        LinearLayoutManager linearLayoutManager;

                        if(mBusiness != null){
                            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        }else{
                            linearLayoutManager = new ScrollableLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false){

                                @Override
                                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                                    // Forces every card to 86.66% of the screen before the base
                                    // check; for example, 1080 px gives (int) 935.9 = 935 px, so
                                    // neighbouring cards peek in.
                                    lp.width = (int)(mScreenWidth * 0.8666);
                                    return super.checkLayoutParams(lp);
                                }
                            };
                        }

                        recyclerView.setLayoutManager(linearLayoutManager);

                        // A 5 dp gap is converted to pixels once per list.
                        recyclerView.addItemDecoration(new EspacioItemDecoration(DimensionUtils.convertDpToPixelInt(5, getContext()), 0));

                        if(mBusiness == null) {
                            // Snapping stops each fling on one card, so the idle state the finder
                            // waits for always has a card centred.
                            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                            pagerSnapHelper.attachToRecyclerView(recyclerView);
                        }

                        // Passing this fragment routes card clicks to onBusinessClick.
                        mBusinessAdapter = new BusinessAdapter(BusinessMapaFragment.this);

                        mBusinessAdapter.setMapMode(true);

                        // Seeds the saved location so cards have a position before any fresh fix
                        // arrives.
                        if(LoginInfoUtils.tieneUltimaLocalizacion(getContext())){
                            mBusinessAdapter.setUltimaPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
                        }

                        recyclerView.setAdapter(mBusinessAdapter);

                        if(mBusiness == null) {
                            // When scrolling goes idle, the finder reports the middle card; a
                            // position inside the item count hides help, highlights that card's
                            // marker and shows the navigate button.
                            recyclerView.addOnScrollListener(mContentMiddleItemFinder = new MiddleItemFinder(linearLayoutManager, position -> {
                                try {
                                    int iteamCount = mBusinessAdapter.getItemCount();
                                    if (position < iteamCount) {

                                        mostrarAyuda(false);

                                        Business business = (Business) mBusinessAdapter.getItem(position);

                                        mMapaFragment.resaltarPlace(getPlaceFromBusiness(business));

                                        if (mNavegarBtn.isOrWillBeHidden()) {
                                            mNavegarBtn.show();
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }, RecyclerView.SCROLL_STATE_IDLE));

                            // A touch on the list while the cover page is selected only switches
                            // to the list page; returning true consumes it so no scroll starts.
                            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){

                                @Override
                                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                                    if(mPager != null && mPager.getCurrentItem() == 0){
                                        mPager.setCurrentItem(1);
                                        return true;
                                    }else{
                                        return super.onInterceptTouchEvent(rv, e);
                                    }
                                }
                            });
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Starts on the cover; in single mode page 0 is the list itself.
            mPager.setCurrentItem(0);

            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

                @Override
                public void onPageSelected(int position) {
                    try {
                        if(position == 0){
                            mMapaFragment.ajustarPlaces();
                            mNavegarBtn.hide();
                        }else{
                            mMapaFragment.resaltarPlace(getPlaceFromBusiness((Business) mBusinessAdapter.getItem(0)));
                            if(mNavegarBtn.isOrWillBeHidden()) {
                                mNavegarBtn.show();
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }finally{
                        mostrarAyuda(position == 0);
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Showing help resets the list to the first card with the middle-item finder detached, so the
     * reset highlights nothing. Hiding help re-attaches the middle-item finder. Both paths detach
     * the finder first.
     */
    private void mostrarAyuda(boolean mostrar) {
        try {
            if (mostrar) {
                // Visibility is changed only when it differs, so repeated calls do nothing.
                if (mAyudaLayout.getVisibility() == View.GONE) {
                    mAyudaLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mAyudaLayout.getVisibility() == View.VISIBLE) {
                    mAyudaLayout.setVisibility(View.GONE);
                }
            }

            // Help can be requested before the pager has built the adapter, so the list part is
            // skipped then.
            if(mBusinessAdapter != null){

                RecyclerView recyclerView = mBusinessAdapter.getRecyclerView();

                if(mostrar){
                    recyclerView.removeOnScrollListener(mContentMiddleItemFinder);
                    recyclerView.scrollToPosition(0);
                }else{
                    // Removing before adding keeps the finder from being registered twice when
                    // help is hidden repeatedly.
                    recyclerView.removeOnScrollListener(mContentMiddleItemFinder);
                    recyclerView.addOnScrollListener(mContentMiddleItemFinder);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        // These views are looked up once and used by the listeners, mostrarAyuda and the data
        // callbacks.
        mAyudaLayout = view.findViewById(R.id.ll_ayuda);
        mPager = view.findViewById(R.id.vp);
        mNavegarBtn = view.findViewById(R.id.btn_navegar);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        setOnClickListener(mNavegarBtn, v -> onNavegarClick(v));
        // Tapping the help overlay acts like touching the list and leaves the cover page.
        setOnClickListener(mAyudaLayout, v -> onAyudaClick(v));
    }

    private void onAyudaClick(View v) {
        if(mPager != null && mPager.getCurrentItem() == 0){
            mPager.setCurrentItem(1);
        }
    }

    /**
     * Opens TurboActivity for the highlighted marker, centred on its coordinates; it does nothing
     * when no marker is highlighted.
     */
    private void onNavegarClick(View view) {
        try {

            Place place = mMapaFragment.getMarkerResaltado();

            if (place == null) {
                return;
            }

            TurboActivity.lanzar(getContext(), place,
                    ConfiguracionMapa.newBuilder()
                            .setCentro(new LatLng(place.getLatitud(), place.getLongitud()))
                            .modoInteractuable()
                            .build());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business_mapa;
    }

    @Override
    protected boolean automaticCall() {
        return false;
    }

    @Override
    public void onBusinessClick(Business business) {
        if(mBusiness != null){
            popFragment();
        }else {
            addFragment(BusinessFragment.newInstance(business));
        }
    }

    /**
     * Builds the minimal marker: the id as a string plus coordinates, which is the same key
     * onPlaceClick parses back.
     */
    private Place getPlaceFromBusiness(Business business) {
        Place place = new Place();
        place.setPlaceId(String.valueOf(business.getId()));
        place.setLatitud(business.getLatitud());
        place.setLongitud(business.getLongitud());
        return place;
    }

    @Override
    public void call() {
        super.call();
        ArrayList list = new ArrayList<Business>();
        list.add(mBusiness);
        onBusinessObtenidos(list);
    }

    /**
     * Shared sink for loaded businesses: it hides the progress view, draws markers, sets help, and
     * builds the pager after a delay.
     */
    protected void onBusinessObtenidos(final ArrayList<? extends Business> clientes) {
        try {
            setVisibility(R.id.fr_pb, false);

            final ArrayList <Place> places = new ArrayList<>(clientes.size());

            for (Business business : clientes) {

                Place place = getPlaceFromBusiness(business);
                // An empty icon string is paired with a resource icon; Alojamiento gets the hotel
                // drawable and any other business gets the dining one.
                place.setIcono("");
                place.setIconoRes(business instanceof Alojamiento ? R.drawable.ic_hoteles : R.drawable.ic_local_dining_white_24dp);
                places.add(place);
            }

            mMapaFragment.mostrarPlaces(places);

            // Fits the camera to all markers, which is also what page 0 does when selected.
            mMapaFragment.ajustarPlaces();

            // Help is shown only in list mode.
            mostrarAyuda(mBusiness == null);

            // The pager is built 600 ms later on the current thread's looper, and the adapter it
            // creates is then filled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        setupViewPager();
                        mBusinessAdapter.update(clientes);

                        // Single mode has no finder to highlight a card, so the one marker is
                        // highlighted and navigation shown directly.
                        if(mBusiness != null) {
                            mMapaFragment.resaltarPlace(places.get(0));
                            mNavegarBtn.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 600);

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
