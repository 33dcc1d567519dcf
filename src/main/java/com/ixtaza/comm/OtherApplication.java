/*
 * Application base that initialises ENV with itself in onCreate; subclasses must implement
 * getAppName.
 */
package com.ixtaza.comm;

import android.app.Application;
import android.util.Log;

/**
 * 框架 application，使用框架的程序继承此类 <br>
 * 要重载 getAppName()
 */
public abstract class OtherApplication extends Application {

    @Override
    public void onCreate() {
        Log.i(getClass().getSimpleName(), "onCreate");
        ENV.init(this);
    }

    public abstract String getAppName();
}
