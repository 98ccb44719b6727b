// Stand-in for ConstraintLayout's ConstraintHelper (an AAR, not a jar on Maven Central): a view that
// names other views of its ConstraintLayout by id. The fields keep the names ProgressHelper reads:
// a holds the ids, b how many there are, u the views found for them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ConstraintHelper extends View {
    public int[] a = new int[32];
    public int b;
    public View[] u;

    public ConstraintHelper(Context context) {
        super(context);
    }

    /** Reads the helper's XML attributes; subclasses read their own. */
    public void i(AttributeSet attrs) {
    }
}
