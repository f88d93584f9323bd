// Stand-in for the channel SDK com.sjjh (sign-in and billing, on no registry): only what org.cocos2dx.lua calls.
package com.sjjh.callback;

public interface JuHeWebResult {
    void result(String res);
}
