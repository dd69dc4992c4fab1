/*
 * Fills EntryFragment's next-button field from an inflated view and clears it on unbind.
 */
package com.velteria.pandora.features.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class EntryFragment_ViewBinding implements Unbinder {
  private EntryFragment target;

  public EntryFragment_ViewBinding(EntryFragment target, View source) {
    this.target = target;

    target.mNextBtn = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
  }

  @Override
  public void unbind() {
    EntryFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;
  }
}
