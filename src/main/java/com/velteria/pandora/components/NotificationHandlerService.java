/*
 * Receives Firebase messages, turns each data payload into a NotificationItem, and, while the app
 * is not in the foreground, posts a system notification whose tap opens a deep link into the app.
 * A message carrying a userId is checked against the logged-in user from the auth repository, and
 * it is shown only if userMatched is true when the check runs. The auth repository also keeps a
 * running mention count per inbox, which showNotification writes into the title.
 * clearNotificationsForInbox resets that count and cancels the inbox's notifications.
 */
package com.velteria.pandora.components;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.pojo.NotificationItem;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.util.ResultCallback;

import java.util.Map;

public class NotificationHandlerService extends FirebaseMessagingService {

	private Gson gson = new Gson();
	private boolean userMatched;
	private NotificationItem notificationItem;
	private AuthRepository authRepository;

	public NotificationHandlerService() {
		authRepository = ApplicationController.getAppComponent().getAuthRepository();
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Map<String, String> data = remoteMessage.getData();
			// The string map is re-serialized to JSON so Gson can fill NotificationItem's fields,
			// matching payload keys to field names.
			String notificationItemJson = gson.toJson(data);
			notificationItem = gson.fromJson(notificationItemJson, NotificationItem.class);
			Log.d("Notification", "Message data payload: " + remoteMessage.getData());
		} else {
			// A message without data has nothing to show, and an earlier message is not shown again.
			return;
		}

		//make sure this notification is belonged to our user
		if (notificationItem.userId != null) {
			ApplicationController.getAppComponent().getAuthRepository().getUser().subscribe(new ResultCallback() {
				@Override
				public void onError(String message, Object data) {
					// The cast makes the call pick the User overload below rather than this method
					// again.
					onError(message, (User) data);
				}

				@Override
				public void onSuccess(Object loggedInUser) {
					onSuccess((User) loggedInUser);
				}

				@Override
				public void onLoading(Object data) {
					onLoading((User) data);
				}

				public void onSuccess(User loggedInUser) {
					userMatched = notificationItem.userId == loggedInUser.id;
				}

				public void onError(String message, User data) {
					userMatched = false;
				}

				public void onLoading(User data) {
				}
			});
		}

		//show notification if user is not in app
		if (!ApplicationController.isAppForeground()) {
			if (notificationItem.userId == null || userMatched) {
				showNotification(notificationItem);
			}
		}
	}

	public void showNotification(NotificationItem item) {
		String deepLink = getApplicationContext().getString(R.string.deep_link_to_app);

		// The team segment is appended before the inbox segment, each formatted with its id, so a
		// message with both yields base, then team path, then inbox path.
		if (item.teamId != null) {
			deepLink +=
					getApplicationContext().getString(R.string.deep_link_path_to_team_x, item.teamId);
		}

		if (item.inboxId != null) {
			deepLink +=
					getApplicationContext().getString(R.string.deep_link_path_to_inbox_x, item.inboxId);
		}

		if (item.type == NotificationItem.NotificationType.NewMentionsReady && item.inboxId != null) {
			if (!TextUtils.isEmpty(item.title)) {
				// Example: a stored count of 3 and a payload count of 2 give 5, so the title "2
				// new mentions" becomes "5 new mentions" and 5 is stored. Every occurrence of the
				// payload count's digits in the title is replaced. The stored count is updated
				// only when the title is non-empty.
				int mentionCount = authRepository.getCountFor(item.inboxId) + item.newMentionCount;
				item.title = item.title.replace(String.valueOf(item.newMentionCount),
						String.valueOf(mentionCount));
				authRepository.setCountFor(item.inboxId, mentionCount);
			}
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
		intent.setPackage("com.newsbox.app");

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, "channel_general")
						.setSmallIcon(R.drawable.ic_stat_notification)
						.setColor(getApplicationContext().getResources()
								.getColor(R.color.colorNotification))
						.setShowWhen(true)
						.setContentTitle(getApplicationContext().getString(R.string.app_name))
						.setContentText(item.title)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(item.title))
						.setPriority(NotificationCompat.PRIORITY_DEFAULT)
						.setContentIntent(pendingIntent)
						.setAutoCancel(true)
						.setOnlyAlertOnce(true);

		// Posting again with the same id replaces the earlier notification rather than adding
		// another. These ids are the ones clearNotificationsForInbox cancels.
		NotificationManagerCompat.from(this).notify(item.getId(), notificationBuilder.build());
	}

	/**
	 * Static so it can run without a service instance. Resetting the count makes the next mention
	 * notification for this inbox start from its payload count.
	 */
	public static void clearNotificationsForInbox(long inboxId){
		ApplicationController.getAppComponent().getAuthRepository().resetCountFor(inboxId);
		for (Integer id : NotificationItem.getAllIdsForInbox(inboxId)) {
			NotificationManagerCompat.from(ApplicationController.getAppContext()).cancel(id);
		}
	}
}
