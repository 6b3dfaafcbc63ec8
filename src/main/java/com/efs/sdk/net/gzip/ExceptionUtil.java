package com.efs.sdk.net.gzip;

/**
 * Rethrows a failure cause as the type it is, so that callers keep its checked type.
 */
final class ExceptionUtil {

    private ExceptionUtil() {
    }

    static <T extends Throwable> void throwIfInstanceOf(Throwable cause, Class<T> type) throws T {
        if (type.isInstance(cause)) {
            throw type.cast(cause);
        }
    }
}
