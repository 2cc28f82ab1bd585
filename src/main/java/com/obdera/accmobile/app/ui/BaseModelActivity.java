/*
 * Base screen whose onCreate runs the subclass hooks in a fixed order. The overridden
 * setContentView inflates the base layout, puts the subclass layout in its content container and
 * then finds the title bar and loading views. mTitleBar and mLoadingView stay null until that
 * happens, so they are ready for later hooks only if initContentView calls setContentView.
 * Permission answers are forwarded to PermissionUtil, and destruction ends in the release hook.
 */
package com.obdera.accmobile.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.dlpermison.permison.util.PermissionUtil;

/**
 * 页面基类: puts the screen's layout under a title bar with a loading view over it, then runs
 * initData, initView, initListener and onLoadData in that order.
 */
public abstract class BaseModelActivity extends Activity {

    protected Context mContext;
    /**
     * Simple name of the runtime subclass, so each screen logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected TitleBar mTitleBar;
    protected LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout hook comes first, because initView and initListener can find views only after
        // setContentView has run.
        initContentView();
        initData();
        initView();
        initListener();
        onLoadData();
    }

    /**
     * Wraps the screen's layout in the base layout and builds the title bar and loading view.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-id overload is wrapped. setContentView(View) goes straight to the
        // window, without the title bar or loading view.
        super.setContentView(R.layout.activity_base);
        // Inflating with a parent attaches the screen layout inside base_content and keeps its
        // layout params.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content));
        mTitleBar = new TitleBar(this);
        // Built after the inflate, so the ids are looked up in the combined view tree.
        mLoadingView = new LoadingView(findViewById(R.id.base_loading));
    }

    protected abstract void initContentView();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void onLoadData();

    /**
     * 释放资源, called once from onDestroy. The base holds nothing to free.
     */
    protected void release() {
    }

    /**
     * The null check covers screens that never went through this setContentView.
     */
    protected void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionUtil finish a request that requestPermission started from this screen.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs after super.onDestroy, so a subclass override is the last step of
        // destruction.
        release();
    }

    /**
     * 标题栏
     */
    public static class TitleBar {
        private final TextView title_text;
        private final View left_button;
        private final View right_button;

        /**
         * Looks the ids up in the activity, so it must be built after the base layout is set.
         */
        TitleBar(Activity activity) {
            title_text = activity.findViewById(R.id.title_text);
            left_button = activity.findViewById(R.id.title_left_button);
            right_button = activity.findViewById(R.id.title_right_button);
        }

        public TextView getTitle_text() {
            return title_text;
        }

        public View getLeft_button() {
            return left_button;
        }

        public View getRight_button() {
            return right_button;
        }
    }

    /**
     * 加载视图
     */
    public static class LoadingView {
        private final View view;
        private final TextView text;

        LoadingView(View view) {
            this.view = view;
            // findViewById returns null if loading_text is not under the given view, and setText
            // then has no view to write to.
            text = view.findViewById(R.id.loading_text);
        }

        public void setText(String loadingText) {
            text.setText(loadingText);
        }
    }
}
