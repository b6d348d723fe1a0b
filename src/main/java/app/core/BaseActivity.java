package app.core;

import androidx.annotation.NonNull;

public class BaseActivity extends LoggingActivity {

    /**
     * Assigned in a static block, so it is not a compile-time constant and is not inlined into the
     * classes that read it.
     */
    public static final int MODE_DEFAULT;

    static {
        MODE_DEFAULT = 0;
    }

    public BaseActivity(@NonNull String logTag) {
        super(logTag);
    }
}
