/*
 * Uploads locally stored analytics records and heartbeats to a collector endpoint, bundling each
 * batch with device metadata. A single lazily built instance gathers device, package and network
 * details once into metaBean and metaEncryptBean. Before each send, metaEncryptBean's toString()
 * is encrypted with AesUtils and attached to metaBean. prepareAndSendActionInfos picks the sandbox
 * or production host and dispatches by OperationType: statistic and error records are read from
 * per-type directories under the app's files directory, at most ten of the oldest at a time,
 * wrapped with per-event encrypted fields and posted as JSON with Gson. The upload status decides
 * whether those files are deleted, rewritten with a higher send count or kept, and some outcomes
 * are reported through the EventListener.
 */
package com.xiaomi.librasdk.libraSDK;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.xiaomi.librasdk.info.DeviceUtils;
import com.xiaomi.librasdk.info.ExtraInformation;
import com.xiaomi.librasdk.info.NetworkInformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.librasdk.libraSDK.bean.ActionBean;
import com.xiaomi.librasdk.libraSDK.bean.ErrorBean;
import com.xiaomi.librasdk.libraSDK.bean.ParamsBean;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.ActionBeanResult;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.ActionEncryptionBean;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.HeartBeatBean;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.HeartBeatEncryptBean;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.MetaBean;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.MetaEncryptBean;
import com.xiaomi.librasdk.utils.LibraFileUtils;
import com.xiaomi.librasdk.utils.SessionStore;
import com.xiaomi.librasdk.utils.AppUtils;
import com.xiaomi.librasdk.utils.crypto.AesUtils;
import com.xiaomi.librasdk.utils.network.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraDataSender {
    /**
     * Receives heartbeatSuccess and eventSendFailure callbacks; it is only assigned through
     * setEventListener and is called directly, so set it before the first send.
     */
    private EventListener eventListener;

    /**
     * Selects which upload path prepareAndSendActionInfos takes: stored statistic records, stored
     * error records, or a freshly built heartbeat.
     */
    enum OperationType{
        LIBRA_POST_STATISTIC,
        LIBRA_POST_ERROR,
        LIBRA_POST_HEARTBEAT
    }

    private static final String TAG = "LibraDataSender";

    /**
     * Holds the Android ID, hardware serial, user agent and the appId used in the upload URL; it
     * is never put in a posted map itself, only its encrypted toString() travels, via metaBean's
     * encryption field.
     */
    private MetaEncryptBean metaEncryptBean;
    /**
     * Device and package details sent as the "meta" entry of every upload map.
     */
    private MetaBean metaBean;

    /**
     * Runs once, from SingletonHolder, so every value here, including the timestamp, is captured
     * at the first getInstance() and not refreshed later; a missing PackageInfo leaves versionName
     * null and versionCode 0.
     */
    private LibraDataSender(){
        PackageInfo packageInfo = DeviceUtils.getPackageInfo();
        metaBean = new MetaBean();
        metaEncryptBean = new MetaEncryptBean();

        metaBean.setSdkVersion(DeviceUtils.getSdkVersion());
        metaBean.setModel(DeviceUtils.getModel());
        metaBean.setPlatform(DeviceUtils.getPlatform());
        metaBean.setBrand(DeviceUtils.getManufacturer());
        metaBean.setOsVersion(DeviceUtils.getOsVersion());
        metaBean.setVersionName(packageInfo == null ? null : packageInfo.versionName);
        metaBean.setVersionCode(packageInfo == null ? 0 : packageInfo.versionCode);
        metaBean.setCpu(DeviceUtils.getCpuModel());
        metaBean.setTrackId(LibraFileUtils.readTrack(AppUtils.getApplication()));
        metaBean.setAndroidRoot(DeviceUtils.isRooted());
        metaBean.setTimestamp(DeviceUtils.getCurrentTimestamp());
        metaBean.setPackageName(DeviceUtils.getPackageName());
        metaBean.setCarrier(NetworkInformation.getOperatorName());
        metaBean.setTimeZone(DeviceUtils.getTimeZoneName());
        metaBean.setMemory(DeviceUtils.getTotalMemory());

        metaEncryptBean.setAndroidId(DeviceUtils.getAndroidId());
        metaEncryptBean.setHardwareSerial(DeviceUtils.getSerialNumber(AppUtils.getApplication()));
        metaEncryptBean.setUserAgent(NetworkInformation.getUserAgent());
    }

    MetaBean getMetaBean(){
        // Re-encrypts on every call so that changes made to metaEncryptBean through
        // getMetaEncryptBean() since the last call are reflected.
        metaBean.setEncryption(AesUtils.encrypt(metaEncryptBean.toString(), NetworkUtils.baseUrl));
        return metaBean;
    }

    MetaEncryptBean getMetaEncryptBean(){
        // Returns the live field, so callers can fill values such as the appId, which the
        // constructor leaves unset.
        return metaEncryptBean;
    }

    void setEventListener(EventListener eventListener){
        this.eventListener = eventListener;
    }

    /**
     * Builds a one-event payload in the same meta/timestamp/events shape as stored records; the
     * event carries the current timestamp, a new UUID, the constant 1, the session id, the network
     * type, the ping latency with an "ms" suffix (35 becomes "35ms") and the encrypted heartbeat
     * label and IP address.
     */
    private Map<String, Object> collectionHeartBeatMessage(){
        Map<String, Object> newPostMap = new HashMap<>();
        List<HeartBeatBean> heartBeatList = new ArrayList<>();
        HeartBeatEncryptBean heartBeatEncryptBean = new HeartBeatEncryptBean("heartbeat", NetworkInformation.getIpAddress());
        String encryption = AesUtils.encrypt(heartBeatEncryptBean.toString(), NetworkUtils.baseUrl);

        HeartBeatBean heartBeatBean = new HeartBeatBean(DeviceUtils.getCurrentTimestamp(),
                ExtraInformation.generateUuid(), 1, SessionStore.getSessionId(), NetworkInformation.getNetworkType(), ExtraInformation.getPingLatency() + "ms", encryption);

        heartBeatList.add(heartBeatBean);

        newPostMap.put("meta", metaBean);
        newPostMap.put("timestamp", DeviceUtils.getCurrentTimestamp());
        newPostMap.put("events", heartBeatList);

        // Resets the latency after it has been copied into the event, so the next heartbeat
        // reports 0ms unless a new measurement is stored in between.
        ExtraInformation.setPingLatency(0);
        return newPostMap;
    }

    /**
     * Refreshes metaBean's encrypted field first, since all three paths post metaBean as it is;
     * prefix reaches only the statistic path, where it controls logging and the failure callback.
     */
    void prepareAndSendActionInfos(OperationType operationType, boolean isSandbox, String prefix){
        metaBean.setEncryption(AesUtils.encrypt(metaEncryptBean.toString(), NetworkUtils.baseUrl));
        String baseUrl;
        if (isSandbox){
            baseUrl = "https://sandbox.analytics.example";
        }else{
            baseUrl = "https://analytics.example";
        }

        switch (operationType){
            case LIBRA_POST_STATISTIC:
                prepareAndSendNormalActions(baseUrl, prefix);
                break;
            case LIBRA_POST_ERROR:
                prepareAndSendErrorActions(baseUrl);
                break;
            case LIBRA_POST_HEARTBEAT:
                sendHeartbeatInfo(baseUrl);
                break;
        }
    }

    private void sendHeartbeatInfo(String baseUrl) {
        Map<String, Object> newPostMap = collectionHeartBeatMessage();
        // Heartbeats are neither stored nor retried: a non-200 status is dropped silently and only
        // 200 triggers the callback. The URL inserts host and appId, e.g. host H and appId 7 give
        // H/collector/game/v2/7/mobile.
        if(NetworkUtils.postForStatus(String.format("%s/collector/game/v2/%s/mobile", baseUrl, metaEncryptBean.getAppId()), new Gson().toJson(newPostMap)) == 200){
            eventListener.heartbeatSuccess();
        }
    }

    /**
     * Reads stored action info files and uploads them.
     */
    private void prepareAndSendNormalActions(String baseUrl, String action) {
        String normalActionBasePath = AppUtils.getApplication().getFilesDir().getAbsolutePath() + File.separator + LibraConstrains.STATISTIC_DIR;
        File normalActionFiles = new File(normalActionBasePath);
        // Only the ten oldest records go out per call; any remainder waits for a later call.
        List<Long> timeList = getActionTimeByOrder(normalActionFiles.listFiles());
        // An empty or missing directory still logs success for ordinary action names, since
        // nothing is left to upload.
        if (timeList.isEmpty()) {
            if (!action.equals("cache") && !action.equals("personas")) {
                Log.i("LibraSDK", String.format("LibraSDK::Action %s post success!", action));
            }
            return;
        }

        List<ActionBean> actionBeans = getActionInfo(LibraConstrains.STATISTIC_CODE, timeList);
        List<ActionBeanResult> newActionBeans = new ArrayList<>();
        for (ActionBean actionBean : actionBeans) {
            ActionEncryptionBean actionEncryptionBean = new ActionEncryptionBean(actionBean.getAction(),
                    actionBean.getLocalIp(), actionBean.getExt());
            // Each event gets its own encrypted blob of action, local IP and ext next to the plain
            // fields copied by ActionBeanResult.
            String encryption = AesUtils.encrypt(actionEncryptionBean.toString(), NetworkUtils.baseUrl);
            ActionBeanResult actionBeanResult = new ActionBeanResult(actionBean);
            actionBeanResult.setEncryption(encryption);
            newActionBeans.add(actionBeanResult);
        }
        Map<String, Object> newPostMap = new HashMap<>();
        newPostMap.put("meta", metaBean);
        newPostMap.put("timestamp", DeviceUtils.getCurrentTimestamp());
        newPostMap.put("events", newActionBeans);
        int code = NetworkUtils.postForStatus(String.format("%s/collector/game/v2/%s/mobile", baseUrl, metaEncryptBean.getAppId()), new Gson().toJson(newPostMap));
        // 200 drops the batch, 400 also drops it and logs an appId problem, and any other code
        // drops the files and writes each parsed record back with sendNum raised by one.
        if (code != 200) {
            if (code != 400) {
                // Old files go first, then each record is written under a name from
                // getAvailableFileName for its timestamp, so a record that fails twice carries
                // sendNum 2.
                deleteFiles(normalActionBasePath, timeList);
                for (int i = 0; i < actionBeans.size(); i++) {
                    ActionBean actionBean = actionBeans.get(i);
                    actionBean.setSendNum(actionBean.getSendNum() + 1);
                    LibraFileUtils.writeFile(LibraConstrains.STATISTIC_DIR, LibraFileUtils.getAvailableFileName(LibraConstrains.STATISTIC_DIR, actionBean.getTimestamp()), actionBean.toString());
                }
                // The "personas" prefix suppresses both the failure callback and the log; "cache"
                // suppresses only the log.
                if (!action.equals("personas")) {
                    eventListener.eventSendFailure(code);
                    if (!action.equals("cache")) {
                        Log.i("LibraSDK", String.format("LibraSDK:: %s post fail and save the messages!", action));
                    }
                }
            } else {
                // On 400 the batch is discarded instead of stored again, so these records are not
                // resent.
                deleteFiles(normalActionBasePath, timeList);
                Log.e("LibraSDK", "LibraSDK::appId error, please check your appId!");
            }
        } else {
            deleteFiles(normalActionBasePath, timeList);
            if (!action.equals("cache") && !action.equals("personas")) {
                Log.i("LibraSDK", String.format("LibraSDK::Action %s post success!", action));
            }
        }
    }

    /**
     * Reads stored error info files and uploads them.
     */
    private void prepareAndSendErrorActions(String baseUrl) {
        String errorInfoBasePath = AppUtils.getApplication().getFilesDir().getAbsolutePath() + File.separator + LibraConstrains.ERRORINFO_DIR;
        File errorInfoFiles = new File(errorInfoBasePath);
        List<Long> timeList = getActionTimeByOrder(errorInfoFiles.listFiles());
        if (timeList.size() == 0) {
            return;
        }
        List<ActionBean> actionBeans = getActionInfo(LibraConstrains.ERROR_CODE, timeList);
        List<ActionBeanResult> newActionBeans = new ArrayList<>();
        for (ActionBean actionBean : actionBeans) {
            // Unlike statistic records, no ext goes into the encrypted part.
            ActionEncryptionBean actionEncryptionBean = new ActionEncryptionBean(actionBean.getAction(),
                    actionBean.getLocalIp());
            String encryption = AesUtils.encrypt(actionEncryptionBean.toString(), NetworkUtils.baseUrl);
            ActionBeanResult<ErrorBean> actionBeanResult = new ActionBeanResult<>(actionBean);
            actionBeanResult.setEncryption(encryption);
            newActionBeans.add(actionBeanResult);
        }
        Map<String, Object> newPostMap = new HashMap<>();
        newPostMap.put("meta", metaBean);
        newPostMap.put("timestamp", DeviceUtils.getCurrentTimestamp());
        newPostMap.put("events", newActionBeans);
        // Error records are removed only after a 200; on any other status the files stay as they
        // are and the same oldest ten are picked again by the next error upload, with no send
        // count and no listener call.
        if (NetworkUtils.postForStatus(String.format("%s/collector/game/v2/%s/mobile", baseUrl, metaEncryptBean.getAppId()), new Gson().toJson(newPostMap)) == 200) {
            deleteFiles(errorInfoBasePath, timeList);
        }
    }

    /**
     * The instance is created when SingletonHolder is first initialized, i.e. on the first call
     * here, and JVM class initialization makes that happen once across threads; the constructor
     * already calls AppUtils.getApplication().
     */
    static LibraDataSender getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static LibraDataSender instance = new LibraDataSender();
    }


    /**
     * Rebuilds each path as basePath/<time>.txt, so only files with that exact name are removed; a
     * missing entry is skipped and a failed delete is only logged, leaving the file to be listed
     * again next time.
     */
    private void deleteFiles(String basePath,List<Long> timeList) {
        // delete the files of the given timestamps
        for (int i = 0; i < timeList.size(); i++) {
            File file = new File(basePath + File.separator + timeList.get(i) + ".txt");
            if (file.isFile() && file.exists()) {
                boolean delete = file.delete();
                if (!delete) {
                    Log.w(TAG, "deleteFiles: "+file.getAbsolutePath()+" delete fail");
                }
            }
        }
    }

    /**
     * Returns records in timeList order; a file that cannot be read or parsed is logged and left
     * out, and JSON that yields null is skipped too, so the result can be shorter than timeList.
     */
    private List<ActionBean> getActionInfo(int recordCode, List<Long> timeList) {
        String basePath = AppUtils.getApplication().getFilesDir().getAbsolutePath() + File.separator;
        // STATISTIC_CODE reads normal statistic data, anything else reads error data
        basePath = basePath + (recordCode == LibraConstrains.STATISTIC_CODE ? LibraConstrains.STATISTIC_DIR : LibraConstrains.ERRORINFO_DIR);

        List<ActionBean> actionBeans = new ArrayList<>();

        for (int i = 0; i < timeList.size(); i++) {
            File file = new File(basePath + File.separator + timeList.get(i) + ".txt");
            FileInputStream fileInputStream = null;
            BufferedReader bufferedReader = null;
            StringBuilder stringBuilder;
            ActionBean actionBean;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                String line;
                stringBuilder = new StringBuilder();
                // Lines are joined without separators, which JSON tolerates because line breaks
                // there are only whitespace.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                Type actionType;
                // The TypeToken fixes the generic parameter so Gson builds ParamsBean or ErrorBean
                // payloads instead of generic maps.
                if (recordCode == LibraConstrains.STATISTIC_CODE) {
                    actionType = new TypeToken<ActionBean<ParamsBean>>() {
                    }.getType();
                } else {
                    actionType = new TypeToken<ActionBean<ErrorBean>>() {
                    }.getType();
                }
                actionBean = new Gson().fromJson(stringBuilder.toString(), actionType);
                if (actionBean != null) {
                    actionBeans.add(actionBean);
                }
            } catch (Exception e) {
                Log.w(TAG, "getActionInfo: ",e);
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    Log.w(TAG, "getActionInfo: ",e);
                }
            }
        }
        return actionBeans;
    }

    /**
     * Takes the part before the first dot of each file name as a number, sorts ascending and keeps
     * the first ten. Example: 300.txt, 100.txt, 200.txt and readme give [100, 200, 300], since
     * readme has no dot and is skipped. A null array (directory missing) or an empty one returns
     * an empty list.
     */
    private List<Long> getActionTimeByOrder(File[] actionList) {
        List<Long> timeList = new ArrayList<>();
        List<Long> newTimeList = new ArrayList<>();
        if (actionList == null || actionList.length == 0) {
            return timeList;
        }
        for (File file : actionList) {
            String fileName = file.getName();
            String[] arr = fileName.split("\\.");
            if (arr.length > 1) {
                timeList.add(Long.parseLong(arr[0]));
            }
        }
        Collections.sort(timeList);
        // at most the 10 oldest entries
        for (Long time : timeList) {
            if (newTimeList.size() < 10) {
                newTimeList.add(time);
            } else {
                break;
            }
        }
        return newTimeList;
    }

}
