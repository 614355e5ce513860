// Stand-in for the push SDK's PushManager (no network): gives a client id and hands payloads to the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> serviceClass;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts push: issues this install's client id and reports it to the registered service. */
    public synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        GTIntentService service = newService();
        if (service != null) {
            service.onReceiveClientId(context, clientId);
        }
    }

    public synchronized void registerPushIntentService(Context ctx, Class<? extends GTIntentService> cls) {
        context = ctx.getApplicationContext();
        serviceClass = cls;
        GTIntentService service = clientId == null ? null : newService();
        if (service != null) {
            service.onReceiveClientId(context, clientId);
        }
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context ctx) {
        return clientId;
    }

    private GTIntentService newService() {
        if (serviceClass == null || context == null) {
            return null;
        }
        try {
            GTIntentService service = serviceClass.newInstance();
            service.attach(context);
            return service;
        } catch (ReflectiveOperationException e) {
            Log.w("PushManager", e);
            return null;
        }
    }

    /** Hands a transparent message to a new instance of the registered service; false when push is not set up. */
    public static boolean deliver(Context ctx, byte[] payload) {
        GTIntentService service;
        synchronized (INSTANCE) {
            if (ctx != null && INSTANCE.context == null) {
                INSTANCE.context = ctx.getApplicationContext();
            }
            service = INSTANCE.newService();
        }
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(INSTANCE.context, new GTTransmitMessage(payload));
        return true;
    }
}
