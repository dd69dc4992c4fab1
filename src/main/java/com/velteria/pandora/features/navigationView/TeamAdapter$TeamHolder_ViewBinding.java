package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the three views of one team row. Each view is required in cell_drawer_team.
 */
public class TeamAdapter$TeamHolder_ViewBinding implements Unbinder {
  private TeamAdapter.TeamHolder target;

  public TeamAdapter$TeamHolder_ViewBinding(TeamAdapter.TeamHolder target, View source) {
    this.target = target;

    target.mName = Utils.a(source, R.id.cell_title, "field 'mName'", TextView.class);
    target.mIconBg = Utils.a(source, R.id.cell_text_background, "field 'mIconBg'", CircleImageView.class);
    target.mIconTxt = Utils.a(source, R.id.cell_text_icon, "field 'mIconTxt'", TextView.class);
  }
}
