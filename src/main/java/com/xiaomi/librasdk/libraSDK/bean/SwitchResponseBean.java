/*
 * Holds the offEvents list of names; because the field is declared as List, it is parcelled by
 * writeList and readList.
 */
package com.xiaomi.librasdk.libraSDK.bean;

import java.util.List;

public class SwitchResponseBean extends BaseEntity {
    private List<String> offEvents;

    public List<String> getOffEvents() {
        return offEvents;
    }

    public void setOffEvents(List<String> offEvents) {
        this.offEvents = offEvents;
    }
}
