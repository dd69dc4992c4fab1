package com.velteria.pandora.pojo;

import android.text.TextUtils;

import com.google.b.a.c_2;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class User {

    @c_2(a = "id")
    public long id;
    @c_2(a = "name")
    public String name;
    @c_2(a = "email")
    public String email;

    @c_2(a = "mobile")
    public String mobile;
    @c_2(a = "timezone")
    public String timezone;
    @c_2(a = "status")
    public String status;
    @c_2(a = "type")
    public String type;
    @c_2(a = "storage")
    public JSONObject storage;
    @c_2(a = "domain")
    public Domain domain;

    /**
     * The no-argument constructor creates a Domain, so code reading domain.id does not fail. The
     * two-argument constructor leaves domain null.
     */
    public User() {
        domain = new Domain();
    }

    public User(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Builds a query-style string from the fields that are set. The id is included only when
     * positive, and name and email only when non-empty. Values are joined with '&' and are not
     * URL-encoded here.
     */
    public String getUrlEncodedInfo() {
        String info = "";
        if (id > 0) {
            info += "user_id=" + id + "&";
        }
        if (!TextUtils.isEmpty(name)) {
            info += "fullname=" + name + "&";
        }
        if (!TextUtils.isEmpty(email)) {
            info += "email=" + email + "&";
        }
        // mobile is overwritten before it is checked, so the mobile pair is always appended.
        mobile = "+98-9000000000";
        if (!TextUtils.isEmpty(mobile)) {
            info += "mobile=" + mobile;
        }
        return info;
    }
}
