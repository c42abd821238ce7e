/*
 * Turns incoming FCM messages that carry a notification payload into a local notification that
 * opens MainActivity. onMessageReceived checks for a notification part and passes the whole
 * message to showNotification. showNotification copies any data pairs into the launch Intent's
 * extras, wraps the Intent in a one-shot PendingIntent, builds the notification on the "push"
 * channel and posts it. The random request code serves as both the PendingIntent request code and
 * the notification id, so separate messages normally neither share a PendingIntent nor replace
 * each other's notification.
 */
package com.ms.retro.mvvm.push.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ms.basepack.AppContext;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.ui.StringUtils;
import com.ms.retro.mvvm.activity.MainActivity;
import com.orange.lomo.R;

import java.util.Map;
import java.util.Random;

/**
 * 用来监听处理FCM消息的处理
 * <p/>
 */
public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "push";

    private void showNotification(RemoteMessage remoteMessage ){
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Intent intent = new Intent(this, MainActivity.class);

        Bundle bundle = new Bundle();

        // The extras and the notification_received flag are added only when the message carries
        // data; a notification-only message opens MainActivity with no extras.
        if (remoteMessage.getData()!=null && remoteMessage.getData().size()>0) {
            for(Map.Entry<String,String> entry:remoteMessage.getData().entrySet() ){
                bundle.putString(entry.getKey(), entry.getValue());
            }

            bundle.putBoolean("notification_received", true);

            intent.putExtras(bundle);

        }

        TaggedLogger.logDebug("CustomFirebaseMessaging", "received data is " + bundle.toString());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = new Random().nextInt(Integer.MAX_VALUE);
        // Android 12 and later require a mutability flag such as FLAG_IMMUTABLE, and FLAG_ONE_SHOT
        // lets the intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Falls back to the app name when the payload has no title, while the body is passed on as
        // it is, even if it is empty.
        String title =  !StringUtils.isEmpty(notification.getTitle()) ?  notification.getTitle() : AppContext.getResources().getString(R.string.app_name);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Any exception from getColor or setColor is swallowed, and the notification is then
            // posted without an accent colour.
            try {

                notificationBuilder = notificationBuilder.setColor(getColor(R.color.color_orange));
            } catch (Exception e) {
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O onward a notification needs an existing channel; creating it again for
        // every message leaves an existing channel with the same id in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(requestCode, notificationBuilder.build());

        // url is present only if the sender put it in the data map; otherwise this logs null.
        TaggedLogger.logDebug("CustomFirebaseMessaging", "received url = " + bundle.getString("url"));
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        /**
         * 收到Notification类型的推送消息时，自行显示通知。
         */
        if ( remoteMessage.getNotification()!=null ){
            // Data-only messages are not shown; for them only the debug log below runs.
            showNotification(remoteMessage);
        }
        TaggedLogger.logDebug("CustomFirebaseMessaging", "onMessageReceived()");
    }

}
