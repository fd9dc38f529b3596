/*
 * A started service that runs one saved-login check on each start command and then stops itself.
 * It does not support binding, and START_NOT_STICKY means it is not restarted if the system kills
 * it.
 */
package com.torbetro.guangdongyaoxie.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torbetro.guangdongyaoxie.request.LoginCheckMaster;

/**
 * 启动时向服务器核对一次已保存的登录，然后停止
 */
public class LoginCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoginCheckMaster.checkLogin();
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
