/*
 * Android helpers for dp-to-pixel conversion, for checking whether a service with a fixed class
 * name is running, and for process-wide WakeLock and InputMethodManager slots. The constructor
 * fills the input method slot from the first activity passed in, and later constructions leave it
 * as it is.
 */
package app.permission;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class AppUtils {

    /**
     * 标准化dp转px
     *
     * @return px
     */
    public static int dpToPx(
            Context context,
            int dpValue
    ) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative results; e.g.
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断RouteService是否正在运行
     */

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // Looks at up to 1000 running services and compares each one's class name until a match is
        // found.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(1000);

        boolean serviceRunning=false;
        if(runningServiceInfos.size()<=0){
            return false;
        }

        for(int i = 0 ; i < runningServiceInfos.size() ; i ++){
            if(runningServiceInfos.get(i).service.getClassName().toString().equals("com.biubike.service.RouteService")){
                serviceRunning = true;
                break;
            }
        }
        return serviceRunning;
    }

    /**
     * Shared WakeLock
     */
    public static PowerManager.WakeLock wakeLock;

    /**
     * Shared input method manager
     */
    public static InputMethodManager inputMethodManager;

    public AppUtils(Activity activity) {
        if (inputMethodManager == null)
            inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

}
