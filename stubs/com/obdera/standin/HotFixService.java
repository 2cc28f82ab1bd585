// Stand-in for the hot-fix service SDK (no registry serves it). Instead of asking a patch server it
// reads patch.properties in the folder it was set up with, and reports to its listener as the SDK
// does: 6 no patch, 1 loaded ("version=N"), 12 loaded but needs a relaunch ("relaunch=true"),
// 10 when the file can't be read. Each report carries the version loaded so far.
package com.obdera.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class HotFixService {

    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_REQ_NOUPDATE = 6;
    public static final int CODE_LOAD_BROKEN = 10;
    public static final int CODE_LOAD_RELAUNCH = 12;

    public interface PatchLoadListener {
        void onLoad(int code, int handlePatchVersion);
    }

    private static File patchDir;
    private static PatchLoadListener listener;
    private static int loadedVersion;

    private HotFixService() {
    }

    public static void setup(File dir, PatchLoadListener loadListener) {
        patchDir = dir;
        listener = loadListener;
        loadedVersion = 0;
    }

    /**
     * Reports on the calling thread.
     */
    public static void queryAndLoadNewPatch() {
        File file = new File(patchDir, "patch.properties");
        int code;
        if (!file.exists()) {
            code = CODE_REQ_NOUPDATE;
        } else {
            Properties patch = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                patch.load(in);
                loadedVersion = Integer.parseInt(patch.getProperty("version"));
                code = Boolean.parseBoolean(patch.getProperty("relaunch")) ? CODE_LOAD_RELAUNCH : CODE_LOAD_SUCCESS;
            } catch (IOException | NumberFormatException e) {
                code = CODE_LOAD_BROKEN;
            }
        }
        listener.onLoad(code, loadedVersion);
    }
}
