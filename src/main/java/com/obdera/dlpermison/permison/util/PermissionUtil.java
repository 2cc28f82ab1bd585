package com.obdera.dlpermison.permison.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.obdera.dlpermison.permison.callback.PermissionCallback;

/**
 * 运行时权限. The activity passes Android's answer to onRequestPermissionsResult.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 0x5e;

    /**
     * The callback of the request Android is answering
     */
    private static PermissionCallback pending;

    /**
     * Calls onGranted at once when every permission is held, else asks Android for them. Title and
     * message explain the request; the user sees Android's own dialog.
     */
    public static void requestPermission(Activity activity, PermissionCallback callback,
                                         String title, String message, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending = callback;
                activity.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        callback.onGranted();
    }

    /**
     * Routes Android's answer to the waiting callback.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * 打开应用详情设置(权限管理)
     */
    public static void openPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
