/*
 * Binds a source row holder's three views by id from the row view, failing at once if any is
 * missing or of the wrong type, and nulls them again on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.velteria.pandora.features.filterDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class SourceAdapter$SourceHolder_ViewBinding implements Unbinder {
    private SourceAdapter.SourceHolder target;

    public SourceAdapter$SourceHolder_ViewBinding(SourceAdapter.SourceHolder target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.source_image, "field 'mImage'", ImageView.class);
        target.mMedia = Utils.findRequiredViewAsType(source, R.id.source_media, "field 'mMedia'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.source_name, "field 'mName'", TextView.class);
    }

    @Override
    public void unbind() {
        SourceAdapter.SourceHolder target = this.target;
        // The target is checked and cleared before the fields, so a repeated call leaves the
        // holder's fields alone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mMedia = null;
        target.mName = null;
    }
}
