package errors;

/**
 * Where a request that a RequestFactory makes is sent.
 */
public interface RequestTarget {
}
