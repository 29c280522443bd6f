/*
 * Abstract data-binding base for the network error dialog layout, whose constructor only forwards
 * its arguments to ViewDataBinding.
 */
package com.hl.nadwicenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NetworkErrorDialogBinding extends ViewDataBinding {
  protected NetworkErrorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
