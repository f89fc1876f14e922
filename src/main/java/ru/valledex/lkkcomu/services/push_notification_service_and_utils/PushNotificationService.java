/*
 * Handles Firebase Cloud Messaging events. When a message arrives, its data fields are logged and
 * copied as string extras into an intent for the activity class from ActivityClassProvider. They
 * are also parsed into PushNotificationParams and saved through AppDataSource. The message is then
 * shown as a system notification that opens that intent on tap. When FCM issues a new token, it is
 * handed to PushInteractor to be saved. Dependencies come lazily from ServiceLocator.
 */
package ru.valledex.lkkcomu.services.push_notification_service_and_utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.Lazy;

import java.util.Map;

import ru.valledex.lkkcomu.domain.entity.PushNotificationParams;

import app.base.DrawableRes;
import app.di.Logger;
import app.notice.repository.PushInteractor;
import app.api.AppDataSource;
import app.di2.ActivityClassProvider;
import app.ui.base.ServiceLocator;
import app.core.ui.TextExtensionsKt;

public class PushNotificationService extends FirebaseMessagingService {

    private static final String PUSH_CHANNEL_ID = "push_notifications";

    /**
     * Each dependency is looked up through ServiceLocator only when getValue is first called, not
     * when the service is constructed.
     */
    public Lazy<AppDataSource> pushStorage = ServiceLocator.resolveLazy(AppDataSource.class); // Для хранения полученных push-уведомлений
    public Lazy<ActivityClassProvider> activityProvider = ServiceLocator.resolveLazy(ActivityClassProvider.class);
    public Lazy<PushInteractor> tokenRegistrar = ServiceLocator.resolveLazy(PushInteractor.class);

    /**
     * Заголовок сообщения
     */
    public String notificationTitle = "";

    /**
     * Текст сообщения
     */
    public String notificationText = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        Logger.debug("onMessageReceived: " + TextExtensionsKt.dumpMap(data));

        Intent intent = new Intent(this, activityProvider.getValue().activityClass());
        intent.putExtra("id_notice", data.get("id_notice"));
        intent.putExtra("id_service", data.get("id_service"));
        intent.putExtra("kd_notice_display_type", data.get("kd_notice_display_type"));
        intent.putExtra("kd_provider", data.get("kd_provider"));

        pushStorage.getValue().savePushParams(extractParams(data));

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
        // opens the activity with the latest message's extras; FLAG_IMMUTABLE keeps the wrapped
        // intent from being altered later.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Messages without a notification part, or without a title or body, leave these fields as
        // they were: empty at first, or holding the previous message's text on the same service
        // instance.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null) {
                notificationTitle = remoteMessage.getNotification().getTitle();
            }

            if (remoteMessage.getNotification().getBody() != null) {
                notificationText = remoteMessage.getNotification().getBody();
            }
        }

        Notification.Builder mBuilder;
        // Notification channels exist from Android 8.0 (API 26); creating the channel on every
        // message is harmless because an existing channel id is not duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, "Уведомления", NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder = new Notification.Builder(this, PUSH_CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(this);
        }
        mBuilder.setSmallIcon(DrawableRes.icNotificationUnread)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one before it.
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * @param s токен, присланный FCM. Он передаётся нам в вызов onNewToken
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The save runs only once subscribed; its result is not observed here.
        tokenRegistrar.getValue().savePushToken(s).subscribe();
    }

    /**
     * Парсит параметры от HashMap и помещает их в myPushNotificationParams
     * @param map значения от HashMap
     * @return параметры в виде объекта
     */
    public final PushNotificationParams extractParams(final Map<String, String> map) {
        // Each of the four keys is parsed only when present. A NumberFormatException ends parsing
        // at that key, so earlier values stay set and later keys are skipped. For example,
        // id_notice "12", id_service "x" and kd_provider "3" give idNotice 12, with idService and
        // kdProvider left unset. A null map gives empty params.
        PushNotificationParams myPushNotificationParams = new PushNotificationParams();

        if (map != null) {
            try {
                if (map.get("id_notice") != null) {
                    myPushNotificationParams.setIdNotice(Integer.parseInt(map.get("id_notice")));
                }
                if (map.get("id_service") != null) {
                    myPushNotificationParams.setIdService(Integer.parseInt(map.get("id_service")));
                }
                if (map.get("kd_notice_display_type") != null) {
                    myPushNotificationParams.setKdNoticeDisplayType(Integer.parseInt(map.get("kd_notice_display_type")));
                }
                if (map.get("kd_provider") != null) {
                    myPushNotificationParams.setKdProvider(Integer.parseInt(map.get("kd_provider")));
                }
            } catch (NumberFormatException e) {
                Logger.error(e);
            }
        }

        return myPushNotificationParams;
    }
}
