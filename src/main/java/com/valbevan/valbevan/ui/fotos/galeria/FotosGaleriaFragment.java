/*
 * Full-screen gallery that pages through the photo list passed in the arguments, starting at a
 * given position, with a pager indicator, a semi-transparent toolbar with a close icon, and a
 * panel showing the current photo's description and text. Each page change hides the panel and
 * fills it again for the new photo. A tap on a photo reaches onFotoClick and toggles the toolbar
 * and the panel. Exceptions in these steps are printed and swallowed, so a failure leaves the
 * screen only partly set up.
 */
package com.valbevan.valbevan.ui.fotos.galeria;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.fotos.galerias.FotosGaleriaAdapter;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;

public class FotosGaleriaFragment extends GoazFragment implements FotosListener
{
	private LinearLayout        mTextosLayout;
	private TextView            mDescripcionTextView;
	private TextView            mTextoTextView;
	private Toolbar             mToolbar;
	private FotosGaleriaAdapter mAdapter;

	/**
	 * Uses an empty toolbar title.
	 */
	public static Fragment newInstance(ArrayList<Foto> fotoArrayList, int posicion)
	{
		return newInstance("", fotoArrayList, posicion);
	}

	public static Fragment newInstance(String titulo, ArrayList<Foto> fotoArrayList, int posicion)
	{
		Fragment fragment = new FotosGaleriaFragment();

		Bundle args = new Bundle();
		args.putString("extra_toolbar_title", titulo);
		args.putParcelableArrayList("extra_foto", fotoArrayList);
		args.putInt("extra_jump_to", posicion);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected void setupToolbar(Toolbar toolbar)
	{
		super.setupToolbar(toolbar);

		// The built toolbar is kept so onFotoClick can read and toggle its visibility.
		mToolbar = ToolbarConfig.newBuilder(toolbar)
				.setTitulo(getArguments().getString("extra_toolbar_title", ""))
				.setTituloColor(R.color.white)
				.setNavigationIcon(R.drawable.ic_close_white_24dp)
				.semiTransparent()
				.build();
	}

	@Override
	public int getLayout()
	{
		return R.layout.activity_fotos_galeria;
	}

	@Override
	public void setupViews(View view)
	{
		super.setupViews(view);

		mTextosLayout = view.findViewById(R.id.ll_textos);
		mDescripcionTextView = view.findViewById(R.id.tv_descripcion);
		mTextoTextView = view.findViewById(R.id.tv_texto);

		// Runs after the text views are found, because it calls mostrarTextos.
		setupViewPager();
	}

	@Override
	public void onFotoClick(Foto foto)
	{
		try
		{
			// Visible toolbar: hide it and the panel. Hidden toolbar: show it and refill the panel
			// for the tapped photo; the panel reappears only if that photo has a description or a
			// text.
			if(mToolbar.getVisibility() == View.VISIBLE)
			{
				setVisibility(mToolbar, false);

				mTextosLayout.setVisibility(View.GONE);
			}
			else
			{
				setVisibility(mToolbar, true);

				mostrarTextos(foto);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setupViewPager()
	{
		try
		{
			// Negative positions are clamped to 0; a position past the end is left for ViewPager,
			// which clamps it to the last page.
			int jumpTo = getArguments().getInt("extra_jump_to", 0);
			if(jumpTo < 0)
				jumpTo = 0;

			ViewPager viewPager = findViewById(R.id.vp_zoom);
			// The adapter gets this fragment as its FotosListener, so taps on its pages reach
			// onFotoClick.
			viewPager.setAdapter(mAdapter = new FotosGaleriaAdapter(getChildFragmentManager(), getArguments().getParcelableArrayList("extra_foto"), this));
			((IndefinitePagerIndicator) findViewById(R.id.indicator)).attachToViewPager(viewPager);
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					super.onPageSelected(position);

					try
					{
						// Hiding first keeps the panel hidden when the new photo has neither a
						// description nor a text.
						mTextosLayout.setVisibility(View.GONE);

						mostrarTextos(mAdapter.getFoto(position));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			// A non-zero start page fires onPageSelected, which fills the texts. Page 0 is already
			// selected and fires nothing, so its texts are filled directly.
			if(jumpTo != 0)
			{
				viewPager.setCurrentItem(jumpTo, true);
			}
			else
			{
				mostrarTextos(mAdapter.getFoto(0));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void mostrarTextos(Foto foto)
	{
		// Each field is filled only when present. An absent field is cleared, but its view keeps
		// its current visibility. Either field being present makes the panel visible.
		if(foto.tieneDescripcion())
		{
			mDescripcionTextView.setText(foto.getDescripcion());
			mDescripcionTextView.setVisibility(View.VISIBLE);

			mTextosLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mDescripcionTextView.setText("");
		}

		if(foto.tieneTexto())
		{
			mTextoTextView.setText(foto.getTexto());
			mTextoTextView.setVisibility(View.VISIBLE);

			mTextosLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mTextoTextView.setText("");
		}
	}
}
