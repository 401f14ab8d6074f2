package com.pelnetro.bigapp.component.accommponentitemmessage.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 系统通知栏消息：点击后由 NotifyReceiver 处理 intent 中的消息
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "message";
    private static int notifyId;

    public static void showNotify(Context context, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++notifyId;
        Intent notifyIntent = new Intent(context, NotifyReceiver.class).putExtra(NotifyReceiver.KEY_INTENT, intent);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
