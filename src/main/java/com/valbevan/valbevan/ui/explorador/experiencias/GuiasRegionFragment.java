/*
 * Lists the experiences of one region in a paginated list that can switch between one column and a
 * two-column grid. The region comes from the arguments, titles the toolbar and scopes every
 * request. The first page loads in call and later pages in nextPage, which reach updateDown. Guide
 * ids read from Firebase Remote Config in onCreate are dropped from the first page and from each
 * later page before they are shown. A tutorial appears when the stored login info flags a first
 * use.
 */
package com.valbevan.valbevan.ui.explorador.experiencias;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.guias.GuiasAdapter;
import com.valbevan.valbevan.listeners.GuiasListener;
import com.valbevan.valbevan.ui.goaz.GoazExplicacionFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.ui.goaz.list.GoazPaginableListFragment;
import com.valbevan.valbevan.ui.guias.visor.ExperienciaFragment;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ExploreClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import goaz.social.DimensionUtils;
import goaz.social.decoration.EspacioItemDecoration;

import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuiasRegionFragment extends GoazPaginableListFragment<GuiasAdapter, ExperienciaFeed> implements GuiasListener, TabFragment {

    /**
     * Read in onCreate from extra_region. setupToolbar, both requests and onExperienciaClick
     * dereference it, so the fragment must be built through newInstance.
     */
    private Region mRegion;

    /**
     * Only one of the two toggle items is visible at a time: each click handler hides its own item
     * and shows the other.
     */
    @Nullable
    private MenuItem mListMenuItem;

    @Nullable
    private MenuItem mGridMenuItem;

    /**
     * Stays null if reading the remote config throws before the list is created, which is why both
     * filtering sites check for null.
     */
    @Nullable
    private ArrayList<Integer> mGuidesToRemove;

    public static GuiasRegionFragment newInstance(Region region) {
        GuiasRegionFragment mFragment = new GuiasRegionFragment();

        Bundle mExtras = new Bundle();
        mExtras.putParcelable("extra_region", region);
        mFragment.setArguments(mExtras);

        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasArgument("extra_region")) {
            mRegion = getArguments().getParcelable("extra_region");
        }

        setupRemoteConfig();
    }

    /**
     * Builds mGuidesToRemove from the guides_to_remove parameter. That value is a JSON array of
     * objects, each with a flavor string and a guides integer array, and only the object whose
     * flavor is ourense is used. For example, [{"flavor":"ourense","guides":[12,40]}] yields [12,
     * 40]. Any exception, such as malformed JSON or a missing key, is printed and swallowed,
     * leaving the list empty or partly filled.
     */
    private void setupRemoteConfig() {
        try {
            FirebaseRemoteConfig mConfig = FirebaseRemoteConfig.getInstance();

            // Remote values are fetched again at most once per 3600 seconds, that is, once an
            // hour.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mConfig.setConfigSettingsAsync(configSettings);
            mConfig.setDefaults(R.xml.remote_config_defaults);

            // fetchAndActivate is asynchronous and is not awaited, so the getString below reads
            // the already active values or the XML defaults. Newly fetched values only take effect
            // on a later creation.
            mConfig.fetchAndActivate();

            mGuidesToRemove = new ArrayList<>();
            JSONArray mGuides = new JSONArray(mConfig.getString("guides_to_remove"));

            for (int i = 0; i < mGuides.length(); i++) {
                JSONObject mCurrentGuideObject = mGuides.getJSONObject(i);

                if (mCurrentGuideObject.getString("flavor").equals("ourense")) {
                    JSONArray mCurrentGuideArray = mCurrentGuideObject.getJSONArray("guides");

                    for (int j = 0; j < mCurrentGuideArray.length(); j++) {
                        mGuidesToRemove.add(mCurrentGuideArray.getInt(j));
                    }

                    // Stops at the first matching flavor, so later entries with the same flavor
                    // are ignored.
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is registered only when it implements the back-stack listener interface.
        if (context instanceof FragmentManager.OnBackStackChangedListener) {
            addOnBackStatesChangeListener((FragmentManager.OnBackStackChangedListener) context);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        ToolbarConfig.newBuilder(toolbar)
                .setBack(false)
                .setBackground(0)
                .build();

        TextView mTxtTitulo = toolbar.findViewById(R.id.tv_title);
        TextView mTxtDescripcion = toolbar.findViewById(R.id.tv_subtitle);

        mTxtTitulo.setText(R.string.las_mejores_guias_de);
        mTxtDescripcion.setText(mRegion.getNombre());
    }

    @Override
    protected void setupToolbarMenu(Menu menu) {
        super.setupToolbarMenu(menu);

        // The list toggle starts hidden because getLayoutManager begins in linear mode, so at
        // first only the switch to grid is offered.
        mListMenuItem = MenuUtils.mostrar(menu, R.drawable.ic_baseline_view_stream_24, item -> onModeListClick(item));
        mListMenuItem.setVisible(false);

        mGridMenuItem = MenuUtils.mostrar(menu, R.drawable.ic_baseline_view_module_24, item -> onModeGridClick(item));
    }

    private boolean onModeListClick(MenuItem item) {
        item.setVisible(false);
        mGridMenuItem.setVisible(true);

        // Swapping the layout manager does not change item views by itself. setModo tells the
        // adapter which mode to bind, and notifyDataSetChanged rebinds every item with it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        getDefinedAdapter().setModo(true);
        getDefinedAdapter().notifyDataSetChanged();

        return false;
    }

    private boolean onModeGridClick(MenuItem item) {
        item.setVisible(false);
        mListMenuItem.setVisible(true);

        // Two columns for grid mode, paired with setModo(false), where the list case passes true.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        getDefinedAdapter().setModo(false);
        getDefinedAdapter().notifyDataSetChanged();

        return false;
    }

    @NonNull
    @Override
    protected GuiasAdapter getAdapter() {
        return new GuiasAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Both values are 2dp, converted to pixels for the current screen density.
        return new EspacioItemDecoration(
                DimensionUtils.convertDpToPixelInt(2.0F, getContext()),
                DimensionUtils.convertDpToPixelInt(2.0F, getContext())
        );
    }

    @Override
    public void call() {
        super.call();

        // Requests page 1 with twice the default page size. nextPage uses the same size, so later
        // pages follow on from this one.
        ExploreClient.getInstance(getContext())
                .getExperiences(mRegion,
                        Paginable.PAGE_DEFAULT_SIZE * 2,
                        1)
                .enqueue(new GoazCallback<Paginable<ExperienciaFeed>>(getContext()) {
                    @Override
                    public void onSuccess(Paginable<ExperienciaFeed> data) {

                        ArrayList<ExperienciaFeed> mExperiencias = data.getResult();

                        if (mGuidesToRemove != null && mGuidesToRemove.size() > 0) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException. nextPage results are filtered in
                            // updateDown.
                            for (ListIterator<ExperienciaFeed> it = mExperiencias.listIterator(); it.hasNext(); ) {
                                ExperienciaFeed mCurrentExperience = it.next();
                                if (mGuidesToRemove.contains(mCurrentExperience.getId())) {
                                    it.remove();
                                }
                            }
                        }

                        getDefinedAdapter().update(mExperiencias);
                        updatePager(data);
                    }

                    @Override
                    public void onFinished(boolean success) {
                        super.onFinished(success);

                        // On success the list was already filled in onSuccess, so only a failed
                        // request shows the placeholder.
                        if (success) {
                            return;
                        }

                        mostrarPlaceholder();
                    }
                });
    }

    @Override
    public void onExperienciaClick(Experiencia item) {
        // The region is set on the item before it is handed to ExperienciaFragment, together with
        // the region name.
        item.setRegion(mRegion);

        addFragment(ExperienciaFragment.lanzarDesdeExplorador(item, mRegion.getNombre()));
    }

    @Override
    protected void nextPage(int limite, int page) {
        super.nextPage(limite, page);

        ExploreClient.getInstance(getContext())
                .getExperiences(mRegion,
                        Paginable.PAGE_DEFAULT_SIZE * 2,
                        page)
                .enqueue(callback);
    }

    @Override
    protected void updateDown(@NonNull Paginable<ExperienciaFeed> paginable) {
        // Later pages drop the excluded ids too, before they are appended.
        if (mGuidesToRemove != null && paginable.getResult() != null) {
            for (ListIterator<ExperienciaFeed> it = paginable.getResult().listIterator(); it.hasNext(); ) {
                if (mGuidesToRemove.contains(it.next().getId())) {
                    it.remove();
                }
            }
        }
        // Filtering runs before super, so excluded guides are never appended. Unlike call, an
        // empty exclusion list still runs the loop, which then removes nothing.
        super.updateDown(paginable);
    }

    @NonNull
    @Override
    public FragmentManager getTabFragmentManager() {
        // Tab navigation uses this fragment's child fragment manager rather than the activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void mostrarTutorial() {
        GoazExplicacionFragment.show(getActivity(),
                R.string.onboarding_guias_title,
                R.string.onboarding_guias_descripcion,
                "onboarding_guias");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shown automatically only when the stored login info reports a first use.
        if (LoginInfoUtils.getLoginInfo(getContext()).isPrimeraVez()) {
            mostrarTutorial();
        }
    }

    @Override
    protected int getPaddingBottom() {
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        return (int) getResources().getDimension(R.dimen.recycler_view_ensure_bottom_navigation_hide_height);
    }

    @Override
    protected boolean addToolbar() {
        return true;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.include_appbar_business;
    }
}
