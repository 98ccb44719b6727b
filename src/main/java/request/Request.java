package request;

/**
 * A request that a RequestFactory makes.
 */
public interface Request {
}
