/*
 * Puts the SocialView behaviour on an AppCompatTextView by holding a SocialViewImpl and forwarding
 * each call to it unchanged. The impl is built in the three-argument constructor, because it
 * registers its text watcher on this view and sets the text again. The shorter constructors chain
 * there with the platform textViewStyle, so the default TextView style still applies. No state is
 * kept here apart from the impl.
 */
package com.valbevan.valbevan.widgets.social;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * TextView with hashtag, mention and link spans; every SocialView call goes to SocialViewImpl.
 */
public class SocialTextView extends AppCompatTextView implements SocialView {

    /**
     * Built once per view; every SocialView method below reads or changes state held there.
     */
    private final SocialView impl;

    public SocialTextView(Context context) {
        this(context, null);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SocialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come after super, since the impl reads the link colours and the text of a fully
        // built TextView.
        impl = new SocialViewImpl(this, attrs);
    }

    @Override
    public boolean isHashtagEnabled() { return impl.isHashtagEnabled(); }

    /**
     * Each enable or colour setter makes the impl recolour the current text at once.
     */
    @Override
    public void setHashtagEnabled(boolean enabled) { impl.setHashtagEnabled(enabled); }

    @Override
    public boolean isMentionEnabled() { return impl.isMentionEnabled(); }

    @Override
    public void setMentionEnabled(boolean enabled) { impl.setMentionEnabled(enabled); }

    @Override
    public boolean isHyperlinkEnabled() { return impl.isHyperlinkEnabled(); }

    @Override
    public void setHyperlinkEnabled(boolean enabled) { impl.setHyperlinkEnabled(enabled); }

    @Override
    public ColorStateList getHashtagColors() { return impl.getHashtagColors(); }

    @Override
    public void setHashtagColors(@NonNull ColorStateList colors) { impl.setHashtagColors(colors); }

    @Override
    public ColorStateList getMentionColors() { return impl.getMentionColors(); }

    @Override
    public void setMentionColors(@NonNull ColorStateList colors) { impl.setMentionColors(colors); }

    @Override
    public ColorStateList getHyperlinkColors() { return impl.getHyperlinkColors(); }

    @Override
    public void setHyperlinkColors(@NonNull ColorStateList colors) { impl.setHyperlinkColors(colors); }

    @Override
    public int getHashtagColor() { return impl.getHashtagColor(); }

    /**
     * A single int colour is wrapped in a ColorStateList, so the matching getter returns that
     * list's default colour.
     */
    @Override
    public void setHashtagColor(int color) { impl.setHashtagColor(color); }

    @Override
    public int getMentionColor() { return impl.getMentionColor(); }

    @Override
    public void setMentionColor(int color) { impl.setMentionColor(color); }

    @Override
    public int getHyperlinkColor() { return impl.getHyperlinkColor(); }

    @Override
    public void setHyperlinkColor(int color) { impl.setHyperlinkColor(color); }

    /**
     * Setting a click listener also gives the view a LinkMovementMethod when it has none; without
     * one, the spans get no taps.
     */
    @Override
    public void setOnHashtagClickListener(@Nullable SocialView.OnClickListener listener) { impl.setOnHashtagClickListener(listener); }

    @Override
    public void setOnMentionClickListener(@Nullable SocialView.OnClickListener listener) { impl.setOnMentionClickListener(listener); }

    @Override
    public void setOnHyperlinkClickListener(@Nullable SocialView.OnClickListener listener) { impl.setOnHyperlinkClickListener(listener); }

    /**
     * Change listeners fire while the user types, and setting one does not recolour the text.
     */
    @Override
    public void setHashtagTextChangedListener(@Nullable OnChangedListener listener) { impl.setHashtagTextChangedListener(listener); }

    @Override
    public void setMentionTextChangedListener(@Nullable OnChangedListener listener) { impl.setMentionTextChangedListener(listener); }

    /**
     * The lists are read afresh from the current text on each call, whether or not that kind is
     * enabled.
     */
    @Override
    public List<String> getHashtags() { return impl.getHashtags(); }

    @Override
    public List<String> getMentions() { return impl.getMentions(); }

    @Override
    public List<String> getHyperlinks() { return impl.getHyperlinks(); }

    @Override
    public void mantenerSpannable() { impl.mantenerSpannable(); }
}
