package app.platform;

import android.app.Notification;
import android.content.pm.ServiceInfo;

public final class ServiceNotifications {
    /**
     * Promotes the service to the foreground with this notification id and notification, declaring
     * the connected-device foreground service type.
     */
    public static void startForegroundCompat(android.app.Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
