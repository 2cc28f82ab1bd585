package com.obdera.accmobile.app.util;

import com.obdera.accmobile.app.ui.SophixStubApplication;
import com.obdera.framework.log.Logger;
import com.obdera.standin.HotFixService;

/**
 * 热修复入口. The service reports each status to SophixStubApplication, which keeps it as
 * patchStatus and posts it with the tag "sophix_patch_event".
 */
public class PatchUtil {

    private static final String TAG = "PatchUtil";

    /**
     * 查询并加载新补丁
     *
     * @param manual true when the user asked for it (the settings screen)
     */
    public static void requestPatch(boolean manual) {
        Logger.info(TAG, manual ? "手动查询补丁" : "自动查询补丁");
        SophixStubApplication.patchStatus = 9;
        HotFixService.queryAndLoadNewPatch();
    }

    /**
     * 用户已确认补丁结果
     */
    public static void onPatchConfirmed() {
        Logger.info(TAG, "补丁结果已确认, version = " + SophixStubApplication.patchVersion);
    }
}
