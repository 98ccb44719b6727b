/*
 * Supplies one shared EventListener for every call: create ignores the call, after a non-null
 * check, and returns the listener given at construction.
 */
package app.listener;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ConstantResolver implements EventListener.Factory {
	public final EventListener delegate;

	public ConstantResolver(EventListener listener) {
		this.delegate = listener;
	}

	@Override
	public EventListener create(Call it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return this.delegate;
	}
}
