/*
 * Maps this module's four data-binding layouts to their generated binding classes and back. A
 * layout resource id is first turned into a small internal code through a lookup table. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * binding is built. getLayoutId does the reverse step from tag to resource id, and
 * collectDependencies supplies the library modules' mappers so their layouts resolve as well.
 */
package com.hl.nadwicenter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hl.nadwicenter.databinding.DownloadProgressPopupBinding;
import com.hl.nadwicenter.databinding.ActivitySplashBindingImpl;
import com.hl.nadwicenter.databinding.NetworkErrorDialogBindingImpl;
import com.hl.nadwicenter.databinding.NoInternetDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final int LAYOUT_DOWNLOADARCPROGRESSLAYOUT = 2;

  private static final int LAYOUT_NETWORKERRORDIALOG = 3;

  private static final int LAYOUT_NOINTERNETDIALOG = 4;

  /**
   * Sized for the four entries put in the static block below; it is filled once at class load and
   * only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_arc_progress_layout, LAYOUT_DOWNLOADARCPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_error_dialog, LAYOUT_NETWORKERRORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_internet_dialog, LAYOUT_NOINTERNETDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belteza.common.DataBinderMapperImpl());
    result.add(new com.belteza.localemanager.DataBinderMapperImpl());
    result.add(new com.belteza.networks.DataBinderMapperImpl());
    result.add(new com.belteza.pdfviewer.DataBinderMapperImpl());
    result.add(new com.belteza.search.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.network_error_dialog yields 3 and selects the network error case,
    // while an id from another module yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each layout here is expected to carry a tag on its root view. Without one the layout
      // cannot be identified, so this throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          // The id matched, but the tag must also name this same layout. A mismatch, such as a
          // view from a different layout, throws instead of building a binding over the wrong view
          // tree.
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADARCPROGRESSLAYOUT: {
          if ("layout/download_arc_progress_layout_0".equals(tag)) {
            return new DownloadProgressPopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_arc_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKERRORDIALOG: {
          if ("layout/network_error_dialog_0".equals(tag)) {
            return new NetworkErrorDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for network_error_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NOINTERNETDIALOG: {
          if ("layout/no_internet_dialog_0".equals(tag)) {
            return new NoInternetDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_internet_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and tag check as the single-view form, applied to the first view only.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is replaced with the empty string because switching on a null String throws
    // NullPointerException. The empty string then falls to the default and yields 0.
    switch (tag == null ? "" : tag) {
      case "layout/activity_splash_0": return R.layout.activity_splash;
      case "layout/download_arc_progress_layout_0": return R.layout.download_arc_progress_layout;
      case "layout/network_error_dialog_0": return R.layout.network_error_dialog;
      case "layout/no_internet_dialog_0": return R.layout.no_internet_dialog;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // BR holds only _all (0) here.
    return id == 0 ? "_all" : null;
  }
}
