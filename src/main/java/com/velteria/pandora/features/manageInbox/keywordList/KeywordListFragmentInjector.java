/*
 * Sets the fragment's presenter field; DaggerKeywordListComponent calls it on each inject.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

public final class KeywordListFragmentInjector {
  public static void injectPresenter(KeywordListFragment target, KeywordListContract.Presenter presenter) {
    target.presenter = presenter;
  }
}
