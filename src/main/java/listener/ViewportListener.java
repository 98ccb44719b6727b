package listener;

/**
 * Told when the soft keyboard leaves the whole viewport to the page again, and when it takes part
 * of it.
 */
public interface ViewportListener {
    void onViewportShown();

    void onViewportHidden();
}
