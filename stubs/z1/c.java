// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * The billing client. It connects at once and supports product details and acknowledgement; its
 * requests run off the main thread and answer on it. The buy request always fails.
 */
public final class c {
    /**
     * The purchases that the stand-in owns: none, unless a test adds one.
     */
    public static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "billing");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public final Context o;
    public final j_2 purchasesUpdatedListener;
    public final Handler m = new Handler(Looper.getMainLooper());
    public final String l = "stand-in";
    public boolean r;
    public boolean t = true;
    public boolean u_2 = true;
    public boolean v = true;
    public boolean w;
    public boolean x;
    public boolean y = true;
    public boolean z = true;
    public boolean A;
    private boolean connected;

    public c(boolean enablePendingPurchases, Context context, j_2 purchasesUpdatedListener) {
        this.o = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void t(d_2 listener) {
        connected = true;
        listener.a(u.h);
    }

    public boolean s() {
        return connected;
    }

    public Handler u() {
        return m;
    }

    /**
     * Runs the callable off the main thread. If it has not ended after timeout ms, it is
     * cancelled and onTimeout runs on the handler. Null if it cannot be queued.
     */
    public Future w(Callable callable, long timeout, final Runnable onTimeout, Handler handler) {
        final Future future;
        try {
            future = EXECUTOR.submit(callable);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && future.cancel(true) && onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeout);
        return future;
    }

    /**
     * The result of a request that could not be queued.
     */
    public f_2 v() {
        return u.i;
    }
}
