/*
 * Declares the team, inbox, mention, filter, label and source operations used on a workspace. Each
 * operation answers with either an Observable of Resource or a bare Completable.
 */
package com.velteria.pandora.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;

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
 * Methods returning Completable carry no result data.
 */
public interface WorkspaceRepository {

    Observable<Resource<User>> getCurrentUser();

    Observable<Resource<Collection<Team>>> getTeams();

    Observable<Resource<Collection<Inbox>>> getInboxes(long teamId);

    /**
     * The implementation reads this list from the inbox's rule conditions rather than from a
     * separate endpoint.
     */
    Observable<Resource<List<Source>>> getBlockedSources(long teamId, long inboxId);

    Observable<Resource<Inbox>> saveInbox(long teamId, Inbox inbox);

    /**
     * In the implementation, removing a source blocks it in the inbox and adding one unblocks it;
     * both methods use the blocked-source endpoints.
     */
    Completable removeSourceFromInbox(long teamId, long inboxId, long sourceId);

    Completable addSourceToInbox(long teamId, long inboxId, long sourceId);

    Observable<Resource<Inbox>> getInbox(long teamId, long inboxId);

    Observable<Resource<Mention>> getMention(long teamId, long inboxId, long mentionId);

    /**
     * getMentions, getMentionsBefore and getMentionsAfter share one endpoint and differ in sort
     * order and in the id passed relative to mentionId.
     */
    Observable<Resource<Collection<Mention>>> getMentions(long teamId, long inboxId, Filter filter, int size);

    Observable<Resource<Collection<Mention>>> getMentionsBefore(long teamId, long inboxId, Filter filter, long mentionId, int size);

    Observable<Resource<Collection<Mention>>> getMentionsAfter(long teamId, long inboxId, Filter filter, long mentionId, int size);

    /**
     * The whole mention list and the patch's operations go out in a single request.
     */
    Observable<Resource<BulkResult<Mention>>> patchMentions(long teamId, long inboxId, List<Mention> mentions, Patch patch);

    Observable<Resource<Collection<Filter>>> getFilters(long teamId, long inboxId);

    /**
     * Updates the filter when the implementation finds it updatable; otherwise creates it.
     */
    Observable<Resource<Filter>> updateFilter(long teamId, long inboxId, Filter filter);

    Completable deleteInbox(long teamId, long inboxId);

    Completable deleteFilter(long teamId, long inboxId, long filterId);

    Observable<Resource<Collection<Source>>> searchSources(long teamId, long inboxId, String query);

    Observable<Resource<Collection<Label>>> getLabels(long teamId, long inboxId);

    Completable deleteLabel(long teamId, long inboxId, long labelId);

    Observable<Resource<Label>> saveLabel(long teamId, long inboxId, Label label);

    Observable<Resource<Collection<Platform.Medium>>> getPlatformMediums();

}
