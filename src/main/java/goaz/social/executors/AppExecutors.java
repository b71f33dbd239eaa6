/*
 * Lazily builds one shared set of executors: a single thread for disk work, a fixed pool of ten
 * threads for network work, a cached pool that grows as needed, and an executor that hands tasks
 * to the Android main thread. Callers get the shared instance from getInstance and pick an
 * executor by the kind of work.
 */
package goaz.social.executors;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * Volatile so that a thread passing the unlocked check sees a fully built instance.
     */
    private static volatile AppExecutors mExecutors = null;

    private final ExecutorService mDiskIO;
    private final ExecutorService mNetworkIO;
    private final Executor mMainThread;
    private final ExecutorService mCacheThread;

    public static AppExecutors getInstance() {
        if (mExecutors == null) {
            synchronized (AppExecutors.class) {
                // Second check under the lock stops two threads that both saw null from each
                // creating its own pools.
                if (mExecutors == null) {
                    mExecutors = new AppExecutors();
                }
            }
        }
        return mExecutors;
    }

    private AppExecutors(ExecutorService diskIO, ExecutorService networkIO, Executor mainThread, ExecutorService cacheThread) {
        mDiskIO = diskIO;
        mNetworkIO = networkIO;
        mMainThread = mainThread;
        mCacheThread = cacheThread;
    }

    private AppExecutors() {
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(10),
                new MainThreadExecutor(),
                Executors.newCachedThreadPool());
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public ExecutorService networkIO() {
        return mNetworkIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    public Executor cachedThread() {
        return mCacheThread;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Posting queues the task on the main looper, so it runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(runnable);
        }
    }


}
