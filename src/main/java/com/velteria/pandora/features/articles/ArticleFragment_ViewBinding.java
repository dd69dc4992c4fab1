/*
 * Connects ArticleFragment's five view fields to views found by id in an inflated layout, and
 * clears them again. Each lookup requires the view to exist with the stated class and throws
 * otherwise, so a wrong layout fails at binding time rather than at first use. unbind nulls the
 * same fields and can succeed only once per binding.
 */
package com.velteria.pandora.features.articles;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.newsbox.app.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType is given each id, field description and expected class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'progressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mBackBtn = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
