/*
 * Binds TeamEmptyFragment's image and create button by id under the given root, each required and
 * type-checked, and nulls both on unbind, which may run only once.
 */
package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class TeamEmptyFragment_ViewBinding implements Unbinder {
  private TeamEmptyFragment target;

  public TeamEmptyFragment_ViewBinding(TeamEmptyFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.empty_state_image, "field 'mImage'", ImageView.class);
    target.mCreateBtn = Utils.findRequiredViewAsType(source, R.id.create_btn, "field 'mCreateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TeamEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that a repeat call fails at the check above.
    this.target = null;

    target.mImage = null;
    target.mCreateBtn = null;
  }
}
