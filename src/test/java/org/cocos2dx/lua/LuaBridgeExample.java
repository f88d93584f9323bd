package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's example, not one of the tests: it does the Lua side's part. It starts the game, then runs
 * each line of the calls file (-Dcalls=FILE; "method|arg|arg", # for a comment) through Utils as
 * cocos2d-x's Lua-Java bridge would, and prints what each call gave and what Android was asked to do.
 * What reached Lua is the native stand-in's log under the tag "lua", printed with the rest of the log.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgeExample {

    @Test
    public void runCalls() throws Exception {
        ShadowLog.stream = System.out;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A phone's Android id; Robolectric keeps System apart from Secure, where Android hands System's read on.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a4b70");
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a4b70");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] call = line.split("\\|", -1);
            try {
                Method method = bridgeMethod(call[0], call.length - 1);
                Object[] args = new Object[call.length - 1];
                for (int i = 0; i < args.length; ++i) {
                    args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(call[i + 1]) : call[i + 1];
                }
                Object value = method.invoke(null, args);
                System.out.println(method.getReturnType() == void.class ? "= done" : "= " + value);
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("android: activity started " + intent + " " + intent.getDataString());
            }
            for (ScheduledAlarm alarm; (alarm = shadowOf(alarms).getNextScheduledAlarm()) != null; ) {
                System.out.println("android: alarm set for " + alarm.getTriggerAtMs() + " to start "
                        + shadowOf(alarm.operation).getSavedIntent());
                alarms.cancel(alarm.operation);
            }
        }
    }

    /** The public static method of Utils that the bridge reaches by this name and argument count. */
    private static Method bridgeMethod(String name, int argCount) throws NoSuchMethodException {
        for (Method method : Utils.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException("Utils." + name + " with " + argCount + " arguments");
    }
}
