// Stand-in for the channel SDK com.sjjh (sign-in and billing, on no registry): it signs in one
// local account keyed by this device's Android id, keeps role data in the log, answers every
// payment unpaid, and configures from this app's own data. Only what org.cocos2dx.lua calls.
package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.sjjh.callback.JuHeWebResult;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JuHeSdk {

    private static final String TAG = "JuHeSdk";
    private static final JuHeSdk sInstance = new JuHeSdk();

    public static JuHeSdk getInstance() {
        return sInstance;
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        Context context = Cocos2dxActivity.getContext();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            callBack.onLoginFailed("1001", "no device id to sign in with", context.getPackageName());
            return;
        }
        SharedPreferences session = session(context);
        if (signOut(session)) {
            callBack.onLogoutSuccess("account " + deviceId + " logged out to log in again");
        }
        String token = UUID.randomUUID().toString();
        session.edit().putString("token", token).apply();
        String channel = channel(context);
        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        callBack.onLoginSuccess(new JuHeUserInfo(channel, appName, deviceId, "0", "login success", Build.MODEL,
                token, channel + "_" + deviceId, deviceId + "@" + context.getPackageName()));
    }

    public void doJuHeLogout(OnLogoutCallBack callBack) {
        if (signOut(session(Cocos2dxActivity.getContext()))) {
            callBack.onLogoutSuccess("logout success");
        } else {
            callBack.onLogoutFailed("no account signed in");
        }
    }

    public void doJuHeAppExit(OnAppExitCallBack callBack) {
        // No exit dialog of its own: the game exits in its own way.
        callBack.GameExit();
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, String kind) {
        Log.d(TAG, "submit " + kind + " " + gameData);
    }

    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
        Log.d(TAG, "pay " + payInfo + ": no billing service");
        callBack.onPayFailed("2001", "no billing service, not paid", payInfo.getExtra());
    }

    public void getJuHeActiveConfiguration(Activity activity, JuHeWebResult result) {
        result.result("{\"package\":\"" + activity.getPackageName() + "\",\"channel\":\"" + channel(activity) + "\"}");
    }

    private static SharedPreferences session(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private static boolean signOut(SharedPreferences session) {
        if (!session.contains("token")) {
            return false;
        }
        session.edit().remove("token").apply();
        return true;
    }

    private static String channel(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("APPLICATION_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
