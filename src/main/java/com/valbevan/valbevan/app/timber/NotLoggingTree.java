/*
 * A Timber tree whose log method throws every message away, so planting it silences logging.
 */
package com.valbevan.valbevan.app.timber;

import androidx.annotation.NonNull;

import timber.log.Timber;

public class NotLoggingTree extends Timber.Tree {
	@Override
	protected void log(int priority, String tag, @NonNull String message, Throwable
			t) {
	}
}
