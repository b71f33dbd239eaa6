/*
 * Checks that WebUtils.abrirWeb opens a URL as a custom tab addressed to Chrome when the package
 * manager reports Chrome installed.
 */
package com.valbevan.valbevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.browser.customtabs.CustomTabsIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 'Reservar' (booking a tour): without Chrome the custom tab goes to whichever browser answers (TourDetalleFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

    @Test
    public void customTabGoesToChromeWhenInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        // Installing the package through the shadow package manager makes Chrome visible to
        // abrirWeb.
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        WebUtils.abrirWeb(activity, "http://127.0.0.1/tours/26109P1");
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The intent is pinned to Chrome, still carries the custom-tab session extra, and keeps
        // the URL unchanged.
        assertEquals("com.android.chrome", web.getPackage());
        assertTrue(web.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals("http://127.0.0.1/tours/26109P1", web.getDataString());
    }
}
