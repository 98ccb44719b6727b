package errors;

/** Shared instance that carries no stack trace. */
public final class SharedLightweightException extends LightweightException {
  public static final SharedLightweightException INSTANCE = new SharedLightweightException();

  static {
    // There is only one shared instance, so its empty stack trace is set once.
    INSTANCE.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
  }
}
