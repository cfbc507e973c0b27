/*
 * Groups an event's action name, local IP and optional PersonasExtBean: the three ActionBean
 * fields that ActionBeanResult's copy constructor leaves out.
 */
package com.xiaomi.librasdk.libraSDK.bean.encryptbean;

import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;
import com.xiaomi.librasdk.libraSDK.bean.PersonasExtBean;

public class ActionEncryptionBean extends BaseEntity {

    private String action;
    private String localIp;
    private PersonasExtBean ext;

    /**
     * The two-argument form passes a null ext, which Gson then leaves out.
     */
    public ActionEncryptionBean(String action, String localIp) {
        this(action, localIp, null);
    }

    public ActionEncryptionBean(String action, String localIp, PersonasExtBean ext) {
        this.action = action;
        this.localIp = localIp;
        this.ext = ext;
    }
}
