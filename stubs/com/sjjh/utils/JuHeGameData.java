// Stand-in for the channel SDK com.sjjh (sign-in and billing, on no registry): only what org.cocos2dx.lua calls.
package com.sjjh.utils;

public class JuHeGameData {
    private String roleCreateTime;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "roleCreateTime=" + roleCreateTime + " roleId=" + roleId + " roleLevel=" + roleLevel
                + " roleName=" + roleName + " serverId=" + serverId + " serverName=" + serverName;
    }
}
