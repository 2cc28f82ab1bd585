/*
 * PermissionUtil calls onGranted when every requested permission is held, and onDenied otherwise.
 */
package com.obdera.dlpermison.permison.callback;

/**
 * 权限申请结果
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
