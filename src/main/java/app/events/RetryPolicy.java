package app.events;

/**
 * How a retried send ended.
 */
public final class RetryPolicy {
    public enum RetryResult {
        MAX_RETRIES_REACHED
    }
}
