/*
 * Implements the auth repository by combining a local DataStore with the remote ApiService. login
 * chains the password grant, the user fetch and device registration, storing auth info, user and
 * device info locally as each step succeeds. Later calls read the authorization and the stored
 * user's domain and user ids back from that local state. Remote responses become Resource values
 * through one shared transformer, and logout unregisters the device before clearing local data.
 */
package com.velteria.pandora.repository;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import com.google.gson.Gson;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AppVersion;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.DeviceInfo;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.ApiResponse;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.EditProfileRequestBody;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.OTP;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;
import com.velteria.pandora.util.ResourceTransformers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AuthRepositoryImpl implements AuthRepository {

    private DataStore localStore;
    private ApiService remoteStore;
    /**
     * Sent as the client id with the password grant in login.
     */
    private String clientId;
    private String appId;
    /**
     * Built once per repository and kept raw so getResourceTransformer can cast it to the element
     * type each call needs.
     */
    private final ObservableTransformer resourceTransformer;

    public AuthRepositoryImpl(DataStore localStore, ApiService remoteStore, String clientId, String appId) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.clientId = clientId;
        this.appId = appId;
        this.resourceTransformer = ResourceTransformers.resourceTransformer();
    }

    <T> ObservableTransformer<retrofit2.Response<ApiResponse<T>>, Resource<T>> getResourceTransformer() {
        // Unchecked cast: one transformer instance serves every response type, and the caller's
        // expected Resource type decides T.
        return (ObservableTransformer<retrofit2.Response<ApiResponse<T>>, Resource<T>>) resourceTransformer;
    }

    @Override
    public Observable<AppConfig> getAppConfig() {
        // Wraps the config read at call time; later subscriptions to the same Observable do not
        // read the store again.
        return Observable.just(localStore.getAppConfig());
    }

    @Override
    public void saveAppConfig(AppConfig config) {
        localStore.setAppConfig(config);
    }

    @Override
    public Completable login(String username, String password) {
        // Steps run in order. The password grant returns AuthInfo, which is stored first because
        // device registration below reads the authorization back from the store. A user fetch that
        // is not SUCCESS still goes on to registration with whatever user is already stored. Raw
        // Function casts join the generic types between the stages.
        return remoteStore.login(clientId, username, password, "password")
                .flatMap((Function) ((Function<AuthInfo, ObservableSource>) authInfo -> {
                    localStore.setAuthInfo(authInfo);
                    // Uses the authorization just received, which equals the stored one at this
                    // point.
                    return remoteStore.getCurrentUser(authInfo.getAuthorization()).compose(getResourceTransformer());
                }))
                .flatMap((Function) ((Function<Resource, ObservableSource>) userResource -> {
                    if (userResource.status == Resource.Status.SUCCESS) {
                        localStore.setUser((User) userResource.data);
                    }
                    // Runs on whatever thread emits the user resource and holds that thread until
                    // the token arrives or the wait ends.
                    String token = fetchPushToken();
                    DeviceInfo deviceInfo = new DeviceInfo(token);
                    return remoteStore.registerDevice(localStore.getAuthInfo().getAuthorization(),
                            localStore.getUser().domain.id, localStore.getUser().id, deviceInfo)
                            .compose(getResourceTransformer());
                }))
                .flatMapCompletable((Function<Resource, Completable>) deviceResource -> {
                    // Device info is stored only when the result is SUCCESS; a result with any
                    // other status still lets the login Completable complete.
                    if (deviceResource.status == Resource.Status.SUCCESS) {
                        localStore.setDeviceInfo((DeviceInfo) deviceResource.data);
                    }
                    return Completable.complete();
                });
    }

    // Blocks for up to 30 seconds waiting for the Firebase instance token
    private String fetchPushToken() {
        // The Task callback appends to this builder while the calling thread waits on the latch.
        // The latch count of 1 is released once, after either success or failure.
        final StringBuilder token = new StringBuilder();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        token.append(task.getResult().getToken());
                    }
                    countDownLatch.countDown();
                });

        try {
            // The await result is not checked, so a timeout and a failed task both return an empty
            // string; an interrupt restores the flag and returns null.
            countDownLatch.await(30, TimeUnit.SECONDS);
            return token.toString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public AuthInfo getAuthInfo() {
        return localStore.getAuthInfo();
    }

    @Override
    public Observable<Resource<User>> getUser() {
        // A stored user with a positive id counts as loaded and is returned without a network
        // call. With id 0 the current user is fetched and stored only on SUCCESS.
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
    public Completable updateProfile(User user) {
        // Only the name goes to the server, but on completion the whole passed User replaces the
        // stored one; an error skips the local update.
        EditProfileRequestBody requestBody = new EditProfileRequestBody(user.name);
        return remoteStore.updateProfile(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, requestBody)
                .doOnComplete(() -> {
                    localStore.setUser(user);
                });
    }

    @Override
    public Observable<Resource<User>> changePassword(String currentPassword, String password) {
        // Both bodies carry the current password; only the second also gets the new password.
        OTP otpRequestBody = new OTP(currentPassword);
        OTP resetPasswordBody = new OTP(currentPassword);
        resetPasswordBody.setNewPassword(password);
        // First the current password is exchanged for a one-time authorization, then the password
        // is changed using that authorization rather than the stored one.
        return remoteStore.requestOneTimeToken(localStore.getAuthInfo().getAuthorization(),
                otpRequestBody)
                .flatMap((Function) ((Function<ApiResponse, ObservableSource>) apiResponse -> remoteStore.changePassword(
                        ((AuthInfo) apiResponse.data).getAuthorization(),
                        localStore.getUser().domain.id, localStore.getUser().id, resetPasswordBody)))
                .compose(getResourceTransformer());
    }

    @Override
    public Observable<AppVersion> getAppVersion() {
        // Reads the whole response body as text, takes its versions object and maps that object
        // with Gson. A missing versions key makes JSONObject throw, and map turns that into an
        // error on the stream.
        return remoteStore.getAppUpdate(appId)
                .map(responseBody -> {
                    String response = new String(responseBody.bytes());
                    return new Gson().fromJson(new JSONObject(response).getJSONObject("versions").toString(), AppVersion.class);
                });
    }

    @Override
    public void setCountFor(long inboxId, int count) {
        localStore.setCountFor(inboxId, count);
    }

    @Override
    public int getCountFor(long inboxId) {
        return localStore.getCountFor(inboxId);
    }

    @Override
    public void resetCountFor(long inboxId) {
        localStore.resetCountFor(inboxId);
    }

    @Override
    public Completable logout() {
        // A device counts as registered when device info exists with a positive id. In that case
        // the server copy is deleted first, and local data is cleared only if that delete
        // completes, so an error leaves the session stored. Without a registered device, the store
        // is cleared on subscription.
        if (localStore.getDeviceInfo() != null
                && localStore.getDeviceInfo().id > 0) {
            return remoteStore.deleteDevice(localStore.getAuthInfo().getAuthorization(),
                    localStore.getUser().domain.id, localStore.getUser().id,
                    localStore.getDeviceInfo().id)
                    .doOnComplete(() -> localStore.clear());
        } else {
            return Completable.complete()
                    .doOnComplete(() -> localStore.clear());
        }
    }
}
