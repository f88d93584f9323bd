/*
 * After the engine activity's own setup, passes the native library name to Utils.loadLibrary, then
 * starts Bugly crash reporting with the app id Utils.getMetaData reads for BUGLY_APPID.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.loadLibrary(this, "cocos2dlua");
        CrashReport.initCrashReport(getApplicationContext(), Utils.getMetaData("BUGLY_APPID"), false);
    }
}
