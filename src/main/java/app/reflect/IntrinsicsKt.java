/*
 * Static helpers that build and throw null-check and abstract-method errors, plus a null-safe
 * equality test. Each thrower passes its exception through sanitizeStackTrace before throwing, so
 * the trace starts at the code that called the helper, not inside this class.
 */
package app.reflect;

import java.util.Arrays;

public class IntrinsicsKt {


    public static void throwAbstractMethodError() {
        AbstractMethodError error = new AbstractMethodError();
        sanitizeStackTrace(error);
        throw error;
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            // For a message of "song" the text reads "song must not be null".
            IllegalStateException ex = new IllegalStateException(message + " must not be null");
            sanitizeStackTrace(ex);
            throw ex;
        }
    }

    public static void throwParameterIsNullException(String paraName) {
        // The class and method named in the message come from the frame at index 3 of the current
        // thread's trace, so they name whichever method sits at that depth.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException ex = new IllegalArgumentException("Parameter specified as non-null is null: " +
                "method " + className + "." + methodName + ", parameter " + paraName);
        sanitizeStackTrace(ex);
        throw ex;
    }

    public static boolean areEqual(Object obj1, Object obj2) {
        // Two nulls count as equal; otherwise obj1's own equals decides.
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * Drops every frame up to and including the last one from this class. Example:
     * [IntrinsicsKt.checkNotNull, Caller.run, Main.main] gives lastIntrinsic 0 and keeps
     * [Caller.run, Main.main]; with no such frame, lastIntrinsic stays -1 and the whole trace is
     * kept.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        String className = IntrinsicsKt.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return throwable;
    }

}
