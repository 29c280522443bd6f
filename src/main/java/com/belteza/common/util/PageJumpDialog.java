/*
 * Builds and shows a dialog with a number-only field. The listener decides whether the typed page
 * is accepted, and the dialog stays open until it is.
 */
package com.belteza.common.util;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belteza.common.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks for a page number and hands it to the listener.
 */
public class PageJumpDialog {
    /**
     * Returns true when the page was taken; the dialog then closes.
     */
    public interface Listener {
        boolean onPageSelected(int pageNumber);
    }

    private final Activity activity;
    private Listener listener;

    private PageJumpDialog(Activity activity) {
        this.activity = activity;
    }

    public static PageJumpDialog create(Activity activity) {
        return new PageJumpDialog(activity);
    }

    public PageJumpDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        EditText pageInput = new EditText(activity);
        pageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        pageInput.setHint(R.string.page_number_hint);
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity, R.style.DialogTheme)
                .setTitle(R.string.go_to_page)
                .setView(pageInput)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // The OK listener is attached after show for two reasons: getButton returns null until the
        // dialog is shown, and a listener passed to the builder would close the dialog on every
        // press. This one closes it only on acceptance.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = pageInput.getText().toString();
            // Empty input, a missing listener or a false return each leave the dialog open.
            if (!TextUtils.isEmpty(text) && listener != null && listener.onPageSelected(Integer.parseInt(text))) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
