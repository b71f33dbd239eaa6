/*
 * Base for Callables whose call reads the protected context passed in at construction.
 */
package goaz.social.callables;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * A Callable that keeps the Context it needs for its work.
 */
public abstract class GoazCallable<T> implements Callable<T> {

    protected Context context;

    public GoazCallable(Context context) {
        this.context = context;
    }
}
