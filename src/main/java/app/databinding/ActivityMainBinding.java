/*
 * Holds direct references to the views of the activity_main layout: a DrawerLayout root with a
 * navigation view, a holder, a close icon and a set of option rows. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by id, wraps the
 * drawer header and main navigation sub-layouts in their own bindings, and throws with the
 * resource name of the first id it cannot find. A successful bind returns one object whose fields
 * are final and point into that single inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.quaroria.signalscanner.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout. It is kept separately so getRoot can return it as the ViewBinding
   * root.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Binding for the drawer header sub-layout, built by DrawerHeaderBinding.bind from the view
   * found under R.id.drawerHeader.
   */
  @NonNull
  public final DrawerHeaderBinding drawerHeader;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final AppCompatImageView ivCloseDrawer;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llConsent;

  @NonNull
  public final LinearLayout llInApp;

  @NonNull
  public final LinearLayout llLicenses;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRateApp;

  @NonNull
  public final LinearLayout llShareApp;

  /**
   * Binding for the main navigation sub-layout, built from the view found under R.id.navMainView.
   */
  @NonNull
  public final NavMainBinding navMainView;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerHeaderBinding drawerHeader, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout holder, @NonNull AppCompatImageView ivCloseDrawer,
      @NonNull LinearLayout llCheckUpdate, @NonNull LinearLayout llConsent,
      @NonNull LinearLayout llInApp, @NonNull LinearLayout llLicenses,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llRateApp,
      @NonNull LinearLayout llShareApp, @NonNull NavMainBinding navMainView,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerHeader = drawerHeader;
    this.drawerLayout = drawerLayout;
    this.holder = holder;
    this.ivCloseDrawer = ivCloseDrawer;
    this.llCheckUpdate = llCheckUpdate;
    this.llConsent = llConsent;
    this.llInApp = llInApp;
    this.llLicenses = llLicenses;
    this.llPrivacy = llPrivacy;
    this.llRateApp = llRateApp;
    this.llShareApp = llShareApp;
    this.navMainView = navMainView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params;
    // attaching, when asked for, happens through addView just below. A true attachToParent
    // therefore needs a non-null parent, since parent is dereferenced there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The label lets any failed lookup skip the constructor call and land on the error code after
    // the block. Because id is reassigned before each lookup, it always holds the id that was just
    // tried.
    missingId: {
      id = R.id.drawerHeader;
      View drawerHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeader == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so DrawerHeaderBinding.bind never
      // receives a null view.
      DrawerHeaderBinding binding_drawerHeader = DrawerHeaderBinding.bind(drawerHeader);

      // The drawer layout is the root itself, so it is taken by a cast rather than by an id
      // lookup. A root of any other type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.holder;
      // findChildViewById is generic, so its result is cast to the declared type. A view of a
      // different type under this id throws ClassCastException on assignment.
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.ivCloseDrawer;
      AppCompatImageView ivCloseDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDrawer == null) {
        break missingId;
      }

      id = R.id.llCheckUpdate;
      LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.llConsent;
      LinearLayout llConsent = ViewBindings.findChildViewById(rootView, id);
      if (llConsent == null) {
        break missingId;
      }

      id = R.id.llInApp;
      LinearLayout llInApp = ViewBindings.findChildViewById(rootView, id);
      if (llInApp == null) {
        break missingId;
      }

      id = R.id.llLicenses;
      LinearLayout llLicenses = ViewBindings.findChildViewById(rootView, id);
      if (llLicenses == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout llRateApp = ViewBindings.findChildViewById(rootView, id);
      if (llRateApp == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.navMainView;
      View navMainView = ViewBindings.findChildViewById(rootView, id);
      if (navMainView == null) {
        break missingId;
      }
      NavMainBinding binding_navMainView = NavMainBinding.bind(navMainView);

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the drawerLayout field.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_drawerHeader, drawerLayout,
          holder, ivCloseDrawer, llCheckUpdate, llConsent, llInApp, llLicenses, llPrivacy, llRateApp,
          llShareApp, binding_navMainView, navView);
    }
    // Worked case: if holder and llConsent are both absent, the holder check breaks first and id
    // still equals R.id.holder. The message then reads "Missing required view with ID: " followed
    // by that id's resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
