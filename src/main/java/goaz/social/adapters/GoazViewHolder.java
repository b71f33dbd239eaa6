/*
 * Base row holder that gives subclasses shortcuts to views, strings and colors through the row's
 * own view and context. The adapter calls bind with a position while binding and calls limpiar
 * when the row is recycled; both do nothing here, so subclasses override them. String lookups
 * print any failure and return empty text instead of throwing.
 */
package goaz.social.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class GoazViewHolder extends RecyclerView.ViewHolder {

    public GoazViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected <T extends View> T findViewById(@IdRes int idView) {
        return itemView.findViewById(idView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    protected String getString(@StringRes int idString) {
        try {
            return getContext().getString(idString);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @ColorInt
    protected int getColor(int idColor) {
        return ContextCompat.getColor(getContext(), idColor);
    }

    protected String getString(@StringRes int idString, Object... formatArgs) {
        try {
            return getContext().getString(idString, formatArgs);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void bind(int position) {

    }

    public void limpiar()
    {

    }
}
