// Stand-in for the channel SDK com.sjjh (sign-in and billing, on no registry): only what org.cocos2dx.lua calls.
package com.sjjh.utils;

public class JuHeUserInfo {
    private final String channelId;
    private final String channelName;
    private final String channelUserId;
    private final String code;
    private final String msg;
    private final String juheNickName;
    private final String juheToken;
    private final String juheUserId;
    private final String juheUserName;

    public JuHeUserInfo(String channelId, String channelName, String channelUserId, String code, String msg,
                        String juheNickName, String juheToken, String juheUserId, String juheUserName) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelUserId = channelUserId;
        this.code = code;
        this.msg = msg;
        this.juheNickName = juheNickName;
        this.juheToken = juheToken;
        this.juheUserId = juheUserId;
        this.juheUserName = juheUserName;
    }

    public String getChannel_id() {
        return channelId;
    }

    public String getChannel_name() {
        return channelName;
    }

    public String getChannel_userid() {
        return channelUserId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getJuhe_nickname() {
        return juheNickName;
    }

    public String getJuhe_token() {
        return juheToken;
    }

    public String getJuhe_userid() {
        return juheUserId;
    }

    public String getJuhe_username() {
        return juheUserName;
    }
}
