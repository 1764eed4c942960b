/*
 * A message dialog with two buttons. BaseDialog's constructor runs initView, which loads the
 * layout and sets this dialog as both buttons' listener. The setters change the texts after that.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A message with an ok and a cancel button; either closes the dialog and tells the listener.
 */
public class CommonDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These fields must stay without initializers. initView assigns them inside the super
     * constructor, and an initializer would run later and overwrite them.
     */
    private TextView desc, ok, cancel;
    private BaseDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        cancel = findViewById(R.id.tv_dialog_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setcancel(String text) {
        cancel.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener is told. Any view other than ok counts as cancel,
        // and both calls pass null.
        myDismiss();
        if (listener == null)
            return;
        if (v == ok) {
            listener.ok(null);
        } else {
            listener.cancel(null);
        }
    }
}
