/*
 * Forwards a result with request code 410 and RESULT_FIRST_USER to the target's
 * onFiltroResetResult and reports it handled; any other result, RESULT_CANCELED included, returns
 * false.
 */
package com.valbevan.valbevan.ui.business;

import android.app.Activity;
import android.content.Intent;

import onactivityresult.internal.IOnActivityResult;

public class BusinessListFragment$$OnActivityResult<T extends BusinessListFragment> implements IOnActivityResult<T> {
    
    @Override
    public boolean onResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 410 && resultCode == Activity.RESULT_FIRST_USER) {
            target.onFiltroResetResult();
            return true;
        }
        return false;
    }
}
