package com.velteria.pandora.repository;

import c.c.b_2;
import c.c.g_2;

import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Patch;
import com.velteria.pandora.pojo.Platform;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.BulkResult;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import java.util.List;

/**
 * Team-scoped operations. Each remote call also passes the stored user's domain id and user id.
 * Methods returning b_2 carry no result data.
 */
public interface WorkspaceRepository {

    g_2<Resource<User>> getCurrentUser();

    g_2<Resource<Collection<Team>>> getTeams();

    g_2<Resource<Collection<Inbox>>> getInboxes(long teamId);

    g_2<Resource<List<Source>>> getBlockedSources(long teamId, long id);

    g_2<Resource<Inbox>> saveInbox(long teamId, Inbox inbox);

    b_2 removeSourceFromInbox(long teamId, long inboxId, long sourceId);

    b_2 addSourceToInbox(long teamId, long inboxId, long sourceId);

    g_2<Resource<Inbox>> getInbox(long teamId, long id);

    g_2<Resource<Mention>> getMention(long teamId, long id, long mentionId);

    /**
     * getMentions, getMentionsBefore and getMentionsAfter page through mentions. size caps the
     * page, and the mention id marks the exclusive boundary.
     */
    g_2<Resource<Collection<Mention>>> getMentions(long teamId, long id, Filter filter, int size);

    g_2<Resource<Collection<Mention>>> getMentionsBefore(long teamId, long id, Filter filter, long mentionId, int size);

    g_2<Resource<Collection<Mention>>> getMentionsAfter(long teamId, long id, Filter filter, long mentionId, int size);

    g_2<Resource<BulkResult<Mention>>> patchMentions(long teamId, long id, List<Mention> mentions, Patch patch);

    g_2<Resource<Collection<Filter>>> getFilters(long teamId, long id);

    g_2<Resource<Filter>> updateFilter(long teamId, long id, Filter filter);

    b_2 deleteInbox(long teamId, long id);

    b_2 deleteMention(long teamId, long inboxId, long mentionId);

    g_2<Resource<Collection<Source>>> searchSources(long teamId, long id, String query);

    g_2<Resource<Collection<Label>>> getLabels(long teamId, long id);

    b_2 deleteLabel(long teamId, long id, long labelId);

    g_2<Resource<Label>> saveLabel(long teamId, long id, Label label);

    g_2<Resource<Collection<Platform.Medium>>> getPlatformMediums();

}
