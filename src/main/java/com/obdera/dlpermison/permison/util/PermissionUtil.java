package com.obdera.dlpermison.permison.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.obdera.dlpermison.permison.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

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
     * Calls onGranted at once when every permission is held, else asks Android. When Android
     * advises it, the title and message explain the request first.
     */
    public static void requestPermission(final Activity activity, final PermissionCallback callback,
                                         String title, String message, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pending = callback;
        final String[] asked = missing.toArray(new String[0]);
        if (!activity.shouldShowRequestPermissionRationale(asked[0])) {
            activity.requestPermissions(asked, REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.requestPermissions(asked, REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pending = null;
                        callback.onDenied();
                    }
                })
                .setCancelable(false)
                .show();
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
