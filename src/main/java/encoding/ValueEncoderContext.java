package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Receives a single value while it is being encoded.
 */
public interface ValueEncoderContext {

  /**
   * Encodes a String value.
   */
  @NonNull
  ValueEncoderContext c(String value) throws IOException;

  /**
   * Encodes a boolean value.
   */
  @NonNull
  ValueEncoderContext d(boolean value) throws IOException;
}
