/*
 * Checked exception that can wrap an UnsupportedEncodingException or carry a message.
 */
package errors;

import java.io.UnsupportedEncodingException;

public final class CharsetException extends Exception {
  public CharsetException() {
    super();
  }

  public CharsetException(UnsupportedEncodingException ex) {
    super(ex);
  }

  public CharsetException(String string) {
    super(string);
  }
}
