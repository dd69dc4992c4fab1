package com.velteria.pandora.repository;

import c.c.b_2;
import c.c.d.d_2;
import c.c.g_2;
import c.c.i_2;

import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Patch;
import com.velteria.pandora.pojo.Platform;
import com.velteria.pandora.pojo.Role;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.ApiResponse;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.BulkResult;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.InboxRequestBody;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.util.ListConverter;
import com.velteria.pandora.util.ResourceTransformers;

import java.util.HashMap;
import java.util.List;

/**
 * Every remote call reads the authorization and the user's domain and user ids from the local
 * store at call time, so a user must be stored first.
 */
public class WorkspaceRepositoryImpl implements WorkspaceRepository {

    private DataStore localStore;
    private ApiService remoteStore;
    private TeamAccessStore accessibilityManager;
    private final i_2 resourceTransformer;

    public WorkspaceRepositoryImpl(DataStore localStore, ApiService remoteStore,
                                   TeamAccessStore accessibilityManager) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.accessibilityManager = accessibilityManager;
        this.resourceTransformer = ResourceTransformers.create();
    }

    <T> i_2<g.m<ApiResponse<T>>, Resource<T>> getResourceTransformer() {
        return (i_2<g.m<ApiResponse<T>>, Resource<T>>) resourceTransformer;
    }

    @Override
    public g_2<Resource<User>> getCurrentUser() {
        User user = localStore.getUser();
        Resource<User> userResource = Resource.success(null, user);
        if (user.id > 0) {
            return g_2.b(userResource);
        }
        return remoteStore.getCurrentUser(localStore.getAuthInfo().getAuthorization())
                .a(getResourceTransformer())
                .a(new d_2<Resource<User>>() {
                    @Override
                    public void a(Resource<User> userResource) {
                        localStore.setUser(userResource.data);
                    }
                });
    }

    @Override
    public g_2<Resource<Collection<Team>>> getTeams() {
        return remoteStore.getTeams(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id)
                .a(getResourceTransformer())
                .a(res -> {
                    if (res.status == Resource.Status.SUCCESS) {
                        g_2.a(res.data.list)
                                .a(team -> getRole(team.self.role.id),
                                        (team, r) -> {
                                            // A failed role lookup leaves the team's existing
                                            // accessibilities in place.
                                            if (r.status == Resource.Status.SUCCESS) {
                                                team.accessibilities = r.data.accessibilities;
                                            }
                                            return team;
                                        })
                                .a(team -> accessibilityManager.setAccessibilities(team,
                                        team.accessibilities),
                                        com.google.a.a.a.a.a.a_2::a);
                    }
                });
    }

    @Override
    public g_2<Resource<Collection<Inbox>>> getInboxes(long teamId) {
        return remoteStore.getInboxes(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Inbox>> getInbox(long teamId, long id) {
        return remoteStore.getInbox(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Inbox>> saveInbox(long teamId, Inbox inbox) {
        // An id of 0 marks a new inbox and sends a create request. Any other id sends an update.
        if (inbox.id == 0) {
            return remoteStore.createInbox(localStore.getAuthInfo().getAuthorization(),
                    localStore.getUser().domain.id, localStore.getUser().id,
                    teamId, new InboxRequestBody(inbox))
                    .a(getResourceTransformer());
        }
        return remoteStore.updateInbox(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inbox.id, new InboxRequestBody(inbox))
                .a(getResourceTransformer());
    }

    @Override
    public b_2 deleteInbox(long teamId, long id) {
        return remoteStore.deleteInbox(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, id);
    }


    @Override
    public g_2<Resource<List<Source>>> getBlockedSources(long teamId, long id) {
        // The blocked sources come from the inbox's rule conditions and are wrapped as a success.
        // A failed or empty inbox result has null data here.
        return getInbox(teamId, id)
                .c(inboxResource ->
                        Resource.success(null, inboxResource.data.rule.conditions.blocked_sources)
                );
    }

    /**
     * Removing a source from an inbox is done by adding it to the inbox's blocked sources.
     */
    @Override
    public b_2 removeSourceFromInbox(long teamId, long inboxId, long sourceId) {
        return remoteStore.addBlockedSources(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inboxId, new long[]{sourceId});
    }

    /**
     * Adding a source back is done by deleting it from the blocked sources.
     */
    @Override
    public b_2 addSourceToInbox(long teamId, long inboxId, long sourceId) {
        return remoteStore.deleteBlockedSource(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inboxId, sourceId);
    }

    @Override
    public g_2<Resource<Mention>> getMention(long teamId, long id, long mentionId) {
        return remoteStore.getMention(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, mentionId)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Collection<Mention>>> getMentions(long teamId, long id, Filter filter, int size) {
        return remoteStore.getMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, filter != null ? filter.conditions.toQueryMap() : new HashMap<>(),
                "id:desc", size, null, null)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Collection<Mention>>> getMentionsBefore(long teamId, long id, Filter filter, long mentionId, int size) {
        // Newest first, ending just below the given id. For example, mentionId 100 requests ids up
        // to 99.
        return remoteStore.getMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, filter != null ? filter.conditions.toQueryMap() : new HashMap<>(),
                "id:desc", size, null, mentionId - 1)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Collection<Mention>>> getMentionsAfter(long teamId, long id, Filter filter, long mentionId, int size) {
        // Oldest first, starting just above the given id. For example, mentionId 100 requests ids
        // from 101.
        return remoteStore.getMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, filter != null ? filter.conditions.toQueryMap() : new HashMap<>(),
                "id:asc", size, mentionId + 1, null)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<BulkResult<Mention>>> patchMentions(long teamId, long id, List<Mention> mentions, Patch patch) {
        return remoteStore.updateMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, ListConverter.convert(mentions), patch.getOperations())
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Collection<Filter>>> getFilters(long teamId, long id) {
        return remoteStore.getFilters(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id)
                .a(getResourceTransformer())
                .c(res -> {
                    // The system-generated filter named "ALL" gets a fixed display name. Other
                    // filters are left unchanged.
                    if (res.status == Resource.Status.SUCCESS) {
                        for (Filter f : res.data.list) {
                            if (f.is_system_generated) {
                                if (f.name.equals("ALL")) {
                                    f.name = "\u0647\u0645\u0647";
                                }
                            }
                        }
                    }
                    return res;
                });
    }

    @Override
    public g_2<Resource<Filter>> updateFilter(long teamId, long id, Filter filter) {
        // Filters that report themselves updatable are updated by id. All others are created as
        // new filters.
        if (filter.isUpdatable()) {
            return remoteStore.updateFilter(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                    localStore.getUser().id, teamId, id, filter.id, filter)
                    .a(getResourceTransformer());
        }
        return remoteStore.createFilter(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, filter)
                .a(getResourceTransformer());
    }

    @Override
    public b_2 deleteMention(long teamId, long inboxId, long mentionId) {
        return remoteStore.deleteFilter(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, mentionId);
    }

    @Override
    public g_2<Resource<Collection<Source>>> searchSources(long teamId, long id, String query) {
        return remoteStore.getSources(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, query)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Collection<Label>>> getLabels(long teamId, long id) {
        return remoteStore.getLabels(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id)
                .a(getResourceTransformer());
    }

    @Override
    public b_2 deleteLabel(long teamId, long id, long labelId) {
        return remoteStore.deleteLabel(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, labelId);
    }

    @Override
    public g_2<Resource<Label>> saveLabel(long teamId, long id, Label label) {
        // An id of 0 marks a new label and sends a create request. Any other id sends an update.
        if (label.id == 0) {
            return remoteStore.createLabel(localStore.getAuthInfo().getAuthorization(),
                    localStore.getUser().domain.id, localStore.getUser().id, teamId, id, label)
                    .a(getResourceTransformer());
        }
        return remoteStore.updateLabel(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, id, label.id, label)
                .a(getResourceTransformer());
    }

    @Override
    public g_2<Resource<Collection<Platform.Medium>>> getPlatformMediums() {
        return remoteStore.getMedia(localStore.getAuthInfo().getAuthorization())
                .a(getResourceTransformer());
    }

    /**
     * Roles are looked up by domain, not by team.
     */
    public g_2<Resource<Role>> getRole(long id) {
        return remoteStore.getRole(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, id)
                .a(getResourceTransformer());
    }
}
