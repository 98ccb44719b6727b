package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Receives the fields of an object while it is being encoded.
 */
public interface ObjectEncoderContext {
  
  /**
   * Encodes an object value for the given field.
   *
   * @throws IOException in case of read/write I/O issues
   */
  @NonNull
  ObjectEncoderContext e(@NonNull FieldDescriptor field, Object obj) throws IOException;

  /**
   * Encodes a long value for the given field.
   * 
   * @throws IOException in case of read/write I/O issues
   */
  @NonNull
  ObjectEncoderContext b(@NonNull FieldDescriptor field, long value) throws IOException;

  /**
   * Encodes an int value for the given field.
   * 
   * @throws IOException in case of read/write I/O issues
   */
  @NonNull
  ObjectEncoderContext a(@NonNull FieldDescriptor field, int value) throws IOException;
}
