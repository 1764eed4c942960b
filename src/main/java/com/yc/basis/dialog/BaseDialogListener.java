package com.yc.basis.dialog;

/**
 * The answer of a dialog's two buttons; cancel does nothing unless overridden.
 */
public abstract class BaseDialogListener {

    /**
     * object is the dialog's result; CommonDialog always passes null.
     */
    public abstract void ok(Object object);

    public void cancel(Object object) {
    }
}
