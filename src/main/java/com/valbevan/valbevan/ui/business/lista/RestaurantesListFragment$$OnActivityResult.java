/*
 * Routes activity results to a RestaurantesListFragment. The parent dispatcher handles them first,
 * then request code 410 with RESULT_OK is passed to onFiltroResult and the result is marked as
 * handled.
 */
package com.valbevan.valbevan.ui.business.lista;

import android.app.Activity;
import android.content.Intent;

import com.valbevan.valbevan.ui.business.BusinessListFragment$$OnActivityResult;

public class RestaurantesListFragment$$OnActivityResult<T extends RestaurantesListFragment>
        extends BusinessListFragment$$OnActivityResult<T> {
    @Override
    public boolean onResult(T target,
                            int requestCode,
                            int resultCode,
                            Intent data) {
        // The parent's answer is kept unless the 410 branch also matches.
        boolean result = super.onResult(target, requestCode, resultCode, data);
        if (requestCode == 410
                && resultCode == Activity.RESULT_OK) {
            target.onFiltroResult(data);
            result = true;
        }
        return result;
    }
}
