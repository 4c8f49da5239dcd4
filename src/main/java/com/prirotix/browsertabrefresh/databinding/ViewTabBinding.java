/*
 * Binds the tab card layout to typed references. inflate builds R.layout.view_tab and passes the
 * root to bind. bind treats the root itself as the card, then finds the close button, the status
 * image and the tab name text by id. Any missing child aborts with an exception naming it; when
 * all are present, a holder with final fields exposes them.
 */
package com.prirotix.browsertabrefresh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirotix.browsertabrefresh.R;

public final class ViewTabBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind casts the root and stores it twice, so code
   * can use either one.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeTabButton;

  @NonNull
  public final ImageView statusIV;

  @NonNull
  public final TextView tabNameTV;

  private ViewTabBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView closeTabButton, @NonNull ImageView statusIV, @NonNull TextView tabNameTV) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeTabButton = closeTabButton;
    this.statusIV = statusIV;
    this.tabNameTV = tabNameTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding afterwards means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException rather than a missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.closeTabButton;
      ImageView closeTabButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTabButton == null) {
        break missingId;
      }

      id = R.id.statusIV;
      ImageView statusIV = ViewBindings.findChildViewById(rootView, id);
      if (statusIV == null) {
        break missingId;
      }

      id = R.id.tabNameTV;
      TextView tabNameTV = ViewBindings.findChildViewById(rootView, id);
      if (tabNameTV == null) {
        break missingId;
      }

      return new ViewTabBinding((CardView) rootView, cardView, closeTabButton, statusIV, tabNameTV);
    }
    // For example, if closeTabButton is found but statusIV is not, id holds R.id.statusIV here and
    // the message ends with "id/statusIV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
