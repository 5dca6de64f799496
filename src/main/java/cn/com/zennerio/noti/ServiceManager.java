/*
 * Holds a Context and starts NotificationService through it. Repeated calls reach the running
 * service, which starts its Timer only once.
 */
package cn.com.zennerio.noti;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the push service (NotificationService) for the member who turned on 云推送下载.
 */
public class ServiceManager {
    private final Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    public void startService() {
        context.startService(new Intent(context, NotificationService.class));
    }
}
