/*
 * Binds the info layout: a required Button go and an optional TextView optiontext. inflate
 * inflates R.layout.info detached, optionally adds it to the parent, then calls bind, which throws
 * only when go is absent.
 */
package com.ixvivia.myspeakerlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.myspeakerlite.R;

public final class InfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button go;

  /**
   * May be null: bind stores whatever the lookup returns, so callers must check it before use.
   */
  @Nullable
  public final TextView optiontext;

  private InfoBinding(@NonNull RelativeLayout rootView, @NonNull Button go,
      @Nullable TextView optiontext) {
    this.rootView = rootView;
    this.go = go;
    this.optiontext = optiontext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.go;
      Button go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.optiontext;
      // No null check follows, so a missing optiontext never takes the exception path.
      TextView optiontext = ViewBindings.findChildViewById(rootView, id);

      return new InfoBinding((RelativeLayout) rootView, go, optiontext);
    }
    // Only go can bring control here, so the message always names R.id.go.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
