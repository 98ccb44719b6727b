package app.listener;

import internal.Intrinsics;

import events.DefaultListener;
import events.Invocation;
import events.Listener;

public final class ConstantResolver implements Listener.Factory {
	public final Listener delegate;

	public ConstantResolver(DefaultListener listener) {
		this.delegate = listener;
	}

	@Override
	public Listener resolve(Invocation it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return this.delegate;
	}
}
