/*
 * Declares the remote HTTP API as a Retrofit interface: each method maps to one request, and the
 * RxJava 2 return types make the request run only when subscribed. Nearly every call takes the
 * Authorization header value from the caller. Most resource paths nest under domain, user, team
 * and inbox ids, so callers supply the whole chain of ids to reach deeper resources. Replies typed
 * Response<ApiResponse<T>> are emitted even for error statuses and need a status check. Bare
 * Observable and Completable results instead fail with an error on a non-2xx reply.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.DeviceInfo;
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
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.ApiResponse;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.BulkResult;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.EditProfileRequestBody;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.InboxRequestBody;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.OTP;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.List;

public interface ApiService {
    /**
     * Password grant: the four fields go form-encoded in the request body. The leading slash makes
     * Retrofit resolve the path from the host root and drop any path in the base URL, unlike the
     * relative paths further down. Because the type is a bare Observable<AuthInfo>, a non-2xx
     * reply arrives as an HttpException error rather than as an item.
     */
    @FormUrlEncoded @POST("/auth/token")
    io.reactivex.Observable<AuthInfo> login(@Field("client_id") String clientId,
                                @Field("username") String email,
                                @Field("password") String password,
                                @Field("grant_type") String grantType);

    /**
     * Same endpoint and encoding as login, but it sends a refresh token in place of username and
     * password. The caller chooses the grant_type value. As with login, a rejected token surfaces
     * as an error, not as an item.
     */
    @FormUrlEncoded @POST("/auth/token")
    io.reactivex.Observable<AuthInfo> refreshToken(@Field("client_id") String clientId,
                                 @Field("refresh_token") String refreshToken,
                                 @Field("grant_type") String grantType);

    /**
     * The session's Authorization header goes as given, and the OTP goes in the body. The reply
     * holds the one-time token.
     */
    @POST("/auth/one-time-token")
    io.reactivex.Observable<ApiResponse<AuthInfo>> requestOneTimeToken(@Header("Authorization") String authHeader,
                                                          @Body OTP otp);

    /**
     * The header value comes from the resetToken parameter, so the caller decides which token
     * authorizes the change, and an OTP object goes as the body. Because of the Response wrapper,
     * a 4xx or 5xx reply is still emitted as an item, so callers must check isSuccessful before
     * reading the ApiResponse.
     */
    @PUT("domains/{domain_id}/users/{user_id}/password")
    io.reactivex.Observable<Response<ApiResponse<User>>> changePassword(@Header("Authorization") String resetToken,
                                                  @Path("domain_id") long domainId,
                                                  @Path("user_id") long userId,
                                                  @Body OTP otp);

    /**
     * Relative path, resolved against the base URL. Reads the user for the given Authorization
     * header and takes no ids, so it can run before the domain and user ids needed by the other
     * calls are known.
     */
    @GET("self")
    io.reactivex.Observable<Response<ApiResponse<User>>> getCurrentUser(@Header("Authorization") String authHeader);

    /**
     * Completable carries no reply body: it completes on a 2xx reply and errors on any other
     * status. A caller that needs the updated User must fetch it again, for example through
     * getCurrentUser.
     */
    @PUT("domains/{domain_id}/users/{user_id}")
    io.reactivex.Completable updateProfile(@Header("Authorization") String authHeader,
                       @Path("domain_id") long domainId,
                       @Path("user_id") long userId,
                       @Body EditProfileRequestBody editProfileRequestBody);

    /**
     * Roles are addressed by domain and role id only, not by user.
     */
    @GET("domains/{domain_id}/roles/{role_id}")
    io.reactivex.Observable<Response<ApiResponse<Role>>> getRole(@Header("Authorization") String authHeader,
                                           @Path("domain_id") long domainId,
                                           @Path("role_id") long roleId);

    /**
     * Long path values are inserted as decimal text. For example, domain 3 and user 17 give
     * domains/3/users/17/teams.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams")
    io.reactivex.Observable<Response<ApiResponse<Collection<Team>>>> getTeams(@Header("Authorization") String authHeader,
                                                        @Path("domain_id") long domainId,
                                                        @Path("user_id") long currentUserId);

    /**
     * Lists the inboxes of one team. The calls below reuse the same domain, user and team prefix,
     * so a wrong team id targets a different path even when the inbox id is right.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes")
    io.reactivex.Observable<Response<ApiResponse<Collection<Inbox>>>> getInboxes(@Header("Authorization") String authHeader,
                                                            @Path("domain_id") long domainId,
                                                            @Path("user_id") long currentUserId,
                                                            @Path("team_id") long teamId);

    /**
     * POST to the team's inbox collection with InboxRequestBody. The reply wraps the resulting
     * Inbox.
     */
    @POST("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes")
    io.reactivex.Observable<Response<ApiResponse<Inbox>>> createInbox(@Header("Authorization") String authHeader,
                                                @Path("domain_id") long domainId,
                                                @Path("user_id") long currentUserId,
                                                @Path("team_id") long teamId,
                                                @Body InboxRequestBody newInbox);

    /**
     * Single inbox under the same prefix as getInboxes, with inbox_id appended.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}")
    io.reactivex.Observable<Response<ApiResponse<Inbox>>> getInbox(@Header("Authorization") String authHeader,
                                            @Path("domain_id") long domainId,
                                            @Path("user_id") long currentUserId,
                                            @Path("team_id") long teamId,
                                            @Path("inbox_id") long inboxId);

    /**
     * PUT replaces the inbox at that path with the fields in InboxRequestBody. The reply wraps the
     * resulting Inbox.
     */
    @PUT("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}")
    io.reactivex.Observable<Response<ApiResponse<Inbox>>> updateInbox(@Header("Authorization") String authHeader,
                                                @Path("domain_id") long domainId,
                                                @Path("user_id") long currentUserId,
                                                @Path("team_id") long teamId,
                                                @Path("inbox_id") long inboxId,
                                                @Body InboxRequestBody updatedInbox);

    /**
     * Completes on a 2xx reply and errors otherwise. No body is read.
     */
    @DELETE("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}")
    io.reactivex.Completable deleteInbox(@Header("Authorization") String authHeader,
                                             @Path("domain_id") long domainId,
                                             @Path("user_id") long currentUserId,
                                             @Path("team_id") long teamId,
                                             @Path("inbox_id") long inboxId);

    /**
     * Filters, like sources, mentions and labels below, live under a single inbox, so every call
     * needs all four ids.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/filters")
    io.reactivex.Observable<Response<ApiResponse<Collection<Filter>>>> getFilters(@Header("Authorization") String authHeader,
                                                            @Path("domain_id") long domainId,
                                                            @Path("user_id") long currentUserId,
                                                            @Path("team_id") long teamId,
                                                            @Path("inbox_id") long inboxId);

    /**
     * Unlike inbox creation, the body here is the Filter type itself rather than a separate
     * request body class.
     */
    @POST("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/filters")
    io.reactivex.Observable<Response<ApiResponse<Filter>>> createFilter(@Header("Authorization") String authHeader,
                                                  @Path("domain_id") long domainId,
                                                  @Path("user_id") long currentUserId,
                                                  @Path("team_id") long teamId,
                                                  @Path("inbox_id") long inboxId,
                                                  @Body Filter createFilter);

    /**
     * The filter id travels in the path, and the updated Filter goes as the body.
     */
    @PUT("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/filters/{filter_id}")
    io.reactivex.Observable<Response<ApiResponse<Filter>>> updateFilter(@Header("Authorization") String authHeader,
                                                  @Path("domain_id") long domainId,
                                                  @Path("user_id") long currentUserId,
                                                  @Path("team_id") long teamId,
                                                  @Path("inbox_id") long inboxId,
                                                  @Path("filter_id") long filterId,
                                                  @Body Filter updatedFilter);

    /**
     * Completable, so success is any 2xx status and anything else arrives as an error.
     */
    @DELETE("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/filters/{filter_id}")
    io.reactivex.Completable deleteFilter(@Header("Authorization") String authHeader,
                                            @Path("domain_id") long domainId,
                                            @Path("user_id") long currentUserId,
                                            @Path("team_id") long teamId,
                                            @Path("inbox_id") long inboxId,
                                            @Path("filter_id") long filterId);

    /**
     * Retrofit leaves a query parameter out entirely when its value is null, so a null name sends
     * the request with no name parameter at all.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/sources")
    io.reactivex.Observable<Response<ApiResponse<Collection<Source>>>> getSources(@Header("Authorization") String authHeader,
                                                            @Path("domain_id") long domainId,
                                                            @Path("user_id") long currentUserId,
                                                            @Path("team_id") long teamId,
                                                            @Path("inbox_id") long inboxId,
                                                            @Query("name") String name);

    /**
     * The whole id array goes as one body, serialized by the Retrofit instance's converter. One
     * call can add several sources, while deleteBlockedSource removes them one id at a time.
     */
    @POST("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/blocked_sources")
    io.reactivex.Completable addBlockedSources(@Header("Authorization") String authHeader,
                                              @Path("domain_id") long domainId,
                                              @Path("user_id") long currentUserId,
                                              @Path("team_id") long teamId,
                                              @Path("inbox_id") long inboxId,
                                              @Body long[] blockedSourceIds);

    /**
     * Removes a single blocked source by its id in the path.
     */
    @DELETE("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/blocked_sources/{blocked_source_id}")
    io.reactivex.Completable deleteBlockedSource(@Header("Authorization") String authHeader,
                                        @Path("domain_id") long domainId,
                                        @Path("user_id") long currentUserId,
                                        @Path("team_id") long teamId,
                                        @Path("inbox_id") long inboxId,
                                        @Path("blocked_source_id") long blockedSourceId);

    /**
     * Each filterParams entry becomes its own query parameter next to sort and limit; Retrofit
     * rejects a null map or null keys or values there. limit is a primitive int, so it is always
     * sent. minId and maxId are boxed, so null leaves them out. For example, limit 20 with maxId
     * 500 and minId null adds limit=20 and max_id=500 but no min_id.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/mentions")
    io.reactivex.Observable<Response<ApiResponse<Collection<Mention>>>> getMentions(@Header("Authorization") String authHeader,
                                                              @Path("domain_id") long domainId,
                                                              @Path("user_id") long currentUserId,
                                                              @Path("team_id") long teamId,
                                                              @Path("inbox_id") long inboxId,
                                                              @QueryMap HashMap<String, String> filterParams,
                                                              @Query("sort") String sort,
                                                              @Query("limit") int limit,
                                                              @Query("min_id") Long minId,
                                                              @Query("max_id") Long maxId);

    /**
     * Fetches one mention by id under the same inbox path.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/mentions/{mention_id}")
    io.reactivex.Observable<Response<ApiResponse<Mention>>> getMention(@Header("Authorization") String authHeader,
                                                 @Path("domain_id") long domainId,
                                                 @Path("user_id") long currentUserId,
                                                 @Path("team_id") long teamId,
                                                 @Path("inbox_id") long inboxId,
                                                 @Path("mention_id") long mentionId);

    /**
     * mentionIds is a single path value, so a caller updating several mentions joins their ids
     * into one string before calling. Retrofit percent-encodes any characters a path value cannot
     * carry as-is. The body is a list of Patch.Operation items, and the reply is wrapped as a
     * BulkResult of mentions.
     */
    @PATCH("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/mentions/{mention_ids}")
    io.reactivex.Observable<Response<ApiResponse<BulkResult<Mention>>>> updateMentions(@Header("Authorization") String authHeader,
                                                                 @Path("domain_id") long domainId,
                                                                 @Path("user_id") long currentUserId,
                                                                 @Path("team_id") long teamId,
                                                                 @Path("inbox_id") long inboxId,
                                                                 @Path("mention_ids") String mentionIds,
                                                                 @Body List<Patch.Operation> updateArray);

    /**
     * Lists the labels of one inbox.
     */
    @GET("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/labels")
    io.reactivex.Observable<Response<ApiResponse<Collection<Label>>>> getLabels(@Header("Authorization") String authHeader,
                                                          @Path("domain_id") long domainId,
                                                          @Path("user_id") long currentUserId,
                                                          @Path("team_id") long teamId,
                                                          @Path("inbox_id") long inboxId);

    /**
     * Like createFilter, the body is the Label type itself.
     */
    @POST("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/labels")
    io.reactivex.Observable<Response<ApiResponse<Label>>> createLabel(@Header("Authorization") String authHeader,
                                                @Path("domain_id") long domainId,
                                                @Path("user_id") long currentUserId,
                                                @Path("team_id") long teamId,
                                                @Path("inbox_id") long inboxId,
                                                @Body Label createLabel);

    /**
     * The label id goes in the path and the updated Label as the body.
     */
    @PUT("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/labels/{label_id}")
    io.reactivex.Observable<Response<ApiResponse<Label>>> updateLabel(@Header("Authorization") String authHeader,
                                                @Path("domain_id") long domainId,
                                                @Path("user_id") long currentUserId,
                                                @Path("team_id") long teamId,
                                                @Path("inbox_id") long inboxId,
                                                @Path("label_id") long labelId,
                                                @Body Label updatedLabel);

    /**
     * Deletes one label; completes on a 2xx reply and errors otherwise.
     */
    @DELETE("domains/{domain_id}/users/{user_id}/teams/{team_id}/inboxes/{inbox_id}/labels/{label_id}")
    io.reactivex.Completable deleteLabel(@Header("Authorization") String authHeader,
                                            @Path("domain_id") long domainId,
                                            @Path("user_id") long currentUserId,
                                            @Path("team_id") long teamId,
                                            @Path("inbox_id") long inboxId,
                                            @Path("label_id") long labelId);

    /**
     * Device registration is scoped to domain and user, not to a team or inbox. The reply wraps a
     * DeviceInfo, whose id is the kind of value deleteDevice takes as device_id.
     */
    @POST("domains/{domain_id}/users/{user_id}/notifications/devices")
    io.reactivex.Observable<Response<ApiResponse<DeviceInfo>>> registerDevice(@Header("Authorization") String authHeader,
                                                        @Path("domain_id") long domainId,
                                                        @Path("user_id") long currentUserId,
                                                        @Body DeviceInfo device);

    /**
     * Removes one registered device by the id in the path.
     */
    @DELETE("domains/{domain_id}/users/{user_id}/notifications/devices/{device_id}")
    io.reactivex.Completable deleteDevice(@Header("Authorization") String authHeader,
                                            @Path("domain_id") long domainId,
                                            @Path("user_id") long currentUserId,
                                            @Path("device_id") long deviceId);

    /**
     * Not scoped by domain or user; only the Authorization header goes with it.
     */
    @GET("media")
    io.reactivex.Observable<Response<ApiResponse<Collection<Platform.Medium>>>> getMedia(@Header("Authorization") String authHeader);

    @GET("https://downloads.example/repo/{app_update_hash}")
    io.reactivex.Observable<ResponseBody> getAppUpdate(@Path("app_update_hash") String appUpdateHash);
}
