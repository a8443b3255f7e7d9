package com.dravilin.gocash.progress;

import android.app.Dialog;
import android.content.Context;

/** A dialog with a spinner, shown while a request is under way. */
public class ProgressBar {

    private final Dialog dialog;

    public ProgressBar(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(cancelable);
    }

    public void showProgressDialog() {
        dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
