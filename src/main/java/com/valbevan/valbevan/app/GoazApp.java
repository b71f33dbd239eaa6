/*
 * Bootstraps process-wide services when the app process starts. onCreate installs a log handler
 * that sends the instrumentation output into Timber, plants a Timber tree, subscribes this object
 * to the process lifecycle, starts EmojiCompat and Mapbox, and reports how long each step took.
 * Each setup helper follows the same pattern: print its parameters, run its initialisation inside
 * a try/catch so that a failing SDK cannot abort startup, then print the elapsed milliseconds. The
 * class also holds a lazily created LoginInfo that any component can reach through the
 * Application. It keeps a connectivity receiver registered only while the app is in the
 * foreground.
 */
package com.valbevan.valbevan.app;

import act.TrackingReceiver;

import android.content.ComponentCallbacks2;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.timber.NotLoggingTree;
import com.valbevan.valbevan.model.LoginInfo;
import com.valbevan.valbevan.receivers.NetworkChangeReceiver;
import com.valbevan.valbevan.ws.retrofit.client.GoazClient;
import com.hunter.library.debug.HunterDebugImpl;
import com.hunter.library.debug.HunterLoggerHandler;
import com.hunter.library.debug.ParameterPrinter;
import com.hunter.library.debug.ResultPrinter;
import com.kochava.base.Tracker;
import com.mapbox.mapboxsdk.Mapbox;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class GoazApp extends MultiDexApplication implements LifecycleObserver {
    /**
     * Created on demand by getLoginInfo, and set back to null by the memory-trim handler, so
     * callers must go through the getter rather than cache this field.
     */
    private LoginInfo mLoginInfo;
    /**
     * Non-null only between an ON_RESUME and the next ON_STOP, and the lifecycle callbacks are the
     * only code that registers or unregisters it.
     */
    private NetworkChangeReceiver mNetworkReceiver;

    @Override
    @HunterDebugImpl
    public void onCreate() {
        new ParameterPrinter("GoazApp", "onCreate")
                .printWithCustomLogger();
        // The clock starts before super.onCreate, so the reported time covers the framework's own
        // Application setup as well as every helper below.
        long startTime = System.currentTimeMillis();
        super.onCreate();

        // The handler is installed before the other helpers run, so the ParameterPrinter and
        // ResultPrinter output they produce goes through it into Timber.
        setupHunter();
        // Timber drops messages while no tree is planted, so the handler installed above has
        // nowhere to write until this call finishes.
        setupTimber();
        // After registration, ProcessLifecycleOwner calls the annotated onForeground and
        // onBackground methods when the app as a whole enters or leaves the foreground.
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);
        setupEmoji();
        setupMapbox();
        setupClients();

        // The value is the wall-clock difference in milliseconds. For example, a start of 1000 and
        // an end of 1250 reports 250.
        ResultPrinter.printWithCustomLogger("GoazApp", "onCreate", System.currentTimeMillis() - startTime, "void");
    }

    private void registerOnLowMemory() {
        // Only TRIM_MEMORY_COMPLETE and TRIM_MEMORY_BACKGROUND release anything, and every other
        // level only writes a log line.
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                switch (level) {
                    case TRIM_MEMORY_COMPLETE:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_COMPLETE: the process is nearing the end of the background LRU list, " +
                                "and if more memory isn't found soon it will be killed.");
                        // Any state held in LoginInfo is lost here, and the next getLoginInfo call
                        // returns a fresh empty instance.
                        mLoginInfo = null; // Liberar
                        GoazClient.trim();
                        break;
                    case TRIM_MEMORY_MODERATE:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_MODERATE: the process is around the middle of the background LRU list; " +
                                "freeing memory can help the system keep other processes running later in the list for better overall performance.");
                        break;
                    case TRIM_MEMORY_BACKGROUND:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_BACKGROUND: the process has gone on to the LRU list. " +
                                "This is a good opportunity to clean up resources that can efficiently and quickly be re-built if the user returns to the app.");
                        mLoginInfo = null; // Liberar
                        GoazClient.trim();
                        break;
                    case TRIM_MEMORY_UI_HIDDEN:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN: the process had been showing a user interface, " +
                                "and is no longer doing so. Large allocations with the UI should be released at this point to allow memory to be better managed.");
                        break;
                    case TRIM_MEMORY_RUNNING_CRITICAL:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL: the process is not an expendable background process, " +
                                "but the device is running extremely low on memory and is about to not be able to keep any background processes running. " +
                                "Your running process should free up as many non-critical resources as it can to allow that memory to be used elsewhere. " +
                                "The next thing that will happen after this is onLowMemory() called to report that nothing at all can be kept in the background, " +
                                "a situation that can start to notably impact the user.");
                        break;
                    case TRIM_MEMORY_RUNNING_LOW:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW: " +
                                " the process is not an expendable background process, " +
                                "but the device is running low on memory. " +
                                "Your running process should free up unneeded resources to allow that memory to be used elsewhere.");
                        break;
                    // This is the last case, so the missing break has no effect, and a level not
                    // listed here simply matches nothing.
                    case TRIM_MEMORY_RUNNING_MODERATE:
                        Timber.d("ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE: The process is not an expendable background process, " +
                                "but the device is running moderately low on memory. " +
                                "Your running process may want to release some unneeded resources for use elsewhere.");
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Timber.d("onLowMemory()");
            }

            @Override
            public void onLowMemory() {
                Timber.d("onLowMemory()");
            }

        });
    }

    private void setupHunter() {
        // Every instrumentation log line is sent through Timber.d. For example, tag "GoazApp" and
        // message "onCreate" come out as "HunterLogger: GoazApp onCreate".
        HunterLoggerHandler.installLogImpl(new HunterLoggerHandler() {
            @Override
            protected void log(String tag, String message) {
                Timber.d("HunterLogger: %s %s", tag, message);
            }
        });
    }

    private void setupStrictMode() {
    }

    @HunterDebugImpl
    private void setupClients() {
        new ParameterPrinter("GoazApp", "setupClients")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        ResultPrinter.printWithCustomLogger("GoazApp", "setupClients", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupKochava() {
        new ParameterPrinter("GoazApp", "setupKochava")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        // Any exception from the tracker setup is printed and swallowed, so startup continues
        // without tracking.
        try {
            Timber.d("Iniciando configuración de Kochava");
            Tracker.configure(new Tracker.Configuration(this)
                    .setLogLevel(0)
                    .setAppGuid("YOUR_KOCHAVA_APP_GUID")
            );
            Timber.d("Configuración de Kochava terminada");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPrinter.printWithCustomLogger("GoazApp", "setupKochava", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupTimber() {
        new ParameterPrinter("GoazApp", "setupTimber")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        try {
            // This is the only tree this class plants, so every Timber call in the app passes
            // through whatever NotLoggingTree does with it.
            Timber.plant(new NotLoggingTree());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPrinter.printWithCustomLogger("GoazApp", "setupTimber", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupEmoji() {
        new ParameterPrinter("GoazApp", "setupEmoji")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        try {
            Timber.d("Iniciando configuración de Emoji");
            // The font is requested from the Google Play Services downloadable-fonts provider, and
            // the certificate array lets the platform check the provider's signature before it
            // uses the font.
            FontRequest fontRequest = new FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    R.array.com_google_android_gms_fonts_certs);
            // With setReplaceAll(true), EmojiCompat renders every emoji it recognises with the
            // downloaded font, not just the ones the system font is missing. The font itself loads
            // in the background after init returns.
            EmojiCompat.init(new FontRequestEmojiCompatConfig(this, fontRequest)
                    .setReplaceAll(true));
            Timber.d("Configuración de Emoji terminada");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPrinter.printWithCustomLogger("GoazApp", "setupEmoji", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupFabric() {
        new ParameterPrinter("GoazApp", "setupFabric")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        try {
            Timber.d("Iniciando configuración de Fabric");
            // Crashlytics is started through Fabric with its core explicitly enabled, so crash
            // reporting is on whenever this helper runs.
            Fabric.with(this, new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder()
                            .disabled(false)
                            .build())
                    .build());
            Timber.d("Configuración de Fabric terminada");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPrinter.printWithCustomLogger("GoazApp", "setupFabric", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupPlaces() {
        new ParameterPrinter("GoazApp", "setupPlaces")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        ResultPrinter.printWithCustomLogger("GoazApp", "setupPlaces", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupMapbox() {
        new ParameterPrinter("GoazApp", "setupMapbox")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        try {
            Timber.d("Iniciando configuración de Mapbox");
            // Mapbox has to be initialised with the access token before any map view or other
            // Mapbox SDK component is created. Any exception here is printed and startup
            // continues.
            Mapbox.getInstance(this, com.valbevan.valbevan.utils.ServerSettings.mapboxToken());
            Timber.d("Configuración de Mapbox terminada");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPrinter.printWithCustomLogger("GoazApp", "setupMapbox", System.currentTimeMillis() - startTime, "void");
    }

    @HunterDebugImpl
    private void setupTrackingReceiver() {
        new ParameterPrinter("GoazApp", "setupTrackingReceiver")
                .printWithCustomLogger();
        long startTime = System.currentTimeMillis();
        try {
            Timber.d("Iniciando configuración de TrackingReceiver");
            // Failures from TrackingReceiver.init are printed and swallowed in the same way as the
            // other helpers.
            TrackingReceiver.init(this);
            Timber.d("Configuración de TrackingReceiver terminada");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultPrinter.printWithCustomLogger("GoazApp", "setupTrackingReceiver", System.currentTimeMillis() - startTime, "void");
    }

    /**
     * This getter never returns null. After a memory trim it silently hands back a new, empty
     * LoginInfo.
     */
    @NonNull
    public LoginInfo getLoginInfo() {
        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();
        }
        return mLoginInfo;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onForeground() {
        try {
            // Any receiver left over from an earlier resume is dropped first, so at most one
            // instance is ever registered at a time.
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver);
                mNetworkReceiver = null;
            }
            // The assignment inside the call stores the new receiver, which lets onBackground
            // unregister that same instance later. The receiver gets the CONNECTIVITY_ACTION
            // broadcast on every network change.
            registerReceiver(mNetworkReceiver = new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver);
                // Clearing the field makes the next onForeground skip the unregister step and
                // register a fresh receiver.
                mNetworkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
