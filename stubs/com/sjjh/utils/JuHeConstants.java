// Stand-in for the channel SDK com.sjjh (sign-in and billing, on no registry): only what org.cocos2dx.lua calls.
package com.sjjh.utils;

public class JuHeConstants {
    public static final String JUHE_DATA_CREATE_ROLE = "createRole";
    public static final String JUHE_DATA_ROLE_LOGIN = "roleLogin";
    public static final String JUHE_DATA_ROLE_LEVELUP = "roleLevelUp";
}
