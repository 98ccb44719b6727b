package app.single;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Hands a single value or an error to an observer.
 */
public final class SingleProducer {
    /**
     * Holds the observer's Disposable; DISPOSED once a value or an error went out or the observer
     * let go, and after that nothing more is handed on.
     */
    public static final class SingleEmitter extends AtomicReference<Disposable> {
        public final SingleObserver<Object> downstream;

        public SingleEmitter(SingleObserver<Object> downstream) {
            this.downstream = downstream;
        }

        public void onError(Throwable error) {
            if (get() != DisposableHelper.DISPOSED) {
                Disposable previous = getAndSet(DisposableHelper.DISPOSED);
                if (previous != DisposableHelper.DISPOSED) {
                    try {
                        downstream.onError(error);
                    } finally {
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        }
    }
}
