package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: the subclass builds its content in initView, which the constructor
 * runs.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // A window feature must be requested before content is set, so this runs before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs before the subclass's field initializers. A field set in initView that also
        // has an initializer is reset afterwards.
        initView();
    }

    protected abstract void initView();

    /**
     * The dialog spans the screen's width.
     */
    protected void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        // myShow and myDismiss can be called whatever the dialog's current state.
        if (!isShowing())
            show();
    }

    public void myDismiss() {
        if (isShowing())
            dismiss();
    }
}
