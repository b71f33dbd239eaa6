/*
 * Keeps the spans on the TextView's text in step with its content. A TextWatcher recolours the
 * whole Editable after every change and, on insertions, reports the word just typed when it begins
 * with '#' or '@'. Every setter stores its value and calls actualizar, which recolours at once.
 * Click listeners are copied into each span when the span is created, so a new listener also needs
 * a recolour. The view passed in must implement SocialView, since listeners receive it cast to
 * that type.
 */
package com.valbevan.valbevan.widgets.social;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SocialView behaviour for any TextView that implements SocialView: a text watcher colours every
 * #hashtag, @mention and link of the current text with a clickable span, and reports the hashtag
 * or mention being typed. Colours are the view's link colour, and all three kinds start enabled.
 */
public class SocialViewImpl implements SocialView {

    /**
     * The look-behind stops a # inside a word from starting a hashtag: a#b gives no match, while
     * (#b gives b. Group 1 is the tag without its '#', so #Café_1! gives Café_1.
     */
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\p{L}\\p{N}_])#([\\p{L}\\p{N}_]+)");
    private static final Pattern MENTION = Pattern.compile("(?<![\\p{L}\\p{N}_])@([\\p{L}\\p{N}_.]+)");

    private final TextView view;

    private boolean hashtagEnabled;
    private boolean mentionEnabled;
    private boolean hyperlinkEnabled;
    private ColorStateList hashtagColors;
    private ColorStateList mentionColors;
    private ColorStateList hyperlinkColors;
    private OnClickListener hashtagListener;
    private OnClickListener mentionListener;
    private OnClickListener hyperlinkListener;
    private OnChangedListener hashtagChangedListener;
    private OnChangedListener mentionChangedListener;

    public SocialViewImpl(TextView view, AttributeSet attrs) {
        this.view = view;
        hashtagEnabled = mentionEnabled = hyperlinkEnabled = true;
        hashtagColors = mentionColors = hyperlinkColors = view.getLinkTextColors();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is 0 for pure deletions, so erasing text reports nothing; start + count is
                // where the inserted text ends.
                if (count > 0) avisarCambio(s, start + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing spans does not fire text watchers, so recolouring here does not loop.
                colorear(s);
            }
        });
        // With a watcher registered the TextView keeps an Editable, so this colours the XML text.
        view.setText(view.getText());
    }

    /**
     * Reports the word ending at fin when it starts with an enabled '#' or '@'.
     */
    private void avisarCambio(CharSequence s, int fin) {
        int ini = fin;
        while (ini > 0 && !Character.isWhitespace(s.charAt(ini - 1))) ini--;
        // A lone symbol, or an empty word, is too short to report.
        if (fin - ini < 2) return;
        char simbolo = s.charAt(ini);
        // The word is not checked against HASHTAG or MENTION, so #a-b reports a-b; a disabled kind
        // reports nothing.
        OnChangedListener listener = simbolo == '#' && hashtagEnabled ? hashtagChangedListener
                : simbolo == '@' && mentionEnabled ? mentionChangedListener : null;
        if (listener != null) listener.onChanged((SocialView) view, s.subSequence(ini + 1, fin));
    }

    private void colorear(Spannable text) {
        // Only SocialSpan instances are removed, so other styling on the text stays.
        for (SocialSpan span : text.getSpans(0, text.length(), SocialSpan.class)) text.removeSpan(span);
        // Disabled kinds get no spans, so turning a kind off removes its colour on the next
        // recolour.
        if (hashtagEnabled) colorear(text, HASHTAG, 1, hashtagColors, hashtagListener);
        if (mentionEnabled) colorear(text, MENTION, 1, mentionColors, mentionListener);
        // Links keep the whole match (group 0), while hashtags and mentions drop their symbol.
        if (hyperlinkEnabled) colorear(text, Patterns.WEB_URL, 0, hyperlinkColors, hyperlinkListener);
    }

    private void colorear(Spannable text, Pattern pattern, int group, ColorStateList colors, OnClickListener listener) {
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at a span's edge out of that span; the next
            // recolour covers the new word anyway.
            text.setSpan(new SocialSpan(m.group(group), colors, listener), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void actualizar() {
        // Only a Spannable can hold spans; invalidate redraws the view so new colours show.
        if (view.getText() instanceof Spannable) colorear((Spannable) view.getText());
        view.invalidate();
    }

    private List<String> buscar(Pattern pattern, int group) {
        List<String> lista = new ArrayList<>();
        Matcher m = pattern.matcher(view.getText());
        while (m.find()) lista.add(m.group(group));
        return lista;
    }

    private void setClickListener() {
        // Spans only receive clicks through a link movement method; an EditText keeps its own.
        if (view.getMovementMethod() == null) view.setMovementMethod(LinkMovementMethod.getInstance());
        // Existing spans still hold the old listener until this recolour replaces them.
        actualizar();
    }

    private class SocialSpan extends ClickableSpan {
        private final String texto;
        private final ColorStateList colors;
        private final OnClickListener listener;

        SocialSpan(String texto, ColorStateList colors, OnClickListener listener) {
            this.texto = texto;
            this.colors = colors;
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // With a null listener the tap does nothing, while the text stays coloured.
            if (listener != null) listener.onClick((SocialView) view, texto);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // With null colours the paint keeps the text's own colour, and the underline that a
            // ClickableSpan would otherwise draw is turned off.
            if (colors != null) ds.setColor(colors.getColorForState(ds.drawableState, colors.getDefaultColor()));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public boolean isHashtagEnabled() { return hashtagEnabled; }

    @Override
    public void setHashtagEnabled(boolean enabled) { hashtagEnabled = enabled; actualizar(); }

    @Override
    public boolean isMentionEnabled() { return mentionEnabled; }

    @Override
    public void setMentionEnabled(boolean enabled) { mentionEnabled = enabled; actualizar(); }

    @Override
    public boolean isHyperlinkEnabled() { return hyperlinkEnabled; }

    @Override
    public void setHyperlinkEnabled(boolean enabled) { hyperlinkEnabled = enabled; actualizar(); }

    @Override
    public ColorStateList getHashtagColors() { return hashtagColors; }

    @Override
    public void setHashtagColors(@NonNull ColorStateList colors) { hashtagColors = colors; actualizar(); }

    @Override
    public ColorStateList getMentionColors() { return mentionColors; }

    @Override
    public void setMentionColors(@NonNull ColorStateList colors) { mentionColors = colors; actualizar(); }

    @Override
    public ColorStateList getHyperlinkColors() { return hyperlinkColors; }

    @Override
    public void setHyperlinkColors(@NonNull ColorStateList colors) { hyperlinkColors = colors; actualizar(); }

    @Override
    public int getHashtagColor() { return hashtagColors.getDefaultColor(); }

    /**
     * Routes through the list setter, so the recolour happens only once.
     */
    @Override
    public void setHashtagColor(int color) { setHashtagColors(ColorStateList.valueOf(color)); }

    @Override
    public int getMentionColor() { return mentionColors.getDefaultColor(); }

    @Override
    public void setMentionColor(int color) { setMentionColors(ColorStateList.valueOf(color)); }

    @Override
    public int getHyperlinkColor() { return hyperlinkColors.getDefaultColor(); }

    @Override
    public void setHyperlinkColor(int color) { setHyperlinkColors(ColorStateList.valueOf(color)); }

    @Override
    public void setOnHashtagClickListener(@Nullable OnClickListener listener) { hashtagListener = listener; setClickListener(); }

    @Override
    public void setOnMentionClickListener(@Nullable OnClickListener listener) { mentionListener = listener; setClickListener(); }

    @Override
    public void setOnHyperlinkClickListener(@Nullable OnClickListener listener) { hyperlinkListener = listener; setClickListener(); }

    @Override
    public void setHashtagTextChangedListener(@Nullable OnChangedListener listener) { hashtagChangedListener = listener; }

    /**
     * Change listeners only matter to avisarCambio, so no recolour is needed.
     */
    @Override
    public void setMentionTextChangedListener(@Nullable OnChangedListener listener) { mentionChangedListener = listener; }

    @Override
    public List<String> getHashtags() { return buscar(HASHTAG, 1); }

    @Override
    public List<String> getMentions() { return buscar(MENTION, 1); }

    /**
     * Patterns.WEB_URL also matches bare domains, not only text that has a scheme.
     */
    @Override
    public List<String> getHyperlinks() { return buscar(Patterns.WEB_URL, 0); }

    @Override
    public void mantenerSpannable() { actualizar(); }
}
