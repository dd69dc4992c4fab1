/*
 * Holds a notification payload: type, title, optional inbox, user and team ids, a new-mention
 * count and an update range. getId derives an int id from the inbox and type. getAllIdsForInbox
 * computes that same id for every type of one inbox, so all of them can be listed.
 */
package com.velteria.pandora.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationItem {

    public enum NotificationType {
        /**
         * Has no JSON name and ordinal 0; getId falls back to it when type is null, so the id is
         * then the inbox id itself.
         */
        Unknown,
        @SerializedName(value = "mention_quota_used_up")
        MentionQuotaUsedUp,
        @SerializedName(value = "new_mentions")
        NewMentionsReady,
        @SerializedName(value = "team_plan_expired")
        TeamPlanExpired,
        @SerializedName(value = "inbox_initialized")
        InboxInitialized,
        @SerializedName(value = "inbox_deleted")
        InboxDeleted,
        @SerializedName(value = "invited_to_team")
        InvitedToTeam,
        @SerializedName(value = "test_notification")
        TestNotification,
        @SerializedName(value = "invitation_accepted")
        InvitationAccepted,
        @SerializedName(value = "invitation_rejected")
        InvitationRejected,
        @SerializedName(value = "welcome_to_new_user")
        WelcomeToNewUser,
        @SerializedName(value = "password_changed")
        PasswordChanged,
        @SerializedName(value = "mention_quota_remaining")
        MentionQuotaRemaining,
        @SerializedName(value = "team_plan_remaining_time")
        TeamPlanRemainingTime
    }

    @SerializedName(value = "notification_type")
    public NotificationType type;
    @SerializedName(value = "notification_title")
    public String title;
    @SerializedName(value = "inbox_id")
    public Long inboxId;
    @SerializedName(value = "user_id")
    public Long userId;
    @SerializedName(value = "team_id")
    public Long teamId;
    @SerializedName(value = "new_mention_count")
    public int newMentionCount;
    @SerializedName(value = "update_from")
    public Long updateFrom;
    @SerializedName(value = "update_to")
    public Long updateTo;

    public int getId() {
        // Without an inbox id the result is random in [0, Integer.MAX_VALUE), so two calls on the
        // same item rarely agree.
        if (inboxId == null)
            return (int) (Math.random() * Integer.MAX_VALUE);
        else return getHashIdFor(inboxId, type != null ? type : NotificationType.Unknown);
    }

    public static List<Integer> getAllIdsForInbox(long inboxId){
        List<Integer> res = new ArrayList<>();
        for (NotificationType type: NotificationType.values())
            res.add(getHashIdFor(inboxId, type));

        return res;
    }

    private static int getHashIdFor(long inboxId, NotificationType type) {
        // The long is cut to its low 32 bits, then 31 times the type's ordinal is added; e.g.
        // inbox 42 with NewMentionsReady (ordinal 2) gives 42 + 62 = 104.
        return (int) inboxId + (31 * type.ordinal());
    }

}
