package com.obdera.accmobile.personal.activity;

import android.app.Activity;

/**
 * 文件查看; its title is its label in the manifest
 */
public class FileViewActivity extends Activity {
}
