/*
 * Declares the callbacks an advert attribution backend receives: init with a Context, register and
 * login with a user id, a charge set before its pay-finish report, role and level events, and
 * resume/pause.
 */
package cn.dalvotor.commonsdk.api;

import android.content.Context;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 * 广告接口
 */
public interface DalvotorAdvertInterface {

    void init(Context context);

    void setSDKRegister(String uuid);

    void setSDKLogin(String uuid);

    void setChargeInfo(CommonSdkChargeInfo chargeInfo);

    void onPayFinish();

    void onCreateRole(CommonSdkExtendData info);

    void onResume();

    void onPause();

    void setUpdateLevel(CommonSdkExtendData info);

    void setUserUniqueID(String id);

    void onEventV3();
}
