/*
 * Application subclass that keeps a static reference to itself and supplies storage paths to the
 * rest of the app. onCreate stores the instance first, then starts the database, the swipe-back
 * activity manager, the app initializer and the statistics pre-init with the key and channel
 * string. The directory helpers build paths under the cache or the public media folders and try to
 * create the directory on each call, so callers get a path that already exists when creation
 * succeeds.
 */
package com.tool.fives;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.tool.fives.ad.AdConfig;
import com.tool.fives.util.AppInitializer;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import h.e.a.g.b.c;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {  //Application 的上下文对象  ,当应用程序启动时，最先开始执行，是其它中的初始化建立了基础

    private static App instance;

    public static App getContext() {
            return instance;
    }

    /*
      获取缓存目录
     */
    public String getCacheDirPath() {
        String dir;
        //如果外部储存可用就获取外部储存路径，否则就获取应用缓存目录
        File externalCacheDir = getExternalCacheDir();
        // The external cache is used only when the call returns a directory that is present; when
        // external storage is missing or unmounted the internal cache path is returned instead.
        if (externalCacheDir != null && externalCacheDir.exists()) {
            dir = externalCacheDir.getAbsolutePath();
        } else {
            dir = getCacheDir().getAbsolutePath();
        }
        return dir;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, right after the base context is attached, so classes
        // in secondary dex files can load before onCreate and the initializers run.
        MultiDex.install(this);
    }


    /*
    获取临时目录
     */
    public String getTempDirPath() {
        // Each call appends "/temp" to the chosen cache path and asks FileUtils to create it, so
        // the folder is made on demand rather than at startup.
        String tmpDir = getCacheDirPath() + "/temp";
        FileUtils.mkdirs(tmpDir);
        return tmpDir;
    }
    /*
    获取图片保存到的路径
     */
    public String getPicturesDirPath() {
        // Both media helpers join a public folder with the app_name string, giving Pictures/<app
        // name> here and Movies/<app name> below, and create that folder before returning the
        // path.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.mkdirs(path));
        return path;
    }

    /*
     获取视频目录保存到的路径
    */
    public String getMoviesDirPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.mkdirs(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initializer runs; getContext returns null until this assignment.
        instance = this;
        XXPermissions.setDebugMode(true);
        //数据库的初始化
        LitePal.initialize(this);
        //qmui
        QMUISwipeBackActivityManager.init(this);

        AppInitializer.init(this);

        //友盟统计
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));

        c.a = this;

    }



}
