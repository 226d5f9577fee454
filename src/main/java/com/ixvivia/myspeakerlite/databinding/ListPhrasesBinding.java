/*
 * Binds the list_phrases layout, a LinearLayout root with one required TextView, phrase. inflate
 * inflates R.layout.list_phrases detached, optionally adds it to the parent and calls bind, which
 * returns the binding or throws NullPointerException naming the missing id.
 */
package com.ixvivia.myspeakerlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.myspeakerlite.R;

public final class ListPhrasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phrase;

  private ListPhrasesBinding(@NonNull LinearLayout rootView, @NonNull TextView phrase) {
    this.rootView = rootView;
    this.phrase = phrase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPhrasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPhrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by inflate, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_phrases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPhrasesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.phrase;
      TextView phrase = ViewBindings.findChildViewById(rootView, id);
      if (phrase == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type fails with ClassCastException.
      return new ListPhrasesBinding((LinearLayout) rootView, phrase);
    }
    // Only a missing phrase view reaches this line, with id equal to R.id.phrase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
