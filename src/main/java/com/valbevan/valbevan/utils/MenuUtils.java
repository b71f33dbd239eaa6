/*
 * Adds icon-only toolbar actions to a Menu and tints their icons. Each mostrar variant creates an
 * item with an empty title that is always shown as an action. mostrarAceptar, mostrarMas and
 * mostrarMasBlanco only choose an icon, while mostrarBusqueda attaches a collapsible SearchView
 * that reports every text change to a callback. The tinting methods can be run over items after
 * they have been added.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.valbevan.valbevan.R;
import com.google.android.gms.tasks.OnSuccessListener;

public class MenuUtils {

    /**
     * Only the first value of id is used as the item id; with no id, or a null array, the item
     * gets Menu.NONE.
     */
    public static MenuItem mostrar(Menu menu, @DrawableRes int iconRes, int... id) {
        MenuItem item = menu.add(Menu.NONE, id != null && id.length > 0 ? id[0] : Menu.NONE, 0, "");
        item.setIcon(iconRes);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }

    public static MenuItem mostrar(Menu menu, int id, @DrawableRes int iconRes, MenuItem.OnMenuItemClickListener listener) {
        MenuItem item = menu.add(Menu.NONE, id, 0, "");
        item.setIcon(iconRes);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(listener);
        return item;
    }

    public static MenuItem mostrar(Menu menu, @DrawableRes int iconRes, MenuItem.OnMenuItemClickListener listener) {
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, 0, "");
        item.setIcon(iconRes);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(listener);
        return item;
    }

    /**
     * Adds a search icon that expands into a SearchView. onQuery receives the current text on each
     * change, including an empty string when the field is cleared, so callers can filter live.
     */
    public static MenuItem mostrarBusqueda(Toolbar toolbar, OnSuccessListener<String> onQuery) {
        Context context = toolbar.getContext();
        SearchView searchView = new SearchView(context);
        searchView.setQueryHint(toolbar.getContext().getString(R.string.search_hint));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                onQuery.onSuccess(s);
                return true;
            }
        });

        // Looks up the SearchView's inner text field to restyle it; the null check keeps the
        // method working if that view is not found.
        TextView txt = searchView.findViewById(R.id.search_src_text);
        if (txt != null) {
            txt.setTypeface(ResourcesCompat.getFont(context, R.font.libre_franklin_bold));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        MenuItem item = toolbar.getMenu().add(Menu.NONE, Menu.NONE, 0, "");
        item.setIcon(R.drawable.ic_search_black_24dp_wrapper);
        item.setActionView(searchView);
        // COLLAPSE_ACTION_VIEW shows only the icon until it is tapped, and collapseActionView
        // makes sure the item starts collapsed.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.collapseActionView();

        return item;
    }

    public static MenuItem mostrarAceptar(Menu menu, int... id) {
        return mostrar(menu, R.drawable.ic_check_accent_24dp, id != null && id.length > 0 ? id[0] : Menu.NONE);
    }

    /**
     * setOnMenuItemClickListener returns the same MenuItem, so the chained call still returns the
     * new item.
     */
    public static MenuItem mostrarAceptar(Menu menu, MenuItem.OnMenuItemClickListener listener, int... id) {
        return mostrarAceptar(menu, id).setOnMenuItemClickListener(listener);
    }

    public static MenuItem mostrarMas(Menu menu, int... id) {
        return mostrar(menu, R.drawable.ic_more_black, id != null && id.length > 0 ? id[0] : Menu.NONE);
    }

    public static MenuItem mostrarMasBlanco(Menu menu, int... id) {
        return mostrar(menu, R.drawable.ic_more, id != null && id.length > 0 ? id[0] : Menu.NONE);
    }

    public static void tintAllIcons(Menu menu, @ColorInt final int color) {
        for (int i = 0; i < menu.size(); ++i) {
            final MenuItem item = menu.getItem(i);
            tintMenuItemIcon(color, item);
        }
    }

    /**
     * Items without an icon are skipped. Mutating the drawable keeps the tint from spreading to
     * other items or screens that share the same icon resource.
     */
    public static void tintMenuItemIcon(@ColorInt int color, MenuItem item) {
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            Drawable wrapped = DrawableCompat.wrap(drawable);
            drawable.mutate();
            DrawableCompat.setTint(wrapped, color);
            item.setIcon(wrapped);
        }
    }
}
