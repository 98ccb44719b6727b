package app.resources;

/**
 * A loaded image resource, as ResourceCache keeps it.
 */
public final class ImageResource {
}
