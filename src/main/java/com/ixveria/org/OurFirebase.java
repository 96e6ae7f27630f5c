/*
 * Receives Firebase Cloud Messaging data messages whose "json" entry holds an object with title,
 * content, action and data. onMessageReceived parses it and passes the four strings to
 * showNotification, which picks a tap target by action: "open_app" opens SplashActivity,
 * "open_web" opens data as a URL, and "open_market" opens data as a store package id. "link" only
 * saves data in Prefs under baseUrlJson and posts nothing. Any other action still posts a
 * notification, but without a tap target.
 */
package com.ixveria.org;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Map;

import org.json.JSONObject;

public class OurFirebase extends FirebaseMessagingService {
    /**
     * Used only for its hashCode, which gives a fixed notification id, so each new notification
     * replaces the previous one.
     */
    String NOTIFICATION_CHANNEL_BG_ID = "magnet_firebase_my_notification";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            Map<String, String> data = message.getData();
            // Malformed JSON or a missing key makes JSONObject or getString throw; the catch below
            // logs the error and no notification is shown.
            JSONObject jsonObject = new JSONObject(data.get("json"));
            showNotification(jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("action"), jsonObject.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is only logged, not stored or sent anywhere.
        Log.e("From service - fcm", token);
    }

    private void showNotification(String title, String content, String action, String data) {
        PendingIntent pendingIntent = null;
        // FLAG_IMMUTABLE exists from API 23; below that no flag is passed.
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        switch (action) {
            case "open_app":
                Intent intentPending = new Intent(getApplicationContext(), SplashActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already at the top of the task
                // instead of stacking a new one.
                intentPending.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentPending, flag);
                break;
            case "open_web":
                Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                pendingIntent = PendingIntent.getActivity(this, 0, intentWeb, flag);
                break;
            case "open_market":
                Uri uri = Uri.parse("market://details?id=" + data);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                pendingIntent = PendingIntent.getActivity(this, 0, goToMarket, flag);
                break;
            case "link":
                // Silent message: only stores the new base URL, no notification
                Prefs.putString(AppKeys.baseUrlJson, data);
                break;
            // Unknown actions leave pendingIntent null, so the notification is posted without a
            // content intent.
            default:
                break;
        }
        if (!action.equals("link")) {
            int notificationId = NOTIFICATION_CHANNEL_BG_ID.hashCode();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String channelIds = getPackageName();
                // The package name serves as the channel id; creating a channel that already
                // exists does not change its importance.
                NotificationChannel notificationChannel = new NotificationChannel(getPackageName(), "Playback Notification", NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getPackageName())
                        .setSmallIcon(R.drawable.im_cifan)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId(channelIds).setContentTitle(title);
                mNotificationManager.createNotificationChannel(notificationChannel);
                mNotificationManager.notify(notificationId, notificationBuilder.build());
                startForeground(notificationId, notificationBuilder.build());
                // Detached, the notification stays as an ordinary one that the user can dismiss,
                // and the service is no longer in the foreground.
                stopForeground(STOP_FOREGROUND_DETACH);
            } else {
                // Before API 26 the channel id passed to the builder is ignored and no priority is
                // set.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext(), getPackageName())
                                .setSmallIcon(R.drawable.im_cifan)
                                .setContentTitle(title)
                                .setContentIntent(pendingIntent)
                                .setContentText(content)
                                .setAutoCancel(true);
                mNotificationManager.notify(notificationId, mBuilder.build());
            }
        }

    }
}
