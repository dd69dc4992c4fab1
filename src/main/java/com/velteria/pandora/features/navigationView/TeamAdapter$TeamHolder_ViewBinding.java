/*
 * Binds a TeamHolder's three fields to views inside one team row, with each lookup required and
 * type-checked, and nulls them again on unbind.
 */
package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamAdapter$TeamHolder_ViewBinding implements Unbinder {
  private TeamAdapter.TeamHolder target;

  public TeamAdapter$TeamHolder_ViewBinding(TeamAdapter.TeamHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.cell_title, "field 'mName'", TextView.class);
    target.mIconBg = Utils.findRequiredViewAsType(source, R.id.cell_text_background, "field 'mIconBg'", CircleImageView.class);
    target.mIconTxt = Utils.findRequiredViewAsType(source, R.id.cell_text_icon, "field 'mIconTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamAdapter.TeamHolder target = this.target;
    // A second unbind throws an IllegalStateException, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIconBg = null;
    target.mIconTxt = null;
  }
}
