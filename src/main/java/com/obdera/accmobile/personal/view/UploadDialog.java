/*
 * Dialog with a file name, a path and two buttons from dialog_upload. Cancel dismisses it, while
 * upload does nothing until setOnUploadClickListener gives it a listener. The setters only write
 * text and never check the file.
 */
package com.obdera.accmobile.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;

import java.io.File;

/**
 * 上传对话框: shows the file and offers to upload it.
 */
public class UploadDialog extends Dialog {

    private final TextView nameText;
    private final TextView pathText;
    private final View uploadButton;

    public UploadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_upload);
        nameText = findViewById(R.id.upload_name);
        pathText = findViewById(R.id.upload_path);
        // The upload button uses the dialog_confirm id.
        uploadButton = findViewById(R.id.dialog_confirm);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 文件名; a path shows its last part
     */
    public void setFileName(String fileName) {
        // new File only splits the string, so "/sdcard/log/a.txt" shows "a.txt" and the file need
        // not exist.
        nameText.setText(new File(fileName).getName());
    }

    public void setFilePath(String filePath) {
        pathText.setText(filePath);
    }

    public void setOnUploadClickListener(View.OnClickListener listener) {
        uploadButton.setOnClickListener(listener);
    }
}
