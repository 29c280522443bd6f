/*
 * Wraps the view tree of the activity_my_favourite layout. inflate builds it from that resource,
 * and bind finds each required child by id, throwing at the first one absent. The included content
 * area gets its own FavouriteContentBinding, reached through contentFavourite. All fields are
 * final, so an instance does not change after bind returns.
 */
package com.hl.nadwicenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.hl.nadwicenter.R;

public final class ActivityMyFavouriteBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FavouriteContentBinding contentFavourite;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyFavouriteBinding(@NonNull FrameLayout root,
      @Nullable FrameLayout includedLayout, @NonNull FavouriteContentBinding contentFavourite,
      @NonNull ImageView expandedImage, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.root = root;
    this.contentFavourite = contentFavourite;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent together with false takes layout params from parent without
    // attaching the view. The attachToParent branch below does that step.
    View root = inflater.inflate(R.layout.activity_my_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFavouriteBinding bind(@NonNull View rootView) {
    // A root of any type other than FrameLayout makes this cast throw ClassCastException.
    FrameLayout rootLayout = (FrameLayout) rootView;
    int id;
    // id is set before each null test, so breaking out of this labeled block carries the id of the
    // first missing view to the error below.
    missingId: {
      View includedLayout = rootView.findViewById(R.id.content_my_favourite);
      if (includedLayout == null) {
        id = R.id.content_my_favourite;
        break missingId;
      }
      // This is bound ahead of the other lookups, so a missing favourite pager throws from
      // FavouriteContentBinding.bind before any sibling is checked.
      FavouriteContentBinding binding_contentFavourite = FavouriteContentBinding.bind(includedLayout);
      id = R.id.expanded_image;
      ImageView expandedImage = rootView.findViewById(R.id.expanded_image);
      if (expandedImage == null) {
        break missingId;
      }
      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(R.id.tabs);
      if (tabs == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }
      return new ActivityMyFavouriteBinding(rootLayout, rootLayout,
          binding_contentFavourite, expandedImage, tabs, toolbar, toolbarTitle);
    }
    // Example: if toolbar_title is absent, every earlier check passes, id ends as
    // R.id.toolbar_title, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
