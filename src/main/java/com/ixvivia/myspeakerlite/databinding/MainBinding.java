/*
 * Binds the main screen layout to typed fields, including two nested bindings and a
 * PortsetKeyboardView. inflate inflates R.layout.main detached, optionally adds it to the parent,
 * and passes it to bind. bind looks up every child in a fixed order, hands the infobox and
 * optionbox subtrees to InfoBinding.bind and OptionsBinding.bind, and throws NullPointerException
 * naming the first missing id; the root itself becomes mainLayout.
 */
package com.ixvivia.myspeakerlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.myspeakerlite.PortsetKeyboardView;
import com.ixvivia.myspeakerlite.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caption1;

  @NonNull
  public final TextView caption2;

  @NonNull
  public final ImageView cursor1;

  @NonNull
  public final LinearLayout heading;

  /**
   * A binding, not a view: the views of the included infobox subtree are reached through it.
   */
  @NonNull
  public final InfoBinding infobox;

  @NonNull
  public final TextView input;

  @NonNull
  public final ListView list;

  /**
   * Same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final OptionsBinding optionbox;

  /**
   * The generic result of findChildViewById is cast to this type, so a view of another class under
   * pkview fails with ClassCastException.
   */
  @NonNull
  public final PortsetKeyboardView pkview;

  @NonNull
  public final LinearLayout savedtext;

  @NonNull
  public final TextView title;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull TextView caption1,
      @NonNull TextView caption2, @NonNull ImageView cursor1, @NonNull LinearLayout heading,
      @NonNull InfoBinding infobox, @NonNull TextView input, @NonNull ListView list,
      @NonNull RelativeLayout mainLayout, @NonNull OptionsBinding optionbox,
      @NonNull PortsetKeyboardView pkview, @NonNull LinearLayout savedtext,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.caption1 = caption1;
    this.caption2 = caption2;
    this.cursor1 = cursor1;
    this.heading = heading;
    this.infobox = infobox;
    this.input = input;
    this.list = list;
    this.mainLayout = mainLayout;
    this.optionbox = optionbox;
    this.pkview = pkview;
    this.savedtext = savedtext;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.caption1;
      TextView caption1 = ViewBindings.findChildViewById(rootView, id);
      if (caption1 == null) {
        break missingId;
      }

      id = R.id.caption2;
      TextView caption2 = ViewBindings.findChildViewById(rootView, id);
      if (caption2 == null) {
        break missingId;
      }

      id = R.id.cursor1;
      ImageView cursor1 = ViewBindings.findChildViewById(rootView, id);
      if (cursor1 == null) {
        break missingId;
      }

      id = R.id.heading;
      LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.infobox;
      // Looked up as a plain View because only its nested binding is kept.
      View infobox = ViewBindings.findChildViewById(rootView, id);
      if (infobox == null) {
        break missingId;
      }
      // A failure inside InfoBinding.bind throws its own exception naming the nested id, for
      // example go, rather than breaking out of this block.
      InfoBinding infobox_binding = InfoBinding.bind(infobox);

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Platform id android.R.id.list, not one from this app's R.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup: the root is cast and stored as mainLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.optionbox;
      View optionbox = ViewBindings.findChildViewById(rootView, id);
      if (optionbox == null) {
        break missingId;
      }
      // Same nesting as infobox: the optionbox subtree is bound by OptionsBinding.bind and kept as
      // that binding.
      OptionsBinding optionbox_binding = OptionsBinding.bind(optionbox);

      id = R.id.pkview;
      PortsetKeyboardView pkview = ViewBindings.findChildViewById(rootView, id);
      if (pkview == null) {
        break missingId;
      }

      id = R.id.savedtext;
      LinearLayout savedtext = ViewBindings.findChildViewById(rootView, id);
      if (savedtext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MainBinding((RelativeLayout) rootView, caption1, caption2, cursor1, heading,
          infobox_binding, input, list, mainLayout, optionbox_binding, pkview, savedtext, title);
    }
    // id holds the last id tried, which is the missing one, since each lookup assigns id just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
