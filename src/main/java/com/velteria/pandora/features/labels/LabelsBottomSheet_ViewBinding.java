/*
 * Binds the sheet's loading spinner and recycler view from its root view, throwing if either id is
 * missing or has the wrong type. unbind nulls both fields and may run only once.
 */
package com.velteria.pandora.features.labels;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.newsbox.app.R;

public class LabelsBottomSheet_ViewBinding implements Unbinder {
  private LabelsBottomSheet target;

  public LabelsBottomSheet_ViewBinding(LabelsBottomSheet target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", SpinKitView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LabelsBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.mLoading = null;
    target.mRecyclerView = null;
  }
}
