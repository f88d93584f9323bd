// Stand-in for the channel SDK com.sjjh (sign-in and billing, on no registry): only what org.cocos2dx.lua calls.
package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo userInfo);

    void onLoginFailed(String errorCode, String errorMsg, String extra);

    void onLogoutSuccess(String msg);
}
