/*
 * Bridges a Cocos2d-x Lua game to Android. It decides whether native libraries load from the APK
 * or from a downloaded copy in app storage, finds writable storage, reads version and manifest
 * data, and relays account, role-data and payment requests to the JuHeSdk singleton. Many methods
 * reach the running activity through Cocos2dxActivity.getContext(), so they need that activity to
 * exist. Every JuHeSdk call is posted to the UI thread, and its callbacks report back through the
 * native notify methods, while callLuaOnGLThread posts Lua callbacks onto the GL thread.
 * compaireVersion and getClientVersion both read the "current-version-code" preference and the
 * bundled data/version.txt asset.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sjjh.callback.JuHeWebResult;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * All members are static and the class keeps no fields, so its state lives in the activity, shared
 * preferences and files under the app's storage.
 */
public class Utils {

    /**
     * Creates the destination's parent directories and file when they are missing, then copies the
     * whole source from offset 0 with FileChannel.transferFrom. Opening a FileOutputStream
     * truncates an existing destination, so the result is a full copy and not an overlay. Both
     * channels are closed in finally even when the transfer throws, and the IOException reaches
     * the caller, which in loadLibrary only logs it.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        }
        finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Returns true when the APK's bundled code should be used, and false when the stored
     * hot-update version is newer. Dotted parts are compared as integers from left to right. For
     * example, stored "1.2.3" against bundled "1.2.10" gives 1=1, 2=2, 3<10, so true. Stored "1.3"
     * against "1.2.9" gives 3>2, so false. Stored "1.2.3" against "1.2" runs out of bundled parts
     * at the third step, so false. Stored "1.2" against "1.2.3" ends the loop with all parts
     * equal, so true, as do equal versions.
     */
    public static boolean compaireVersion(Context context) {
        String clientVersion = "";
        // Same key that getClientVersion reads through Cocos2dxHelper.getStringForKey; a failed
        // read is treated like an absent value.
        SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        if (settings != null) {
            try {
                clientVersion = settings.getString("current-version-code", "");
            } catch (Exception exception) {
                Log.d("cocos2d-x", "read clientVersion exception");
                clientVersion = "";
            }
        }

        String apkClientVersion = "";
        try {
            // Only the first line of the asset is used. A missing asset leaves the value as "",
            // and an empty asset makes readLine return null; both cases are handled below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/version.txt")));
            apkClientVersion = reader.readLine();
            reader.close();
        } catch (Exception exception) {
            Log.d("cocos2d-x", "read apk version.txt exception");
        }

        // With no stored version the result is true, so loadLibrary tries the APK library first.
        if (clientVersion == null || clientVersion.length() == 0) {
            return true;
        }

        // A stored version is present but the bundled one can't be read, so the result is false
        // and loadLibrary goes straight to the copy in the files directory.
        if (apkClientVersion == null || apkClientVersion.length() == 0) {
            return false;
        }

        Log.d("cocos2d-x", "compaireVersion " + clientVersion + " " + apkClientVersion);

        String[] v1 = clientVersion.split("[.]");
        String[] v2 = apkClientVersion.split("[.]");
        // Only the stored version's length drives the loop, which is why extra bundled parts never
        // decide the result.
        for (int i = 0; i < v1.length; ++i) {
            if (i >= v2.length) {
                return false;
            }

            int n1 = 0;
            int n2 = 0;
            // A part that fails to parse counts as 0. Because n1 is parsed first, a bad stored
            // part leaves both at 0 and the parts compare as equal, while a bad bundled part
            // leaves n2 at 0 against a parsed n1.
            try {
                n1 = Integer.parseInt(v1[i]);
                n2 = Integer.parseInt(v2[i]);
            } catch (Exception exception) {
            }

            if (n1 < n2) {
                return true;
            } else if (n1 > n2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the native library for name. When compaireVersion prefers the APK, it tries
     * System.loadLibrary and returns true on success. Otherwise, or after a link error, it uses
     * <filesDir>/libs/lib<name>.so: a pending ".new" file replaces it first, a missing file is
     * copied from the patch directory, and that path is loaded if it exists, else the APK library
     * is tried again. The result is false only when this final load throws UnsatisfiedLinkError.
     */
    public static boolean loadLibrary(Context context, String name) {
        Log.d("cocos2d-x", "loadLibrary " + name);
        if (compaireVersion(context)) {
            Log.d("cocos2d-x", "load apk library " + name);
            try {
                System.loadLibrary(name);
                return true;
            } catch (UnsatisfiedLinkError err) {
                Log.d("cocos2d-x", "load library " + name + " UnsatisfiedLinkError");
            }
        }

        // For example, name "game" gives <filesDir>/libs/libgame.so, with a pending update at
        // <filesDir>/libs/libgame.so.new.
        String libname = context.getFilesDir() + "/libs/lib" + name + ".so";

        // 新的lib
        File newlibgame = new File(libname + ".new");
        // A staged ".new" library is promoted before anything is loaded. The old file is deleted
        // first so the rename has no existing target.
        if (newlibgame.exists()) {
            // 存在释放到当前目录
            File oldlibgame = new File(libname);
            oldlibgame.delete();
            newlibgame.renameTo(oldlibgame);
        }

        File libgame = new File(libname);
        // The patch copy is used only when libs holds no library. Once copied, later launches find
        // the libs file and skip the patch directory.
        if (!libgame.exists()) {
            File patchLibgame = new File(context.getFilesDir() + "/patch/libs/armeabi-v7a/lib" + name + ".so");
            if (patchLibgame.exists()) {
                try {
                    copyFile(patchLibgame, libgame);
                } catch (IOException e) {
                    Log.d("cocos2d-x", "IOException");
                }
            }
        }

        boolean ret = true;
        try {
            // System.load needs the absolute path of the downloaded file. Without it, the library
            // packaged in the APK is loaded by short name.
            if (libgame.exists()) {
                System.load(libname);
            } else {
                System.loadLibrary(name);
            }
        } catch (UnsatisfiedLinkError err) {
            Log.d("cocos2d-x", "load library " + name + " UnsatisfiedLinkError");
            Log.d("cocos2d-x", "load library " + name + " failed");
            ret = false;
        }

        return ret;
    }

    public static void installApk(String filename) {
        File apkfile = new File(filename);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");

            Context context = Cocos2dxActivity.getContext();
            context.startActivity(i);
        }
    }

    /**
     * Restarts the game by scheduling its launcher activity and then killing the current process.
     * The alarm must be set before the kill signal, because no code runs after it. The RTC alarm
     * fires one second after now, and an RTC alarm does not wake a sleeping device.
     */
    public static void restartApp() {
        String packageName = Cocos2dxHelper.getCocos2dxPackageName();

        Context context = Cocos2dxActivity.getContext();

        // The context must be a Cocos2dxActivity for this cast. Its class name comes from the
        // manifest, so the relaunch targets the activity that is running now.
        String className = Utils.getClassName((Cocos2dxActivity)context);
        Log.d("cocos2d-x", "restartApp " + packageName + "/" + className);

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setComponent(new ComponentName(packageName, className));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final int FLAGS = PendingIntent.FLAG_CANCEL_CURRENT;
        // The int cast keeps only the low 32 bits of the clock, which still makes a fresh request
        // code for each call. FLAG_CANCEL_CURRENT replaces any matching pending intent.
        final int requestCode = (int)System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, i, FLAGS);

        final int ALARM_TYPE = AlarmManager.RTC;

        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(ALARM_TYPE, System.currentTimeMillis() + 1000, pendingIntent);

        android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
    }

    /**
     * Returns an absolute path to a writable directory, trying three sources in order. First comes
     * the app's external files directory, when storage is mounted and that directory is writable.
     * Next comes each fixed mount point with /Android/data/<package>/files appended. Last comes
     * the internal files directory.
     */
    public static String getExternalFilesDir_(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            if (file != null && file.canWrite()) {
                Log.d("cocos2d-x", "getExternalFilesDir external storage " + file.getAbsolutePath());
                return file.getAbsolutePath();
            }
        }

        // 获取内置卡位置和外置卡位置
        Log.d("cocos2d-x", "getExternalFilesDir external storage state " + state);
        // Candidate mount points are tried in array order, and the first writable one wins.
        String[] sdCardPaths = { "/sdcard", "/sdcard1", "/storage/sdcard1", "/storage/extSdCard", "/storage/sdcard", "/mnt/sdcard-ext", "/mnt/ext_sdcard", "/sdcard0", "/sdcard2" };

        String packageName = Cocos2dxHelper.getCocos2dxPackageName();
        for (int i = 0; i < sdCardPaths.length; ++i) {
            File file = new File(sdCardPaths[i] + "/Android/data/" + packageName + "/files");
            if (file != null) {
                // The directories are created before the writability check, so a candidate whose
                // folders did not exist yet can still qualify.
                file.mkdirs();
                if (file.canWrite()) {
                    Log.d("cocos2d-x", "getExternalFilesDir sdcard1 path " + file.getAbsolutePath());
                    return file.getAbsolutePath();
                }
            }
        }

        Log.d("cocos2d-x", "getExternalFilesDir Can't find path " + context.getFilesDir());
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Same as getExternalFilesDir_, but it takes the context from the running activity.
     */
    public static String getExternalFilesDir() {
        Context context = Cocos2dxActivity.getContext();
        return getExternalFilesDir_(context);
    }

    /**
     * Downloads go to the same directory that getExternalFilesDir returns.
     */
    public static String getDownloadDir() {
        return getExternalFilesDir();
    }

    /**
     * Reads the versionCode by parsing the installed APK file at appInfo.sourceDir with
     * getPackageArchiveInfo, instead of querying the installed package record.
     */
    public static int getVersionCode() {
        PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
        String packageName = Cocos2dxHelper.getCocos2dxPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PackageInfo pkgInfo = pm.getPackageArchiveInfo(appInfo.sourceDir, PackageManager.GET_META_DATA);

        return pkgInfo.versionCode;
    }

    /**
     * Same lookup as getVersionCode, but it returns the versionName string.
     */
    public static String getVersionName() {
        PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
        String packageName = Cocos2dxHelper.getCocos2dxPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PackageInfo pkgInfo = pm.getPackageArchiveInfo(appInfo.sourceDir, PackageManager.GET_META_DATA);

        return pkgInfo.versionName;
    }

    public static String getPackageName() {
        return Cocos2dxHelper.getCocos2dxPackageName();
    }

    /**
     * Sends an ACTION_VIEW intent for the parsed URL, and the system picks a handler such as a
     * browser for an http link.
     */
    public static void openURL(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Context context = Cocos2dxActivity.getContext();
        context.startActivity(intent);
    }

    public static int getOSBuildSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads a string from the application's manifest meta-data bundle. The result is "" when the
     * package lookup fails or any exception occurs, for example when no meta-data bundle exists.
     * Bundle.getString returns null for a missing key or a non-string value, so callers can get
     * null as well as "".
     */
    public static String getMetaData(String name) {
        String value = "";
        PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
        String packageName = Cocos2dxHelper.getCocos2dxPackageName();
        try {

            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("cocos2d-x", "getMetaData NameNotFoundException Exception");
        } catch (Exception e) {
            Log.d("cocos2d-x", "getMetaData Exception");
        }
        return value;
    }

    /**
     * Returns the manifest meta-data value stored under "APPLICATION_CHANNEL", with the empty and
     * null cases of getMetaData.
     */
    public static String getMarketCode() {
        return Utils.getMetaData("APPLICATION_CHANNEL");
    }

    /**
     * Resolves the fully qualified class name of the given activity from its manifest entry, or
     * returns "" when the component is not found.
     */
    public static String getClassName(Activity activity) {
        String className = "";

        try {
            PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();

            ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
            className = info.name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return className;
    }

    /**
     * The native methods are bound to the game's native library, so calling any of them before
     * loadLibrary succeeds throws UnsatisfiedLinkError.
     */
    public static native void callLua(int luaFunc, String type, int result, String arg0, String arg1, String arg2);
    public static native int getNativeCallback();
    /**
     * Gets the nine login fields in the order doSDKLogin passes them: channel id, channel name,
     * channel user id, code, message, nickname, token, user id, user name.
     */
    public static native void onLoginSuccessNotify(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8);
    public static native void onLoginFailedNotify(String arg0, String arg1, String arg2);
    public static native void onLogoutSuccessNotify(String arg0);
    public static native void onLogoutFailedNotify(String arg0);
    public static native void onChangeUserAccountNotify(String arg0);
    public static native void onGetServerIdSuccessNotify(String arg0, String arg1);
    public static native void onActiveConfiguration(String arg0);

    public static native void onPaySuccessNotify(String code);
    /**
     * doSDKPay passes the SDK's extra string as the third argument, named playerId here.
     */
    public static native void onPayFailedNotify(String code, String msg , String playerId);

    /**
     * Queues a call into Lua on the GL thread, which runs the engine. When no activity is
     * available it only logs and drops the call.
     */
    public static void callLuaOnGLThread(final int luaFunc, final String type, final int result, final String arg0, final String arg1, final String arg2)
    {
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if (activity == null) {
            Log.d("cocos2d-x", "callLuaOnGLThread Cocos2dxActivity is null " + type);
            return;
        }

        activity.runOnGLThread(
                new Runnable() {
                    public void run()
                    {
                        // Null strings are turned into "" before they cross into native code, so
                        // the Lua side always gets strings.
                        String argarg0 = arg0 != null ? arg0 : "";
                        String argarg1 = arg1 != null ? arg1 : "";
                        String argarg2 = arg2 != null ? arg2 : "";
                        Log.d("cocos2d-x", "callLuaOnGLThread " + luaFunc + " " + type + " " + result + " " + argarg0 + " " + argarg1 + " " + argarg2);
                        Utils.callLua(luaFunc, type, result, argarg0, argarg1, argarg2);
                    }
                }
        );
    }

    // 客户版本号
    public static String getClientVersion() {
        String version = Cocos2dxHelper.getStringForKey("current-version-code", "");
        if (version.length() == 0) {
            try {
                Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
                BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("data/version.txt")));
                version = reader.readLine();
                reader.close();
            } catch (Exception e) {
                Log.d("cocos2d-x", "read version.txt exception");
            }
        }

        // readLine returns null for an empty asset. This fallback makes sure callers always get a
        // non-empty dotted string.
        if (version == null || version.length() == 0) {
            version = "0.0.0.0";
        }

        Log.d("cocos2d-x", "client version " + version);
        return version;
    }

    /**
     * Only writes a log line and starts nothing in the SDK.
     */
    public static void doSDKInit(){
        Log.d("kxd", "JuHeSdk doSDKInit ");
    }

    /**
     * Returns at once and sends no notification.
     */
    public static void doGetServerId(){
        return;
    }

    /**
     * Posts the SDK login to the UI thread. On success the nine user-info fields go to
     * onLoginSuccessNotify in a fixed order, and on failure the code, message and extra go to
     * onLoginFailedNotify.
     */
    public static void doSDKLogin(){
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
                    @Override
                    public void onLoginSuccess(JuHeUserInfo userInfo) {
                        String channelId = userInfo.getChannel_id();
                        String channelName = userInfo.getChannel_name();
                        String channelUserId = userInfo.getChannel_userid();
                        String code = userInfo.getCode();
                        String msg = userInfo.getMsg();
                        String juheNickName = userInfo.getJuhe_nickname();
                        String juheToken = userInfo.getJuhe_token();
                        String juheUserId = userInfo.getJuhe_userid();
                        String juheUserName = userInfo.getJuhe_username();

                        Log.d("kxd", "JuHeSdk login result , getChannel_id = " + channelId);
                        Log.d("kxd", "JuHeSdk login result , getChannel_name = " + channelName);
                        Log.d("kxd", "JuHeSdk login result , getChannel_userid = " + channelUserId);
                        Log.d("kxd", "JuHeSdk login result , getCode = " + code);
                        Log.d("kxd", "JuHeSdk login result , getMsg = " + msg);
                        Log.d("kxd", "JuHeSdk login result , getJuhe_nickname = " + juheNickName);
                        Log.d("kxd", "JuHeSdk login result , getJuhe_token = " + juheToken);
                        Log.d("kxd", "JuHeSdk login result , getJuhe_userid = " + juheUserId);
                        Log.d("kxd", "JuHeSdk login result , getJuhe_username = " + juheUserName);

                        onLoginSuccessNotify(channelId,
                                channelName,
                                channelUserId,
                                code,
                                msg,
                                juheNickName,
                                juheToken,
                                juheUserId,
                                juheUserName);

                    }

                    @Override
                    public void onLoginFailed(final String errorCode,
                                              final String errorMsg, final String extra) {
                        Log.d("kxd", "onLoginFailed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                        onLoginFailedNotify(errorCode, errorMsg, extra);
                    }

                    // Logout reported through the login callback reaches native code the same way
                    // as a successful doSDKLogout.
                    @Override
                    public void onLogoutSuccess(String msg) {
                        Log.d("kxd", "JuHeSdk logout success , msg = " + msg);
                        onLogoutSuccessNotify(msg);
                    }

                });
            }
        });
    }

    /**
     * Posts the SDK logout to the UI thread and forwards its success or failure message to the
     * matching native notify method.
     */
    public static void doSDKLogout(){
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
                    @Override
                    public void onLogoutSuccess(String msg) {
                        Log.d("kxd", "JuHeSdk logout success , msg = " + msg);
                        onLogoutSuccessNotify(msg);
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        Log.d("kxd", "JuHeSdk logout failed , msg = " + msg);
                        onLogoutFailedNotify(msg);
                    }
                });
            }
        });
    }

    /**
     * An account switch is carried out as a logout, so native code hears about it through the
     * logout notifications and not through onChangeUserAccountNotify.
     */
    public static void doSDKChangeUserAccount(){
        doSDKLogout();
    }

    /**
     * The try block catches failures while getting the activity and posting the Runnable, but not
     * failures inside the Runnable, which runs later on the UI thread. Both exit callbacks only
     * log, and nothing here finishes the activity or the process.
     */
    public static void doAppExit(){
        try{
            Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("kxd", "doAppExit");
                    JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {
                        @Override
                        public void GameExit() {
                            Log.d("kxd", "GameExit");
                        }

                        @Override
                        public void ChannelSDKExit() {
                            Log.d("kxd", "ChannelSDKExit");
                        }
                    });
                }
            });
        }catch (Exception e){
            Log.d("doAppExit", "exception catch");
        }
    }

    /**
     * Puts the role fields into a JuHeGameData and submits it as a role-creation event on the UI
     * thread. sbtime fills the role creation time.
     */
    public static void doSDKCreateSubmit(final String sbtime,
                                         final String roleId,
                                         final String roleLv,
                                         final String roleName,
                                         final String servId,
                                         final String servName){
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeGameData juHeGameData = new JuHeGameData();
                juHeGameData.setRoleCreateTime(sbtime);
                juHeGameData.setRoleId(roleId);
                juHeGameData.setRoleLevel(roleLv);
                juHeGameData.setRoleName(roleName);
                juHeGameData.setServerId(servId);
                juHeGameData.setServerName(servName);
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_CREATE_ROLE);
            }
        });
    }

    /**
     * Same fields as doSDKCreateSubmit, sent with the role-login constant.
     */
    public static void doSDKLoginSubmit(final String sbtime,
                                        final String roleId,
                                        final String roleLv,
                                        final String roleName,
                                        final String servId,
                                        final String servName){
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeGameData juHeGameData = new JuHeGameData();
                juHeGameData.setRoleCreateTime(sbtime);
                juHeGameData.setRoleId(roleId);
                juHeGameData.setRoleLevel(roleLv);
                juHeGameData.setRoleName(roleName);
                juHeGameData.setServerId(servId);
                juHeGameData.setServerName(servName);
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
            }
        });
    }

    /**
     * Same fields as doSDKCreateSubmit, sent with the level-up constant, where roleLv should be
     * the new level.
     */
    public static void doSDKLvUpSubmit(final String sbtime,
                                       final String roleId,
                                       final String roleLv,
                                       final String roleName,
                                       final String servId,
                                       final String servName){
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeGameData juHeGameData = new JuHeGameData();
                juHeGameData.setRoleCreateTime(sbtime);
                juHeGameData.setRoleId(roleId);
                juHeGameData.setRoleLevel(roleLv);
                juHeGameData.setRoleName(roleName);
                juHeGameData.setServerId(servId);
                juHeGameData.setServerName(servName);
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
            }
        });
    }

    /**
     * Builds a JuHePayInfo from the twelve strings and starts payment on the UI thread. orderId is
     * stored as the CP order id. On success the SDK message goes to onPaySuccessNotify, and on
     * failure the code, message and extra go to onPayFailedNotify.
     */
    public static void doSDKPay(final String productName,
                                final String productId,
                                final String orderId,
                                final String productDesc,
                                final String productPrice,
                                final String productNum,
                                final String extra,
                                final String roleId,
                                final String roleName,
                                final String roleLv,
                                final String serverId,
                                final String servName){
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHePayInfo juHePayInfo = new JuHePayInfo();
                juHePayInfo.setProductName(productName);
                juHePayInfo.setProductId(productId);
                juHePayInfo.setCpOrderId(orderId);
                juHePayInfo.setProductDesc(productDesc);
                juHePayInfo.setProductPrice(productPrice);
                juHePayInfo.setProductNumber(productNum);
                juHePayInfo.setExtra(extra);
                juHePayInfo.setRoleId(roleId);
                juHePayInfo.setRoleName(roleName);
                juHePayInfo.setRoleLevel(roleLv);
                juHePayInfo.setServerId(serverId);
                juHePayInfo.setServerName(servName);
                JuHeSdk.getInstance().doJuHePay(juHePayInfo, new OnPayCallBack() {
                    @Override
                    public void onPaySuccess(String msg) {
                        Log.d("kxd", "JuHeSdk pay success , msg = " + msg);
                        onPaySuccessNotify(msg);
                    }

                    // Inside this callback, extra names the callback's own parameter and not the
                    // doSDKPay argument, so native code receives the SDK's extra value.
                    @Override
                    public void onPayFailed(final String errorCode,
                                            final String errorMsg, final String extra) {
                        Log.d("kxd", "JuHeSdk pay failed, errorcode = " + errorCode + ", errorMsg = " + errorMsg);
                        onPayFailedNotify(errorCode, errorMsg, extra);
                    }
                });
            }
        });
    }

    /**
     * Asks the SDK for its active configuration on the UI thread and forwards the result string
     * unchanged to onActiveConfiguration. The activity is final so the Runnable can capture it and
     * pass it to the SDK.
     */
    public static void doActiveConfiguration(){
        Log.d("sdk", "kxd doActiveConfiguration");
        final Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().getJuHeActiveConfiguration(activity, new JuHeWebResult() {
                    @Override
                    public void result(String res) {
                        Log.d("kxd", "JuHeSdk active configration , res = " + res);
                        onActiveConfiguration(res);
                    }
                });
            }
        });
    }

    /**
     * Logs a marker and then triggers the crash library's test Java crash, which throws and ends
     * the app.
     */
    public static void buglyCrashTest() {
        Log.e("BuglyTag", "=====bugly crash test=====");
        CrashReport.testJavaCrash();
    }

    /**
     * Returns a fixed SDK type string that the game side reads.
     */
    public static String getSDKType(){
        return "sanjiu";
    }

    /**
     * Returns a fixed numeric id that the game side reads.
     */
    public static int getSDKAppID(){
        return 169;
    }

    /**
     * Reads the device id from TelephonyManager. Any exception, such as a missing permission,
     * turns into "". A null, empty or literal "null" result falls back to the settings value under
     * the ANDROID_ID key.
     */
    public static String  getIMEI(){
        String imeiString = "";
        try {
            TelephonyManager tm = (TelephonyManager) Cocos2dxActivity.getContext().getSystemService(Cocos2dxActivity.TELEPHONY_SERVICE);
            imeiString = tm.getDeviceId();
        } catch (Exception exception) {
            Log.d("cocos2d-x", "getIMEI falil exception");
            imeiString = "";
        }
        if (imeiString == null || imeiString.equals("") || imeiString.equals("null")) {
            imeiString = Settings.System.getString(Cocos2dxActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imeiString;
    }

}
