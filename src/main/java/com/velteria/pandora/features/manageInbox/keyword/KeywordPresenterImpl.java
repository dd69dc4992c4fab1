/*
 * Edits one Keyword for a row view and reports each change to a KeywordListener. Additions also
 * give the attached view a new chip. Removals leave the view alone, because the view drops its own
 * chip when it calls in. The view is optional: edits still change the keyword and notify the
 * listener while none is attached.
 */
package com.velteria.pandora.features.manageInbox.keyword;

import com.velteria.pandora.pojo.Keyword;
import com.velteria.pandora.pojo.Phrase;

public class KeywordPresenterImpl implements KeywordContract.Presenter {
    KeywordListener listener;

    KeywordContract.View view;

    Keyword keyword;

    public KeywordPresenterImpl(Keyword keyword, KeywordListener listener) {
        this.keyword = keyword;
        this.listener = listener;

        // A null keyword is replaced with an empty one, so later calls always have an object to
        // edit.
        if (keyword == null)
            this.keyword = new Keyword();
    }

    @Override
    public void updateMainPhrase(String text, boolean exactMatch) {
        keyword.setMain(text, exactMatch);

        if (listener != null)
            listener.onKeywordChanged(keyword);
    }

    @Override
    public void addRequiredPhrase(String text) {
        // Null or whitespace-only text is ignored. Other text is stored untrimmed, so " a " keeps
        // its spaces.
        if (text == null || text.trim().length() == 0)
            return;

        // A duplicate is skipped with no chip and no callback; what counts as a duplicate depends
        // on Phrase's equality.
        if (!keyword.requireds.contains(new Phrase(text))) {
            keyword.requireds.add(new Phrase(text));

            if (view != null)
                view.addRequiredChip(text);

            if (listener != null)
                listener.onKeywordChanged(keyword);
        }
    }

    @Override
    public void removeRequiredPhrase(String text) {
        // No view call here: the chip that triggered the removal takes itself out of its
        // container.
        if (keyword.requireds.contains(new Phrase(text))) {
            keyword.requireds.remove(new Phrase(text));

            if (listener != null)
                listener.onKeywordChanged(keyword);
        }
    }

    @Override
    public void addExcludedPhrase(String text) {
        if (text == null || text.trim().length() == 0)
            return;

        if (!keyword.excludes.contains(new Phrase(text))) {
            keyword.excludes.add(new Phrase(text));

            if (view != null)
                view.addExcludedChip(text);

            if (listener != null)
                listener.onKeywordChanged(keyword);
        }
    }

    @Override
    public void removeExcludedPhrase(String text) {
        if (keyword.excludes.contains(new Phrase(text))) {
            keyword.excludes.remove(new Phrase(text));

            if (listener != null)
                listener.onKeywordChanged(keyword);
        }
    }

    @Override
    public void deleteKeyword() {
        if (listener != null)
            listener.onKeywordRemoved(keyword);
    }

    @Override
    public void attachView(KeywordContract.View newView) {
        this.view = newView;

        // Pushes the whole keyword on attach, so a reused row immediately shows this keyword's
        // data.
        this.view.showKeyword(keyword);
    }

    @Override
    public void detachView(KeywordContract.View detachedView) {
        // Clears the view whichever view is passed.
        this.view = null;
    }
}
