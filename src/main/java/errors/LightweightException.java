/*
 * Base for checked exceptions that skip capturing a stack trace, which makes them cheap to create.
 */
package errors;

public abstract class LightweightException extends Exception {

    /**
     * This is true only when the surefire.test.class.path system property is set.
     */
    public static final boolean isTestRun = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    @Override public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
