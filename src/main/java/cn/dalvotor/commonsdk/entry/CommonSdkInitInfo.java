/*
 * The game fills these settings before initCommonSdk. Only debug has a getter, which
 * CommonSdkManger reads to switch debug on for both Logger and the adapter; the whole object is
 * then handed to the adapter's init.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * The game's init settings.
 */
public class CommonSdkInitInfo {

    private boolean landScape;
    private int location;
    private int rate;
    private String productName;
    private boolean debug;

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
