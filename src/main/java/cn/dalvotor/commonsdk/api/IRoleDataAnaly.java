package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 * Role data a platform adapter passes to its statistics.
 */
public interface IRoleDataAnaly {

    void submitExtendData(Activity context, CommonSdkExtendData extendData);

    void roleCreate(Activity context, CommonSdkExtendData extendData);

    void roleLevelUpdate(Activity context, CommonSdkExtendData extendData);
}
