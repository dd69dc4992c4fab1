/*
 * Implements the workspace operations by calling the ApiService with the stored authorization plus
 * the stored user's domain id and user id. Each Response becomes a Resource through one shared
 * transformer. Local state is read on every call and written only by getCurrentUser, while
 * getTeams also pushes each team's role accessibilities into the TeamAccessStore. Save methods
 * choose between create and update by the object's id or updatability, and the Completable methods
 * return the remote call directly.
 */
package com.velteria.pandora.repository;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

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

public class WorkspaceRepositoryImpl implements WorkspaceRepository {

    private DataStore localStore;
    private ApiService remoteStore;
    /**
     * Receives per-team accessibilities from getTeams; nothing else in this class writes to it.
     */
    private TeamAccessStore accessibilityManager;
    /**
     * Shared untyped transformer, cast per call by getResourceTransformer.
     */
    private final ObservableTransformer resourceTransformer;

    public WorkspaceRepositoryImpl(DataStore localStore, ApiService remoteStore,
                                   TeamAccessStore accessibilityManager) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.accessibilityManager = accessibilityManager;
        this.resourceTransformer = ResourceTransformers.resourceTransformer();
    }

    <T> ObservableTransformer<retrofit2.Response<ApiResponse<T>>, Resource<T>> getResourceTransformer() {
        // Unchecked cast that lets the single transformer serve every response type.
        return (ObservableTransformer<retrofit2.Response<ApiResponse<T>>, Resource<T>>) resourceTransformer;
    }

    @Override
    public Observable<Resource<User>> getCurrentUser() {
        // Same cache rule as AuthRepositoryImpl.getUser: a positive stored id returns the stored
        // user as SUCCESS. With id 0 the user is fetched and stored only on SUCCESS.
        User user = localStore.getUser();
        Resource<User> userResource = Resource.success(null, user);
        if (user.id > 0) {
            return Observable.just(userResource);
        }
        return remoteStore.getCurrentUser(localStore.getAuthInfo().getAuthorization())
                .compose(getResourceTransformer())
                .doOnNext(new Consumer<Resource<User>>() {
                    @Override
                    public void accept(Resource<User> userResource) {
                        if (userResource.status == Resource.Status.SUCCESS)
                            localStore.setUser(userResource.data);
                    }
                });
    }

    @Override
    public Observable<Resource<Collection<Team>>> getTeams() {
        // The team list resource is passed on as received; the role lookups below only add to the
        // Team objects and fill the access store.
        return remoteStore.getTeams(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id)
                .compose(getResourceTransformer())
                .doOnNext(res -> {
                    if (res.status == Resource.Status.SUCCESS) {
                        // For each team, getRole is called with that team's own role id. On
                        // SUCCESS the result selector copies the role's accessibilities onto the
                        // team; any other status leaves them as they were. This subscription is
                        // separate from the returned stream, and its errors are only printed.
                        Observable.fromIterable(res.data.list)
                                .flatMap(team -> getRole(team.self.role.id),
                                        (team, roleResource) -> {
                                            if (roleResource.status == Resource.Status.SUCCESS) {
                                                team.accessibilities = roleResource.data.accessibilities;
                                            }
                                            return team;
                                        })
                                .subscribe(team -> accessibilityManager.setAccessibilities(team,
                                        team.accessibilities),
                                        Throwable::printStackTrace);
                    }
                });
    }

    @Override
    public Observable<Resource<Collection<Inbox>>> getInboxes(long teamId) {
        return remoteStore.getInboxes(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Inbox>> getInbox(long teamId, long inboxId) {
        return remoteStore.getInbox(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Inbox>> saveInbox(long teamId, Inbox inbox) {
        // An id of 0 marks an inbox not yet on the server, so it is created; any other id updates
        // that inbox.
        if (inbox.id == 0) {
            return remoteStore.createInbox(localStore.getAuthInfo().getAuthorization(),
                    localStore.getUser().domain.id, localStore.getUser().id,
                    teamId, new InboxRequestBody(inbox))
                    .compose(getResourceTransformer());
        }
        return remoteStore.updateInbox(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inbox.id, new InboxRequestBody(inbox))
                .compose(getResourceTransformer());
    }

    @Override
    public Completable deleteInbox(long teamId, long inboxId) {
        // Returns the remote Completable directly; nothing local changes after deletion.
        return remoteStore.deleteInbox(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inboxId);
    }


    @Override
    public Observable<Resource<List<Source>>> getBlockedSources(long teamId, long inboxId) {
        // The blocked sources come from the inbox's rule conditions and are wrapped as a success.
        // A failed inbox result passes on its error message.
        return getInbox(teamId, inboxId)
                .map(inboxResource -> inboxResource.status != Resource.Status.SUCCESS ?
                        Resource.<List<Source>>error(inboxResource.message, null) :
                        Resource.success(null, inboxResource.data.rule.conditions.blocked_sources)
                );
    }

    @Override
    public Completable removeSourceFromInbox(long teamId, long inboxId, long sourceId) {
        // Removing a source from the inbox means adding its id, as a one-element array, to the
        // inbox's blocked sources.
        return remoteStore.addBlockedSources(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inboxId, new long[]{sourceId});
    }

    @Override
    public Completable addSourceToInbox(long teamId, long inboxId, long sourceId) {
        // Adding a source back means deleting it from the blocked sources.
        return remoteStore.deleteBlockedSource(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, teamId, inboxId, sourceId);
    }

    @Override
    public Observable<Resource<Mention>> getMention(long teamId, long inboxId, long mentionId) {
        return remoteStore.getMention(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, mentionId)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Collection<Mention>>> getMentions(long teamId, long inboxId, Filter filter, int size) {
        // A null filter sends an empty query map; otherwise the filter's conditions become query
        // parameters. The first page sorts id:desc and leaves both trailing arguments null.
        return remoteStore.getMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, filter != null ? filter.conditions.toQueryMap() : new HashMap<>(),
                "id:desc", size, null, null)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Collection<Mention>>> getMentionsBefore(long teamId, long inboxId, Filter filter, long mentionId, int size) {
        // Sorts id:desc, puts mentionId - 1 in the last argument and leaves the one before it
        // null; for example, mentionId 500 sends 499.
        return remoteStore.getMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, filter != null ? filter.conditions.toQueryMap() : new HashMap<>(),
                "id:desc", size, null, mentionId - 1)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Collection<Mention>>> getMentionsAfter(long teamId, long inboxId, Filter filter, long mentionId, int size) {
        // Sorts id:asc, puts mentionId + 1 in the second-to-last argument and leaves the last one
        // null; for example, mentionId 500 sends 501.
        return remoteStore.getMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, filter != null ? filter.conditions.toQueryMap() : new HashMap<>(),
                "id:asc", size, mentionId + 1, null)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<BulkResult<Mention>>> patchMentions(long teamId, long inboxId, List<Mention> mentions, Patch patch) {
        // The mentions' ids are joined by ListConverter.joinIds and sent with the patch's
        // operations, so one request covers the whole list.
        return remoteStore.updateMentions(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, ListConverter.joinIds(mentions), patch.getOperations())
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Collection<Filter>>> getFilters(long teamId, long inboxId) {
        return remoteStore.getFilters(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId)
                .compose(getResourceTransformer())
                .map(res -> {
                    // Only a SUCCESS list is changed. A system-generated filter named exactly ALL
                    // gets the fixed escaped display name below, user-made filters and other names
                    // keep theirs, and other statuses pass through unchanged.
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
    public Observable<Resource<Filter>> updateFilter(long teamId, long inboxId, Filter filter) {
        // isUpdatable decides the path: true updates by filter.id, false creates a new filter from
        // the same object.
        if (filter.isUpdatable()) {
            return remoteStore.updateFilter(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                    localStore.getUser().id, teamId, inboxId, filter.id, filter)
                    .compose(getResourceTransformer());
        }
        return remoteStore.createFilter(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, filter)
                .compose(getResourceTransformer());
    }

    @Override
    public Completable deleteFilter(long teamId, long inboxId, long filterId) {
        return remoteStore.deleteFilter(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, filterId);
    }

    @Override
    public Observable<Resource<Collection<Source>>> searchSources(long teamId, long inboxId, String query) {
        return remoteStore.getSources(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, query)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Collection<Label>>> getLabels(long teamId, long inboxId) {
        return remoteStore.getLabels(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId)
                .compose(getResourceTransformer());
    }

    @Override
    public Completable deleteLabel(long teamId, long inboxId, long labelId) {
        return remoteStore.deleteLabel(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, labelId);
    }

    @Override
    public Observable<Resource<Label>> saveLabel(long teamId, long inboxId, Label label) {
        // Same rule as saveInbox: label id 0 creates a label, and any other id updates that label.
        if (label.id == 0) {
            return remoteStore.createLabel(localStore.getAuthInfo().getAuthorization(),
                    localStore.getUser().domain.id, localStore.getUser().id, teamId, inboxId, label)
                    .compose(getResourceTransformer());
        }
        return remoteStore.updateLabel(localStore.getAuthInfo().getAuthorization(), localStore.getUser().domain.id,
                localStore.getUser().id, teamId, inboxId, label.id, label)
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<Resource<Collection<Platform.Medium>>> getPlatformMediums() {
        // This call sends only the authorization, without the domain or user ids.
        return remoteStore.getMedia(localStore.getAuthInfo().getAuthorization())
                .compose(getResourceTransformer());
    }

    /**
     * Not part of WorkspaceRepository. getTeams uses it to fetch each team's role, addressed by
     * domain id and role id without the user id.
     */
    public Observable<Resource<Role>> getRole(long roleId) {
        return remoteStore.getRole(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, roleId)
                .compose(getResourceTransformer());
    }
}
