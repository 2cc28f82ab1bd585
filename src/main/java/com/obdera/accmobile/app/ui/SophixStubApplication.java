package com.obdera.accmobile.app.ui;

import android.os.Environment;

import com.obdera.framework.util.ConfigUtil;
import com.obdera.standin.HotFixService;

import org.simple.eventbus.EventBus;

import java.io.File;

/**
 * 应用入口: sets up the hot-fix service and passes each status it reports on to the screens.
 */
public class SophixStubApplication extends ModelApplication {

    /**
     * 当前补丁版本, 0 表示没有补丁
     */
    public static int patchVersion;

    /**
     * 最近一次补丁状态, 9 表示查询中
     */
    public static int patchStatus = 9;

    @Override
    public void onCreate() {
        super.onCreate();
        // 补丁目录: the "patchdir" folder on external storage
        File patchDir = new File(Environment.getExternalStorageDirectory(),
                ConfigUtil.getInstance().getProperties().getProperty("patchdir"));
        HotFixService.setup(patchDir, new HotFixService.PatchLoadListener() {
            @Override
            public void onLoad(int code, int handlePatchVersion) {
                patchVersion = handlePatchVersion;
                patchStatus = code;
                EventBus.getDefault().post(code, "sophix_patch_event");
            }
        });
    }
}
