/*
 * Routes the framework's onBind to an abstract two-argument onBind, always passing flags as 0.
 */
package com.core.libcommon.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, 0);
    }

    abstract public IBinder onBind(Intent intent, int flags);

}
