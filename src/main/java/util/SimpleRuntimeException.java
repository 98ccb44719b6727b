/*
 * Unchecked exception with an optional message and no extra state.
 */
package util;

public final class SimpleRuntimeException extends RuntimeException {
    public SimpleRuntimeException() {
    }

    public SimpleRuntimeException(String message) {
        super(message);
    }
}
