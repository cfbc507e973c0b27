/*
 * A mutable holder for one purchase. The game fills it, then CommonSdkManger adds the order id
 * before it goes to the advert and the adapter. rate has no getter and is read only by
 * getChargeMount.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * One charge: the amount is in fen (100 is 1 yuan), rate is how many products 1 yuan buys.
 */
public class CommonSdkChargeInfo {

    private String uid;
    /**
     * showChargeView overwrites this with the platform's id or a generated one, so a value set by
     * the game does not survive.
     */
    private String orderId;
    /**
     * In fen: 600 means 6 yuan.
     */
    private int amount;
    private int rate;
    private String productId;
    private String productName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * roleLevel, vipLevel and lastMoney are kept as text, as the game passes them.
     */
    private String roleLevel;
    private String vipLevel;
    private String sociaty;
    private String lastMoney;
    private String callBackInfo;
    private String callbackURL;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * How many products the amount buys at the rate.
     */
    public int getChargeMount() {
        // The integer division comes first, so fen below a whole yuan are dropped. Example: amount
        // 650 and rate 10 give 650/100 = 6, times 10 = 60, not 65; amount 99 gives 0. A product
        // above Integer.MAX_VALUE wraps.
        return amount / 100 * rate;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }
}
