// Stand-in for cocos2d-x's Java part (the engine, on no registry): the app's package and the
// engine's Cocos2dxPrefsFile preferences. Only what org.cocos2dx.lua calls.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    public static String getCocos2dxPackageName() {
        return Cocos2dxActivity.getContext().getPackageName();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
