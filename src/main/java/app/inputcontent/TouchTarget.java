package app.inputcontent;

import android.os.Bundle;

/**
 * Takes content that an input method commits to an editor; true when it was taken.
 */
public interface TouchTarget {
    boolean commitContent(InputContentHolder inputContentHolder, int flags, Bundle opts);
}
