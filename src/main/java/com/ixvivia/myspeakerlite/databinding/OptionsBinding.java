/*
 * Binds the option box layout. bind looks up the cancel and save buttons and the option text under
 * the given root view. It either wraps them with that root in an OptionsBinding, or throws an
 * exception naming the first view it could not find.
 */
package com.ixvivia.myspeakerlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.myspeakerlite.R;

/**
 * View binding for R.layout.options, the option box. cancel, optiontext and save are required.
 */
public final class OptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView optiontext;

  @NonNull
  public final Button save;

  private OptionsBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull TextView optiontext, @NonNull Button save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.optiontext = optiontext;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the view that was missing. For example, if only save is absent, id is R.id.save when
    // the exception message is built.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.optiontext;
      TextView optiontext = ViewBindings.findChildViewById(rootView, id);
      if (optiontext == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new OptionsBinding((RelativeLayout) rootView, cancel, optiontext, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
