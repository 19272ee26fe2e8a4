/*
 * Sets up the app process in two stages. attachBaseContext installs MultiDex below API 21, outside
 * the mini process. onCreate returns early in the mini process and in any process other than the
 * main one, so only the main process runs initAll. initAll calls each SDK and helper setup once,
 * in a fixed order: context holder, environment, config check, request signing, analytics,
 * navigation, stats, safe config, images, network headers, monitoring, daemon, splash, update,
 * instant messaging, statistics and sharing.
 */
package com.braravik.brand5.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.net.ApiRequestUtil;
import com.braravik.brand5.nav.IntentTagger;
import com.braravik.brand5.stats.StatsStarter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.CounterManager;
import com.braravik.brand5.utils.DexUtils;
import com.braravik.brand5.vap.common.CommonParamsProvider;
import com.geili.fenvolin.flurry.android.FlurryAgent;
import com.geili.fenvolin.util.SafeConfig;
import com.fenvolin.android.lib.FrescoLoaderUtil;
import com.fenvolin.compat.KDApplication;
import com.fenvolin.env.EnvController;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.lib.config.DeviceInfo2;
import com.fenvolin.lib.device.ProcessUtils;
import com.fenvolin.lib.daemon.DaemonStarter;
import com.fenvolin.lib.im.IMManager;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.UnreadListener;
import com.fenvolin.lib.monitor.DefaultMonitor;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.nav.Nav;
import com.fenvolin.net.HeaderProvider;
import com.fenvolin.net.HttpConfig;
import com.tencent.stat.StatService;
import com.jalnelix.android.lib.splash.SplashHelper;
import com.jalnelix.android.lib.ut.StatConfiguration;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.wdupdate.lib.UpdateManager;
import com.qualator.network.vap.core.VapCore;
import com.qualator.network.vap.core.config.RequestConfig;
import com.qualator.network.vap.core.config.RequestConfigBuilder;
import com.qualator.share.util.ShareUtil;
import com.qualator.wdimage.imagelib.ImageComponent;

import java.util.Map;

/**
 *Application.onCreate() 方法中调用大量初始化代码
 */
public class Brand5Application extends KDApplication {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install(this) reads application info through this object, so the base context
        // has to be attached first.
        super.attachBaseContext(base);
        // 尝试安装MultiDex的依赖Dex包
        if (!DexUtils.isMiniProcess(base) && Build.VERSION.SDK_INT < 21) {
            //如果发生Dex变动那么等待
            if (DexUtils.isDexChanged(base)) {
                DexUtils.waitForLoadRes(base);
            }
            // API 21 and above load multiple dex files natively, so only older devices run the
            // install, and only after any changed dex has been waited for.
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Same mini-process check as attachBaseContext; that process gets no initialisation at
        // all.
        if (DexUtils.isMiniProcess(this)) {
            return;
        }

        // 判断当前进程是否为主进程，如果不是则不作任何初始化工作
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }

        //在主进程初始化
        initAll();
    }

    /**
     * Runs once per main-process start. A step that reads state set by another step has to stay
     * after it.
     */
    private void initAll() {

        // Set before every other step so that code calling AppUtil.getAppContext, such as
        // EnvSwitcher, finds this application.
        AppUtil.setAppContext(this);
        //初始化环境选择器
        initEnvController();
        //初始化工具类
        initUtils();

        // vap初始化
        initVap();
        //wdut初始化
        initWDUT();

        //init navi
        initNav();
        //init envmodule
        initEnvModule();
        //init safeconfig
        initSafeConfig();

        //init imageloader
        initImageLoader();

        initFlurry();
        initNetwork();
        initMonitor();
        initDaemon();
        initSplash();

        //init update
        initUpdate();

        //init im
        initIm();

        initStatistics();
        // 微信分享组件
        initWeixinShare();

    }

    private void initWeixinShare() {
        // The share thumbnail is cast to BitmapDrawable, so a resource that is not a bitmap throws
        // ClassCastException during startup.
        ShareUtil.init(this, (BitmapDrawable) getResources().getDrawable(R.drawable.icon_weixin_share_thumb), "YOUR_QQ_APP_ID", "YOUR_WEIXIN_APP_ID", "YOUR_WEIBO_APP_KEY");
    }

    private void initStatistics() {
        AnalysisTracker.setDebugMode(false);
        DeviceInfo2.setAppKey("YOUR_APP_KEY");
    }

    private void initIm() {
        FrescoLoaderUtil.init(getPackageName(), this);
        ImConfig.debugEnabled = true;
        ImConfig.verboseEnabled = true;
        ImSdk.getInstance().init(this);

        AppUtil.loginImUser(Brand5Application.this,false);

        // Each unread-count change is recorded through CounterManager under the key "im_msg", with
        // this application as the context.
        UnreadListener unreadListener = new UnreadListener() {
            @Override
            public void onUnreadCountChanged(int unreadCount) {
                CounterManager.getInstance().recordCount(Brand5Application.this,"im_msg",unreadCount);
            }
        };

        IMManager.getInstance().addUnreadListener(unreadListener);
    }


    private void initSplash() {
        SplashHelper.fetchConfig(this, "banjia_splash");
    }

    private void initDaemon() {
        DaemonStarter.startServer(this);
    }

    private void initMonitor() {
        //monitor
        StatService.setContext(this);
        MonitorFacade.setSink(new DefaultMonitor(this));
    }

    private void initNetwork() {
        // Headers are rebuilt by ApiRequestUtil.buildCommonParams on each getHeaders call, not
        // captured once here, so values that change after startup appear on later calls.
        HttpConfig.setHeaderProvider(new HeaderProvider() {
            @Override
            public Map<String, String> getHeaders() {
                return ApiRequestUtil.buildCommonParams();
            }
        });
    }

    private void initFlurry() {
        FlurryAgent.setReportLocation(false);
        FlurryAgent.setCaptureUncaughtExceptions(false);
    }

    private void initImageLoader() {
        // Three image stacks are prepared: ImageComponent with its defaults, the Fresco helper for
        // this package, and Universal Image Loader with its default configuration.
        ImageComponent.getInstance().initWithDefaults(Brand5Application.this);
        FrescoLoaderUtil.init(getPackageName(), this);
        // the older pages (activity/) load their share images through Universal Image Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private void initSafeConfig() {
        // The same integer is passed to setSignatureCode in initVap.
        SafeConfig.init(1771617044);
    }

    private void initEnvModule() {
        StatsStarter.start(this);
    }

    private void initNav() {
        Nav.init(new IntentTagger());
    }

    private void initEnvController() {
        // Startup always selects the online environment; EnvSwitcher.setDebugEnvironment can
        // switch EnvController to another Env afterwards.
        EnvController.getInstance().useOnlineEnv();
    }

    private void initWDUT() {

        // Below API 14, StatConfiguration is never built and WDUT is never initialised.
        if (Build.VERSION.SDK_INT >= 14) {
            StatConfiguration configuration = new StatConfiguration.Builder(this)
                    .setEnable(true)
                    .setAppKey("YOUR_APP_KEY")
                    .build();
            WDUT.init(configuration); //初始化
        }
    }

    private void initUtils() {
        AppUtil.checkConfigUpdate(this, true);
    }


    private void initVap(){
        // Signing, caching, HttpDNS and retry are enabled and debugging is off;
        // CommonParamsProvider is passed as the encryptor.
        RequestConfigBuilder mConfigBuilder = RequestConfig.newBuilder()
                .setDebuggable(false) // 是否打开调试模式
                .setSignRequest(true) // 是否开启签名
                .setVersion("1.3.0") // app版本号
                .setSignatureCode(1771617044) // 签名码
                .setCacheEnabled(true) // 是否开启缓存功能
                .setHttpDnsEnabled(true) // 是否开启HttpDNS功能
                .setRetryOnFailure(true)
                .setEncryptor(new CommonParamsProvider());
        // VapCore receives the built configuration once, after initUtils and before initWDUT in
        // initAll.
        VapCore.getInstance().init(this,
                mConfigBuilder.build()
        );
    }

    private void initUpdate(){
        UpdateManager.getInstance().init(this);
    }
}
