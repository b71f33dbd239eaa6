/*
 * Contract for text views that mark hashtags, mentions and links. Each kind can be switched on and
 * off, coloured with a ColorStateList or a single colour, and given a click listener, and the
 * hashtag or mention being typed can be watched.
 */
package com.valbevan.valbevan.widgets.social;

import android.content.res.ColorStateList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A text view that colours #hashtags, @mentions and links, and reports clicks on them.
 */
public interface SocialView {

    boolean isHashtagEnabled();

    void setHashtagEnabled(boolean enabled);

    boolean isMentionEnabled();

    void setMentionEnabled(boolean enabled);

    boolean isHyperlinkEnabled();

    void setHyperlinkEnabled(boolean enabled);

    ColorStateList getHashtagColors();

    /**
     * In SocialViewImpl the colour drawn is the one the list gives for the paint's drawable state,
     * or the list's default colour otherwise.
     */
    void setHashtagColors(@NonNull ColorStateList colors);

    ColorStateList getMentionColors();

    void setMentionColors(@NonNull ColorStateList colors);

    ColorStateList getHyperlinkColors();

    void setHyperlinkColors(@NonNull ColorStateList colors);

    /**
     * Returns the default colour of the current list; the int setter replaces the list with a
     * one-colour list.
     */
    int getHashtagColor();

    void setHashtagColor(int color);

    int getMentionColor();

    void setMentionColor(int color);

    int getHyperlinkColor();

    void setHyperlinkColor(int color);

    void setOnHashtagClickListener(@Nullable OnClickListener listener);

    void setOnMentionClickListener(@Nullable OnClickListener listener);

    void setOnHyperlinkClickListener(@Nullable OnClickListener listener);

    void setHashtagTextChangedListener(@Nullable OnChangedListener listener);

    void setMentionTextChangedListener(@Nullable OnChangedListener listener);

    /**
     * Hashtags and mentions without their symbol; links as written.
     */
    List<String> getHashtags();

    List<String> getMentions();

    List<String> getHyperlinks();

    /**
     * Applies the spans again to the text now shown.
     */
    void mantenerSpannable();

    interface OnClickListener {
        /**
         * text is the hashtag or mention without its symbol, or the link as written.
         */
        void onClick(@NonNull SocialView view, @NonNull CharSequence text);
    }

    /**
     * Called while the word at the cursor is a hashtag or mention being typed, without its symbol.
     */
    interface OnChangedListener {
        void onChanged(@NonNull SocialView view, @NonNull CharSequence text);
    }
}
