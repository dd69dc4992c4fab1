/*
 * Body for creating or updating an inbox, built either from an existing Inbox or from a name plus
 * the chosen keywords.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo;

import com.google.gson.annotations.SerializedName;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Keyword;
import com.velteria.pandora.pojo.Rule;

import java.util.ArrayList;
import java.util.List;

public class InboxRequestBody {
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public Inbox.Status status;
    @SerializedName("rule")
    public Rule rule;

    public InboxRequestBody(Inbox inbox) {
        this.name = inbox.name;
        this.rule = inbox.rule;
    }

    public InboxRequestBody(String name, List<Keyword> selectedKeywords) {
        this.name = name;
        this.rule = new Rule();
        // The list is copied, so later changes to the caller's list leave the body unchanged.
        this.rule.conditions.keywords = new ArrayList<>(selectedKeywords);
    }
}
