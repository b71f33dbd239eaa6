/*
 * Text helpers for tokens, name casing, simple validation and amount display. The amount helpers
 * shrink the decimal part with a relative-size span and skip strings containing "M", which is the
 * suffix getShortenedDecimal emits for millions. fromHtml picks the HTML parsing call available
 * for the running API level.
 */
package goaz.social;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Random;

public class StringUtils {

    public static String generateRaandomToken(){
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Builds 128 characters, each drawn from the 36-character alphabet; nextFloat is below 1,
        // so pos stays in 0..35.
        for(int i = 0; i < 128; i++) {
            String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
            int pos = (int) (random.nextFloat() * str.length());
            sb.append(str.charAt(pos));
        }
        return sb.toString();
    }

    public static String toUpperCamelCase(String string) {
        try {
            if (TextUtils.isEmpty(string)) return "";

            // Splitting on single spaces leaves empty pieces for repeated spaces, and these are
            // skipped, e.g. "  ana  MARIA " becomes "Ana Maria". A string of only spaces trims to
            // "" and returns "".
            String[] names = string.trim().split(" ");
            StringBuilder builder = new StringBuilder();
            if (names[0].length() > 0) {
                builder.append(Character.toUpperCase(names[0].charAt(0)) + names[0].subSequence(1, names[0].length()).toString().toLowerCase());
                for (int i = 1; i < names.length; i++) {
                    if (names[i].length() > 0) {
                        builder.append(" ");
                        builder.append(Character.toUpperCase(names[i].charAt(0)) + names[i].subSequence(1, names[i].length()).toString().toLowerCase());
                    }
                }
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return string;
        }
    }

    public static String firstLetterUpperCase(String string) {
        try {
            // An empty string makes substring(0,1) throw, and null throws too; both return the
            // input unchanged.
            return string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
        } catch (Exception e) {
            return string;
        }
    }

    public static boolean isEmotin(Character character) {
        int type = Character.getType(character);
        // SURROGATE matches either half of a pair, so characters outside the Basic Multilingual
        // Plane count when checked one char at a time.
        return (type == Character.SURROGATE
                || type == Character.OTHER_SYMBOL);
    }

    public static boolean isValidEmail(String email) {

        return !(TextUtils.isEmpty(email)) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

    public static boolean isValidTelephone(String telephone) {
        // Length is checked on the trimmed string, but the leading 6 or 7 is read from the
        // untrimmed one.
        return !(TextUtils.isEmpty(telephone)) && (telephone.trim().length() > 0) &&
                (telephone.trim().length() == 11) &&
                (telephone.substring(0, 1).equalsIgnoreCase("6") || telephone.substring(0, 1).equalsIgnoreCase("7"));
    }

    public static CharSequence formatAmountDecimals(CharSequence amount) {
        if (TextUtils.isEmpty(amount)) return amount;
        String s = amount.toString();
        if (s.contains("M")) return amount;
        // Example: "1.234,56" is spanned from index 5 to the end, drawing ",56" at 75% size. With
        // no comma the index is -1, setSpan throws, and the original is returned.
        int commaIndex = s.indexOf(",");
        Spannable span = new SpannableString(s);
        try {
            span.setSpan(new RelativeSizeSpan(0.75f), commaIndex, span.length(), 0);
        } catch (Exception e) {
            return amount;
        }
        return span;
    }

    public static CharSequence formatAmountDecimalsPunto(CharSequence s) {
        if (TextUtils.isEmpty(s)) return s;
        String text = s.toString();
        if (text.contains("M")) return s;
        // Same as formatAmountDecimals, but the split is at the first period.
        int periodIndex = text.indexOf(".");
        Spannable span = new SpannableString(text);
        try {
            span.setSpan(new RelativeSizeSpan(0.75f), periodIndex, span.length(), 0);
        } catch (Exception e) {
            return s;
        }
        return span;
    }

    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


    public static String getShortenedDecimal(int valor) {
        String sufijo = "";
        Float v = (float) valor;
        // Comparisons are strict, so exactly 1000 isn't shortened. 1500 gives "1.5k"; 2,500,000
        // gives 2500, then 2.5 and "2.5M". DecimalFormat uses the default locale, so grouping and
        // decimal separators vary.
        if (v > 1000) {
            v = v / 1000;
            if (v > 1000) {
                //entonces convertir a millones
                v = v / 1000;
                sufijo = "M";
            } else {
                //entonces convertir a miles
                sufijo = "k";
            }
        }
        DecimalFormat formato = new DecimalFormat();

        formato.setMaximumFractionDigits(2);
        formato.setMinimumFractionDigits(0);
        return formato.format(v) + sufijo;

    }
}
