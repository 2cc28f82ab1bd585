/*
 * Non-cancelable dialog showing a text from view_loading. showLoading and hideLoading check
 * isShowing first, so repeated calls neither show it twice nor dismiss a hidden dialog.
 */
package com.obdera.accmobile.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    private final TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.view_loading);
        // The back key and outside touches cannot close it; hideLoading or dismiss must.
        setCancelable(false);
        loadingText = findViewById(R.id.loading_text);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
