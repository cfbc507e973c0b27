package com.xiaomi.librasdk.libraSDK;

/*all the contants in this sdk  */
public interface LibraConstrains {

    /*normal server address*/
    String NORMALURL = "https://api.example";

    /*sandbox server address*/
    String SANDBOXURL = "https://sandbox.api.example";
    /*this is sdk tag*/
    String TAG = "LibraSDK";


    /**
     * Kinds of stored record: LibraDataSender reads the error or the statistic directory by them.
     */
    int ERROR_CODE = 11;

    int STATISTIC_CODE = 10;

    /**
     * Directories for saved error and statistic records. Each record is written to its own file,
     * named from its timestamp.
     */
    String ERRORINFO_DIR = "libra_errorInfo";

    String STATISTIC_DIR = "libra_statistic";

    /**
     * Passed as the action when saved statistics are flushed after a successful heartbeat.
     */
    String INTERFACE_LIBRA_CACHE = "cache";

    String INTERFACE_LIBRA_EVENT = "event";

    String INTERFACE_LIBRA_ERROR = "error";

    String INTERFACE_LIBRA_HEARTBEAT = "heartbeat";

    String INTERFACE_LIBRA_OPEN = "open";

    String INTERFACE_LIBRA_ACCOUNT_CREATE = "accountCreate";

    String INTERFACE_LIBRA_ACCOUNT_LOGIN = "accountLogin";

    String INTERFACE_LIBRA_ROLE_CREATE = "roleCreate";

    String INTERFACE_LIBRA_ROLE_LOGIN = "roleLogin";

    String INTERFACE_LIBRA_ROLE_LEVELUP = "roleLevelup";

    String INTERFACE_LIBRA_RECHARGE = "recharge";

    String INTERFACE_LIBRA_PERSONAS = "personas";

}
