/*
 * Base activity that runs setup hooks as soon as a layout is set, ties EventBus registration to
 * the activity lifecycle, and sends back and home navigation through the fragment back stack.
 * setContentView inflates the layout and then calls setupViews, setupListeners and setupToolbar,
 * in that order, so each hook can find views by id. Registration happens in onStart and ends in
 * onDestroy, and shouldRegisterBus and isBusRegistered guard both steps. Back and the toolbar home
 * item pop one fragment entry at a time and finish the activity once the stack is empty.
 */
package com.valbevan.valbevan.ui.goaz;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbevan.valbevan.listeners.BusInterface;
import com.valbevan.valbevan.listeners.ViewInterface;

import goaz.social.DeviceUtils;
import goaz.social.FragmentUtils;
import goaz.social.KeyboardUtils;

import onactivityresult.ActivityResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import timber.log.Timber;

public abstract class GoazActivity extends AppCompatActivity implements ViewInterface, BusInterface {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupViews();
        setupListeners();
        setupToolbar();
    }

    @Override
    public void setupToolbar() {
        Timber.i("");
    }

    @Override
    public void setupViews() {
        Timber.i("");
    }

    @Override
    public void setupListeners() {
        Timber.i("");
    }

    private void setupWatermark() {
        try {
            TextView watermark = new TextView(this);
            watermark.setText("1.0.0" + (DeviceUtils.isHighPerformingDevice(this) ? "High Performing Device" : "Low Performing Device"));
            watermark.setAlpha(0.3f);
            watermark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | GravityCompat.END;
            ((ViewGroup) findViewById(android.R.id.content)).addView(watermark, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity returns to the foreground, but unregistration waits
        // for onDestroy, so the isBusRegistered check prevents a second register call for a
        // subscriber that is still registered.
        if (shouldRegisterBus() && !isBusRegistered()) {
            registerBus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The soft keyboard is hidden before the back handling runs, and true marks the
                // home item as handled so it is not passed to super.
                KeyboardUtils.hideKeyBoard(this);
                onHomePressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * By default home does the same as the back key; override this to send the home item
     * elsewhere.
     */
    protected void onHomePressed() {
        Timber.i("");
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // ActivityResult delivers the result into this activity; any exception it throws is
            // printed and swallowed, so a failure there does not crash the activity.
            ActivityResult.onResult(requestCode, resultCode, data).into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Timber.i("");
        // Back removes one fragment entry at a time and reaches the default behaviour only when
        // the stack is empty. With two added fragments, the first two presses pop them and the
        // third reaches super.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isBusRegistered() {
        return EventBus.getDefault().isRegistered(this);
    }

    @Override
    public void registerBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Uses the same guard as onStart, so nothing happens for an activity that never
        // registered.
        if (shouldRegisterBus() && isBusRegistered()) {
            unregisterBus();
        }
        super.onDestroy();
    }

    @Override
    public int getColorCompact(@ColorRes int color) {
        return ContextCompat.getColor(this, color);
    }

    protected void setVisibility(@IdRes int viewId, boolean visible) {
        View view = findViewById(viewId);
        // An id with no view is ignored; hiding uses GONE, so the view also gives up its layout
        // space.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setText(@IdRes int viewId, String text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }

    protected void setText(@IdRes int viewId, @StringRes int stringResources) {
        TextView textView = findViewById(viewId);
        textView.setText(stringResources);
    }

    protected void setOnClickListener(@IdRes int viewId, @Nullable View.OnClickListener listener) {
        View view = findViewById(viewId);
        view.setOnClickListener(listener);
    }

    public void addFragment(final Fragment fragment) {
        try {
            // Adds the fragment into the root content container through the activity's own
            // manager, so it is drawn over the inflated layout; failures are printed.
            FragmentUtils.addFragment(getSupportFragmentManager(), android.R.id.content, fragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearBackStack() {
        try {
            // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every entry; the
            // count check skips the call when the stack is empty.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, while the window still exists.
        KeyboardUtils.hideKeyBoard(this);
        super.finish();
    }
}
