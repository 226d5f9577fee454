/*
 * Binds the views of the delete layout to typed fields. Either inflate overload inflates
 * R.layout.delete detached, adds it to the parent when asked, and hands the root to bind. bind
 * looks up each required child by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. The root view itself doubles as mainDelete, so bind
 * expects it to be a RelativeLayout.
 */
package com.ixvivia.myspeakerlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.myspeakerlite.R;

public final class DeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final TextView deleteinstr;

  @NonNull
  public final ImageView imageView1;

  /**
   * Looked up by the platform id android.R.id.list, not an id from this app's R.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView listTitle;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout mainDelete;

  @NonNull
  public final Button no;

  @NonNull
  public final Button yes;

  /**
   * Private: instances come only from bind, after every view is found.
   */
  private DeleteBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull TextView caption, @NonNull LinearLayout delete, @NonNull TextView deleteinstr,
      @NonNull ImageView imageView1, @NonNull ListView list, @NonNull TextView listTitle,
      @NonNull RelativeLayout mainDelete, @NonNull Button no, @NonNull Button yes) {
    this.rootView = rootView;
    this.back = back;
    this.caption = caption;
    this.delete = delete;
    this.deleteinstr = deleteinstr;
    this.imageView1 = imageView1;
    this.list = list;
    this.listTitle = listTitle;
    this.mainDelete = mainDelete;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true and then calls addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched for, which the code after the block turns into the error message.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteinstr;
      TextView deleteinstr = ViewBindings.findChildViewById(rootView, id);
      if (deleteinstr == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // No lookup here: the root is cast, so a root that is not a RelativeLayout fails with
      // ClassCastException.
      RelativeLayout mainDelete = (RelativeLayout) rootView;

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DeleteBinding((RelativeLayout) rootView, back, caption, delete, deleteinstr,
          imageView1, list, listTitle, mainDelete, no, yes);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
