/*
 * Compares the default locale's country with three codes, and a locale with no country never
 * matches, giving false.
 */
package goaz.social;

import java.util.Locale;

public class UnitLocale {

    /**
     * Only the United States, Liberia and Myanmar still use imperial units.
     */
    public static boolean shouldConvertToImperial() {
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country);
    }
}
