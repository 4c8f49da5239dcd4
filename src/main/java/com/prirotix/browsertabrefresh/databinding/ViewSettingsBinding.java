/*
 * Binds the settings panel layout, a LinearLayout holding four checkboxes, to typed references.
 * inflate builds R.layout.view_settings and hands the root to bind. bind looks up each checkbox by
 * id in a fixed order and stops at the first one that is absent. When all four are found, the
 * holder keeps the root and the checkboxes as final fields, and callers reach the panel through
 * getRoot.
 */
package com.prirotix.browsertabrefresh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirotix.browsertabrefresh.R;

public final class ViewSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cookiesCheckbox;

  @NonNull
  public final CheckBox javascriptCheckbox;

  @NonNull
  public final CheckBox pauseWebViewCheckbox;

  @NonNull
  public final CheckBox zoomCheckbox;

  private ViewSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cookiesCheckbox,
      @NonNull CheckBox javascriptCheckbox, @NonNull CheckBox pauseWebViewCheckbox,
      @NonNull CheckBox zoomCheckbox) {
    this.rootView = rootView;
    this.cookiesCheckbox = cookiesCheckbox;
    this.javascriptCheckbox = javascriptCheckbox;
    this.pauseWebViewCheckbox = pauseWebViewCheckbox;
    this.zoomCheckbox = zoomCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; only the explicit addView below attaches it,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run cookies, javascript, pauseWebView, zoom, so with several missing, only the
      // earliest in that order is reported.
      id = R.id.cookiesCheckbox;
      CheckBox cookiesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cookiesCheckbox == null) {
        break missingId;
      }

      id = R.id.javascriptCheckbox;
      CheckBox javascriptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (javascriptCheckbox == null) {
        break missingId;
      }

      id = R.id.pauseWebViewCheckbox;
      CheckBox pauseWebViewCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pauseWebViewCheckbox == null) {
        break missingId;
      }

      id = R.id.zoomCheckbox;
      CheckBox zoomCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (zoomCheckbox == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ViewSettingsBinding((LinearLayout) rootView, cookiesCheckbox, javascriptCheckbox,
          pauseWebViewCheckbox, zoomCheckbox);
    }
    // For example, if only zoomCheckbox is absent, id still holds R.id.zoomCheckbox when the break
    // runs, so the message ends with "id/zoomCheckbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
