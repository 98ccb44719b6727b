package platform;

/**
 * The platform's own ways of doing what differs between Java versions. From Java 7 on, a
 * Throwable keeps its suppressed exceptions itself.
 */
public class Platforms {
    public static final Platforms implementation = new Platforms();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
