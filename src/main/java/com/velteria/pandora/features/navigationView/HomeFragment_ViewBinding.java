/*
 * Binds HomeFragment's nine view fields to views found by id under a given root, and clears them
 * again on unbind. Each lookup is required: a missing id fails at construction through
 * ButterKnife's Utils, and so does a view of the wrong class for the typed lookups. The binding
 * keeps the fragment as its target until unbind, which nulls every field and then refuses a second
 * call.
 */
package com.velteria.pandora.features.navigationView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The header is kept as a plain View, so no type check is made for it.
    target.mDrawerHeader = Utils.findRequiredView(source, R.id.drawer_header, "field 'mDrawerHeader'");
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.cell_title, "field 'mUserName'", TextView.class);
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.cell_caption, "field 'mTeamName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.cell_description, "field 'mDescription'", TextView.class);
    target.mTeamIconBg = Utils.findRequiredViewAsType(source, R.id.cell_text_background, "field 'mTeamIconBg'", CircleImageView.class);
    target.mTeamIcon = Utils.findRequiredViewAsType(source, R.id.cell_text_icon, "field 'mTeamIcon'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.drawer_indicator, "field 'mIndicator'", ImageView.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.drawer_app_version, "field 'mAppVersion'", TextView.class);
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'mDrawerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerHeader = null;
    target.mUserName = null;
    target.mTeamName = null;
    target.mDescription = null;
    target.mTeamIconBg = null;
    target.mTeamIcon = null;
    target.mIndicator = null;
    target.mAppVersion = null;
    target.mDrawerList = null;
  }
}
