package com.obdera.accmobile.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 确认对话框: a text with cancel and confirm buttons. Cancel closes the dialog unless the caller
 * sets its own listener; confirm does what the caller sets.
 */
public class ExitDialog extends Dialog {

    private final ExitView exitView = new ExitView();

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
        exitView.contentText = findViewById(R.id.dialog_content);
        exitView.confirmButton = findViewById(R.id.dialog_confirm);
        exitView.cancelButton = findViewById(R.id.dialog_cancel);
        exitView.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public ExitView getExitView() {
        return exitView;
    }

    public static class ExitView {
        public TextView contentText;
        public Button confirmButton;
        public View cancelButton;
    }
}
