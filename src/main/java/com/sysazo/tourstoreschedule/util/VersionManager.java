package com.sysazo.tourstoreschedule.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.pdf.PdfDocument;

/**
 * 版本号管理
 */
public class VersionManager {
    private Context context = null;
    /**
     * Static and set only once, from the first instance's context. Later instances reuse it.
     */
    private static PackageManager packageManager = null;

    public VersionManager(Context context) {
        this.context = context;
        initPackageManager();
    }


    /**
     * 初始化版本管理
     */
    private void initPackageManager() {
        if (null == packageManager) {
            packageManager = context.getPackageManager();
        }
    }

    private PdfDocument.PageInfo pageInfo = null;

    /**
     * 获取当前应用版本号
     *
     * @return 返回float
     */
    public float getVersionFloat() {
        // Stays 1.0 when the package lookup fails or versionName is not a plain decimal.
        float version = (float) 1.0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName must be a plain decimal. "1.10" parses to 1.1, the same as "1.1".
            // "1.2.3" or null throws, and the default 1.0 is returned.
            version = Float.parseFloat(packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前应用版本号
     *
     * @return 返回string
     */
    public String getVersionString() {
        // Returns "" only when the package lookup fails.
        String version = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
