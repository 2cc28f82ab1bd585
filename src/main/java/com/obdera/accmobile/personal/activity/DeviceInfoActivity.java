package com.obdera.accmobile.personal.activity;

import android.app.Activity;

/**
 * 设备信息; its title is its label in the manifest
 */
public class DeviceInfoActivity extends Activity {
}
