/*
 * Callbacks that a keyword presenter fires after changing its keyword, or when the user asks to
 * delete it.
 */
package com.velteria.pandora.features.manageInbox.keyword;

import com.velteria.pandora.pojo.Keyword;

public interface KeywordListener {
    void onKeywordChanged(Keyword keyword);

    void onKeywordRemoved(Keyword keyword);
}
