/*
 * Provides null guards that throw with messages naming the parameter or expression at fault. Both
 * checkers build their exception and pass it to filterStackTrace with this class's name, which
 * strips the frames of Checks itself so the trace starts at the caller.
 */
package support.intrinsics;

import java.util.Arrays;

/**
 * Null checks for parameters and expression values, throwing with the checker's own frames
 * removed from the stack trace.
 */
public final class Checks {
    private Checks(){
    }

    /**
     * Throws IllegalArgumentException naming the parameter, and the method it belongs to, when
     * value is null.
     */
    public static void checkParameterIsNotNull(Object value, String paramName){
        if (value == null){
            // Frame 0 is this method, frame 1 the method whose parameter is null.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // The length check covers a short or empty trace, which a VM may return; in that case
            // the method is named <unknown>.
            String method = stack.length > 1
                    ? stack[1].getClassName() + "." + stack[1].getMethodName() : "<unknown>";
            IllegalArgumentException e = new IllegalArgumentException(
                    "Parameter specified as non-null is null: method " + method + ", parameter " + paramName);
            // The message reads, for example, "Parameter specified as non-null is null: method
            // a.B.f, parameter x".
            throw filterStackTrace(e, Checks.class.getName());
        }
    }

    /**
     * Throws IllegalStateException naming the expression when value is null.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression){
        if (value == null){
            throw filterStackTrace(new IllegalStateException(expression + " must not be null"),
                    Checks.class.getName());
        }
    }

    /**
     * Drops the frames up to and including the last one of className, so the trace starts at its
     * caller; a trace without such a frame is left whole. Returns the same throwable.
     */
    public static <T extends Throwable> T filterStackTrace(T throwable, String className){
        StackTraceElement[] stack = throwable.getStackTrace();
        // -1 means no frame matched, so copyOfRange from 0 keeps every frame.
        int last = -1;
        // The whole trace is scanned instead of stopping at the first match, so every frame of
        // className up to the last one is dropped.
        for (int i = 0; i < stack.length; i++){
            if (className.equals(stack[i].getClassName())){
                last = i;
            }
        }
        // Example: a trace of [Checks, Checks, Caller, Main] gives last = 1 and keeps [Caller,
        // Main].
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
