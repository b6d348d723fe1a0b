package errors;

import checks.NullChecks;
import platform.PlatformSupport;

public class SuppressedAdder extends PlatformSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // Both are checked first, so a null is reported by parameter name.
        NullChecks.checkParameter(cause, "cause");
        NullChecks.checkParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
