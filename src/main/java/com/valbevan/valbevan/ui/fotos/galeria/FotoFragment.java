/*
 * Shows one Foto in a zoomable TouchImageView, which is built in code rather than inflated from a
 * layout. Glide first shows a tenth-size thumbnail and then the original image. A tap on the image
 * is passed to the FotosListener given through setListener, if one has been set. The photo comes
 * from the arguments and is read in onCreate.
 */
package com.valbevan.valbevan.ui.fotos.galeria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.listeners.FotosListener;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import goaz.social.widgets.TouchImageView;

public class FotoFragment extends GoazFragment implements View.OnClickListener
{
	/**
	 * Photo to display, read from "extra_foto".
	 */
	private Foto                mFoto;
	private TouchImageView      mFotoImageView;
	/**
	 * May stay null; taps are then ignored.
	 */
	private FotosListener       mListener;

	/**
	 * Same as newInstance(foto, false).
	 */
	public static FotoFragment newInstance(Foto foto)
	{
		FotoFragment fragment = new FotoFragment();

		Bundle args = new Bundle();
		args.putParcelable("extra_foto", foto);
		args.putBoolean("extra_transicion", false);
		fragment.setArguments(args);

		return fragment;
	}

	public static FotoFragment newInstance(Foto foto, boolean transicion)
	{
		FotoFragment fragment = new FotoFragment();

		Bundle args = new Bundle();
		args.putParcelable("extra_foto", foto);
		args.putBoolean("extra_transicion", transicion);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFoto = getArguments().getParcelable("extra_foto");
	}

	@Nullable @Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mFotoImageView = new TouchImageView(getContext());
		// Full width, height wrapping the image.
		mFotoImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		return mFotoImageView;
	}

	@Override
	public void setupListeners(View view)
	{
		super.setupListeners(view);

		mFotoImageView.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// thumbnail(0.1F) loads the same source at a tenth of its size and shows it until the
		// original arrives; centerInside shrinks the image to fit the view without cropping it.
		GlideApp.with(this).load(mFoto.getOriginal()).thumbnail(0.1F).centerInside().into(mFotoImageView);
	}

	@Override
	public void onClick(View v)
	{
		if(mListener != null)
			mListener.onFotoClick(mFoto);
	}

	public void setListener(FotosListener listener)
	{
		mListener = listener;
	}

	/**
	 * The pre-draw listener removes itself on its first call, so it runs only once; it then lets
	 * the parent fragment start its postponed enter transition.
	 */
	private void scheduleStartPostponedTransition(final View sharedElement)
	{
		sharedElement.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
				getParentFragment().startPostponedEnterTransition();
				return true;
			}
		});
	}
}
