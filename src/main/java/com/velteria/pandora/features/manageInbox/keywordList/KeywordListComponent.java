package com.velteria.pandora.features.manageInbox.keywordList;

/**
 * Implemented by DaggerKeywordListComponent. It fills the fragment's presenter field.
 */
public interface KeywordListComponent {
  void inject(KeywordListFragment fragment);
}
