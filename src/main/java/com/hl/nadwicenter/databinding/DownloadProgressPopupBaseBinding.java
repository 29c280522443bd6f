/*
 * Abstract data-binding base for the download progress popup, holding final references to the arc
 * progress view, its description text and the heading text. A subclass passes in the views,
 * already looked up, through the protected constructor.
 */
package com.hl.nadwicenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.circleprogress.ArcProgress;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class DownloadProgressPopupBaseBinding extends ViewDataBinding {
  @NonNull
  public final ArcProgress arcProgress;

  @NonNull
  public final TextView arcProgressDescription;

  @NonNull
  public final TextView popupHeading;

  protected DownloadProgressPopupBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcProgress arcProgress, TextView arcProgressDescription,
      CircularProgressBar circularProgressbar, TextView downloadProgressPopupHeading,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcProgress = arcProgress;
    this.arcProgressDescription = arcProgressDescription;
    // The heading field is filled from the downloadProgressPopupHeading argument.
    this.popupHeading = downloadProgressPopupHeading;
  }
}
