/*
 * Holds a token set and answers three questions about it. Validity adds the lifetime, in seconds,
 * to the local creation time, in milliseconds. Availability and refreshability only check that the
 * token strings are non-empty.
 */
package com.velteria.pandora.pojo;

import android.text.TextUtils;

public class AuthInfo {
    public long created_in = System.currentTimeMillis();
    public String access_token;
    public String token_type;
    public long expires_in;
    public String refresh_token;
    /**
     * Being transient, scope is skipped by Java serialization and, by default, by Gson.
     */
    public transient String scope;

    public String getAuthorization() {
        return token_type + " " + access_token;
    }

    public boolean isValid() {
        // expires_in is scaled to milliseconds; created at 1000000 ms with expires_in 3600, it
        // stays valid until 4600000 ms.
        return !TextUtils.isEmpty(this.access_token) && (this.expires_in * 1000) + this.created_in > System.currentTimeMillis();
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(this.access_token) && !TextUtils.isEmpty(this.refresh_token);
    }

    public boolean isRefreshable() {
        return !TextUtils.isEmpty(this.refresh_token);
    }
}
