/*
 * Shows IM message notifications on channel "im" under one fixed id, so a new message replaces the
 * previous one and cancelNotification removes it. On Android 8.0+ createChannel has to have run
 * before showNotification, since the builder targets CHANNEL_ID. Each tap opens MainActivity with
 * fromNotify set and dismisses the notification. The remaining helpers check the app-level
 * notification switch and open the matching settings page.
 */
package app.chat2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.R
import com.draravia.ydd.YddApp

/**
 * Notification popup window helper class
 * 常规及悬浮消息通知
 */
object NotificationHelper {

    /**
     * Resolved once, from the application context, when the object is first used.
     */
    private val manager = BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    const val CHANNEL_ID = "im" // IM 模块使用唯一的渠道Id

    private const val CHANNEL_NAME = "消息通知" // 通知渠道名称
    private const val CHANNEL_DESCRIPTION = "用于消息推送通知" // 通知渠道描述

    private const val NOTIFICATION_ID = 0xFF01 // 悬浮消息通知使用固定通知Id

    fun showNotification(title: String, content: String, url: String?) {
        //Create a notification builder
        val notificationBuilder = NotificationCompat.Builder(BaseApplication.getContext(), CHANNEL_ID)
        notificationBuilder.setSmallIcon(R.mipmap.icon) // 状态栏显示的小图标
        notificationBuilder.setContentTitle(title) // 通知标题内容
        notificationBuilder.setContentText(content) // 通知内容
        notificationBuilder.setWhen(System.currentTimeMillis()) // 通知时间
        // The same activity intent serves as both the tap target and the full-screen intent. With
        // highPriority true, the full-screen intent lets the notification pop up as a heads-up.
        notificationBuilder.setContentIntent(createPendingIntent(url)) // 点击通知意图
        notificationBuilder.setAutoCancel(true)//点击消消失
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setFullScreenIntent(createPendingIntent(url), true)
        notificationBuilder.setDefaults(8)
        // A vibration pattern holding only a 0 ms delay, together with the null sound below, keeps
        // the builder silent. These builder settings apply before Android 8.0; from 8.0 on, the
        // channel's settings take over.
        notificationBuilder.setVibrate(longArrayOf(0))
        notificationBuilder.setSound(null); //播放声音设置成null
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        //Show notification
        manager.notify(NOTIFICATION_ID, notificationBuilder.build()) // 设置唯一的通知id
    }

    // 创建通知渠道
    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH allows heads-up display. Once a channel with this id exists,
            // creating it again updates only its name and description, not its importance or
            // sound.
            val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            //Channel description
            notificationChannel.description = CHANNEL_DESCRIPTION
            // A high-importance channel plays the default sound; the popup stays silent.
            notificationChannel.setSound(null, null)
            manager.createNotificationChannel(notificationChannel)
        }
    }

    // 判断通知权限是否打开
    fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled()
    }

    /**
     * 打开通知权限
     */
    fun openNotificationSettings() {
        val intent = Intent()
        // The three SDK ranges do not overlap: 26+ uses the standard package extra, 21–25 uses the
        // app_package and app_uid extras, and below 21 opens the app details page. For example,
        // SDK 24 matches only the middle branch.
        if (Build.VERSION.SDK_INT >= 26) { //android8.0
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", BaseApplication.getContext().packageName)
        }
        if (21 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= 25) { //android 5.0-7.1
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", BaseApplication.getContext().packageName)
            intent.putExtra("app_uid", BaseApplication.getContext().applicationInfo.uid)

        }
        if (Build.VERSION.SDK_INT < 21) { //其他sdk直接跳转到应用详情
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", BaseApplication.getContext().packageName, null)
        }
        // Needed because startActivity is called on the application context, not on an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.getContext().startActivity(intent)
    }

    // 取消通知
    fun cancelNotification() {
        manager.cancel(NOTIFICATION_ID)
    }

    //创建PendingIntent
    private fun createPendingIntent(url: String?): PendingIntent {
        val i = Intent(YddApp.getInstance(), MainActivity::class.java)
        i.putExtra("fromNotify", true)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every call; Android 12+ also asks for FLAG_IMMUTABLE.
        return PendingIntent.getActivity(YddApp.getInstance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

}
