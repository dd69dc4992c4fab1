package com.velteria.pandora.repository;

import c.c.b_2;
import c.c.d.d_2;
import c.c.d.e_2;
import c.c.g_2;
import c.c.h_2;
import c.c.i_2;

import com.google.b.f_2;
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

    /**
     * The local store holds the auth info, user, device info and app config. Most remote calls
     * read the authorization and user and domain ids from it.
     */
    private DataStore localStore;
    private ApiService remoteStore;
    private String clientId;
    private String appId;
    private final i_2 resourceTransformer;

    public AuthRepositoryImpl(DataStore localStore, ApiService remoteStore, String clientId, String appId) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.clientId = clientId;
        this.appId = appId;
        this.resourceTransformer = ResourceTransformers.create();
    }

    <T> i_2<g.m<ApiResponse<T>>, Resource<T>> getResourceTransformer() {
        return (i_2<g.m<ApiResponse<T>>, Resource<T>>) resourceTransformer;
    }

    @Override
    public g_2<AppConfig> getAppConfig() {
        return g_2.b(localStore.getAppConfig());
    }

    @Override
    public void saveAppConfig(AppConfig config) {
        localStore.setAppConfig(config);
    }

    /**
     * The steps run in order: log in and save the auth info, then fetch and save the user, then
     * register this device and save the device info. Registration reads the user back from the
     * local store, so it relies on the earlier save or on a user already stored.
     */
    @Override
    public b_2 login(String username, String password) {
        return remoteStore.login(clientId, username, password, "password")
                .a((e_2) ((e_2<AuthInfo, h_2>) authInfo -> {
                    localStore.setAuthInfo(authInfo);
                    return remoteStore.getCurrentUser(authInfo.getAuthorization()).a(getResourceTransformer());
                }))
                .a((e_2) ((e_2<Resource, h_2>) userResource -> {
                    // The user is saved only on success. Otherwise registration below uses
                    // whatever user was stored before.
                    if (userResource.status == Resource.Status.SUCCESS) {
                        localStore.setUser((User) userResource.data);
                    }
                    // This blocks the current thread for up to 30 seconds.
                    String token = fetchPushToken();
                    DeviceInfo deviceInfo = new DeviceInfo(token);
                    return remoteStore.registerDevice(localStore.getAuthInfo().getAuthorization(),
                            localStore.getUser().domain.id, localStore.getUser().id, deviceInfo)
                            .a(getResourceTransformer());
                }))
                .b((e_2<Resource, b_2>) r -> {
                    // The device info is kept only on success. The sequence completes either way.
                    if (r.status == Resource.Status.SUCCESS) {
                        localStore.setDeviceInfo((DeviceInfo) r.data);
                    }
                    return b_2.a();
                });
    }

    // Blocks for up to 30 seconds waiting for the Firebase instance token
    private String fetchPushToken() {
        // A StringBuilder is used because the callback cannot reassign a captured local variable.
        final StringBuilder token = new StringBuilder();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        FirebaseInstanceId.a().c()
                .a(task -> {
                    if (task.b()) {
                        token.append(task.d().a());
                    }
                    // The latch is counted down on both success and failure, so the wait never
                    // runs the full timeout when the task finishes.
                    countDownLatch.countDown();
                });

        try {
            countDownLatch.await(30, TimeUnit.SECONDS);
            return token.toString();
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Override
    public AuthInfo getAuthInfo() {
        return localStore.getAuthInfo();
    }

    /**
     * A user with a positive id in the local store is returned without a network call. Otherwise
     * the current user is fetched and stored.
     */
    @Override
    public g_2<Resource<User>> getUser() {
        User user = localStore.getUser();
        // This assumes the local store always returns a non-null user.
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
    public b_2 updateProfile(User user) {
        EditProfileRequestBody requestBody = new EditProfileRequestBody(user.name);
        return remoteStore.updateProfile(localStore.getAuthInfo().getAuthorization(),
                localStore.getUser().domain.id, localStore.getUser().id, requestBody)
                .a(() -> {
                    localStore.setUser(user);
                });
    }

    @Override
    public g_2<Resource<User>> resetPassword(String oneTimeToken, String password) {
        OTP otpRequestBody = new OTP(oneTimeToken);
        OTP resetPasswordBody = new OTP(oneTimeToken);
        resetPasswordBody.setNewPassword(password);
        // First the token is exchanged for a fresh authorization, then the password is changed
        // using that authorization rather than the stored one.
        return remoteStore.loginWithOneTimeToken(localStore.getAuthInfo().getAuthorization(),
                otpRequestBody)
                .a((e_2) ((e_2<ApiResponse, h_2>) apiResponse -> remoteStore.changePassword(
                        ((AuthInfo) apiResponse.data).getAuthorization(),
                        localStore.getUser().domain.id, localStore.getUser().id, resetPasswordBody)))
                .a(getResourceTransformer());
    }

    @Override
    public g_2<AppVersion> getAppVersion() {
        return remoteStore.getAppUpdate(appId)
                .c(tResponse -> {
                    byte[] data = tResponse.d();
                    String response = new String(data);
                    return new f_2().a(new JSONObject(response).getJSONObject("versions").toString(), AppVersion.class);
                });
    }

    @Override
    public void storeValue(long id, int value) {
        localStore.setCountFor(id, value);
    }

    @Override
    public int getStoredValue(long id) {
        return localStore.getCountFor(id);
    }

    @Override
    public void removeValue(long id) {
        localStore.resetCountFor(id);
    }

    /**
     * The device is unregistered remotely only when a device with a positive id is stored. In both
     * branches the local store is cleared only after the preceding step completes.
     */
    @Override
    public b_2 logout() {
        if (localStore.getDeviceInfo() != null
                && localStore.getDeviceInfo().id > 0) {
            return remoteStore.deleteDevice(localStore.getAuthInfo().getAuthorization(),
                    localStore.getUser().domain.id, localStore.getUser().id,
                    localStore.getDeviceInfo().id)
                    .a(() -> localStore.clear());
        } else {
            return b_2.a()
                    .a(() -> localStore.clear());
        }
    }
}
