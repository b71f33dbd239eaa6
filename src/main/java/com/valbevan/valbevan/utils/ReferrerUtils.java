/*
 * Parses an install referrer query string and saves its five UTM parameters in preferences, then
 * sets a flag marking that a referrer was processed. getUtmJson later reads three of them back as
 * JSON.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import goaz.social.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferrerUtils {
    private interface ReferrerFields {
        String UTM_CAMPAIGN = "utm_campaign";
        String UTM_SOURCE = "utm_source";
        String UTM_TERM = "utm_term";
        String UTM_MEDIUM = "utm_medium";
        String UTM_CONTENT = "utm_content";
    }

    /**
     * Accepts strings such as utm_source=google&utm_medium=cpc, including a string that is
     * URL-encoded as a whole. An empty string, or one with neither "%3D" (an encoded "=") nor "=",
     * is ignored and the flag is not set.
     */
    public static void setReferrer(Context context, String referrerUrl) {
        try {
            if (TextUtils.isEmpty(referrerUrl))
                return;

            // Descomponemos el url para procesar sus parametros
            Map<String, String> query = new LinkedHashMap<>();
            if (referrerUrl.contains("%3D")) {
                try {
                    referrerUrl = URLDecoder.decode(referrerUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return;
                }
            } else if (!referrerUrl.contains("="))
                return;

            // Each pair is split at its first "=", so "utm_source=google" maps utm_source to
            // google. A pair without "=" throws, and the outer catch ends the method before
            // anything is stored. When a key repeats, the later value overwrites the earlier one.
            String[] pairs = referrerUrl.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            String[] utmFields = {
                    ReferrerFields.UTM_CAMPAIGN,
                    ReferrerFields.UTM_SOURCE,
                    ReferrerFields.UTM_MEDIUM,
                    ReferrerFields.UTM_TERM,
                    ReferrerFields.UTM_CONTENT
            };
            String value;
            for (String utmField : utmFields) {
                value = query.get(utmField);
                // Fields absent from the referrer keep whatever value was stored before.
                if (value != null)
                    PreferencesUtils.setString(context, "install_referrer_" + utmField, value);
            }

            PreferencesUtils.setBoolean(context, "install_referrer", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing values come back as empty strings; term and content are stored but not included
     * here.
     */
    public static JsonObject getUtmJson(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("source", PreferencesUtils.getString(context, "install_referrer_" + ReferrerFields.UTM_SOURCE, ""));
        json.addProperty("medium", PreferencesUtils.getString(context, "install_referrer_" + ReferrerFields.UTM_MEDIUM, ""));
        json.addProperty("campaign", PreferencesUtils.getString(context, "install_referrer_" + ReferrerFields.UTM_CAMPAIGN, ""));
        return json;
    }
}
