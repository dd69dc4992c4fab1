/*
 * Feeds the notification service push messages the way the push host does, through a
 * MESSAGING_EVENT intent, and reads the posted notifications from Robolectric's shadow
 * NotificationManager. Together the tests show four things. Only messages for the signed-in user,
 * or with no user id, are shown. Nothing is shown while an activity is in the foreground. Counts
 * for one inbox add up in a single notification. Opening that notification's link clears it and
 * zeroes the stored count.
 */
package com.velteria.pandora.components;

import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.mainActivity.MainScreens;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages handed to the service as the push host starts it, for the signed-in user (id 7).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerServiceTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
    }

    /** Starts the service with the message's data as extras; a null user id leaves the key out. */
    private static void push(String userId, int count) {
        // Every pushed message names team 11 and inbox 21. Its title carries the count, and the
        // tests later find that title as the notification text.
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        extras.putString("notification_type", "new_mentions");
        extras.putString("notification_title", count + " مطلب تازه در اقتصاد");
        extras.putString("team_id", "11");
        extras.putString("inbox_id", "21");
        extras.putString("new_mention_count", String.valueOf(count));
        if (userId != null) extras.putString("user_id", userId);
        deliver(extras);
    }

    private static void deliver(Bundle extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras);
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1, as a service start would.
        Robolectric.buildService(NotificationHandlerService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> shown() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void messageShowsNotificationLinkingToTheInbox() {
        push("7", 2);
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("2 مطلب تازه در اقتصاد", text(notification));
        // The content intent is the deep link to team 11, inbox 21, addressed to the app's
        // package.
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("newsbox://app/team/11/inbox/21", link.getDataString());
        assertEquals("com.newsbox.app", link.getPackage());
    }

    @Test
    public void otherUsersMessagesShowNothing() {
        push("8", 2);
        assertTrue(shown().isEmpty());
        // A message without a user id is shown, unlike the one for user 8.
        push(null, 2);
        assertEquals(1, shown().size());
    }

    @Test
    public void messageWithoutDataShowsNothing() {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        deliver(extras);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void nothingShowsInTheForeground() {
        // A resumed activity puts the app in the foreground for the push that follows.
        Robolectric.buildActivity(Activity.class).setup();
        push("7", 2);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void countAccumulatesUntilTheInboxIsOpened() throws Exception {
        push("7", 2);
        // The second message, carrying 3 more for the same inbox, updates the one notification: 2
        // + 3 = 5.
        push("7", 3);
        assertEquals(1, shown().size());
        assertEquals("5 مطلب تازه در اقتصاد", text(shown().get(0)));

        // Opening the notification's link removes it and resets the stored count for inbox 21.
        startLoaded(shadowOf(shown().get(0).contentIntent).getSavedIntent());
        assertTrue(shown().isEmpty());
        assertEquals(0, ApplicationController.getAppComponent().getAuthRepository().getCountFor(21));
    }
}
