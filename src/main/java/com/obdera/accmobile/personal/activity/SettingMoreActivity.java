/*
 * Shows an advanced settings screen whose rows open diagnostic pages, upload log or database
 * files, wipe the app's local data and request a patch. The debug, HTTPS and log-recording
 * checkboxes store their state through AppPreference and show or hide dependent rows. Uploads run
 * as one RxJava chain: the file is uploaded, the returned URL is submitted through ReportApi, and
 * results are shown on the main thread. Subscriptions are kept in a CompositeDisposable that
 * onDestroy disposes. A patch request starts a 60-second dismiss timeout and a one-second status
 * poll on patchHandler; the poll and EventBus events both feed sophixPatchStatus, which picks a
 * result dialog and may restart the process.
 */
package com.obdera.accmobile.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.AppPreference;
import com.obdera.accmobile.app.util.PatchUtil;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.app.ui.SophixStubApplication;
import com.obdera.accmobile.common.widget.LoadingDialog;
import com.obdera.accmobile.course.widget.CustomToast;
import com.obdera.accmobile.personal.view.ExitDialog;
import com.obdera.accmobile.personal.view.UploadDialog;
import com.obdera.analytics.track.ClickTracker;
import com.obdera.classroom.cdelplayer.PlayerConfig;
import com.obdera.dlconfig.base.log.ConfigLogger;
import com.obdera.dlconfig.base.util.AppInfoUtil;
import com.obdera.dlconfig.base.util.StorageUtil;
import com.obdera.dlconfig.base.util.TipsUtil;
import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.util.PermissionUtil;
import com.obdera.dluploadfile.DLUpload;
import com.obdera.framework.FrameworkConfig;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.AppUtil;
import com.obdera.framework.util.CacheUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.FileUtil;
import com.obdera.framework.util.NetUtil;
import com.obdera.framework.util.PhoneUtil;
import com.obdera.framework.util.SdCardUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.util.ToastUtil;
import com.obdera.framework.util.WeakHandler;
import com.obdera.report.api.ReportApi;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 更多高级设置
 */

public class SettingMoreActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * 网络检测
     */
    private RelativeLayout net_setting;
    /**
     * 日志
     */
    private RelativeLayout rl_set_log;
    /**
     * 设备信息
     */
    private RelativeLayout device_info;
    /**
     * 文件查看
     */
    private RelativeLayout folder_test;
    /**
     * 清除本地数据
     */
    private RelativeLayout clear_data;
    /**
     * 热修复
     */
    private RelativeLayout patch_layout;
    /**
     * 权限管理
     */
    private RelativeLayout setting_more_permission;
    /**
     * debug模式
     */
    private CheckBox cb_set_debug;
    /**
     * https
     */
    private CheckBox https_checkbox;
    /**
     * 记录日志
     */
    private CheckBox record_log_checkbox;
    /**
     * Created on the first patch click and reused afterwards; hidden by the MSG_DISMISS_DIALOG
     * message and cancelled in onDestroy if still showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Row that backs up and uploads the database; it is visible only while the record-log
     * preference is on.
     */
    private TextView put_record;
    /**
     * Reused by showPatchResultDialog for every patch result. The clear-data warning uses its own
     * local dialog instead.
     */
    private ExitDialog exitDialog;
    private TextView tv_patch_status;
    /**
     * Player-log row; its visibility follows the debug preference, together with rl_set_log.
     */
    private RelativeLayout rl_set_more_player_log;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main_setting_more);
    }

    @Override
    protected void initData() {
        // mContext is used later by startTargetActivity, the upload dialogs and restartApp.
        // Registering here lets the tagged sophixPatchStatus subscriber receive events; onDestroy
        // unregisters it.
        mContext = this;
        //注册
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initView() {
        // 初始化标题
        mTitleBar.getTitle_text().setText("更多高级设置");
        // 右侧图标
        mTitleBar.getRight_button().setVisibility(AppConfig.SHOW_DEBUG_SETTING ? View.VISIBLE : View.GONE);

        // 网络检测
        net_setting = findViewById(R.id.net_setting);
        // 日志
        rl_set_log = findViewById(R.id.rl_set_more_log);
        // debug模式
        cb_set_debug = findViewById(R.id.cb_set_more_debug);
        // 设备信息
        device_info = findViewById(R.id.device_info);
        // 文件查看
        folder_test = findViewById(R.id.folder_test);
        // 清除本地数据
        clear_data = findViewById(R.id.returnButton);
        patch_layout = findViewById(R.id.patch_layout);
        setting_more_permission = findViewById(R.id.setting_more_permission);
        https_checkbox = findViewById(R.id.https_checkbox);
        record_log_checkbox = findViewById(R.id.record_log_checkbox);
        put_record = findViewById(R.id.put_record);
        tv_patch_status = findViewById(R.id.tv_patch_status);

        // 播放器日志
        rl_set_more_player_log = findViewById(R.id.rl_set_more_player_log);

        // 是否开启https
        if (AppPreference.getInstance().isHttpsEnabled()) {
            https_checkbox.setChecked(true);
        } else {
            https_checkbox.setChecked(false);
        }
        if (AppConfig.SHOW_PATCH_SETTING) {
            patch_layout.setVisibility(View.VISIBLE);
        } else {
            patch_layout.setVisibility(View.GONE);
        }
        // put_record visibility is tied to the record-log flag, both here and in its checkbox
        // listener.
        if (AppPreference.getInstance().isRecordLogEnabled()) {
            record_log_checkbox.setChecked(true);
            put_record.setVisibility(View.VISIBLE);
        } else {
            record_log_checkbox.setChecked(false);
            put_record.setVisibility(View.GONE);
        }
        // 是否选中debug模式
        if (AppPreference.getInstance().isDebugEnabled()) {
            // At startup the debug preference sets both Logger.isDebug and ConfigLogger.isDebug.
            // The checkbox listener below changes only Logger.isDebug, so ConfigLogger picks up a
            // toggle the next time initView runs.
            Logger.isDebug = true;
            ConfigLogger.isDebug = true;
            Logger.info(">>>>日志输出模式", "isDebug = " + Logger.isDebug);
            cb_set_debug.setChecked(true);
            rl_set_log.setVisibility(View.VISIBLE);
            rl_set_more_player_log.setVisibility(View.VISIBLE);
        } else {
            Logger.isDebug = false;
            ConfigLogger.isDebug = false;
            cb_set_debug.setChecked(false);
            rl_set_log.setVisibility(View.GONE);
            rl_set_more_player_log.setVisibility(View.GONE);
        }

        // The version text is replaced only for a positive patch version. For zero or below, the
        // layout's default text stays.
        int version = SophixStubApplication.patchVersion;
        // 判断并显示补丁版本
        if (version > 0) {
            tv_patch_status.setText(getString(R.string.sophix_patch_version) + version);
        }
    }

    @Override
    protected void initListener() {
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                finish();
            }
        });

        // The title is made clickable so that rapid taps can reach the hidden-feature counter in
        // onTitleClicked.
        mTitleBar.getTitle_text().setClickable(true);
        mTitleBar.getTitle_text().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                onTitleClicked();
            }
        });

        mTitleBar.getRight_button().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startTargetActivity(SettingDebugActivity.class);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // Every row shares the activity's onClick, which dispatches on the view id.
        net_setting.setOnClickListener(this);
        rl_set_log.setOnClickListener(this);
        device_info.setOnClickListener(this);
        folder_test.setOnClickListener(this);
        clear_data.setOnClickListener(this);
        put_record.setOnClickListener(this);
        patch_layout.setOnClickListener(this);
        setting_more_permission.setOnClickListener(this);
        rl_set_more_player_log.setOnClickListener(this);

        cb_set_debug.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickTracker.trackClick(buttonView);
                // The preference is written before the UI changes, so the stored state matches the
                // box even if the row updates fail.
                AppPreference.getInstance().setDebugEnabled(isChecked);
                if (isChecked) {
                    Logger.isDebug = true;
                    Logger.debug(">>>>日志输出模式", "isDebug = " + Logger.isDebug);
                    rl_set_log.setVisibility(View.VISIBLE);
                    rl_set_more_player_log.setVisibility(View.VISIBLE);
                } else {
                    Logger.isDebug = false;
                    rl_set_log.setVisibility(View.GONE);
                    rl_set_more_player_log.setVisibility(View.GONE);
                }
            }
        });

        record_log_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickTracker.trackClick(buttonView);
                AppPreference.getInstance().setRecordLogEnabled(isChecked);
                if (isChecked) {
                    put_record.setVisibility(View.VISIBLE);
                } else {
                    put_record.setVisibility(View.GONE);
                }
            }
        });


        // The HTTPS choice is only persisted here; nothing on this screen reads it again until
        // initView.
        https_checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickTracker.trackClick(buttonView);
                if (isChecked) {
                    AppPreference.getInstance().setHttpsEnabled(true);
                } else {
                    AppPreference.getInstance().setHttpsEnabled(false);
                }
            }
        });
    }


    /**
     * 隐藏功能
     */
    long[] clickTimes = new long[6];

    public void onTitleClicked() {
        // Shifts the window left to drop the oldest tap, then stores the current tap at the end.
        // The check passes when six taps fall within 1000 ms. Example: taps at 5000, 5150, 5300,
        // 5450, 5600 and 5750 leave clickTimes[0]=5000, and 5750-5000=750 is within the limit. A
        // seventh tap at 5900 also passes, because the window is now 5150..5900. Since uptime
        // counts from boot, the initial zeros only match when the device booted less than a second
        // earlier.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
            CustomToast.show(this, CustomToast.Type.SUCC, "已开启隐藏功能-" + AppConfig.BUILD_TAG);
            new DownloadConfig().setVerify(false);
            new PlayerConfig().setVerify(false);
        }
    }


    /**
     * Storage permissions that must be granted before the clear-data warning is shown.
     */
    private final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        switch (v.getId()) {
            case R.id.net_setting: // 网络检测
                FrameworkConfig.getInstance().setExtraText("");
                openNetworkSetting();
                break;
            case R.id.rl_set_more_log: // 点击查看日志
                // Empty arguments make showUploadDialog fall back to the app log path, and the
                // empty type sends the upload through uploadLogFile.
                showUploadDialog("", "");
                break;
            case R.id.device_info: // 设备信息
                startTargetActivity(DeviceInfoActivity.class);
                break;
            case R.id.folder_test: // 文件目录
                startTargetActivity(FileViewActivity.class);
                break;
            case R.id.returnButton: // 清除本地数据
                // The destructive dialog is reached only through onGranted. A denial just shows
                // the storage hint.
                PermissionUtil.requestPermission(this,
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // 权限通过
                                showClearDataDialog();
                            }

                            @Override
                            public void onDenied() {
                                TipsUtil.showTips(SettingMoreActivity.this,
                                        R.string.request_storage_hint);
                            }
                        },
                        getString(R.string.request_storage_title_hint),
                        getString(R.string.request_storage_hint),
                        storagePermissions);
                break;
            case R.id.patch_layout: // 热修复
                // 获取最新的patch文件
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setLoadingText(getString(R.string.fix_loading_content));
                }
                loadingDialog.showLoading();
                // Any pending dismiss is cleared first so that repeated taps restart the 60-second
                // timeout. Status polling starts one second later and repeats until
                // resetPatchHandler removes it.
                if (patchHandler != null) {
                    patchHandler.removeMessages(MSG_DISMISS_DIALOG);
                    patchHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 60 * 1000);
                    patchHandler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, 1000);
                }
                // 请求补丁
                PatchUtil.requestPatch(true);
                break;
            case R.id.put_record: // 备份并上传数据库
                backupAndUploadDb();
                break;
            case R.id.setting_more_permission: //权限管理
                // Failures to open the system permission screen are only printed; the user sees
                // nothing.
                try {
                    PermissionUtil.openPermissionSetting(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_set_more_player_log: // 播放器log
                // getUploadPath may return the sentinel "upload" when space is short, and
                // showUploadDialog then stops with a tip. The non-empty type routes the upload to
                // uploadPlayerLog.
                showUploadDialog(getUploadPath(),"accmobile_dlplayer");
                break;
        }
    }


    /**
     * 打开网络设置
     */
    public void openNetworkSetting() {
        // The network page opens only while a network is available. Otherwise a toast asks the
        // user to connect first.
        if (NetUtil.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, NetWorkActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "请先连接网络", 0);
        }
    }

    /**
     * 进入目标页面
     */
    private void startTargetActivity(Class<?> targetClass) {
        // Relies on mContext, which initData assigns.
        Intent intent = new Intent(mContext, targetClass);
        startActivity(intent);
    }

    /**
     * 备份数据
     */
    private void backupAndUploadDb() {
        // Does nothing at all when external storage is unavailable.
        if (SdCardUtil.isAvailable()) {
            // 当前数据库
            String dbPath = this.getDatabasePath("acc_course.db").getPath();
            // 目标数据库
            final String copyPath = Environment.getExternalStorageDirectory() + File.separator
                    + ConfigUtil.getInstance().getProperties().getProperty("dbpath") + File.separator
                    + "copy.db";
            // copyFile has already logged the reason on failure, so returning here shows no dialog
            // and gives no further message.
            if (!copyFile(dbPath, copyPath)) {
                return;
            }
            final UploadDialog dialog = new UploadDialog(mContext);
            dialog.show();
            dialog.setFileName(copyPath);
            // The copy path serves as both the displayed name and the file path.
            dialog.setFilePath(copyPath);
            dialog.setOnUploadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    // The dialog is dismissed before the loading view appears, so the two never
                    // overlap.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // 上传数据库
                    if (mLoadingView != null) {
                        mLoadingView.setText("正在上传");
                    }
                    showLoadingView();
                    // Uploads the copy rather than the live database file.
                    uploadFile(copyPath);
                }
            });
        }
    }

    /**
     * 显示上传对话框
     */
    private void showUploadDialog(String filePath, String fileType) {
        // No dialog appears without external storage.
        if (SdCardUtil.isAvailable()) {
            // An empty path means the app log file <external>/<package>.txt. The sentinel "upload"
            // from getUploadPath means there is too little space, so the method stops with a tip.
            if (TextUtils.isEmpty(filePath)) {
                String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String packName = AppUtil.getPackageInfo(mContext).packageName;
                // 日志路径
                filePath = sdPath + File.separator + packName + ".txt";
            } else if (filePath.equals("upload")) {
                TipsUtil.showTips(SettingMoreActivity.this, "暂未有播放器记录,请勿上传");
                return;
            }
            final UploadDialog dialog = new UploadDialog(mContext);
            dialog.show();
            dialog.setFileName(filePath);
            dialog.setFilePath(filePath);
            dialog.setOnUploadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    // The dialog's path is not passed on. uploadLogFile and uploadPlayerLog each
                    // rebuild their own path, so those formulas must stay in step with the ones
                    // used here.
                    if (TextUtils.isEmpty(fileType)) {
                        uploadLogFile();
                    } else {
                        uploadPlayerLog();
                    }
                }
            });
        }
    }


    /**
     * 复制单个文件
     */
    private boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            int byteCount;
            // A null or empty source, a target equal to the source, or a missing source file each
            // return false before any stream is opened.
            if (!StringUtil.isNotEmpty(oldPath)) {
                return false;
            }
            // 防止将当前数据库复制过去
            if (newPath.equals(oldPath)) {
                return false;
            }
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                // 当前文件不存在
                return false;
            }

            inStream = new FileInputStream(oldPath);// 读入原文件
            outStream = new FileOutputStream(newPath);
            // Copies in 7 KB chunks. read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[7 * 1024];
            while ((byteCount = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, byteCount);
            }
            // 关闭流
            outStream.close();
            inStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "备份数据库失败!");
            return false;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 上传log
     */
    private void uploadLogFile() {
        // The subscription is asynchronous, so showing the loading view right after uploadFile
        // still comes before any result. onError or onComplete hides it.
        if (SdCardUtil.isAvailable()) {
            // 正在上传
            if (mLoadingView != null) {
                mLoadingView.setText("正在上传");
            }
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String packName = AppUtil.getPackageInfo(mContext).packageName;
            // 日志路径
            String logPath = sdPath + File.separator + packName + ".txt";
            uploadFile(logPath);
            showLoadingView();
        }
    }

    /**
     * 上传播放器log
     */
    private void uploadPlayerLog() {
        if (SdCardUtil.isAvailable()) {
            // 正在上传
            if (mLoadingView != null) {
                mLoadingView.setText("正在上传");
            }
            // getUploadPath is called again here, so it can return the sentinel "upload" if free
            // space dropped after the dialog opened.
            uploadFile(getUploadPath());
            showLoadingView();
        }
    }


    /**
     * Shows a red HTML warning. Confirming deletes the app's data directory, clears the caches,
     * closes the dialog and schedules a process restart.
     */
    private void showClearDataDialog() {
        final ExitDialog clearDialog = new ExitDialog(mContext);
        clearDialog.show();
        ExitDialog.ExitView view = clearDialog.getExitView();
        view.contentText.setText(Html.fromHtml("<font color='#FF0000'>" +
                "！！！警告！！！" +
                "</font>" +
                "<br>" +
                "此操作将永久删除该应用的所有本地数据，包括登录历史，缓存数据等，慎用此功能！按确定删除。"));
        view.confirmButton.setText("确定");
        view.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // 删除私有文件夹
                deleteDataDir();
                // 清除缓存
                clearCache();
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
                // The handler is created on the main thread during a click, so the restart runs
                // there 500 ms later, after the dismiss and toast have been posted.
                new Handler().postDelayed(restartRunnable, 500);
            }
        });
    }

    /**
     * Shared by the clear-data and patch-success paths. It exits the app, launches the package's
     * launch intent, then kills the current process.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            ((ModelApplication) ModelApplication.getInstance()).exitApp();
            restartApp();
            AppUtil.killProcess(mContext);
        }
    };

    private void restartApp() {
        // Resolves this package's own launch intent. FLAG_ACTIVITY_CLEAR_TOP is added only when
        // one was found.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PhoneUtil.getPackageName(mContext));
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Clears the file cache and then the memory cache; any exception from either switches to
        // the failure toast.
        try {
            CacheUtil.clearFileCache(this);
            CacheUtil.clearMemoryCache();
            ToastUtil.showShort(this, R.string.setting_clear_cache_success);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(this, R.string.setting_clear_cache_fail);
        }
    }

    /**
     * 删除私有文件夹
     */
    private void deleteDataDir() {
        try {
            // Deletes the package's private data tree under /data/data. Errors are logged at info
            // level and otherwise ignored.
            FileUtil.deleteDir("/data/data/" + getPackageName());
            Logger.verbose(TAG, "删除私有目录数据库");
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void release() {
        super.release();
    }

    /**
     * 通过RxJava上传文件
     */
    private void uploadFile(String logPath) {
        // DLUpload uploads the file and emits a URL. flatMap submits that URL through ReportApi,
        // and a null URL is turned into an error. The observeOn switch lets the observer touch
        // toasts and the loading view.
        new DLUpload().uploadResultForUrl(".txt", new File(logPath)).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String url) throws Exception {
                if (url != null) {
                    return ReportApi.getInstance().submitUrl(url);
                } else {
                    throw new Exception();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>(){
            private void showToast(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                //用来取消Observable请求
                if (disposables == null) {
                    disposables = new CompositeDisposable();
                }
                if (!disposables.isDisposed()) {
                    disposables.add(disposable);
                }
            }

            @Override
            public void onNext(String s) {
                // Each server reply string is shown as a toast.
                showToast(s);
            }

            @Override
            public void onError(Throwable e) {
                // The loading view is hidden on both error and completion, so either ending clears
                // it.
                hideLoadingView();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                hideLoadingView();
            }
        });
    }

    /**
     * Shared by every upload started from this screen.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels uploads still running. Clearing the handler drops the pending dismiss,
        // the status polls and any posted restart runnable.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (patchHandler != null) {
            patchHandler.removeCallbacksAndMessages(null);
        }
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.cancel();
        }
    }


    /**
     * 显示补丁加载状态
     */
    private final int MSG_DISMISS_DIALOG = -10;
    private final int MSG_CHECK_STATUS = 10;

    // 消息处理
    private WeakHandler patchHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    if (loadingDialog != null) {
                        loadingDialog.hideLoading();
                    }
                    break;
                case MSG_CHECK_STATUS:
                    // The poll re-arms itself before checking, so it repeats every second until
                    // resetPatchHandler removes the pending message. The check reads the static
                    // patchStatus.
                    patchHandler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, 1000);
                    sophixPatchStatus(SophixStubApplication.patchStatus);
                    break;
            }
            return false;
        }
    });

    /**
     * Reached both from EventBus events tagged sophix_patch_event and from the one-second poll.
     * Status 9 does nothing, so polling continues. Status 1 shows the load-success tips and
     * refreshes the version text. Status 6 shows the no-patch text. Statuses 12 and 100 show the
     * success dialog that restarts the app on confirm. Any other value shows the error tips. Every
     * branch except 9 stops polling and hides the loading dialog first.
     */
    @Subscriber(tag = "sophix_patch_event")
    private void sophixPatchStatus(int status) {
        switch (status) {
            case 9:
                break;
            case 1:
                resetPatchHandler();
                showPatchResultDialog(getString(R.string.sophix_load_success_tips), false);
                tv_patch_status.setText(getString(R.string.sophix_patch_version) + SophixStubApplication.patchVersion);
                break;
            case 6:
                resetPatchHandler();
                showPatchResultDialog(getString(R.string.fix_no_patch), false);
                break;
            case 12:
            case 100:
                resetPatchHandler();
                showPatchResultDialog(getString(R.string.sophix_success), true);
                break;
            default:
                resetPatchHandler();
                showPatchResultDialog(getString(R.string.sophix_error_tips), false);
                break;
        }
    }

    /**
     * 显示补丁结果
     */
    private void showPatchResultDialog(String tips, final boolean success) {
        // The dialog is built once. If it is already showing it is cancelled first, so a later
        // status redraws it with new text.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(SettingMoreActivity.this);
        } else if (exitDialog.isShowing()) {
            exitDialog.cancel();
        }
        exitDialog.show();
        ExitDialog.ExitView exitView = exitDialog.getExitView();
        // 提示文本
        exitView.contentText.setText(tips);
        // 取消按钮
        exitView.cancelButton.setVisibility(View.GONE);
        // 提交语句
        exitView.confirmButton.setText(getString(R.string.sophix_commit));
        exitView.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // onPatchConfirmed runs for every result. Only the success case restarts, 500 ms
                // later through the handler, so onDestroy's clear also drops a pending restart;
                // the other cases just close the dialog.
                PatchUtil.onPatchConfirmed();
                if (success) {
                    if (patchHandler != null)
                        patchHandler.postDelayed(restartRunnable, 500);
                } else {
                    if (exitDialog != null)
                        exitDialog.cancel();
                }
            }
        });
    }

    /**
     * Hides the loading dialog at once and stops polling. The 60-second dismiss may still fire
     * later, which only hides the dialog again.
     */
    private void resetPatchHandler() {
        if (patchHandler != null) {
            patchHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            patchHandler.removeMessages(MSG_CHECK_STATUS);
        }
    }

    /**
     * Returns the sentinel "upload" when hasEnoughSpace(sdPath, 50) fails. Otherwise it returns
     * <external>/<package>/dlplayer.txt, for example /storage/emulated/0/<package>/dlplayer.txt.
     * Callers compare the result against "upload".
     */
    private String getUploadPath() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!StorageUtil.hasEnoughSpace(sdPath, 50)) { // 判断是否有存储空间
            return "upload";
        }
        String packName = AppInfoUtil.getPackageInfo(this).packageName;
        String path = sdPath + File.separator + packName;
        if (!TextUtils.isEmpty(path)) {
            path = path + "/dlplayer.txt";
        } else {
            path = "upload";
        }
        return path;
    }

    /**
     * Nothing is loaded on this screen; all state comes from preferences and static fields in
     * initView.
     */
    @Override
    protected void onLoadData() {
    }

}
