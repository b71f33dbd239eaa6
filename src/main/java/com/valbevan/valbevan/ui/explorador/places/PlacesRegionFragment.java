/*
 * Shows the places of one Region, passed in through newInstance, as a two-column grid under a
 * transparent toolbar whose subtitle is the region name. call() asks ExploreClient for the
 * region's places and hands them to the adapter, or shows the placeholder when the request fails.
 * Tapping a place, or the map icon in the toolbar, adds an ExploradorMapaFragment for the same
 * region, with the tapped place when there is one. mRegion is read in onCreate and cleared in
 * onDestroy, so the toolbar, the click handlers and the request all rely on it being set between
 * those two calls.
 */
package com.valbevan.valbevan.ui.explorador.places;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.explorador.LugaresDestacadosAdapter;
import com.valbevan.valbevan.listeners.GoazPlaceListener;
import com.valbevan.valbevan.ui.explorador.lugares.ExploradorMapaFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.ui.goaz.list.GoazPaginableListFragment;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.ExploreClient;

import goaz.social.DimensionUtils;
import goaz.social.decoration.EspacioItemDecoration;

import java.util.ArrayList;

public class PlacesRegionFragment extends GoazPaginableListFragment<LugaresDestacadosAdapter, Postal> implements GoazPlaceListener, TabFragment
{
	/**
	 * Region whose places are listed; set from the arguments in onCreate and set to null in
	 * onDestroy.
	 */
	private Region mRegion;

	/**
	 * Stores the region under "extra_region", the key onCreate reads back; a fragment built with
	 * the bare constructor has null arguments, and onCreate would throw a NullPointerException.
	 */
	public static PlacesRegionFragment newInstance(Region region)
	{
		PlacesRegionFragment fragment = new PlacesRegionFragment();

		Bundle args = new Bundle();
		args.putParcelable("extra_region", region);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mRegion = getArguments().getParcelable("extra_region");
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// The back-stack listener is added only when the host implements
		// OnBackStackChangedListener; any other host attaches without it.
		if(context instanceof FragmentManager.OnBackStackChangedListener)
			addOnBackStatesChangeListener((FragmentManager.OnBackStackChangedListener)context);
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager()
	{
		// Two items per row.
		return new GridLayoutManager(getContext(), 2);
	}

	@Nullable @Override
	protected RecyclerView.ItemDecoration getItemDecoration()
	{
		// 2 dp of spacing for both arguments, converted to whole pixels for the current screen
		// density.
		return new EspacioItemDecoration(DimensionUtils.convertDpToPixelInt(2.0F, getContext()), DimensionUtils.convertDpToPixelInt(2.0F, getContext()));
	}

	@Override
	protected void setupRecyclerView()
	{
		super.setupRecyclerView();

		// OUTSIDE_OVERLAY draws the scrollbar in the padding area on top of the content, so it
		// takes no width from the grid.
		mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	@Override
	protected boolean addToolbar()
	{
		return true;
	}

	@Override
	protected int getToolbarLayout()
	{
		return R.layout.include_appbar_business;
	}

	@Override
	protected void setupToolbar(Toolbar toolbar)
	{
		super.setupToolbar(toolbar);

		// No back arrow and a transparent background.
		ToolbarConfig.newBuilder(toolbar)
			.setBack(false)
			.setBackground(Color.TRANSPARENT)
			.build();

		((TextView)toolbar.findViewById(R.id.tv_title)).setText("Últimas postales de");
		((TextView)toolbar.findViewById(R.id.tv_subtitle)).setText(mRegion.getNombre());
	}

	@Override
	protected void setupToolbarMenu(Menu menu)
	{
		super.setupToolbarMenu(menu);

		// The map action opens the map for the whole region, with no place selected.
		MenuUtils.mostrar(menu, R.drawable.ic_map_black_24dp, item -> onModoMapaClick(item));
		// Runs after the map icon is added, so that icon is tinted white as well.
		MenuUtils.tintAllIcons(menu, ContextCompat.getColor(getContext(), R.color.white));
	}

	@Override
	public void onGoazPlaceClik(GoazPlace place)
	{
		// The tapped place is passed along with the region.
		addFragment(ExploradorMapaFragment.newInstance(mRegion, place));
	}

	private boolean onModoMapaClick(MenuItem item)
	{
		addFragment(ExploradorMapaFragment.newInstance(mRegion));
		return false;
	}

	@NonNull @Override
	protected LugaresDestacadosAdapter getAdapter()
	{
		return new LugaresDestacadosAdapter(this);
	}

	@Override
	public void call()
	{
		super.call();

		// Each call enqueues a new asynchronous request for the current region; the results arrive
		// in the callback below.
		ExploreClient.getInstance(getContext()).getPlaces(mRegion).enqueue(new GoazCallback<ArrayList<GoazPlace>>(getContext())
		{
			@Override
			public void onSuccess(ArrayList<GoazPlace> data)
			{
				super.onSuccess(data);

				// The fetched list goes straight to the adapter.
				getDefinedAdapter().update(data);
			}

			@Override
			public void onFinished(boolean success)
			{
				super.onFinished(success);

				// Success needs nothing more here; any other outcome shows the placeholder instead
				// of the list.
				if(success)
					return;

				mostrarPlaceholder();
			}
		});
	}

	@Override
	protected void nextPage(int limite, int pagina)
	{
		super.nextPage(limite, pagina);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		mRegion = null;
	}

	/************************************************************************************
	 ************************************* FRAGMENT *************************************
	 ************************************************************************************/

	@Override
	public void onTabReselected()
	{
	}

	@Override
	public void mostrarTutorial()
	{

	}

	@NonNull @Override
	public FragmentManager getTabFragmentManager()
	{
		// Child fragments of this tab are managed by its own child fragment manager.
		return getChildFragmentManager();
	}
}
