/*
 * Handles incoming Firebase data messages and branches on their ACTION value. One action only
 * records a flag in the default shared preferences, for other code to read later. Another action
 * deletes the locally stored copy of a book identified by BOOK_CODE, then posts a custom-layout
 * notification that opens BooksActivity. Any other action is passed to the superclass. Messages
 * with an empty data map are ignored.
 */
package com.hl.nadwicenter.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.ui.activities.BooksActivity;
import com.hl.nadwicenter.util.Common;

import java.io.File;
import java.util.Map;
import java.util.Random;

public class NadwiFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Notification-only payloads have an empty data map, so they skip all handling here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            // String.valueOf turns a missing ACTION into the text "null" rather than a null
            // reference, so the switch cannot throw and falls to the default branch.
            String notificationType = String.valueOf(data.get("ACTION"));
            String bookCode = data.get("BOOK_CODE");
            String notificationMessage = data.get("NOTIFICATION_MESSAGE");
            // A blank or missing message falls back to a fixed text, so the notification layout
            // always has something to show.
            if(TextUtils.isEmpty(notificationMessage)) {
                notificationMessage = "New book update is available";
            }
            switch (notificationType) {
                case "UPGRADE_DATABASE":
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // commit writes synchronously, so the flag is on disk before this callback
                    // returns.
                    preferences.edit().putBoolean("UPGRADE_DATABASE", true).commit();
                    break;
                case "1":
                    if(!TextUtils.isEmpty(bookCode)) {
                        // The downloaded book is named "<title>-<bookCode>.<extension>" in the
                        // download folder.
                        File[] files = new File(Common.downloadDirectory()).listFiles((dir, name) -> name.contains("-" + bookCode + "."));
                        // listFiles returns null when the directory cannot be listed, so both the
                        // null check and the length check are needed. For example, code "B12"
                        // matches "Title-B12.pdf". Only the first match is deleted, and the
                        // notification is shown only when a file was actually found.
                        if (files != null && files.length > 0) {
                            files[0].delete();
                            showUpdateNotification(bookCode, notificationMessage);
                        }
                    }
                    break;
                default:
                    super.onMessageReceived(remoteMessage);
                    break;
            }
        }

    }

    public void showUpdateNotification(String bookCode, String notificationMessage) {
        // The ID is in 0..9998, so successive notifications usually stack instead of replacing
        // each other, though two can share an ID.
        int id = new Random().nextInt(9999); // random notification ID
        Intent targetIntent;
        targetIntent = new Intent(this, BooksActivity.class);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they all share one
        // PendingIntent, whose extras are replaced by the latest call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.book_download_notification_layout);
        contentView.setTextViewText(R.id.book_view_message, notificationMessage);
        NotificationCompat.Builder mBuilder
                = new NotificationCompat.Builder(getApplicationContext(), "NOTIFICATION_CHANNEL_NADWI_CENTER")
                .setSmallIcon(R.drawable.ic_file_download_black_24dp)
                .setContentTitle("Book updated")
                .setContentText("click here to view the updated book")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVibrate(new long[]{250, 1000, 400, 1000})
                .setContent(contentView)
                .setLights(Color.GREEN, 3000, 3000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager mNotificationManager
                = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // The same RemoteViews is also used as the expanded view, so the message appears whether
        // the notification is collapsed or expanded.
        notification.bigContentView = contentView;
        mNotificationManager.notify(id, notification);
    }
}
