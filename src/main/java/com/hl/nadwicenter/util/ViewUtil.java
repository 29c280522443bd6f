/*
 * Small view helpers: one shows or hides a labelled text field, and the other opens
 * SettingsActivity.
 */
package com.hl.nadwicenter.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hl.nadwicenter.settings.SettingsActivity;

public class ViewUtil {

    public static void setTextOrHide(TextView header, TextView contentView, String content) {
        int visibility;
        if (TextUtils.isEmpty(content)) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
            contentView.setText(content);
        }
        // The header and content always share the same visibility, so a label never shows without
        // its text.
        contentView.setVisibility(visibility);
        header.setVisibility(visibility);
    }

    public static void openSettings(Activity activity) {
        Intent i = new Intent(activity, SettingsActivity.class);
        // Request code 1 is what the caller sees in onActivityResult.
        activity.startActivityForResult(i, 1);
    }
}
