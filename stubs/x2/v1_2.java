// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package x2;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads settings manager. Callers queue their callbacks in b while c (initializing) is set; d(Context)
 * initializes, sets d (initialized) and runs the queued callbacks.
 */
public final class v1_2 {
    private static final v1_2 INSTANCE = new v1_2();

    public final Object a = new Object();
    public final List<w2.c> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public Settings f;

    public static v1_2 b() {
        return INSTANCE;
    }

    /**
     * Makes the settings service, once.
     */
    public void e(Context context) {
        if (f == null) {
            f = new Settings();
        }
    }

    public void d(Context context) {
        List<w2.c> callbacks;
        synchronized (a) {
            d = true;
            c = false;
            callbacks = new ArrayList<>(b);
            b.clear();
        }
        for (w2.c callback : callbacks) {
            callback.a();
        }
    }

    /**
     * Called by callers that find the SDK initialized already: nothing is left to do.
     */
    public void a() {
        r3.o4_2.b("Mobile ads already initialized");
    }

    /**
     * The settings service; it keeps the listener and the options it is given.
     */
    public static final class Settings {
        public u1_2 listener;
        public r3.z1_2 options;

        public void W(u1_2 listener) throws RemoteException {
            this.listener = listener;
        }

        public void v1(r3.z1_2 options) throws RemoteException {
            this.options = options;
        }
    }
}
