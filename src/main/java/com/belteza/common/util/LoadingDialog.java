/*
 * Wraps a Material alert dialog whose only content is the inflated progress layout. The title and
 * message go to that layout's own text views rather than to the dialog. Each setter, show and
 * dismiss acts on the one dialog built in the constructor.
 */
package com.belteza.common.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.belteza.common.R;
import com.belteza.common.databinding.BaseProgressDialogBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A modal progress dialog showing the progress-dialog layout with a title and a message.
 */
public class LoadingDialog {
    private final BaseProgressDialogBinding binding;
    private final AlertDialog dialog;

    private LoadingDialog(Activity activity) {
        // Inflated with no parent, because the dialog attaches the root view itself through
        // setView.
        binding = BaseProgressDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        dialog = new MaterialAlertDialogBuilder(activity, R.style.DialogTheme).setView(binding.getRoot()).create();
    }

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    public void setTitle(String title) {
        binding.titleView.setText(title);
    }

    public void setMessage(String message) {
        binding.messageView.setText(message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
