/*
 * Gives the main screen's child views as typed, final fields so code can use each widget without
 * its own lookups. An instance is made by inflate, which inflates the activity_main layout and
 * passes the result to bind, or by calling bind on a view already inflated from that layout. bind
 * looks up each required id in a fixed order beneath the given root. It builds the binding only
 * when every lookup finds a view; otherwise it throws, naming the first id it could not find. The
 * fields are set once in the private constructor, and getRoot returns the root they were all found
 * under.
 */
package com.prirotix.browsertabrefresh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.prirotix.browsertabrefresh.R;

/**
 * A view binding for the views of the {@code activity_main} layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root of this binding.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Each public field holds the child view found under the id of the same name. Ids with
   * underscores become camelCase, so invisible_layout becomes invisibleLayout. Because bind stops
   * at the first null lookup, no field of a built binding is null.
   */
  @NonNull
  public final LinearLayout activeRefreshingView;

  /**
   * The six AdView fields, adBanner and adBanner1 through adBanner5, are each filled by their own
   * lookup, so all six ids must exist in the layout.
   */
  @NonNull
  public final AdView adBanner;

  @NonNull
  public final AdView adBanner1;

  @NonNull
  public final AdView adBanner2;

  @NonNull
  public final AdView adBanner3;

  @NonNull
  public final AdView adBanner4;

  @NonNull
  public final AdView adBanner5;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final LinearLayout bookmarkSettings;

  @NonNull
  public final ImageView bookmarkStar;

  @NonNull
  public final RecyclerView bookmarksRecyclerView;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final ImageView hideSettingsButton;

  @NonNull
  public final EditText intervalEditText;

  @NonNull
  public final LinearLayout invisibleLayout;

  @NonNull
  public final TextView invisibleLayoutUrlTextView;

  @NonNull
  public final Button loadButton;

  /**
   * Typed as a CardView, not a Button. bind assigns it through a generic lookup, so the view under
   * this id must be a CardView or that assignment throws ClassCastException.
   */
  @NonNull
  public final CardView newTabButton;

  @NonNull
  public final Button saveBookmarkButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final LinearLayout settingsView;

  @NonNull
  public final ImageView showBookmarks;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final RecyclerView tabsRecyclerView;

  @NonNull
  public final Spinner timeUnitSpinner;

  @NonNull
  public final EditText titleBookmarkEditText;

  @NonNull
  public final EditText urlBookmarkEditText;

  @NonNull
  public final EditText urlEditText;

  @NonNull
  public final TextView urlTextView;

  @NonNull
  public final LinearLayout visibleLayout;

  @NonNull
  public final LinearLayout webViewLayout;

  /**
   * The constructor is private, so bind is the only code that creates instances. Every binding
   * therefore exists only after all lookups in bind have succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeRefreshingView, @NonNull AdView adBanner,
      @NonNull AdView adBanner1, @NonNull AdView adBanner2, @NonNull AdView adBanner3,
      @NonNull AdView adBanner4, @NonNull AdView adBanner5, @NonNull LinearLayout adsLayout,
      @NonNull LinearLayout bookmarkSettings, @NonNull ImageView bookmarkStar,
      @NonNull RecyclerView bookmarksRecyclerView, @NonNull TextView counterTextView,
      @NonNull ImageView hideSettingsButton, @NonNull EditText intervalEditText,
      @NonNull LinearLayout invisibleLayout, @NonNull TextView invisibleLayoutUrlTextView,
      @NonNull Button loadButton, @NonNull CardView newTabButton,
      @NonNull Button saveBookmarkButton, @NonNull ImageView settingsButton,
      @NonNull LinearLayout settingsView, @NonNull ImageView showBookmarks,
      @NonNull Button startButton, @NonNull Button stopButton,
      @NonNull RecyclerView tabsRecyclerView, @NonNull Spinner timeUnitSpinner,
      @NonNull EditText titleBookmarkEditText, @NonNull EditText urlBookmarkEditText,
      @NonNull EditText urlEditText, @NonNull TextView urlTextView,
      @NonNull LinearLayout visibleLayout, @NonNull LinearLayout webViewLayout) {
    // The root is stored apart from the public fields and is reached only through getRoot.
    this.rootView = rootView;
    this.activeRefreshingView = activeRefreshingView;
    this.adBanner = adBanner;
    this.adBanner1 = adBanner1;
    this.adBanner2 = adBanner2;
    this.adBanner3 = adBanner3;
    this.adBanner4 = adBanner4;
    this.adBanner5 = adBanner5;
    this.adsLayout = adsLayout;
    this.bookmarkSettings = bookmarkSettings;
    this.bookmarkStar = bookmarkStar;
    this.bookmarksRecyclerView = bookmarksRecyclerView;
    this.counterTextView = counterTextView;
    this.hideSettingsButton = hideSettingsButton;
    this.intervalEditText = intervalEditText;
    this.invisibleLayout = invisibleLayout;
    this.invisibleLayoutUrlTextView = invisibleLayoutUrlTextView;
    this.loadButton = loadButton;
    this.newTabButton = newTabButton;
    this.saveBookmarkButton = saveBookmarkButton;
    this.settingsButton = settingsButton;
    this.settingsView = settingsView;
    this.showBookmarks = showBookmarks;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.tabsRecyclerView = tabsRecyclerView;
    this.timeUnitSpinner = timeUnitSpinner;
    this.titleBookmarkEditText = titleBookmarkEditText;
    this.urlBookmarkEditText = urlBookmarkEditText;
    this.urlEditText = urlEditText;
    this.urlTextView = urlTextView;
    this.visibleLayout = visibleLayout;
    this.webViewLayout = webViewLayout;
  }

  /**
   * Satisfies the ViewBinding contract with a narrower return type, because bind has already cast
   * the root to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was passed to bind, not a copy or a fresh lookup.
    return rootView;
  }

  /**
   * Inflates without a parent view. The layout_ attributes of the root element are then not turned
   * into LayoutParams until the caller adds the root to a container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false with a null parent means the attach branch in the three-argument overload is
    // never taken here.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets the inflater build LayoutParams that match the container.
   * attachToParent only decides whether the root is then added to it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. Attaching is done by hand below, so the value
    // returned here is always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it directly.
    // With a null parent and true, the call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding runs after the root has been attached. So if a view is missing, the exception is
    // thrown when the root is already inside the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_main hierarchy. It is cast to LinearLayout on
   * success, and any other root type throws ClassCastException there. Lookups search rootView's
   * descendants for each id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block lets any failed lookup jump straight past the return to the error path
    // below. This avoids a nested if for each view.
    missingId: {
      // The order of lookups sets which id gets reported when several are missing. Only the first
      // one found missing appears in the message, for example activeRefreshingView ahead of
      // adBanner.
      id = R.id.activeRefreshingView;
      LinearLayout activeRefreshingView = ViewBindings.findChildViewById(rootView, id);
      // Each lookup returns null when no descendant has the id. A view of the wrong type instead
      // fails with ClassCastException at the assignment above, before this check.
      if (activeRefreshingView == null) {
        break missingId;
      }

      // From here on, each block repeats the same pattern: record the id, look it up, and break
      // out on null, so later ids are never examined once one is missing.
      id = R.id.adBanner;
      AdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.adBanner1;
      AdView adBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (adBanner1 == null) {
        break missingId;
      }

      id = R.id.adBanner2;
      AdView adBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (adBanner2 == null) {
        break missingId;
      }

      id = R.id.adBanner3;
      AdView adBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (adBanner3 == null) {
        break missingId;
      }

      id = R.id.adBanner4;
      AdView adBanner4 = ViewBindings.findChildViewById(rootView, id);
      if (adBanner4 == null) {
        break missingId;
      }

      id = R.id.adBanner5;
      AdView adBanner5 = ViewBindings.findChildViewById(rootView, id);
      if (adBanner5 == null) {
        break missingId;
      }

      id = R.id.adsLayout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.bookmarkSettings;
      LinearLayout bookmarkSettings = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSettings == null) {
        break missingId;
      }

      id = R.id.bookmarkStar;
      ImageView bookmarkStar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkStar == null) {
        break missingId;
      }

      id = R.id.bookmarksRecyclerView;
      RecyclerView bookmarksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecyclerView == null) {
        break missingId;
      }

      id = R.id.counterTextView;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.hideSettingsButton;
      ImageView hideSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (hideSettingsButton == null) {
        break missingId;
      }

      // intervalEditText and timeUnitSpinner are separate lookups. Either one missing stops the
      // binding, even when the other is present.
      id = R.id.intervalEditText;
      EditText intervalEditText = ViewBindings.findChildViewById(rootView, id);
      if (intervalEditText == null) {
        break missingId;
      }

      // The XML id keeps its underscore form, invisible_layout, while the local and field names
      // use camelCase.
      id = R.id.invisible_layout;
      LinearLayout invisibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (invisibleLayout == null) {
        break missingId;
      }

      id = R.id.invisible_layout_urlTextView;
      TextView invisibleLayoutUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleLayoutUrlTextView == null) {
        break missingId;
      }

      id = R.id.loadButton;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.newTabButton;
      CardView newTabButton = ViewBindings.findChildViewById(rootView, id);
      if (newTabButton == null) {
        break missingId;
      }

      id = R.id.saveBookmarkButton;
      Button saveBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (saveBookmarkButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settingsView;
      LinearLayout settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.showBookmarks;
      ImageView showBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (showBookmarks == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.tabsRecyclerView;
      RecyclerView tabsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabsRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeUnitSpinner;
      Spinner timeUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeUnitSpinner == null) {
        break missingId;
      }

      id = R.id.titleBookmarkEditText;
      EditText titleBookmarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleBookmarkEditText == null) {
        break missingId;
      }

      id = R.id.urlBookmarkEditText;
      EditText urlBookmarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlBookmarkEditText == null) {
        break missingId;
      }

      id = R.id.urlEditText;
      EditText urlEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlEditText == null) {
        break missingId;
      }

      id = R.id.urlTextView;
      TextView urlTextView = ViewBindings.findChildViewById(rootView, id);
      if (urlTextView == null) {
        break missingId;
      }

      id = R.id.visible_layout;
      LinearLayout visibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (visibleLayout == null) {
        break missingId;
      }

      // webViewLayout is the last lookup. Reaching the return means every id above resolved to a
      // non-null view.
      id = R.id.webViewLayout;
      LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups. A root that is not a
      // LinearLayout still gets searched in full before this throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, activeRefreshingView, adBanner,
          adBanner1, adBanner2, adBanner3, adBanner4, adBanner5, adsLayout, bookmarkSettings,
          bookmarkStar, bookmarksRecyclerView, counterTextView, hideSettingsButton, intervalEditText,
          invisibleLayout, invisibleLayoutUrlTextView, loadButton, newTabButton, saveBookmarkButton,
          settingsButton, settingsView, showBookmarks, startButton, stopButton, tabsRecyclerView,
          timeUnitSpinner, titleBookmarkEditText, urlBookmarkEditText, urlEditText, urlTextView,
          visibleLayout, webViewLayout);
    }
    // Reached only after a lookup above breaks out. At that point id holds the first id, in lookup
    // order, that had no view. getResourceName turns it into the form "package:id/name", for
    // example "com.prirotix.browsertabrefresh:id/adBanner".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException means a caller never gets a binding with some fields unset.
    // The message ends with the resource name produced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
