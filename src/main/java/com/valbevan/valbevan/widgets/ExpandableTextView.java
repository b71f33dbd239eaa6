/*
 * A text view that shows at most _maxLines lines ending in "..." and toggles to the full text on
 * click. The full text is kept in originalText, and every truncation is worked out from it against
 * the current layout. When no layout exists yet, the truncation waits for a global layout
 * callback. The expanded state is recorded by setting the superclass line limit to 1000. The
 * listener is told onChange on each truncation and isTextExpandible just once.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valbevan.valbevan.widgets.social.SocialTextView;

import goaz.social.widgets.R;

public class ExpandableTextView extends SocialTextView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * The truncation limit, 4 by default. getMaxLines and setMaxLines read and write this value,
     * while the limit the view actually applies is set through super.setMaxLines.
     */
    private int _maxLines = 4;
    private boolean hideExpandView;
    private ExpandbleTextViewListener mListener;
    /**
     * Stays fixed while truncated text is shown, because setText only fills it when it is empty.
     */
    private CharSequence originalText;
    private View tvReadMoreText;
    /**
     * Makes isTextExpandible fire at most once per instance; reset does not clear it.
     */
    private boolean isTextExpandibleConsumed;

    public ExpandableTextView(Context context) {
        super(context);
        init(null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);

            try {
                _maxLines = a.getInt(R.styleable.ExpandableTextView_maxLines, 4);
                hideExpandView = a.getBoolean(R.styleable.ExpandableTextView_hideExpandView, true);
            } finally {
                a.recycle();
            }
        }
        setOnClickListener(this);
        // Text set in XML becomes the original, and its truncation is scheduled after layout.
        if (getText().length() > 0) setOriginalText(getText().toString());
    }

    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Truncating calls to setText leave originalText alone, since it is already non-empty.
        if (TextUtils.isEmpty(originalText)) originalText = text;
    }

    @Override public int getMaxLines() {
        return _maxLines;
    }

    @Override public void setMaxLines(int maxlines) {
        _maxLines = maxlines;
    }

    @Override public void onClick(View v) {
        // The view counts as expanded only while the superclass limit equals 1000.
        if (isExpanded()) truncateText();
        else expandText();
    }

    public void truncateText() {
        // The line count is 0 before the text has been laid out, so the work is deferred to
        // onGlobalLayout.
        if (getLineCount() == 0) getViewTreeObserver().addOnGlobalLayoutListener(this);
        else doTruncateText();
    }

    private void doTruncateText() {
        try {
            int lines = _maxLines;
            if (getLineCount()> lines) {
                // This is the offset just past the last visible line.
                int lineEndIndex = getLayout().getLineEnd(lines - 1);
                String text = getText().toString().substring(0, lineEndIndex);
                if (text.charAt(text.length() - 1) != '\n') {
                    // Fourteen more characters are cut to make room for the ellipsis. For example,
                    // a fourth line ending at offset 200 keeps 186 characters, drops one trailing
                    // space if present, and then adds "...". A cut longer than the text throws and
                    // is caught below.
                    String newText = getText().toString().substring(0, text.length() - 14);
                    if (newText.charAt(newText.length() - 1) == ' ') {
                        newText = newText.substring(0, newText.length() - 1);
                    }
                    newText = newText + "...";
                    setText(newText, BufferType.SPANNABLE);
                } else {
                    // When the visible part ends in a newline, only the newline is dropped and no
                    // ellipsis is added.
                    setText(text.substring(0, text.length() - 1), BufferType.SPANNABLE);
                }
                if (tvReadMoreText != null) tvReadMoreText.setVisibility(VISIBLE);
                // Restoring the real limit makes isExpanded false again.
                super.setMaxLines(lines);
                if (mListener != null) mListener.onChange();
                if (!isTextExpandibleConsumed && mListener != null) {
                    isTextExpandibleConsumed = true;
                    mListener.isTextExpandible(true);
                }
            }else {
                // The text fits, so the read-more view is hidden and the text is reported as not
                // expandable.
                goneReadMore();
                if (!isTextExpandibleConsumed && mListener != null) {
                    isTextExpandibleConsumed = true;
                    mListener.isTextExpandible(false);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void expandText() {
        setText(originalText);
        if (tvReadMoreText != null && hideExpandView) tvReadMoreText.setVisibility(GONE);
        // 1000 serves as the expanded marker that isExpanded checks.
        super.setMaxLines(1000);
    }

    public boolean isExpanded() {
        return super.getMaxLines() == 1000;
    }

    public void reset() {
        // Clearing this lets the next setText capture its text as the new original.
        originalText = null;
    }

    public void update() {
        try {
            // Whatever is displayed becomes the original, including an ellipsis if the text is
            // currently truncated.
            originalText = getText().toString();
            truncateText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTvReadMoreText(View tvReadMoreText) {
        this.tvReadMoreText = tvReadMoreText;
        // Tapping the read-more view toggles the text the same way as tapping the text itself.
        this.tvReadMoreText.setOnClickListener(this);
    }

    public void goneReadMore() {
        if (tvReadMoreText != null) {
            tvReadMoreText.setVisibility(GONE);
        }
    }

    public void setListener(ExpandbleTextViewListener listener) {
        this.mListener = listener;
    }

    public void setOriginalText(CharSequence originalText) {
        setVisibility(VISIBLE);
        this.originalText = originalText;
        setText(originalText);
        // Truncation is scheduled for the next layout whatever the current line count is.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOriginalTextManually(CharSequence originalText) {
        // The text is stored only; nothing is displayed or truncated.
        this.originalText = originalText;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the truncation run once per registration, so the
        // layouts triggered by its own setText calls do not run it again.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        doTruncateText();
    }

    public interface ExpandbleTextViewListener {

        void onChange();

        void isTextExpandible(boolean isTextExpandible);
    }
}
