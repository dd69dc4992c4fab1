/*
 * Builds a device registration body. The handle is stored both as the device handle and as the
 * token inside a nested Meta. The outlet type is the fixed push constant in both constructors. The
 * second constructor also sets an id; the first leaves it at zero.
 */
package com.velteria.pandora.pojo;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("id")
    public long id;
    @SerializedName("handle")
    public String handle;
    @SerializedName("outlet_type")
    public String outlet_type;
    @SerializedName("meta")
    public Meta meta;

    private static final String OUTLET_TYPE = "push";

    public DeviceInfo(String handle) {
        this.handle = handle;
        this.outlet_type = OUTLET_TYPE;
        this.meta = new Meta(handle);
    }

    public DeviceInfo(long deviceId, String handle) {
        this.id = deviceId;
        this.handle = handle;
        this.outlet_type = OUTLET_TYPE;
        this.meta = new Meta(handle);
    }


    /**
     * Both platform name fields get the same constant, and the token comes from the handle passed
     * to DeviceInfo. Being a non-static inner class, each Meta holds a reference to its
     * DeviceInfo.
     */
    public class Meta {
        private static final String PUSH_PLATFORM = "FCM";

        @SerializedName("notification_platform_name")
        public final String notification_platform_name;
        @SerializedName("third_party_name")
        public final String third_party_name;
        @SerializedName("third_party_token")
        public final String third_party_token;

        public Meta(String third_party_token) {
            this.notification_platform_name = PUSH_PLATFORM;
            this.third_party_name = PUSH_PLATFORM;
            this.third_party_token = third_party_token;
        }
    }
}
