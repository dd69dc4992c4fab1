/*
 * Shows a web page inside a fragment: newInstance packs a title and an address into the arguments,
 * and onCreate reads them back and takes the navigation controller from the host activity.
 * onCreateView binds the views, runs setupViews to configure the toolbar and WebView, and only
 * then loads the address, so the progress and link-handling clients are in place for the first
 * load. onBackPressed steps back through the WebView's history first and returns false once there
 * is none. The toolbar back button leaves the screen through the navigator.
 */
package com.velteria.pandora.features.articles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.newsbox.app.R;
import com.velteria.pandora.components.OnBackPressedListener;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.NavigationController;

public class ArticleFragment extends Fragment implements OnBackPressedListener {
  @BindView(R.id.back_btn) ImageView mBackBtn;
  @BindView(R.id.toolbar_title) TextView mToolbarTitle;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.number_progress_bar) NumberProgressBar progressBar;
  @BindView(R.id.webview) WebView mWebView;

  NavigationController navigator;

  private String title;
  private String address;

  @Override
  public boolean onBackPressed() {
    if (mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }

    return false;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The instance survives configuration changes, so title, address and navigator are kept and
    // onCreate is not run again for it.
    setRetainInstance(true);

    // Without arguments both fields stay null; the analytics call below sends empty strings in
    // that case.
    if (getArguments() != null) {
      title = getArguments().getString("EXTRA_TITLE");
      address = getArguments().getString("EXTRA_ADDRESS");
    }

    // Crashlytics
    com.crashlytics.android.answers.Answers.getInstance()
        .logContentView(new com.crashlytics.android.answers.ContentViewEvent().putContentType("Article")
            .putContentName(title != null ? title : "")
            .putContentId(address != null ? address : ""));

    // Casts the host activity, so attaching this fragment to any other activity throws
    // ClassCastException here.
    navigator = ((MainActivity) getActivity()).getComponent().navigationController();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_articles, container, false);
    // Fills the @BindView fields from the inflated layout; setupViews and loadUrl below rely on
    // them being set.
    ButterKnife.bind(this, view);

    // init views
    setupViews();

    // load website in webview
    mWebView.loadUrl(address);

    return view;
  }

  public void setupViews() {
    // toolbar title
    mToolbarTitle.setText(title);

    // back
    mBackBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        navigator.goBack();
      }
    });

    // JavaScript stays enabled for every page shown here, including pages reached by links that
    // load inside the WebView.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, final int newProgress) {
        // newProgress runs from 0 to 100; at 100 the bar is hidden after 400 ms so the full bar is
        // briefly visible.
        progressBar.setProgress(newProgress);

        if (newProgress == 100) {
          // A new Handler uses the current thread's looper; WebChromeClient callbacks arrive on
          // the UI thread, so the hide runs there too.
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              progressBar.setVisibility(View.GONE);
            }
          }, 400);
        }
      }
    });

    mWebView.setWebViewClient(new WebViewClient() {
      @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Handle the error
        if (ArticleFragment.this.isAdded()) {
          // Shown only while the fragment is attached, because getContext() can be null after
          // detach.
          Toast.makeText(getContext(), description, Toast.LENGTH_SHORT).show();
        }
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url){
        // For http and https URLs, returning false keeps the page in this WebView, and returning
        // true means the URL went to another app through ACTION_VIEW.
        if (URLUtil.isNetworkUrl(url)) {
          // Network URLs that contain this host string are opened by an external app instead of
          // the WebView.
          if (url.contains("shaparak.ir")) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ArticleFragment.this.startActivity(intent);
            return true;
          } else {
            return false;
          }
        }

        // Other schemes, such as mailto: or tel:, go to whatever activity handles ACTION_VIEW;
        // startActivity throws ActivityNotFoundException if none does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ArticleFragment.this.startActivity(intent);
        return true;
      }
    });
  }

  /**
   * Both values travel in the arguments bundle under keys that onCreate() reads back.
   */
  public static ArticleFragment newInstance(String title, String address) {
    Bundle args = new Bundle();
    args.putString("EXTRA_TITLE", title);
    args.putString("EXTRA_ADDRESS", address);

    ArticleFragment fragment = new ArticleFragment();
    // The arguments must be set before the fragment is attached, which is why they are set here on
    // the fresh instance.
    fragment.setArguments(args);

    return fragment;
  }
}
