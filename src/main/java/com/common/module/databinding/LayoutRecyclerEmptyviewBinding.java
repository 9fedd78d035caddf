/*
 * Wraps an included empty-state view as a binding. bind only casts the given root, and afterwards
 * getRoot() and llEmptyViewMain both return that one LinearLayout.
 */
package com.common.module.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the included layout_recycler_emptyview, whose root is llEmptyViewMain.
 */
public final class LayoutRecyclerEmptyviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyViewMain;

  private LayoutRecyclerEmptyviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llEmptyViewMain = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerEmptyviewBinding bind(@NonNull View rootView) {
    // Makes no child lookup. A root that is not a LinearLayout fails here with ClassCastException.
    return new LayoutRecyclerEmptyviewBinding((LinearLayout) rootView);
  }
}
