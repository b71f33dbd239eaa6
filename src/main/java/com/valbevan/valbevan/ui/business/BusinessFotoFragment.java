/*
 * Shows one photo page of a business gallery. Glide loads the Foto's URL, with a tenth-size
 * thumbnail shown until the full image arrives. The photo text goes into a GradientTextView with
 * links on and hashtags and mentions off, and the view is hidden when there is no text. The view
 * reports through isTextExpandible whether its text can be expanded, and only then does this
 * fragment attach its tap toggle and the swipe detector built in onViewCreated. Swiping up or
 * tapping expands the text, and swiping down or tapping again collapses it.
 */
package com.valbevan.valbevan.ui.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.listeners.OnSwipeListener;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.widgets.ExpandableTextView;
import com.valbevan.valbevan.widgets.GradientTextView;
import com.valbevan.valbevan.ws.responses.goaz.media.Foto;

public class BusinessFotoFragment extends GoazFragment implements View.OnClickListener,ExpandableTextView.ExpandbleTextViewListener{

    /**
     * Read from the arguments in onCreate and dereferenced in setupViews, so the arguments must
     * carry "extra_foto".
     */
    private Foto mFoto;
    private GradientTextView mDescripcionTextView;
    private GestureDetector mGestureDetector;

    public static BusinessFotoFragment newInstance(Foto foto){
        BusinessFotoFragment fragment = new BusinessFotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_foto",foto);
        args.putBoolean("extra_transicion",false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFoto=getArguments().getParcelable("extra_foto");
    }

    @Override
    public int getLayout() {
        return R.layout.item_business;
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        GlideApp.with(this).load(mFoto.getUrl())
                .thumbnail(0.1f)
                .into((ImageView) v.findViewById(R.id.iv_imagen));

        mDescripcionTextView=findViewById(R.id.tv_descripcion);
        mDescripcionTextView.setHashtagEnabled(false);
        mDescripcionTextView.setMentionEnabled(false);
        mDescripcionTextView.setHyperlinkEnabled(true);
        // TextUtils.isEmpty covers both null and "", so a photo with no text hides the description
        // entirely.
        if(TextUtils.isEmpty(mFoto.getText())){
            mDescripcionTextView.setVisibility(View.GONE);
        }else{
            // Link opening and span retention are switched on, and the view made visible, before
            // the text is handed over.
            mDescripcionTextView.automticallylOpenHyperlinks();
            mDescripcionTextView.mantenerSpannable();
            mDescripcionTextView.setVisibility(View.VISIBLE);
            mDescripcionTextView.setOriginalText(mFoto.getText());

        }
    }

    @Override
    public void setupListeners(@NonNull View view) {
        super.setupListeners(view);
        mDescripcionTextView.setListener(this);
    }

    /**
     * Change notifications from the text view need no handling here.
     */
    @Override
    public void onChange() {

    }

    @Override
    public void onClick(View v) {
        // The toggle is decided by the view's current state, so repeated taps alternate between
        // expanding and collapsing.
        if(mDescripcionTextView.isExpanded()){
            contraer();
        }else{
            expandir();
        }
    }

    /**
     * Expanding also forces white text and swaps in the down arrow, which hints that the text can
     * be collapsed again.
     */
    void expandir() {
        mDescripcionTextView.expandText();
        mDescripcionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mDescripcionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,R.drawable.ic_arrow_down_white,0,0);
    }
    /**
     * Collapsing restores the up arrow but leaves the text colour as expandir set it.
     */
    public void contraer() {
        mDescripcionTextView.truncateText();
        mDescripcionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,R.drawable.ic_arrow_up_white,0,0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupGestureDetector();
    }

    /**
     * When the text can expand, touches go to the gesture detector, the up arrow appears and taps
     * toggle. When it cannot, all three are removed, and resource 0 clears the arrow.
     */
    @Override
    public void isTextExpandible(boolean expandible) {
        mDescripcionTextView.setOnTouchListener(expandible?new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A false return, meaning no swipe was recognised, lets the view handle the event
                // normally, so plain taps still reach onClick.
                return mGestureDetector.onTouchEvent(event);
            }
        }:null);
        mDescripcionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, expandible ? R.drawable.ic_arrow_up_white : 0, 0, 0);

        mDescripcionTextView.setOnClickListener(expandible ? this : null);

    }
    private void setupGestureDetector() {
        try {
            mGestureDetector = new GestureDetector(getContext(), new OnSwipeListener() {
                @Override
                public boolean onSwipe(Direction direction) {

                    // Each swipe acts only when it changes the state: up expands collapsed text
                    // and down collapses expanded text, and either consumes the event.
                    if (direction == Direction.up && !mDescripcionTextView.isExpanded()) {
                        expandir();
                        return true;
                    }
                    if (direction == Direction.down && mDescripcionTextView.isExpanded()) {
                        contraer();
                        return true;
                    }

                    // Sideways swipes, and swipes that would not change the state, are left
                    // unconsumed.
                    return false;
                }
            });
        } catch (Exception e) {
            // If the detector cannot be built, the error is printed and mGestureDetector stays
            // null.
            e.printStackTrace();
        }
    }
}
