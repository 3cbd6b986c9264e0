/*
 * Binds the sws_widget_small_preview layout, exposing its root LinearLayout and the same nineteen
 * child views, with the same ids and types, as fields. inflate builds the view tree from that
 * layout and passes it to bind, which looks each child up by id in a fixed order. A complete set
 * of views yields an instance; any missing id ends in an exception naming it, so callers never see
 * a partially filled binding. Fields are final and refer to views inside the one tree given to
 * bind.
 */
package org.pelbetix.android.swsWidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.pelbetix.android.swsWidget.R;

public final class SwsWidgetSmallPreviewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after the cast, so the preview layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is set once in the constructor from a lookup in bind that has already
   * been checked against null.
   */
  @NonNull
  public final TextView appwidgetTextSmall;

  @NonNull
  public final ImageView imageViewBc;

  @NonNull
  public final ImageView imageViewBe;

  @NonNull
  public final ImageView imageViewBw;

  @NonNull
  public final ImageView imageViewFa;

  @NonNull
  public final ImageView imageViewLast;

  @NonNull
  public final ImageView imageViewTa;

  @NonNull
  public final ImageView imageViewVa;

  @NonNull
  public final LinearLayout lakeBalatonBc;

  @NonNull
  public final LinearLayout lakeBalatonBe;

  @NonNull
  public final LinearLayout lakeBalatonBw;

  @NonNull
  public final LinearLayout lakeFertoFa;

  @NonNull
  public final LinearLayout lakeTiszaTa;

  @NonNull
  public final LinearLayout lakeVelenceVa;

  @NonNull
  public final TextView lastRefresh;

  @NonNull
  public final ImageView okfLogo;

  @NonNull
  public final ImageView refreshImageView;

  @NonNull
  public final ProgressBar refreshProgressBar;

  @NonNull
  public final ImageView widgetSetting;

  /**
   * Only bind calls this, after all nineteen lookups have returned views; the constructor copies
   * references without checking them again.
   */
  private SwsWidgetSmallPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appwidgetTextSmall, @NonNull ImageView imageViewBc,
      @NonNull ImageView imageViewBe, @NonNull ImageView imageViewBw, @NonNull ImageView imageViewFa,
      @NonNull ImageView imageViewLast, @NonNull ImageView imageViewTa, @NonNull ImageView imageViewVa,
      @NonNull LinearLayout lakeBalatonBc, @NonNull LinearLayout lakeBalatonBe,
      @NonNull LinearLayout lakeBalatonBw, @NonNull LinearLayout lakeFertoFa,
      @NonNull LinearLayout lakeTiszaTa, @NonNull LinearLayout lakeVelenceVa,
      @NonNull TextView lastRefresh, @NonNull ImageView okfLogo, @NonNull ImageView refreshImageView,
      @NonNull ProgressBar refreshProgressBar, @NonNull ImageView widgetSetting) {
    this.rootView = rootView;
    this.appwidgetTextSmall = appwidgetTextSmall;
    this.imageViewBc = imageViewBc;
    this.imageViewBe = imageViewBe;
    this.imageViewBw = imageViewBw;
    this.imageViewFa = imageViewFa;
    this.imageViewLast = imageViewLast;
    this.imageViewTa = imageViewTa;
    this.imageViewVa = imageViewVa;
    this.lakeBalatonBc = lakeBalatonBc;
    this.lakeBalatonBe = lakeBalatonBe;
    this.lakeBalatonBw = lakeBalatonBw;
    this.lakeFertoFa = lakeFertoFa;
    this.lakeTiszaTa = lakeTiszaTa;
    this.lakeVelenceVa = lakeVelenceVa;
    this.lastRefresh = lastRefresh;
    this.okfLogo = okfLogo;
    this.refreshImageView = refreshImageView;
    this.refreshProgressBar = refreshProgressBar;
    this.widgetSetting = widgetSetting;
  }

  /**
   * Gives back the bound root with its concrete LinearLayout type, rather than a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the result is a detached tree whose root layout
   * parameters from the layout file are dropped.
   */
  @NonNull
  public static SwsWidgetSmallPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static SwsWidgetSmallPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root itself; asking
    // the inflater to attach would make it return parent instead, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.sws_widget_small_preview, parent, false);
    // Adding after inflating gives the same attached result as letting the inflater attach, while
    // keeping root pointing at the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree from anywhere, not only from inflate; the tree must hold every id below
   * and have a LinearLayout root, or this throws instead of returning.
   */
  @NonNull
  public static SwsWidgetSmallPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this block, so the constructor call at its end runs only
    // when no break fired. Because lookups run top to bottom, a tree missing both lastRefresh and
    // widget_setting reports lastRefresh, since that id is tried earlier.
    missingId: {
      id = R.id.appwidget_text_small;
      TextView appwidgetTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (appwidgetTextSmall == null) {
        break missingId;
      }

      id = R.id.imageView_bc;
      ImageView imageViewBc = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBc == null) {
        break missingId;
      }

      id = R.id.imageView_be;
      ImageView imageViewBe = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBe == null) {
        break missingId;
      }

      id = R.id.imageView_bw;
      ImageView imageViewBw = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBw == null) {
        break missingId;
      }

      id = R.id.imageView_fa;
      ImageView imageViewFa = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFa == null) {
        break missingId;
      }

      id = R.id.imageView_last;
      ImageView imageViewLast = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLast == null) {
        break missingId;
      }

      id = R.id.imageView_ta;
      ImageView imageViewTa = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTa == null) {
        break missingId;
      }

      id = R.id.imageView_va;
      ImageView imageViewVa = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVa == null) {
        break missingId;
      }

      id = R.id.lake_balaton_bc;
      LinearLayout lakeBalatonBc = ViewBindings.findChildViewById(rootView, id);
      if (lakeBalatonBc == null) {
        break missingId;
      }

      id = R.id.lake_balaton_be;
      LinearLayout lakeBalatonBe = ViewBindings.findChildViewById(rootView, id);
      if (lakeBalatonBe == null) {
        break missingId;
      }

      id = R.id.lake_balaton_bw;
      LinearLayout lakeBalatonBw = ViewBindings.findChildViewById(rootView, id);
      if (lakeBalatonBw == null) {
        break missingId;
      }

      id = R.id.lake_ferto_fa;
      LinearLayout lakeFertoFa = ViewBindings.findChildViewById(rootView, id);
      if (lakeFertoFa == null) {
        break missingId;
      }

      id = R.id.lake_tisza_ta;
      LinearLayout lakeTiszaTa = ViewBindings.findChildViewById(rootView, id);
      if (lakeTiszaTa == null) {
        break missingId;
      }

      id = R.id.lake_velence_va;
      LinearLayout lakeVelenceVa = ViewBindings.findChildViewById(rootView, id);
      if (lakeVelenceVa == null) {
        break missingId;
      }

      id = R.id.lastRefresh;
      TextView lastRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lastRefresh == null) {
        break missingId;
      }

      id = R.id.okf_logo;
      ImageView okfLogo = ViewBindings.findChildViewById(rootView, id);
      if (okfLogo == null) {
        break missingId;
      }

      id = R.id.refreshImageView;
      ImageView refreshImageView = ViewBindings.findChildViewById(rootView, id);
      if (refreshImageView == null) {
        break missingId;
      }

      id = R.id.refreshProgressBar;
      ProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgressBar == null) {
        break missingId;
      }

      id = R.id.widget_setting;
      ImageView widgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (widgetSetting == null) {
        break missingId;
      }

      // All nineteen views were found; the cast of rootView is the one remaining check and fails
      // if the root is not a LinearLayout.
      return new SwsWidgetSmallPreviewBinding((LinearLayout) rootView, appwidgetTextSmall,
          imageViewBc, imageViewBe, imageViewBw, imageViewFa, imageViewLast, imageViewTa,
          imageViewVa, lakeBalatonBc, lakeBalatonBe, lakeBalatonBw, lakeFertoFa, lakeTiszaTa,
          lakeVelenceVa, lastRefresh, okfLogo, refreshImageView, refreshProgressBar,
          widgetSetting);
    }
    // The message carries the full resource name, such as
    // "org.pelbetix.android.swsWidget:id/widget_setting" when the settings view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The id left in id is the first one not found, turned into its resource name above for the
    // exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
