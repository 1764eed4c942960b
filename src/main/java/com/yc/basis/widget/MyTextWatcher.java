package com.yc.basis.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only needs the text once it has changed.
 */
public abstract class MyTextWatcher implements TextWatcher {

    public abstract void afterTextChanged(String s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is turned into a String here, so subclasses never get the live Editable and
        // cannot change the text through it.
        afterTextChanged(s.toString());
    }
}
