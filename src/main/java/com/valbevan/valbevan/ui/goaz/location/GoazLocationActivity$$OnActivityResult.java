/*
 * Routes an activity result to the host activity: request code 240 with RESULT_OK calls
 * onGpsResultOn, and with RESULT_CANCELED calls onGpsResultOff, both returning true. Any other
 * code returns false.
 */
package com.valbevan.valbevan.ui.goaz.location;

import android.app.Activity;
import android.content.Intent;

import onactivityresult.internal.IOnActivityResult;

public class GoazLocationActivity$$OnActivityResult<T extends GoazLocationActivity> implements IOnActivityResult<T> {

  @Override
  public boolean onResult(T host, int requestCode, int resultCode, Intent data) {
    if (requestCode == 240) {
      if (resultCode == Activity.RESULT_OK) {
        host.onGpsResultOn();
        return true;
      }
      if (resultCode == Activity.RESULT_CANCELED) {
        host.onGpsResultOff();
        return true;
      }
    }
    return false;
  }
}
