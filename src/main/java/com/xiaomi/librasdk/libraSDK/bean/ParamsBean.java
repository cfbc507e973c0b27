/*
 * Carries account, server, zone, role and payment details as one flat bean. Three constructors
 * chain downward, each passing nulls for the groups it omits, and the widest one also derives
 * money from payAmount. Every field except money has a setter, and preRoleLevel is set only
 * through its setter.
 */
package com.xiaomi.librasdk.libraSDK.bean;

import android.util.Log;

import java.math.BigDecimal;

public class ParamsBean extends BaseEntity {
    private static final String TAG = "ParamsBean";
    private String accountId;
    private String serverId;
    private String serverName;
    private String serverVersion;
    private String tpAccountId;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleType;
    /**
     * roleLevel and preRoleLevel are boxed, so an unset level stays null and Gson leaves it out,
     * instead of writing 0.
     */
    private Integer roleLevel;
    private String roleName;
    private Integer preRoleLevel;
    private String gameOrderId;
    private String payAmount;
    /**
     * Holds payAmount in hundredths as a whole-number string. It has no getter or setter, so it is
     * seen only through toString's JSON or parcelling.
     */
    private String money;
    private String currency;

    /**
     * The no-argument constructor leaves every field null; BaseEntity's CREATOR relies on it to
     * rebuild this class from a parcel.
     */
    public ParamsBean() {
    }

    /**
     * Account-level form: passes nulls for roleId, roleType, roleLevel and roleName. The next
     * constructor then adds nulls for gameOrderId, payAmount and currency, so money stays null
     * too.
     */
    public ParamsBean(String accountId, String tpAccountId, String serverId, String serverName, String serverVersion, String zoneId, String zoneName) {
        this(accountId, tpAccountId, serverId, serverName, serverVersion, zoneId, zoneName, null, null, null, null);
    }

    /**
     * Role-level form: adds the four role fields and passes null for the order id, amount and
     * currency.
     */
    public ParamsBean(String accountId, String tpAccountId, String serverId, String serverName, String serverVersion, String zoneId, String zoneName, String roleId, String roleType, Integer roleLevel, String roleName) {
        this(accountId, tpAccountId, serverId, serverName, serverVersion, zoneId, zoneName, roleId, roleType, roleLevel, roleName, null, null, null);
    }


    /**
     * The parameter order puts tpAccountId second, before serverId, unlike the field order, so
     * positional callers must follow the parameter list.
     */
    public ParamsBean(String accountId, String tpAccountId, String serverId, String serverName, String serverVersion, String zoneId, String zoneName, String roleId, String roleType, Integer roleLevel, String roleName, String gameOrderId, String payAmount, String currency) {
        this.accountId = accountId;
        this.tpAccountId = tpAccountId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.serverVersion = serverVersion;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleId = roleId;
        this.roleType = roleType;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.gameOrderId = gameOrderId;
        this.payAmount = payAmount;
        // Parsing sits in a try so that an unparseable amount such as "abc" only logs the error.
        // In that case money stays null, payAmount keeps the raw string, and currency is still
        // assigned below.
        try {
            // money is derived only here, as payAmount scaled by 100 in decimal and truncated
            // toward zero: "12.5" gives "1250". A null amount leaves money null.
            if(payAmount != null){
                // Example: "3.456" moves to 345.6 and intValue cuts it to 345, so money becomes
                // "345".
                this.money = String.valueOf(new BigDecimal(payAmount).movePointRight(2).intValue());
            }
        }catch(Exception e){
            Log.e(TAG,"ParamsBean: ",e);
        }
        this.currency = currency;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getTpAccountId() {
        return tpAccountId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public Integer getPreRoleLevel() {
        return preRoleLevel;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getCurrency() {
        return currency;
    }


    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setPreRoleLevel(Integer preRoleLevel) {
        this.preRoleLevel = preRoleLevel;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTpAccountId(String tpAccountId) {
        this.tpAccountId = tpAccountId;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
