package com.norlavik.skinsforminecraftpe;

import android.app.Application;
import android.content.SharedPreferences;

import com.norlavik.skinsforminecraftpe.database.DaoMaster;
import com.norlavik.skinsforminecraftpe.database.DaoSession;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * The application: holds the app's preferences and its one database session for the static
 * getters that activities and fragments use.
 */
public class MyApp extends Application {

    private static MyApp instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Placeholder key, like the app's other SDK ids; events are only kept on the device.
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build());
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "skins-db").getWritableDb()).newSession();
    }

    public static SharedPreferences getSharedPreferences() {
        return instance.getSharedPreferences("skins_preferences", MODE_PRIVATE);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
