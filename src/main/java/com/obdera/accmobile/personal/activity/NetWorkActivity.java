package com.obdera.accmobile.personal.activity;

import android.app.Activity;

/**
 * 网络检测; its title is its label in the manifest
 */
public class NetWorkActivity extends Activity {
}
