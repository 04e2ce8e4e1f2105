package cn.calvarex.party.eightparty.wtsoft.utils.permission;

public interface PermissionCallback {
    /**
     * @param lackPermissions the asked permissions that are still not granted (empty when all are)
     */
    void callback(String[] lackPermissions);
}
