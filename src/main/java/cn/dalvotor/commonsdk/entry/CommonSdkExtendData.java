/*
 * A value object holding a game role's data. It goes unchanged to the adapter and the advert, and
 * its toString text becomes the extend field of the report CommonSdkManger sends for each role
 * event.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * Role data the game reports: create, login and level changes.
 */
public class CommonSdkExtendData {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String servceId;
    private String servceName;
    private String vipLevel;
    private String userMoney;
    private String roleCTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServceId(String servceId) {
        this.servceId = servceId;
    }

    public void setServceName(String servceName) {
        this.servceName = servceName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", for example "roleId=7, roleName=null, ..."; reports show
        // the fields in this order.
        return "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", servceId=" + servceId + ", servceName=" + servceName + ", vipLevel=" + vipLevel
                + ", userMoney=" + userMoney + ", roleCTime=" + roleCTime;
    }
}
