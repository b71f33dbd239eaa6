/*
 * Applies character styles to a TextView's text by finding substrings and covering them with
 * spans. The bold and colour setters share one pattern: copy the full text into a builder, span
 * the first occurrence of each word, then set the result, falling back to the plain text on any
 * failure. textLinks adds one clickable span, and append grows a builder while spanning only the
 * newly added part.
 */
package goaz.social;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

public class SpannableUtils {

    public static void setTextWithBoldSpan(TextView textView, String totalText, String... words) {
        try {
            SpannableStringBuilder boldBuilder = new SpannableStringBuilder(totalText);
            for (String word : words) {
                // Only the first occurrence of each word is styled. A missing word gives -1,
                // setSpan then throws, and the catch shows the unstyled text.
                int boldStart = totalText.indexOf(word);
                int boldEnd = boldStart + word.length();

                boldBuilder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        boldStart, boldEnd,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }

            textView.setText(boldBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(totalText);
        }
    }

    public static void setTextWithColorSpan(TextView textView, @ColorInt int color, String totalText, String... words) {
        try {
            SpannableStringBuilder colorBuilder = new SpannableStringBuilder(totalText);
            for (String word : words) {
                // Same lookup as the bold case; e.g. "Pay 10 now" with word "10" colours indices 4
                // to 6.
                int colorStart = totalText.indexOf(word);
                int colorEnd = colorStart + word.length();

                colorBuilder.setSpan(
                        new ForegroundColorSpan(color),
                        colorStart, colorEnd,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }

            textView.setText(colorBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(totalText);
        }
    }

    public static SpannableString textLinks(String allString, String readyToClick, ClickableSpan term) {
        SpannableString s = new SpannableString(allString);
        int indStart = allString.indexOf(readyToClick);
        // The span runs from the first occurrence to the end of the last one, so a repeated phrase
        // gets one span covering everything between them.
        int indEnd = allString.lastIndexOf(readyToClick) + readyToClick.length();
        s.setSpan(term, indStart, indEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * The span covers exactly the appended text. flags is passed through as the span flags.
     */
    public static SpannableStringBuilder append(SpannableStringBuilder spannableStringBuilder, CharSequence
            text, Object span, int flags) {
        // Length is captured before appending because it is where the new text starts.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(text);
        spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), flags);

        return spannableStringBuilder;
    }
}
