/*
 * Binds the bookmark card layout to typed references. inflate builds the tree from
 * R.layout.view_bookmark and passes its root to bind, which finds the delete button and title text
 * by id. Those views and the root go into a holder with final fields; callers reach the card
 * through getRoot.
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

public final class ViewBookmarkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView titleTV;

  private ViewBookmarkBinding(@NonNull CardView rootView, @NonNull ImageView deleteButton,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, and the add happens just below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing, only deleteButton is named in the
      // exception.
      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ViewBookmarkBinding((CardView) rootView, deleteButton, titleTV);
    }
    // getResourceName gives the full name, in the form "package:id/titleTV", so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
