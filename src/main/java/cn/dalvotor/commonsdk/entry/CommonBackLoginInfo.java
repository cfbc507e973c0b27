package cn.dalvotor.commonsdk.entry;

/**
 * The account the platform logged in, shared by the SDK and the reporter.
 */
public class CommonBackLoginInfo {

    private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();

    public String userId;

    private CommonBackLoginInfo() {
    }

    public static CommonBackLoginInfo getInstance() {
        return instance;
    }
}
