/*
 * Base binding for a layout holding a text view, a RecyclerView and a circular progress bar. Its
 * constructor forwards only the binding component, the root view and the observed-field count to
 * ViewDataBinding.
 */
package com.belteza.networks.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class AbstractContentGalleryViewerBinding extends ViewDataBinding {
  protected AbstractContentGalleryViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView status, RecyclerView list,
      CircularProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
