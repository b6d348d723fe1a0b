// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package r3;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's executors.
 */
public final class k4_2 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
