package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

/**
 * Application-level set-up of a platform adapter.
 */
public interface IApplication {

    void initPluginInAppcation(Application application, Context context);

    void initGamesApi(Application application);
}
