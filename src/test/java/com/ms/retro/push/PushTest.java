/*
 * Feeds hand-built FCM messages to CustomFirebaseMessagingService and checks what reaches the
 * NotificationManager. message() builds the Bundle that the RemoteMessage wraps. The notification
 * keys go in only when a body is given, while the url data pair always goes in, so a null body
 * yields a data-only message. receive() creates the service through Robolectric so it has a
 * context, then calls onMessageReceived directly. The shadow of the notification manager then
 * lists what was posted.
 */
package com.ms.retro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.push.firebase.CustomFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Taken from the same application the service posts to, so shadowOf(manager) sees the
     * service's notifications.
     */
    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    /** A message as FCM hands it to the service: notification keys plus the data pairs. */
    private static RemoteMessage message(String title, String body, String url) {
        Bundle bundle = new Bundle();
        // A null body leaves out every notification key, title included, so the service sees no
        // notification payload at all.
        if (body != null) {
            bundle.putString("gcm.notification.e", "1");
            bundle.putString("gcm.notification.title", title);
            bundle.putString("gcm.notification.body", body);
        }
        bundle.putString("url", url);
        return new RemoteMessage(bundle);
    }

    private void receive(RemoteMessage message) {
        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(message);
    }

    @Test
    public void notificationMessageIsShownAndItsTapOpensMainWithTheData() {
        receive(message("New frames", "Three film frames are out", "https://example.com/frames"));

        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // The channel named by the notification must have been registered with the manager, not
        // just named.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("New frames", shadowOf(notification).getContentTitle().toString());
        assertEquals("Three film frames are out", shadowOf(notification).getContentText().toString());

        PendingIntent tap = notification.contentIntent;
        assertTrue(tap.isImmutable());
        // getSavedIntent gives the Intent the PendingIntent was built from, so its target and
        // extras can be checked without sending it.
        Intent opened = shadowOf(tap).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/frames", opened.getStringExtra("url"));
        assertTrue(opened.getBooleanExtra("notification_received", false));
    }

    @Test
    public void untitledNotificationFallsBackToTheAppName() {
        // The body is set, so the notification keys are present, but the title value is null. The
        // service then uses the app name as the title.
        receive(message(null, "Your photo has developed", "retro://album"));

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Retro", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        receive(message(null, null, "https://example.com/silent"));

        // Nothing is posted; the url pair alone does not produce a notification.
        assertEquals(0, shadowOf(manager).size());
    }
}
