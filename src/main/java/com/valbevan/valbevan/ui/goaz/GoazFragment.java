/*
 * Builds fragment views from boolean hooks and routes navigation through the nearest TabFragment.
 * getTabFragment and getTabFragmentManager find that fragment as this fragment itself, up the
 * parent chain, or through the target fragment. addFragment places new fragments in that tab's
 * container and falls back to the activity's content view. onBackPressed pops the child stack,
 * then the tab stack, then the activity stack. Most view helpers skip silently when the view they
 * look up is absent, and EventBus login and logout events reach the overridable onLogin and
 * onLogout on the main thread.
 */
package com.valbevan.valbevan.ui.goaz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.bus.general.LoginEvent;
import com.valbevan.valbevan.bus.general.LogoutEvent;
import com.valbevan.valbevan.listeners.BusInterface;
import com.valbevan.valbevan.listeners.FragmentViewInterface;
import goaz.social.widgets.SwipeRefreshLayoutWithHorizontal;
import com.google.android.material.appbar.AppBarLayout;

import goaz.social.FragmentUtils;
import goaz.social.KeyboardUtils;
import goaz.social.widgets.NestedScrollCoordinatorLayout;

import onactivityresult.ActivityResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Base fragment. It inflates getLayout and optionally wraps the result in a toolbar, a
 * pull-to-refresh layout and a tab container. Setup hooks and the optional call() run in
 * onViewCreated or onActivityCreated. EventBus stays registered from onAttach to onDestroyView,
 * and again from each later onViewCreated.
 */
public class GoazFragment extends Fragment implements FragmentViewInterface, BusInterface {

    /**
     * Set only when addRefreshLayout() is true while the view is built, and null otherwise;
     * onRefresh and checkGoazTabFragment both test it for null.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard stops a second register call when a fragment that is still registered is
        // attached again, because EventBus rejects registering the same subscriber twice.
        if (shouldRegisterBus() && !isBusRegistered()) {
            registerBus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing view is returned as it is, so the toolbar, refresh and tab wrappers are not
        // stacked around it a second time.
        if (getView() != null) return getView();

        int layout = getLayout();
        // getLayout() defaults to 0; in that case Fragment's own onCreateView is used and none of
        // the wrappers are applied.
        if (layout == 0) {
            // Cargo el layout en cada fragmento
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return postOnCreateView(inflater, container, layout);
        }
    }

    /**
     * For subclasses that build the view themselves; it applies the same three wrappers in the
     * same order. Each wrapper encloses the previous result, so a TabFragment with a toolbar and a
     * refresh layout gives FrameLayout(fragmentContainer) > SwipeRefreshLayout > toolbar container
     * > content.
     */
    protected View postOnCreateView(LayoutInflater inflater, View view) {
        Context context = inflater.getContext();

        view = addToolbar(inflater, context, view);
        view = addRefreshLayout(context, view);
        view = checkGoazTabFragment(context, view);

        return view;
    }

    private View postOnCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layout) {
        Context context = inflater.getContext();

        // attachToRoot is false because the framework adds the returned view to the container
        // itself; the container is still passed so the root's layout params are made for it.
        View view = inflater.inflate(layout, container, false);
        view = addToolbar(inflater, context, view);
        view = addRefreshLayout(context, view);
        view = checkGoazTabFragment(context, view);

        return view;
    }

    protected View addToolbar(LayoutInflater inflater, Context context, View view) {
        // The toolbar layout is inflated first, so the content follows it: below it in the
        // vertical LinearLayout, or as coordinator child 1.
        if (addToolbar()) {
            if (withNestedScroll()) {
                NestedScrollCoordinatorLayout coordinatorLayout = new NestedScrollCoordinatorLayout(context);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                coordinatorLayout.setLayoutParams(params);

                inflater.inflate(getToolbarLayout(), coordinatorLayout, true);
                coordinatorLayout.addView(view);

                // Index 1 is the content only while getToolbarLayout() inflates a single root. The
                // content gets AppBarLayout.ScrollingViewBehavior, which lays it out under the app
                // bar, unless its layout params already carry a behavior.
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) coordinatorLayout.getChildAt(1).getLayoutParams();
                if (lp.getBehavior() == null) {
                    lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                }
                return coordinatorLayout;
            } else {
                LinearLayout ll = new LinearLayout(context);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.VERTICAL);

                inflater.inflate(getToolbarLayout(), ll, true);
                ll.addView(view);

                return ll;
            }
        }
        return view;
    }

    private View addRefreshLayout(Context context, View view) {
        if (addRefreshLayout()) {
            if (addRefreshLayoutHorizontal()) {
                mSwipeRefreshLayout = new SwipeRefreshLayoutWithHorizontal(context, null); // (Context, null) also sets the touch slop
            } else {
                mSwipeRefreshLayout = new SwipeRefreshLayout(context);
            }
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSwipeRefreshLayout.setLayoutParams(flParams);

            // The wrapped view becomes the refresh layout's child, and a pull gesture calls
            // onRefresh.
            mSwipeRefreshLayout.addView(view);
            mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

            return mSwipeRefreshLayout;
        }
        return view;
    }

    private View checkGoazTabFragment(Context context, View view) {
        // Si es un TabFragment, se envuelve en un contenedor para sus fragments
        if (this instanceof TabFragment) {
            // The container gets the id R.id.fragmentContainer. As this TabFragment's root view,
            // that id is what addFragment uses to place tab fragments inside it.
            FrameLayout fl = new FrameLayout(context);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl.setLayoutParams(params);
            fl.setId(R.id.fragmentContainer);
            // When mSwipeRefreshLayout was set in this pass it already holds the view, so the
            // outermost wrapper goes in here.
            fl.addView(mSwipeRefreshLayout != null ? mSwipeRefreshLayout : view);
            return fl;
        }
        return view;
    }

    @Override
    public void onRefresh() {
        Timber.d("");
        // The default refresh shows the spinner for up to 2000 ms. A direct call turns the spinner
        // on if it is off, and the posted Runnable turns it off unless something already has.
        // Without a refresh layout, nothing happens.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 2000);
    }

    // Aqui cargar los listeners, enlazar con vistas y eso
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("");
        // A view made again after onDestroyView (no new onAttach) registers the bus again.
        if (shouldRegisterBus() && !isBusRegistered()) {
            registerBus();
        }
        // Setup runs in this order: background, toolbar, views, then listeners. setupListeners
        // therefore runs after setupViews has prepared the views.
        setBackgroundColor(view);
        setupToolbar(view);
        setupViews(view);
        setupListeners(view);
        // A clickable root consumes touches on its empty areas, so those touches do not reach
        // views of fragments stacked beneath it in the same container.
        view.setClickable(true);
        view.setFocusable(true);
        // Si no se necesita hacer ninguna llamada directamente automaticCall = false
        if (automaticCall()) {
            // shouldPostponeCall decides between this site and onActivityCreated, so call runs
            // from only one of the two. A TabFragment skips it here and runs it there; any other
            // fragment runs it here.
            if (!shouldPostponeCall()) {
                call();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the counterpart of the check in onViewCreated: only postponed calls run here.
        if(automaticCall()) {
            if(shouldPostponeCall()) {
                call();
            }
        }
    }

    protected boolean shouldPostponeCall() {
        return this instanceof TabFragment;
    }

    @Override
    public void setBackgroundColor(View view) {
        Timber.d("");
        // grey_fa is applied only when the hook returns true; otherwise the layout keeps its own
        // background.
        if(setDefaultWindowBackground()) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_fa));
        }
    }

    @Override
    public void setupToolbar(View view) {
        Timber.d("");
        try {
            // getView() is already set during onViewCreated, so this lookup works; when no view
            // has the id toolbar, there is nothing to wire.
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar == null) {
                return;
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation clicks go to this fragment's onBackPressed, so the child and tab
                    // stacks pop before the activity's stack.
                    onBackPressed();
                }
            });
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Menu clicks are passed to onOptionsItemSelected; its result is ignored and
                    // false is returned.
                    onOptionsItemSelected(item);
                    return false;
                }
            });
            // The subclass hooks run after the listeners are set, and an exception from either
            // hook is printed just like one from the lookup.
            setupToolbar(toolbar);
            setupToolbarMenu(toolbar.getMenu());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Todas las opciones del layout, cosas como mapas o cargar elementos con find view
    @Override
    public void setupViews(View view) {
        Timber.d("");
    }

    // Todos los listeners del fragment
    @Override
    public void setupListeners(View view) {
        Timber.d("");
    }

    // Desde aqui si se necesitan llamadas hacerlas, opcional
    @Override
    public void call() {
        Timber.d("");
    }

    @Override
    public void onDestroyView() {
        // Each step has its own try block, so a failing removeListeners still lets the bus be
        // unregistered, and super.onDestroyView is reached either way.
        try {
            View view = getView();
            if (view != null) {
                removeListeners(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The registration ends here, together with the view, and onViewCreated makes it
            // again. The check skips fragments that never registered.
            if (shouldRegisterBus() && isBusRegistered()) {
                unregisterBus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public boolean isBusRegistered() {
        return EventBus.getDefault().isRegistered(this);
    }

    @Override
    public void registerBus() {
        // Unlike the activity's version, an EventBusException thrown here reaches the caller.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    protected boolean hasArguments() {
        return getArguments() != null;
    }

    protected boolean hasArgument(String key) {
        return getArguments() != null && getArguments().containsKey(key);
    }

    protected void setupToolbar(Toolbar toolbar) {
        Timber.d("");
    }

    protected void setupToolbarMenu(Menu menu) {
        Timber.d("");
    }

    protected void onNavigationClick(View view) {
        // Goes straight to the activity's back handling, not through this fragment's
        // onBackPressed.
        getActivity().onBackPressed();
    }

    @Override
    @ColorInt
    public int getColorCompact(@ColorRes int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    @Override
    public void removeListeners(View view) {
        Timber.d("");
    }

    // Aqui cargar el layout, el truco para esto es que solo se carga el layout una vez y si el view es distinto de null se mantiene el mismo fragment
    @Override
    public int getLayout() {
        return 0;
    }

    // Estos dos metodos de aqui cargan la toolbar que pida el fragment
    protected boolean addToolbar() {
        return false;
    }

    @LayoutRes
    protected int getToolbarLayout() {
        // When withNestedScroll() is true, this layout must inflate a single root, because
        // addToolbar treats coordinator child 1 as the content.
        return R.layout.include_appbar;
    }

    protected boolean addRefreshLayout() {
        return false;
    }

    protected boolean addRefreshLayoutHorizontal() {
        return false;
    }

    // El call nada mas se ejecuta automaticamente si esta a true
    protected boolean automaticCall() {
        return true;
    }

    protected boolean setDefaultWindowBackground() {
        return false;
    }

    // Por defecto se carga sin nested coordinator layout
    protected boolean withNestedScroll() {
        return false;
    }

    public void onBottomNavigationVisible(boolean visible) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results are passed on to ActivityResult for this fragment; an exception there is
            // printed and swallowed.
            ActivityResult.onResult(requestCode, resultCode, data).into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    protected final <T extends View> T findViewById(@IdRes int viewId) {
        // NO_ID returns null without a lookup. Before the view exists, or after it is destroyed,
        // getView() is null, so the exception is printed and null is returned. T is not checked,
        // so a wrong type fails with ClassCastException where the caller assigns the result.
        if (viewId == View.NO_ID) {
            return null;
        }
        T t = null;
        try {
            t = getView().findViewById(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    protected void setVisibility(@IdRes int viewId, boolean visible) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setVisibility(@NonNull View view, @IdRes int viewId, boolean visible) {
        view = view.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setInvisible(@IdRes int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            // INVISIBLE keeps the view's layout space, unlike the GONE used by setVisibility(...,
            // false).
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void setVisibility(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setText(@IdRes int viewId, String text) {
        try {
            TextView textView = findViewById(viewId);
            if (textView != null) {
                textView.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setText(@IdRes int viewId, @StringRes int text) {
        try {
            TextView textView = findViewById(viewId);
            if (textView != null) {
                textView.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setText(View view, @IdRes int viewId, @StringRes int text) {
        try {
            TextView textView = view.findViewById(viewId);
            if (textView != null) {
                textView.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setText(View view, @IdRes int viewId, String text) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    protected void setOnClickListener(@IdRes int viewId, @Nullable View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void setOnClickListener(@NonNull View view, @Nullable View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void setOnClickListener(@NonNull View view,@IdRes int viewId, @Nullable View.OnClickListener listener) {
        view.findViewById(viewId).setOnClickListener(listener);
    }

    protected FragmentManager getTabFragmentManager() throws Exception {
        // A TabFragment keeps its stack in its own child manager. For a fragment B inside A inside
        // TabFragment T, the loop steps to A, then to T, and returns T's child manager.
        if (this instanceof TabFragment) {
            return getChildFragmentManager();
        } else {
            Fragment tempFragment = getParentFragment();
            if (tempFragment != null) {
                // Walks up the parent chain to the nearest TabFragment, whose child manager holds
                // the tab's stack. With no parent, the target fragment's child manager is used.
                // With neither, or no TabFragment up the chain, the exception below is thrown.
                while (tempFragment != null && !(tempFragment instanceof TabFragment)) {
                    tempFragment = tempFragment.getParentFragment();
                }
                if (tempFragment != null) return tempFragment.getChildFragmentManager();
            } else {
                if (getTargetFragment() != null) {
                    return getTargetFragment().getChildFragmentManager();
                }
            }
        }
        throw new Exception("Fragment sin asociar a ningún tab, meterle manualmente target fragment");
    }

    private Fragment getTabFragment() throws Exception {
        // Performs the same lookup as getTabFragmentManager but returns the fragment. addFragment
        // takes the manager from one and the container id from the other, so the two lookups must
        // stay in step.
        if (this instanceof TabFragment) {
            return this;
        } else {
            Fragment tempFragment = getParentFragment();
            if (tempFragment != null) {
                while (tempFragment != null && !(tempFragment instanceof TabFragment)) {
                    tempFragment = tempFragment.getParentFragment();
                }
                if (tempFragment != null) return tempFragment;
            } else {
                if (getTargetFragment() != null) {
                    return getTargetFragment();
                }
            }
        }
        throw new Exception("Fragment sin asociar a ningún tab, meterle manualmente target fragment");
    }

    protected void popFragment() {
        try {
            // Pops one entry of the tab stack; for a fragment outside any tab, the exception is
            // printed and nothing is popped.
            getTabFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(final Fragment fragment) {
        try {
            // Adds the fragment into the tab's root view; for a TabFragment built by this class,
            // that view has the id R.id.fragmentContainer. If there is no tab, or the tab has no
            // view, the failure falls back to adding into the activity's content view.
            FragmentUtils.addFragment(getTabFragmentManager(), getTabFragment().getView().getId(), fragment, true);
        } catch (Exception e) {
            e.printStackTrace();
            addFragmentToActivity(fragment);
        }
    }

    public void addFragment(FragmentManager fm, final Fragment fragment) {
        try {
            // The caller chooses the manager; the container is still the tab's root view, and a
            // failure falls back in the same way.
            FragmentUtils.addFragment(fm, getTabFragment().getView().getId(), fragment, true);
        } catch (Exception e) {
            e.printStackTrace();
            addFragmentToActivity(fragment);
        }
    }

    protected void addFragmentToActivity(final Fragment fragment) {
        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), android.R.id.content, fragment, true);
    }

    public boolean onBackPressed() {
        KeyboardUtils.hideKeyBoard(this);
        // Pops the nearest stack that is not empty and returns true; otherwise it returns false. A
        // fragment with an empty child stack, in a tab with two entries, pops one tab entry and
        // returns true.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            Timber.d("Pop back stack de childfragment");
            getChildFragmentManager().popBackStack();
            return true;
        }
        try {
            if (getTabFragmentManager().getBackStackEntryCount() > 0) {
                Timber.d("Pop back stack de tabfragment");
                getTabFragmentManager().popBackStack();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when this fragment belongs to no tab.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the handler does not run inside the post
     * call, even when the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLogin(LoginEvent event) {
        onLogin();
    }

    protected void onLogin() {
        try {
            Timber.i("OnLogin() %s", getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLogout(LogoutEvent event) {
        try {
            Timber.i("onLogout() %s", getClass().getSimpleName());
            // The override runs inside this try, so its exceptions are printed; onLogin has no
            // such guard around its override.
            onLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onLogout() {
        Timber.d("");
    }
}
