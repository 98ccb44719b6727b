/*
 * ConstraintHelper that stores a progress value and two XML flags, reverse and animate.
 * setProgress records the value and resolves the referenced ids to child views of a
 * ConstraintLayout parent, caching them in mViews and exposing them as views. With no referenced
 * ids it walks the parent's children instead.
 */
package view.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlania.xpmv.R;

public final class ProgressHelper extends ConstraintHelper implements TransitionHost.TransitionListener {
    public float progress = 0;
    public boolean reverse = false;
    public boolean animate = false;
    public View[] views;

    /**
     * Passes a null context to the superclass; only the XML constructor reads attributes.
     */
    protected ProgressHelper() {
        super(null);
    }

    /** Inflated from XML; the attributes are read once this class's fields have their defaults. */
    public ProgressHelper(Context context, AttributeSet attrs) {
        super(context);
        init(attrs);
    }

    /**
     * Both TransitionListener callbacks are empty, so a transition's start and end change nothing
     * here.
     */
    @Override
    public void onTransitionStarted() {}

    @Override
    public void onTransitionCompleted() {}

    public float getProgress()
    {
        return progress;
    }


    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressHelper);
            final int N = a.getIndexCount();
            // Only attributes present in the XML are iterated, so absent flags keep their false
            // defaults.
            for (int i = 0; i < N; i++) {
                // position of the attribute within the styleable array
                int attr = a.getIndex(i);
                if (attr == R.styleable.ProgressHelper_reverse) {
                    reverse = a.getBoolean(attr, reverse);
                }
                else if (attr == R.styleable.ProgressHelper_animate) {
                    animate = a.getBoolean(attr, animate);
                }
            }
            // Returns the TypedArray to the system pool; it must not be read afterwards.
            a.recycle();
        }

    }
    public void setProgress(float progress) {
        this.progress = progress;
        if (this.mCount > 0) {
            // Referenced ids require a ConstraintLayout parent; any other parent makes this cast
            // throw.
            ConstraintLayout parent = (ConstraintLayout) getParent();
            // Reallocates only when the reference count changed, and reuses the array otherwise.
            if (this.mViews == null || this.mViews.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }

            for(int i = 0; i < this.mCount; ++i) {
                int id = this.mIds[i];
                // An id with no matching child leaves a null entry in the array.
                View view = parent.mChildrenByIds.get(id);
                this.mViews[i] = view;
            }
            views = this.mViews;

            int count = this.mCount;
            for(int i = 0; i < count; i++) {
                View view = views[i];
            }
        } else {
            ViewGroup parent = (ViewGroup)getParent();
            int count = parent.getChildCount();
            for(int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                boolean isHelper = view instanceof ProgressHelper;
            }
        }
    }
}
