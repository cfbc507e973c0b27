/*
 * Wraps a single SwitchData as meta. Parcelling writes it through writeValue as a nested
 * Parcelable.
 */
package com.xiaomi.librasdk.libraSDK.bean;

public class SwitchRequestBean extends BaseEntity {
    private SwitchData meta;

    public SwitchData getMeta() {
        return meta;
    }

    public void setMeta(SwitchData meta) {
        this.meta = meta;
    }
}
