/*
 * Binds the mainrow1 layout, a RelativeLayout root holding one required TextView, grid_item_label.
 * inflate inflates R.layout.mainrow1 without attaching, adds it to the parent only when
 * attachToParent is true, and returns bind's result; bind throws NullPointerException with the
 * resource name if the label is missing.
 */
package com.ixvivia.myspeakerlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.myspeakerlite.R;

public final class Mainrow1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gridItemLabel;

  private Mainrow1Binding(@NonNull RelativeLayout rootView, @NonNull TextView gridItemLabel) {
    this.rootView = rootView;
    this.gridItemLabel = gridItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mainrow1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mainrow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches; addView below does, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mainrow1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mainrow1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.grid_item_label;
      TextView gridItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (gridItemLabel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check.
      return new Mainrow1Binding((RelativeLayout) rootView, gridItemLabel);
    }
    // Reached only through the break above, so id is R.id.grid_item_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
