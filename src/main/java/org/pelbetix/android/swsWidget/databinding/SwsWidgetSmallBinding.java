/*
 * Wraps the sws_widget_small layout in typed references to its root LinearLayout and nineteen
 * named child views. Callers either inflate the layout, which builds the view tree and hands it to
 * bind, or pass an existing tree straight to bind. bind resolves every child by id in a fixed
 * order and either returns a fully populated instance or throws, so no instance holds a null
 * field. All fields are final, so a binding stays tied to the one view tree it was built from.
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

public final class SwsWidgetSmallBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the passed view to LinearLayout, so the layout's root
   * element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These public fields are the child views found by id in bind; each is non-null because bind
   * throws before construction if any lookup fails.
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
   * Private so instances come only from bind, which has already checked all nineteen views; the
   * constructor only stores the references and checks nothing itself.
   */
  private SwsWidgetSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView appwidgetTextSmall,
      @NonNull ImageView imageViewBc, @NonNull ImageView imageViewBe,
      @NonNull ImageView imageViewBw, @NonNull ImageView imageViewFa,
      @NonNull ImageView imageViewLast, @NonNull ImageView imageViewTa,
      @NonNull ImageView imageViewVa, @NonNull LinearLayout lakeBalatonBc,
      @NonNull LinearLayout lakeBalatonBe, @NonNull LinearLayout lakeBalatonBw,
      @NonNull LinearLayout lakeFertoFa, @NonNull LinearLayout lakeTiszaTa,
      @NonNull LinearLayout lakeVelenceVa, @NonNull TextView lastRefresh,
      @NonNull ImageView okfLogo, @NonNull ImageView refreshImageView,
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
   * Returns the same view that was passed to bind, with the type narrowed from View to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against any container and the view is left detached.
   */
  @NonNull
  public static SwsWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since the view is then added with
   * parent.addView.
   */
  @NonNull
  public static SwsWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters for the root,
    // while the adding is left to the addView below, so root is always the inflated view and never
    // the parent.
    View root = inflater.inflate(R.layout.sws_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding these ids; a tree from another layout
   * fails with NullPointerException at the first absent id, or with ClassCastException at the cast
   * if every id is present but the root is another type.
   */
  @NonNull
  public static SwsWidgetSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, skipping the
    // return; id is declared outside it so it still holds the failing id afterwards. If
    // imageView_bc and okf_logo were both absent, the break at imageView_bc fires first and only
    // that id is named.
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

      // Reached only when all nineteen lookups succeeded.
      return new SwsWidgetSmallBinding((LinearLayout) rootView, appwidgetTextSmall, imageViewBc,
          imageViewBe, imageViewBw, imageViewFa, imageViewLast, imageViewTa, imageViewVa,
          lakeBalatonBc, lakeBalatonBe, lakeBalatonBw, lakeFertoFa, lakeTiszaTa, lakeVelenceVa,
          lastRefresh, okfLogo, refreshImageView, refreshProgressBar, widgetSetting);
    }
    // getResourceName returns the full "package:type/entry" form. For example, a missing logo is
    // reported as "org.pelbetix.android.swsWidget:id/okf_logo".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the method's non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
