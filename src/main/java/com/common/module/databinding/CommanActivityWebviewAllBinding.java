/*
 * Gives typed access to a screen made of a toolbar icon, a title and a WebView. inflate builds the
 * layout and hands its root to bind. bind finds the three views, checks them together and wraps
 * them, with the root cast to RelativeLayout. PrivacyPolicyActivity builds it through the
 * one-argument inflate.
 */
package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.module.R;

/**
 * Binds comman_activity_webview_all: a toolbar over a WebView.
 */
public final class CommanActivityWebviewAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final WebView wvAll;

  private CommanActivityWebviewAllBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSettings, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull WebView wvAll) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.tvToolbarTitle = tvToolbarTitle;
    this.wvAll = wvAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes from the XML are not applied until
    // setContentView or addView gives it layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comman_activity_webview_all, parent, false);
    // Attaching happens here rather than in the inflater, so a true attachToParent requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommanActivityWebviewAllBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself and searches the whole tree. All three lookups run
    // before any of them is checked.
    AppCompatImageView ivSettings = rootView.findViewById(R.id.ivSettings);
    AppCompatTextView tvToolbarTitle = rootView.findViewById(R.id.tvToolbarTitle);
    WebView wvAll = rootView.findViewById(R.id.wvAll);
    if (ivSettings == null || tvToolbarTitle == null || wvAll == null) {
      // One message covers all three views; it names the layout rather than the absent ID.
      throw new NullPointerException("Missing required view in comman_activity_webview_all");
    }
    return new CommanActivityWebviewAllBinding((RelativeLayout) rootView, ivSettings,
        tvToolbarTitle, wvAll);
  }
}
