/*
 * Describes one user's membership: invitation status, the user, their role and their inboxes,
 * filled from JSON.
 */
package com.velteria.pandora.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Membership {

    public enum Status {active, inactive}

    @SerializedName(value = "invitation_status") public Status status;
    @SerializedName(value = "user") public User user;
    @SerializedName(value = "role") public Role role;
    @SerializedName(value = "inboxes") public List<Inbox> inboxes;
}
