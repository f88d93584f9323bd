/* Stand-in for the game's native library libcocos2dlua (the cocos2d-x engine and Lua, on no
 * registry): each native that Java calls hands the call and its arguments on to the Android log
 * under the tag "lua", as the engine's native side logs, so runs and tests read what reached Lua. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void logCall(JNIEnv *env, const char *call, int count, jstring *args) {
    char *line = NULL;
    size_t size = 0;
    FILE *out = open_memstream(&line, &size);
    fprintf(out, "%s(", call);
    for (int i = 0; i < count; i++) {
        const char *text = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : "null";
        fprintf(out, i ? ", %s" : "%s", text);
        if (args[i]) (*env)->ReleaseStringUTFChars(env, args[i], text);
    }
    fputc(')', out);
    fclose(out);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "lua"), (*env)->NewStringUTF(env, line));
    free(line);
}

static jstring number(JNIEnv *env, jint value) {
    char text[16];
    snprintf(text, sizeof text, "%d", value);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_callLua(JNIEnv *env, jclass cls, jint luaFunc, jstring type,
        jint result, jstring arg0, jstring arg1, jstring arg2) {
    jstring args[] = { number(env, luaFunc), type, number(env, result), arg0, arg1, arg2 };
    logCall(env, "callLua", 6, args);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onLoginSuccessNotify(JNIEnv *env, jclass cls, jstring arg0,
        jstring arg1, jstring arg2, jstring arg3, jstring arg4, jstring arg5, jstring arg6, jstring arg7, jstring arg8) {
    jstring args[] = { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
    logCall(env, "onLoginSuccessNotify", 9, args);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onLoginFailedNotify(JNIEnv *env, jclass cls, jstring arg0,
        jstring arg1, jstring arg2) {
    jstring args[] = { arg0, arg1, arg2 };
    logCall(env, "onLoginFailedNotify", 3, args);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onLogoutSuccessNotify(JNIEnv *env, jclass cls, jstring arg0) {
    logCall(env, "onLogoutSuccessNotify", 1, &arg0);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onLogoutFailedNotify(JNIEnv *env, jclass cls, jstring arg0) {
    logCall(env, "onLogoutFailedNotify", 1, &arg0);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onActiveConfiguration(JNIEnv *env, jclass cls, jstring arg0) {
    logCall(env, "onActiveConfiguration", 1, &arg0);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onPaySuccessNotify(JNIEnv *env, jclass cls, jstring code) {
    logCall(env, "onPaySuccessNotify", 1, &code);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Utils_onPayFailedNotify(JNIEnv *env, jclass cls, jstring code,
        jstring msg, jstring playerId) {
    jstring args[] = { code, msg, playerId };
    logCall(env, "onPayFailedNotify", 3, args);
}
