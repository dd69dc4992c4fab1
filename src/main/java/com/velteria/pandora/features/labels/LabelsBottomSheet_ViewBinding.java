package com.velteria.pandora.features.labels;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.newsbox.app.R;

public class LabelsBottomSheet_ViewBinding implements Unbinder {
  private LabelsBottomSheet target;

  public LabelsBottomSheet_ViewBinding(LabelsBottomSheet target, View source) {
    this.target = target;

    target.mLoading = butterknife.a.a_2.a(source, R.id.loading, "field 'mLoading'", SpinKitView.class);
    target.mRecyclerView = butterknife.a.a_2.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
