package encoding;

import androidx.annotation.NonNull;

/**
 * Exception to signal that an object cannot be encoded.
 */
public final class EncodingException extends RuntimeException
{
    /**
     * Use this form when there is no underlying cause to attach.
     */
    public EncodingException(@NonNull String message) {
        super(message);
    }

    /**
     * Only a failed cast can be attached as the cause here.
     */
    public EncodingException(@NonNull String message, @NonNull ClassCastException cause) {
        super(message, cause);
    }
}
