package view.motion;

/**
 * A view whose transition between two states others follow.
 */
public interface TransitionHost {
    interface TransitionListener {
        void onTransitionStarted();

        void onTransitionCompleted();
    }
}
