/*
 * Opens a URL in a Custom Tab, pinned to Chrome when it is installed. If the first attempt throws,
 * it retries once with an unpinned Custom Tab.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

public class WebUtils {

    public static void abrirWeb(Context c, String url) {
        CustomTabsIntent customTabsIntent;

        try {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

            customTabsIntent = intentBuilder.build();
            customTabsIntent.intent.setData(Uri.parse(url));

            // Scans the installed applications for Chrome's package name to decide whether to pin
            // the intent to it.
            List<ApplicationInfo> packages = c.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

            boolean chromeInstalled = false;

            for (ApplicationInfo packageInfo : packages) {
                String packageName = packageInfo.packageName;

                if (TextUtils.equals(packageName, "com.android.chrome")) {
                    chromeInstalled = true;
                    break;
                }
            }

            // Without Chrome, no package is set and the system picks the handler for the Custom
            // Tab intent.
            if (chromeInstalled) {
                customTabsIntent.intent.setPackage("com.android.chrome");
            }

            customTabsIntent.launchUrl(c, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();

            // The fallback drops the Chrome pin; if it throws as well, the error is only printed
            // and nothing opens, for example when the url cannot be launched.
            try {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

                customTabsIntent = intentBuilder.build();
                customTabsIntent.launchUrl(c, Uri.parse(url));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
