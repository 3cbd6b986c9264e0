/*
 * Connects the fragment_main_map layout to a typed holder for the refresh button, four lake
 * buttons, the season text and the osmdroid map. inflate loads the layout and passes the root to
 * bind. bind looks up each id in turn and builds the holder only when all seven views are found;
 * otherwise it throws naming the first missing id.
 */
package org.pelbetix.android.swsWidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.osmdroid.views.MapView;

import org.pelbetix.android.swsWidget.R;

/**
 * Typed references to every view with an id in the fragment_main_map layout, plus its
 * RelativeLayout root. Every field is non-null because bind only builds an instance after all
 * lookups succeed.
 */
public final class FragmentMainMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imagebuttonMapRefresh;

  @NonNull
  public final TextView mapPosToBa;

  @NonNull
  public final TextView mapPosToFa;

  @NonNull
  public final TextView mapPosToTa;

  @NonNull
  public final TextView mapPosToVa;

  @NonNull
  public final TextView mapSeasonInfo;

  @NonNull
  public final MapView mapview;

  /**
   * Private: instances come only from bind, after every lookup has returned a view, which is what
   * backs the non-null fields.
   */
  private FragmentMainMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imagebuttonMapRefresh, @NonNull TextView mapPosToBa,
      @NonNull TextView mapPosToFa, @NonNull TextView mapPosToTa, @NonNull TextView mapPosToVa,
      @NonNull TextView mapSeasonInfo, @NonNull MapView mapview) {
    this.rootView = rootView;
    this.imagebuttonMapRefresh = imagebuttonMapRefresh;
    this.mapPosToBa = mapPosToBa;
    this.mapPosToFa = mapPosToFa;
    this.mapPosToTa = mapPosToTa;
    this.mapPosToVa = mapPosToVa;
    this.mapSeasonInfo = mapSeasonInfo;
    this.mapview = mapview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with the parent, so layout parameters come from the parent; attaching
    // happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, with id left holding that view's id.
    // If both the refresh button and mapview are missing, only the refresh button's id is
    // reported.
    missingId: {
      id = R.id.imagebutton_map_refresh;
      ImageButton imagebuttonMapRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonMapRefresh == null) {
        break missingId;
      }

      id = R.id.mapPosToBa;
      TextView mapPosToBa = ViewBindings.findChildViewById(rootView, id);
      if (mapPosToBa == null) {
        break missingId;
      }

      id = R.id.mapPosToFa;
      TextView mapPosToFa = ViewBindings.findChildViewById(rootView, id);
      if (mapPosToFa == null) {
        break missingId;
      }

      id = R.id.mapPosToTa;
      TextView mapPosToTa = ViewBindings.findChildViewById(rootView, id);
      if (mapPosToTa == null) {
        break missingId;
      }

      id = R.id.mapPosToVa;
      TextView mapPosToVa = ViewBindings.findChildViewById(rootView, id);
      if (mapPosToVa == null) {
        break missingId;
      }

      id = R.id.map_season_info;
      TextView mapSeasonInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapSeasonInfo == null) {
        break missingId;
      }

      // findChildViewById returns the view cast to the variable's type. A mapview id on a view of
      // another class therefore fails with a ClassCastException, not the missing-id error.
      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root element.
      return new FragmentMainMapBinding((RelativeLayout) rootView, imagebuttonMapRefresh,
          mapPosToBa, mapPosToFa, mapPosToTa, mapPosToVa, mapSeasonInfo, mapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
