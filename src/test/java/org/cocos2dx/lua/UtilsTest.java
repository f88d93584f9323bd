/*
 * Checks the static bridge methods of Utils against a fresh AppActivity that Robolectric starts
 * before each test. Helpers set up the state those methods read: storeVersion writes the
 * hot-update version into the engine's Cocos2dxPrefsFile preferences, and giveAndroidId gives the
 * device an Android id. Results are checked directly, through what Android recorded (started
 * activities, scheduled alarms), or through log lines. The logged helper drains those lines after
 * letting the UI and GL threads run. JuHeSdk keeps its sign-in token in its own preferences, so
 * the login tests depend on the order of calls within a test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The built game library, found by taking java.library.path as a single directory; the patch
     * tests copy its bytes and compare against them.
     */
    private static final File GAME_LIBRARY = new File(System.getProperty("java.library.path"), "libcocos2dlua.so");

    private AppActivity activity;

    /**
     * Mounts shared storage first, since Android may give null from getExternalFilesDir otherwise,
     * and the storage and patch tests use that folder.
     */
    @Before
    public void startGame() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() drives the activity through create, start and resume, so AppActivity.onCreate
        // runs, and Cocos2dxActivity records it as the context it hands out and starts its GL
        // thread.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void storeVersion(String version) {
        activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString("current-version-code", version).commit();
    }

    /** A phone's Android id; Robolectric keeps System apart from Secure, where Android hands System's read on. */
    private void giveAndroidId() {
        // device1 is the value the getIMEI and login assertions expect back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    /** Lets the UI and GL threads run, then gives what was logged under the tag ("lua": what reached Lua) since the last call. */
    private List<String> logged(String tag) {
        // Runs what was posted to the main looper and to the GL thread's looper, so callbacks
        // posted by the call under test have logged before the log is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        // Clears the log for every tag, not only this one.
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void compaireVersionKeepsApkLibraryUnlessHotUpdateIsNewer() {
        assertTrue(Utils.compaireVersion(activity));
        storeVersion("0.9.9.9");
        assertTrue(Utils.compaireVersion(activity));
        storeVersion("1.0.0.0");
        assertTrue(Utils.compaireVersion(activity));
        storeVersion("1.0.0.1");
        assertFalse(Utils.compaireVersion(activity));
        storeVersion("1.0.0.0.1");
        assertFalse(Utils.compaireVersion(activity));
    }

    @Test
    public void loadLibraryPutsNewPatchInPlaceOfOld() throws Exception {
        storeVersion("1.0.0.1");
        File patched = new File(activity.getFilesDir(), "libs/libcocos2dlua.so");
        patched.getParentFile().mkdirs();
        // A one-byte placeholder, so the byte comparison below can tell whether it was replaced.
        Files.write(patched.toPath(), new byte[] {1});
        // The .new file beside it holds the real library; the test expects it to take the
        // placeholder's place and then disappear.
        Files.copy(GAME_LIBRARY.toPath(), new File(patched + ".new").toPath());

        assertTrue(Utils.loadLibrary(activity, "cocos2dlua"));
        assertFalse(new File(patched + ".new").exists());
        assertArrayEquals(Files.readAllBytes(GAME_LIBRARY.toPath()), Files.readAllBytes(patched.toPath()));
    }

    @Test
    public void loadLibraryCopiesOwnPatchButNoneFromSharedStorage() throws Exception {
        storeVersion("1.0.0.1");
        // The app's private patch copy, which loadLibrary is expected to copy into files/libs.
        File own = new File(activity.getFilesDir(), "patch/libs/armeabi-v7a/libcocos2dlua.so");
        own.getParentFile().mkdirs();
        Files.copy(GAME_LIBRARY.toPath(), own.toPath());
        // A library in shared storage with no private copy of the same name; the false result and
        // the absent files/libs copy below show it is neither loaded nor copied.
        File shared = new File(activity.getExternalFilesDir(null), "patch/libs/armeabi-v7a/libmissing.so");
        shared.getParentFile().mkdirs();
        Files.copy(GAME_LIBRARY.toPath(), shared.toPath());

        assertTrue(Utils.loadLibrary(activity, "cocos2dlua"));
        assertTrue(new File(activity.getFilesDir(), "libs/libcocos2dlua.so").exists());
        assertFalse(Utils.loadLibrary(activity, "missing"));
        assertFalse(new File(activity.getFilesDir(), "libs/libmissing.so").exists());
    }

    @Test
    public void clientVersionIsHotUpdateElseApkVersion() {
        assertEquals("1.0.0.0", Utils.getClientVersion());
        storeVersion("1.0.2.3");
        assertEquals("1.0.2.3", Utils.getClientVersion());
    }

    @Test
    public void appFactsComeFromManifestAndDevice() {
        // The expected values come from the test app's manifest and the SDK level the test runs
        // at; sanjiu is also the APPLICATION_CHANNEL meta-data that JuHeSdk reports as the channel
        // in the login and configuration tests.
        assertEquals(1, Utils.getVersionCode());
        assertEquals("1.0.0", Utils.getVersionName());
        assertEquals("org.cocos2dx.lua", Utils.getPackageName());
        assertEquals(35, Utils.getOSBuildSDK());
        assertEquals("sanjiu", Utils.getMarketCode());
        // An absent meta-data name is expected to give null, not an empty string or an exception.
        assertNull(Utils.getMetaData("NO_SUCH_NAME"));

        giveAndroidId();
        // With no telephony device id, getIMEI is expected to fall back to the Android id.
        assertEquals("device1", Utils.getIMEI());
        // Once telephony reports a device id, that id is expected to win over the Android id.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", Utils.getIMEI());
    }

    @Test
    public void storageFoldersAreExternalFilesDir() {
        String external = activity.getExternalFilesDir(null).getAbsolutePath();
        // Both folders are expected to be the app's external files folder itself, not a subfolder.
        assertEquals(external, Utils.getExternalFilesDir());
        assertEquals(external, Utils.getDownloadDir());
    }

    @Test
    public void installApkViewsOnlyAnExistingFile() throws Exception {
        File apk = new File(activity.getFilesDir(), "game.apk");
        // The file does not exist yet, so no activity may start.
        Utils.installApk(apk.getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The content is irrelevant; only the file's existence changes the outcome.
        Files.write(apk.toPath(), new byte[] {1});
        Utils.installApk(apk.getPath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file://" + apk, intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void restartAppSetsAlarmForLauncherActivity() {
        Utils.restartApp();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm gives null when no alarm was set, so a missing alarm fails here
        // with a NullPointerException rather than an assertion message.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void openURLViewsThePage() {
        Utils.openURL("https://example.org/news");
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void callLuaOnGLThreadHandsEmptyStringsForNulls() {
        // Drains what startup logged, so only this call's lines are compared.
        logged("lua");
        Utils.callLuaOnGLThread(7, "download", 1, null, "50", null);
        // Each null becomes an empty field: (7, download, 1, null, 50, null) is expected as
        // callLua(7, download, 1, , 50, ).
        assertEquals(List.of("callLua(7, download, 1, , 50, )"), logged("lua"));
    }

    @Test
    public void buglyCrashTestThrowsBuglysCrash() {
        // assertThrows also accepts any subclass of RuntimeException.
        assertThrows(RuntimeException.class, Utils::buglyCrashTest);
    }

    @Test
    public void loginHandsUserInfoToLuaOnlyWithDeviceId() {
        logged("lua");
        Utils.doSDKLogin();
        // Without an Android id, JuHeSdk fails with code 1001 and the package name as extra.
        assertEquals(List.of("onLoginFailedNotify(1001, no device id to sign in with, org.cocos2dx.lua)"), logged("lua"));

        giveAndroidId();
        Utils.doSDKLogin();
        List<String> lua = logged("lua");
        // Only one line, because no token is stored yet, so no logout notice comes before the
        // sign-in.
        assertEquals(1, lua.size());
        // The nine fields in order: channel, app label, device id, code 0, message, device model,
        // a fresh 36-character random token, channel_deviceId and deviceId@package.
        assertTrue(lua.get(0), lua.get(0).matches("onLoginSuccessNotify\\(sanjiu, cocos2dlua, device1, 0, login success, "
                + "robolectric, [0-9a-f-]{36}, sanjiu_device1, device1@org.cocos2dx.lua\\)"));

        // A second sign-in finds the stored token, so a logout notice is expected before the new
        // success line.
        Utils.doSDKLogin();
        lua = logged("lua");
        assertEquals("onLogoutSuccessNotify(account device1 logged out to log in again)", lua.get(0));
        assertTrue(lua.get(1).startsWith("onLoginSuccessNotify(sanjiu"));
    }

    @Test
    public void logoutNeedsSignedInAccount() {
        giveAndroidId();
        Utils.doSDKLogin();
        logged("lua");
        // Changing account is expected to sign out the stored session, which reports logout
        // success.
        Utils.doSDKChangeUserAccount();
        assertEquals(List.of("onLogoutSuccessNotify(logout success)"), logged("lua"));
        Utils.doSDKLogout();
        // The token is gone after the change, so a plain logout has nothing to sign out and fails.
        assertEquals(List.of("onLogoutFailedNotify(no account signed in)"), logged("lua"));
    }

    @Test
    public void appExitIsLeftToTheGame() {
        logged("kxd");
        // JuHeSdk shows no exit dialog and calls GameExit at once, so both lines come from the
        // single call.
        Utils.doAppExit();
        assertEquals(List.of("doAppExit", "GameExit"), logged("kxd"));
    }

    @Test
    public void roleDataReachesSdkWithItsKind() {
        logged("JuHeSdk");
        Utils.doSDKCreateSubmit("1700000000", "r1", "1", "Hero", "s1", "Server 1");
        Utils.doSDKLoginSubmit("1700000000", "r1", "2", "Hero", "s1", "Server 1");
        Utils.doSDKLvUpSubmit("1700000000", "r1", "3", "Hero", "s1", "Server 1");
        // %s takes the level, so String.format(fields, 1) gives "... roleLevel=1 ..."; each submit
        // must pass its own kind: createRole, roleLogin or roleLevelUp.
        String fields = " roleId=r1 roleLevel=%s roleName=Hero serverId=s1 serverName=Server 1";
        assertEquals(List.of("submit createRole roleCreateTime=1700000000" + String.format(fields, 1),
                "submit roleLogin roleCreateTime=1700000000" + String.format(fields, 2),
                "submit roleLevelUp roleCreateTime=1700000000" + String.format(fields, 3)), logged("JuHeSdk"));
    }

    @Test
    public void paymentIsNeverPaid() {
        logged("lua");
        Utils.doSDKPay("Gems", "p1", "o1", "60 gems", "6", "1", "extra-o1", "r1", "Hero", "3", "s1", "Server 1");
        // JuHeSdk always fails payment with code 2001, and the seventh argument, extra-o1, is
        // expected back as the extra field.
        assertEquals(List.of("onPayFailedNotify(2001, no billing service, not paid, extra-o1)"), logged("lua"));
    }

    @Test
    public void activeConfigurationReachesLua() {
        logged("lua");
        Utils.doActiveConfiguration();
        // The JSON is built from the package name and the APPLICATION_CHANNEL meta-data.
        assertEquals(List.of("onActiveConfiguration({\"package\":\"org.cocos2dx.lua\",\"channel\":\"sanjiu\"})"), logged("lua"));
    }
}
