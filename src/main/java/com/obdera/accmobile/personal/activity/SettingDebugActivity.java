package com.obdera.accmobile.personal.activity;

import android.app.Activity;

/**
 * 调试设置; its title is its label in the manifest
 */
public class SettingDebugActivity extends Activity {
}
