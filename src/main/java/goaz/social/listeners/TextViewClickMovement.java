/*
 * LinkMovementMethod that takes every touch event on a TextView, stores the widget and text, and
 * feeds the event to a GestureDetector. A single tap finds the URLSpan under the finger and
 * reports its URL with a link type. A long press reports the URL alone. Both report an empty
 * string when no link is under the touch. getLink reads the widget and buffer fields, which
 * onTouchEvent sets just before the detector calls back, so it depends on that order.
 */
package goaz.social.listeners;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import goaz.social.StringUtils;

/**
 * Movement method that reports taps and long presses on a TextView's links to a listener instead
 * of opening them. A tap or long press outside any link reports an empty string.
 */
public class TextViewClickMovement extends LinkMovementMethod {

    public enum LinkType {
        WEB_URL, EMAIL_ADDRESS, PHONE, NONE
    }

    public interface OnTextViewClickMovementListener {
        void onLinkClicked(String linkText, LinkType linkType);

        void onLongClick(String text);
    }

    private final OnTextViewClickMovementListener mListener;
    private final GestureDetector mGestureDetector;
    private TextView mWidget;
    private Spannable mBuffer;

    public TextViewClickMovement(OnTextViewClickMovementListener listener, Context context) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                String link = getLink(e);
                mListener.onLinkClicked(link, getLinkType(link));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mListener.onLongClick(getLink(e));
            }
        });
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        mWidget = widget;
        mBuffer = buffer;
        mGestureDetector.onTouchEvent(event);
        // super is never called, so LinkMovementMethod never opens a link itself. Returning true
        // marks every event as handled.
        return true;
    }

    private String getLink(MotionEvent event) {
        Layout layout = mWidget.getLayout();
        if (layout == null) return "";

        // Converts the touch point to layout coordinates by removing the total padding (padding
        // plus compound drawables) and adding the scroll offset. Example: a tap at x 50 with 16 px
        // total left padding and no scroll is layout x 34.
        int x = (int) event.getX() - mWidget.getTotalPaddingLeft() + mWidget.getScrollX();
        int y = (int) event.getY() - mWidget.getTotalPaddingTop() + mWidget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A tap right of the line's last character would otherwise land on that character.
        if (x > layout.getLineRight(line)) return "";

        int offset = layout.getOffsetForHorizontal(line, x);
        // With an empty range, a span that ends exactly at the offset also matches, and the first
        // span returned is used.
        URLSpan[] spans = mBuffer.getSpans(offset, offset, URLSpan.class);
        return spans.length > 0 ? spans[0].getURL() : "";
    }

    private static LinkType getLinkType(String link) {
        // The first test that matches decides the type: mailto: or an address
        // StringUtils.isValidEmail accepts, then tel:, then a full match of Patterns.WEB_URL.
        // Anything else is NONE.
        if (link.startsWith("mailto:") || StringUtils.isValidEmail(link)) return LinkType.EMAIL_ADDRESS;
        if (link.startsWith("tel:")) return LinkType.PHONE;
        if (Patterns.WEB_URL.matcher(link).matches()) return LinkType.WEB_URL;
        return LinkType.NONE;
    }
}
