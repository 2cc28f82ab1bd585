/*
 * Robolectric tests for the advanced settings screen SettingMoreActivity. Each test opens the
 * screen with open(), then clicks views by id and checks preferences, row visibility, started
 * intents, dialogs and toasts. External storage is mounted and the patch version reset to 0 before
 * each test. Upload tests start a FileReportServer on a temporary folder, point the uploadurl and
 * reporturl properties at it, and use awaitUpload to idle the main looper until the loading view
 * is hidden. Restarts are checked by assertRestartsAfterHalfASecond: after 500 ms the activity
 * finishes, relaunches itself with CLEAR_TOP and kills its process.
 */
package com.obdera.accmobile.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.AppPreference;
import com.obdera.accmobile.app.ui.SophixStubApplication;
import com.obdera.classroom.cdelplayer.PlayerConfig;
import com.obdera.dlconfig.base.log.ConfigLogger;
import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.standin.FileReportServer;
import com.obdera.standin.HotFixService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest {

    /**
     * Gives each test a fresh uploads directory, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<SettingMoreActivity> controller;
    private SettingMoreActivity activity;
    private FileReportServer server;
    private File sd;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sd = Environment.getExternalStorageDirectory();
        // patchVersion is static and one test sets it to 3, so it is reset before every test.
        SophixStubApplication.patchVersion = 0;
    }

    @After
    public void close() {
        // Every test calls open(), so controller is set here. server stays null unless startServer
        // ran.
        controller.destroy();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void opensWithSavedSwitchesAndPatchVersion() {
        // Saved before open() so the screen reads them while it is created.
        AppPreference.getInstance().setDebugEnabled(true);
        AppPreference.getInstance().setHttpsEnabled(true);
        SophixStubApplication.patchVersion = 3;
        open();

        assertEquals("更多高级设置", text(activity, R.id.title_text));
        assertEquals(View.VISIBLE, visibility(R.id.title_right_button));
        assertTrue(checked(R.id.cb_set_more_debug));
        assertTrue(checked(R.id.https_checkbox));
        // Record-log is not saved, so its checkbox is off and the put_record row stays GONE even
        // with debug on.
        assertFalse(checked(R.id.record_log_checkbox));
        assertEquals(View.VISIBLE, visibility(R.id.rl_set_more_log));
        assertEquals(View.VISIBLE, visibility(R.id.rl_set_more_player_log));
        assertEquals(View.GONE, visibility(R.id.put_record));
        assertEquals(View.VISIBLE, visibility(R.id.patch_layout));
        assertEquals("补丁版本：3", text(activity, R.id.tv_patch_status));
        // Opening with debug saved also turns on the debug flags of both loggers.
        assertTrue(Logger.isDebug && ConfigLogger.isDebug);
    }

    @Test
    public void switchesSaveStateAndShowRows() {
        open();
        // With debug off by default the log rows are hidden, and patch version 0 leaves the status
        // text empty.
        assertEquals(View.GONE, visibility(R.id.rl_set_more_log));
        assertEquals(View.GONE, visibility(R.id.put_record));
        assertEquals("", text(activity, R.id.tv_patch_status));

        // Each click toggles its checkbox and saves the new state at once, as the preference
        // checks below show.
        click(R.id.cb_set_more_debug);
        click(R.id.record_log_checkbox);
        click(R.id.https_checkbox);
        AppPreference prefs = AppPreference.getInstance();
        assertTrue(prefs.isDebugEnabled() && prefs.isRecordLogEnabled() && prefs.isHttpsEnabled());
        assertTrue(Logger.isDebug);
        assertEquals(View.VISIBLE, visibility(R.id.rl_set_more_log));
        assertEquals(View.VISIBLE, visibility(R.id.rl_set_more_player_log));
        assertEquals(View.VISIBLE, visibility(R.id.put_record));

        // Turning debug and record-log off hides all three rows again. https is not clicked a
        // second time, so it stays on.
        click(R.id.cb_set_more_debug);
        click(R.id.record_log_checkbox);
        assertFalse(prefs.isDebugEnabled() || prefs.isRecordLogEnabled());
        assertEquals(View.GONE, visibility(R.id.rl_set_more_log));
        assertEquals(View.GONE, visibility(R.id.rl_set_more_player_log));
        assertEquals(View.GONE, visibility(R.id.put_record));
    }

    @Test
    public void sixQuickTitleTapsTurnVerificationOff() {
        open();
        // Past the first second of uptime, so that the empty tap slots count as long ago.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View title = activity.findViewById(R.id.title_text);
        // Five quick taps are one short: they show no toast and leave verification on.
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new DownloadConfig().isVerify() && new PlayerConfig().isVerify());

        // The sixth tap shows the hidden-feature toast with the build tag and turns verification
        // off in both download and player configs.
        title.performClick();
        assertEquals("已开启隐藏功能-" + AppConfig.BUILD_TAG, ShadowToast.getTextOfLatestToast());
        assertFalse(new DownloadConfig().isVerify() || new PlayerConfig().isVerify());
    }

    @Test
    public void rowsAndTitleButtonsOpenTheirScreens() {
        open();
        // Each row starts its screen. assertOpens takes the next started intent and builds the
        // target screen to check its title, and a long click on the right title button opens debug
        // settings.
        click(R.id.net_setting);
        assertOpens(NetWorkActivity.class, "网络检测");
        click(R.id.device_info);
        assertOpens(DeviceInfoActivity.class, "设备信息");
        click(R.id.folder_test);
        assertOpens(FileViewActivity.class, "文件查看");
        activity.findViewById(R.id.title_right_button).performLongClick();
        assertOpens(SettingDebugActivity.class, "调试设置");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the network row shows a toast instead of starting a screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.net_setting);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());

        click(R.id.title_left_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logRowsUploadTheirFileAndToastTheReport() throws Exception {
        AppPreference.getInstance().setDebugEnabled(true);
        File uploads = startServer();
        open();
        // The app log is named after the package and sits at the root of external storage, and the
        // upload dialog shows its full path.
        File log = new File(sd, activity.getPackageName() + ".txt");
        write(log, "app log");

        click(R.id.rl_set_more_log);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(log.getPath(), text(dialog, R.id.upload_path));
        // Confirming shows the loading view with its text while the upload runs.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.base_loading));
        assertEquals("正在上传", text(activity, R.id.loading_text));
        awaitUpload();
        // The server stores the first upload as 1.txt, and the report toast carries that file's
        // URL.
        assertEquals("已收到报告: " + server.url("/files/1.txt"), ShadowToast.getTextOfLatestToast());
        assertEquals("app log", read(new File(uploads, "1.txt")));

        // Without 50 MB free the player log is not offered.
        click(R.id.rl_set_more_player_log);
        assertEquals("暂未有播放器记录,请勿上传", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // Registers enough free blocks on external storage for the player-log row to pass its
        // free-space check and open the dialog.
        ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
        click(R.id.rl_set_more_player_log);
        dialog = ShadowDialog.getLatestDialog();
        String playerLog = sd + "/" + activity.getPackageName() + "/dlplayer.txt";
        assertEquals(playerLog, text(dialog, R.id.upload_path));
        // The player log does not exist: the failure's message is toasted.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        awaitUpload();
        // The toasted failure message begins with the missing file's path, and no second file
        // reaches the uploads folder.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(playerLog));
        assertEquals(1, uploads.list().length);
    }

    @Test
    public void backupCopiesTheDatabaseAndUploadsIt() throws Exception {
        AppPreference.getInstance().setRecordLogEnabled(true);
        File uploads = startServer();
        open();
        File db = activity.getDatabasePath("acc_course.db");
        db.getParentFile().mkdirs();
        write(db, "course data");
        // The backup target is the dbpath property resolved under external storage.
        File folder = new File(sd, ConfigUtil.getInstance().getProperties().getProperty("dbpath"));

        // The dbpath folder is not created by the screen: without it nothing happens.
        click(R.id.put_record);
        assertNull(ShadowDialog.getLatestDialog());

        folder.mkdirs();
        click(R.id.put_record);
        // Clicking copies the course database into the folder as copy.db before it shows the
        // upload dialog.
        File copy = new File(folder, "copy.db");
        assertEquals("course data", read(copy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("copy.db", text(dialog, R.id.upload_name));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirming closes the dialog before the upload finishes.
        assertFalse(dialog.isShowing());
        awaitUpload();
        assertEquals("已收到报告: " + server.url("/files/1.txt"), ShadowToast.getTextOfLatestToast());
        // Each test has its own server, so upload numbering starts again at 1.txt.
        assertEquals("course data", read(new File(uploads, "1.txt")));
    }

    @Test
    public void clearDataAsksForStorageThenWarnsClearsAndRestarts() throws Exception {
        open();
        // Clearing data first requests both storage permissions.
        click(R.id.returnButton);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // When both are denied, the storage hint is toasted and no warning dialog appears.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.request_storage_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Granted at application level, so the next click goes straight to the warning dialog.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        File cached = new File(activity.getCacheDir(), "cached.tmp");
        write(cached, "x");
        click(R.id.returnButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.dialog_content).startsWith("！！！警告！！！"));
        // Confirming deletes the cache file, toasts success, closes the dialog and then restarts
        // the app.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(cached.exists());
        assertEquals(activity.getString(R.string.setting_clear_cache_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertRestartsAfterHalfASecond();
    }

    @Test
    public void hotFixShowsTheResultOfEachPatchStatus() throws Exception {
        open();
        File patch = new File(sd, ConfigUtil.getInstance().getProperties().getProperty("patchdir") + "/patch.properties");

        // The first answer comes after three one-second polls, which keep the loading dialog up
        HotFixService.PatchLoadListener app = ReflectionHelpers.getStaticField(HotFixService.class, "listener");
        final int[] late = new int[1];
        HotFixService.setup(patch.getParentFile(), new HotFixService.PatchLoadListener() {
            public void onLoad(int code, int version) { late[0] = code; }
        });
        click(R.id.patch_layout);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Three seconds of polling without an answer keep the loading dialog showing its loading
        // text.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(loading.isShowing());
        assertEquals(activity.getString(R.string.fix_loading_content), text(loading, R.id.loading_text));
        // Restoring the app's listener and passing it the captured code with version 0 produces
        // the no-patch result. It also closes the loading dialog and shows a result dialog without
        // a cancel button.
        HotFixService.setup(patch.getParentFile(), app);
        app.onLoad(late[0], 0);
        assertPatchResult(R.string.fix_no_patch);
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).getVisibility());

        patch.getParentFile().mkdirs();
        // A patch file with version 3 loads successfully and updates the patch status text.
        write(patch, "version=3");
        click(R.id.patch_layout);
        assertPatchResult(R.string.sophix_load_success_tips);
        assertEquals("补丁版本：3", text(activity, R.id.tv_patch_status));

        // A non-numeric version gives the error result.
        write(patch, "version=three");
        click(R.id.patch_layout);
        assertPatchResult(R.string.sophix_error_tips);

        // relaunch=true gives the success status whose confirm restarts the app instead of closing
        // the dialog.
        write(patch, "version=4\nrelaunch=true");
        click(R.id.patch_layout);
        Dialog result = assertPatchResult(R.string.sophix_success);
        result.findViewById(R.id.dialog_confirm).performClick();
        assertRestartsAfterHalfASecond();
    }

    @Test
    public void permissionRowOpensTheAppSettings() {
        open();
        click(R.id.setting_more_permission);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent targets the app's own package through a package: URI.
        assertEquals("package:com.obdera.accmobile", intent.getDataString());
    }

    private void open() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // any click.
        controller = Robolectric.buildActivity(SettingMoreActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private boolean checked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void assertOpens(Class<? extends Activity> screen, String title) {
        // getNextStartedActivity removes the intent it returns, so each call checks only the next
        // start not yet checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, Robolectric.buildActivity(screen, intent).setup().get().getTitle());
    }

    /**
     * The status is posted to the main thread; the result dialog's confirm closes it unless the
     * status restarts the app.
     */
    private Dialog assertPatchResult(int tips) {
        ShadowLooper.idleMainLooper();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(activity.getString(tips), text(result, R.id.dialog_content));
        assertEquals(activity.getString(R.string.sophix_commit), text(result, R.id.dialog_confirm));
        // For the restart status the dialog stays open, and the caller confirms it and checks the
        // restart.
        if (tips != R.string.sophix_success) {
            result.findViewById(R.id.dialog_confirm).performClick();
            assertFalse(result.isShowing());
        }
        return result;
    }

    private void assertRestartsAfterHalfASecond() {
        // Advancing the clock 500 ms runs the delayed restart.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingMoreActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private File startServer() throws Exception {
        File uploads = tmp.newFolder();
        // Port 0 lets the server choose a free port, and server.url builds URLs on that port.
        server = new FileReportServer(uploads, 0);
        ConfigUtil.getInstance().getProperties().setProperty("uploadurl", server.url("/upload"));
        ConfigUtil.getInstance().getProperties().setProperty("reporturl", server.url("/report"));
        return uploads;
    }

    /**
     * Idles the main looper until the upload chain has hidden the loading view.
     */
    private void awaitUpload() throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, before the GONE assertion reports a stuck
        // upload.
        for (int i = 0; i < 500 && visibility(R.id.base_loading) == View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, visibility(R.id.base_loading));
    }

    private static void write(File file, String text) throws Exception {
        // Writing and reading both use UTF-8, so texts round-trip unchanged.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
