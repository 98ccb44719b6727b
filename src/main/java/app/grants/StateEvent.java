package app.grants;

/**
 * The answer to a permission request: whether it was granted, and whether a rationale should be
 * shown before asking again.
 */
public final class StateEvent {
    public final boolean granted;
    public final boolean shouldShowRationale;

    public StateEvent(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
