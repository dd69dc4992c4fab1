/*
 * Binds FirstIntroFragment's login button, content holder and RecyclerView from the inflated view,
 * and sets all three to null on unbind.
 */
package com.velteria.pandora.features.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class FirstIntroFragment_ViewBinding implements Unbinder {
  private FirstIntroFragment target;

  public FirstIntroFragment_ViewBinding(FirstIntroFragment target, View source) {
    this.target = target;

    target.mLoginBtn = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
    target.mContentHolder = Utils.findRequiredView(source, R.id.content_holder, "field 'mContentHolder'");
    // This lookup also checks the view's type and fails if the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FirstIntroFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBtn = null;
    target.mContentHolder = null;
    target.mRecyclerView = null;
  }
}
