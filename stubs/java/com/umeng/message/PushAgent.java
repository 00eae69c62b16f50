package com.umeng.message;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK's agent (no push server here). It keeps the enabled state and the
 * app's push service class; {@link #dispatch} hands a message to that service as the SDK does when
 * a push arrives.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private Class<?> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    /**
     * Only sets a flag, unlike the SDK, which registers the device for push.
     */
    public void enable() {
        enabled = true;
    }

    /**
     * Empty, unlike the SDK, which records the app start.
     */
    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * Delivers one push message (its JSON text in the "body" extra) to the registered service.
     * Returns false when push is not enabled or no service is registered.
     */
    public boolean dispatch(String messageJson) {
        if (!enabled || serviceClass == null) {
            return false;
        }
        context.startService(new Intent(context, serviceClass).putExtra("body", messageJson));
        return true;
    }
}
