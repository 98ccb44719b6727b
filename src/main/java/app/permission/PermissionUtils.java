/*
 * Finds which runtime permissions are still missing, builds a text describing the known ones, and
 * shows a non-cancelable dialog whose buttons either finish the activity or open its settings
 * page. The denied array suits describePermissions, whose text fits showPermissionDialog's
 * message.
 */
package app.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public final class PermissionUtils {

    public static String[] getDeniedPermissions(
            AppCompatActivity activity,
            String... permissions
    ) {
        ArrayList<String> permissionList = new ArrayList<String>();
        for (String s : permissions)
            if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(s);
        // Returns null, not an empty array, when every requested permission is granted or none is
        // given, so the result must be null-checked before it is described.
        if (permissionList.size() > 0)
            return permissionList.toArray(new String[permissionList.size()]);
        return null;
    }

    public static void showPermissionDialog(
            AppCompatActivity activity,
            String message
    ) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Back presses and outside touches can't dismiss it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setNegativeButton("算了", new FinishOnClickListener(activity));
        dialog.setPositiveButton("去设置", new SettingsOnClickListener(activity));
        dialog.create().show();
    }

    /**
     * Permissions not matched below add nothing, so an empty or unrecognised array still returns
     * the header line alone.
     */
    public static String describePermissions(String[] permissions) {
        final StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                sb.append("位置权限(用于获取你自行车的位置;\n");
            else if (permission.equals(Manifest.permission.CAMERA))
                sb.append("相机权限(用于手电筒，扫描二维码);\n");
            else if (permission.equals(Manifest.permission.RECORD_AUDIO))
                sb.append("麦克风权限(用于导航语音);\n");
            else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                sb.append("存储卡权限(用于缓存数据减少流量);\n");
            else if(permission.equals(Manifest.permission.WAKE_LOCK))
                sb.append("常驻通知栏(用于App在行程中不被中断);\n");
        }
        return "程序正常需要如下权限：" + "\n\n" + sb.toString();
    }

}
