/*
 * Declares the contract an SDK core implementation must fulfil, merging the feature and core
 * interfaces it extends with version and channel queries, staged initialisation for the
 * application, activity, advertising and union parts, a network check, state queries and two
 * event-reporting methods that each take a key and an event string.
 */
package com.dalvilix.wd.core;

import android.app.Activity;
import android.app.Application;

import com.dalvilix.wd.core.base.CoreBase;
import com.dalvilix.wd.core.feature.FeatureCapability;
import com.dalvilix.wd.core.feature.FeatureComponent;
import com.dalvilix.wd.core.feature.FeatureExtension;
import com.dalvilix.wd.core.feature.FeatureHandler;
import com.dalvilix.wd.core.feature.FeatureModule;
import com.dalvilix.wd.core.feature.FeaturePlugin;
import com.dalvilix.wd.core.feature.FeatureProvider;
import com.dalvilix.wd.core.feature.FeatureService;
import com.dalvilix.wd.core.feature.FeatureSupport;
import com.dalvilix.wd.listener.WInitListener;

/**
 * 该类包含sdk内核所需要实现的方法。
 */
public interface SdkCore extends CoreBase, FeatureCapability, FeatureModule, FeatureHandler, FeatureComponent,
        FeatureSupport, FeaturePlugin, FeatureService, FeatureProvider, FeatureExtension, CoreService, CoreSupport,
        CoreExtension, CoreComponent {

    /**
     * 获取当前sdk的版本号
     * @return sdk的版本
     */
    String getSdkVersion();

    /**
     * 获取当前渠道
     * @return channel
     */
    String getChannel();

    /**
     * 初始化application
     *
     * @param app application 参数
     * @param debug 是否debug模式
     */
    void initApplication(Application app, boolean debug);

    /**
     * The three activity-scoped initialisers take the debug flag plus a WInitListener and return
     * void, so callers learn the outcome only through the listener.
     */
    void initActivity(Activity activity, boolean debug, WInitListener listener);

    void initAdvertise(Activity activity, boolean debug, WInitListener listener);

    void initUnion(Activity activity, boolean debug, WInitListener listener);

    void checkNetwork(Activity activity);

    boolean hasInitApplication();

    boolean hasInitActivity();

    boolean isDebugMode();

    void umengEvent(String key, String event);

    void tdEvent(String key, String event);

}
