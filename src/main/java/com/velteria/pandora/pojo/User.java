/*
 * Holds the signed-in user as Gson-filled public fields, with a nested domain whose id the
 * repositories send with remote calls. It also renders the fields that are set as ampersand-joined
 * key=value text.
 */
package com.velteria.pandora.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class User {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;

    @SerializedName("mobile")
    public String mobile;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("status")
    public String status;
    @SerializedName("type")
    public String type;
    @SerializedName("storage")
    public JSONObject storage;
    @SerializedName("domain")
    public Domain domain;

    /**
     * An empty Domain keeps domain.id readable before the user is loaded; the two-argument
     * constructor leaves domain null.
     */
    public User() {
        domain = new Domain();
    }

    public User(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Adds user_id only when id is positive and each other field only when it is non-empty,
     * inserting values as they are. For example, id 7, name A and mobile 09 give
     * user_id=7&fullname=A&mobile=09, while id 7 alone gives user_id=7&.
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
        if (!TextUtils.isEmpty(mobile)) {
            info += "mobile=" + mobile;
        }
        return info;
    }

    public static class Domain {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;

        public Domain() {
        }
    }
}
