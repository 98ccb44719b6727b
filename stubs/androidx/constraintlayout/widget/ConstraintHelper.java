// Stand-in for ConstraintLayout's ConstraintHelper (an AAR, not a jar on Maven Central): a view that
// names other views of its ConstraintLayout by id: mIds holds the ids, mCount how many there are,
// mViews the views found for them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ConstraintHelper extends View {
    public int[] mIds = new int[32];
    public int mCount;
    public View[] mViews;

    public ConstraintHelper(Context context) {
        super(context);
    }

    /** Reads the helper's XML attributes; subclasses read their own. */
    public void init(AttributeSet attrs) {
    }
}
