package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import compat.CompatActivity;

/**
 * Dialog button handler that finishes the given activity, whatever button index is passed.
 */
public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishOnClickListener(CompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
