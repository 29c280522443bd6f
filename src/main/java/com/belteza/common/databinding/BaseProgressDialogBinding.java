/*
 * Abstract binding that exposes the title and message text views of the progress dialog layout and
 * inflates that layout through the data-binding runtime. inflate supplies the default binding
 * component and delegates to inflateWithComponent. inflateWithComponent returns whatever the
 * mapper builds for progressDialogLayout, cast to this type.
 */
package com.belteza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belteza.common.LayoutIds;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class BaseProgressDialogBinding extends ViewDataBinding {
    public final TextView messageView;
    public final TextView titleView;

    protected BaseProgressDialogBinding(Object bindingComponent, View view, int fieldCount, TextView titleView, TextView messageView, CircularProgressBar progressBar) {
        super(bindingComponent, view, fieldCount);
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Deprecated
    public static BaseProgressDialogBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object bindingComponent) {
        // The cast holds because the mapper creates a ProgressDialogBinding for this layout id.
        return (BaseProgressDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.progressDialogLayout, viewGroup, attachToRoot, bindingComponent);
    }

    public static BaseProgressDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
