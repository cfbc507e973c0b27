/*
 * Records SDK actions to local files and triggers their upload, using two background
 * HandlerThreads. saveAndSendActionInfo hands an ActionBean to the save thread, which writes it
 * under the statistic directory. The save thread then tells the success thread to send stored
 * statistics for that action when a network is available. Heartbeat requests and heartbeat
 * successes also run on the success thread, and a success flushes cached statistics and stored
 * error records. The instance registers itself as the sender's EventListener, so send failures are
 * written as error records.
 */
package com.xiaomi.librasdk.libraSDK;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.librasdk.info.DeviceUtils;
import com.xiaomi.librasdk.info.ExtraInformation;
import com.xiaomi.librasdk.info.NetworkInformation;
import com.xiaomi.librasdk.libraSDK.bean.ActionBean;
import com.xiaomi.librasdk.libraSDK.bean.ErrorBean;
import com.xiaomi.librasdk.libraSDK.bean.encryptbean.MetaBean;
import com.xiaomi.librasdk.utils.LibraFileUtils;
import com.xiaomi.librasdk.utils.SessionStore;

import java.util.Map;

/**
 * this class is for save data to local file, and send saved data ,and set sandbox mode
 */

public class LibraDataCollect implements EventListener {

	private static final String TAG = "LibraDataCollect";

	private static final int MESSAGE_COLLECTION_COMPLEATE = 100;
	private static final int MESSAGE_HEARTBEAT_SUCCESS = 101;
	private static final int MESSAGE_START_COLLECT = 102;
	private static final int MESSAGE_START_HEARTBEAT = 103;


	/**
	 * Static counter shared by all instances and reset to 0 by each constructor; it numbers
	 * actions other than error and personas starting from 1.
	 */
	private  static int eventSerialId;
	private SaveMessageHandlerThread saveMessageHandlerThread;
	private SaveMessageHandler mSaveMessageHandler;
	private LibraDataSender sender;
	private boolean isSandbox;
	private CollectionSuccessHandlerThread collectionSuccessHandlerThread;
	private CollectionSuccessHandler mSuccessHandler;


	/**
	 * Each handler is built on its thread's looper only after start(); getLooper waits until that
	 * looper exists.
	 */
	LibraDataCollect(String appID, boolean isSandbox) {
		sender = LibraDataSender.getInstance();
		sender.setEventListener(this);
		sender.getMetaEncryptBean().setAppId(appID);
		this.isSandbox = isSandbox;
		eventSerialId = 0;
		saveMessageHandlerThread = new SaveMessageHandlerThread("SaveMessageHandlerThread");
		saveMessageHandlerThread.start();
		mSaveMessageHandler = new SaveMessageHandler(saveMessageHandlerThread.getLooper());
		collectionSuccessHandlerThread = new CollectionSuccessHandlerThread("CollectionSuccessHandlerThread");
		collectionSuccessHandlerThread.start();
		mSuccessHandler = new CollectionSuccessHandler(collectionSuccessHandlerThread.getLooper());
	}

	/***
	 *
	 * save error message into local file
	 *
	 * @param responseCode response code of the failed request
	 */
	@Override
	public void eventSendFailure(int responseCode) {

		// Error records carry no event serial and are written on the calling thread under the
		// error directory, with a file name derived from the record's timestamp.
		ActionBean info = getActionInfo(LibraConstrains.INTERFACE_LIBRA_ERROR,null);
		info.setSource("LibraSDK");

		ErrorBean errorBean = new ErrorBean();
		errorBean.setResponseCode(responseCode + "");
		info.setParams(errorBean);
		LibraFileUtils.writeFile(LibraConstrains.ERRORINFO_DIR, LibraFileUtils.getAvailableFileName(LibraConstrains.ERRORINFO_DIR, info.getTimestamp()), info.toString());

	}

	/**
	 * generate ActionBean and return it
	 */

	ActionBean getActionInfo(String action,Map<String,Object> params) {

		long timeStamp = DeviceUtils.getCurrentTimestamp();
		String uuid = ExtraInformation.generateUuid();
		String serialId = SessionStore.getSessionId();
		String ip = NetworkInformation.getIpAddress();
		String network = NetworkInformation.getNetworkType();
		Integer eventSerial = null;
		ActionBean tempBean =null;

		/*error does not need eventSerial*/
		if(!action.equals(LibraConstrains.INTERFACE_LIBRA_ERROR)){
			// Personas actions get no serial and consume no number. For example, after two other
			// actions, the next non-personas action gets 3.
			if (action.equals(LibraConstrains.INTERFACE_LIBRA_PERSONAS)){
				eventSerial = null;
			}else{
				eventSerial = ++eventSerialId;
			}
			tempBean= new ActionBean(action,timeStamp,uuid,1,serialId,ip,network,eventSerial);
		}else{
			tempBean = new ActionBean(action,timeStamp,uuid,1,serialId,ip,network,null);
		}

		return tempBean;
	}

	MetaBean getMetaInfo() {
		return sender.getMetaBean();
	}

	@Override
	public void heartbeatSuccess() {
		// Only queues the work; the flush itself runs on the success thread.
		Message message = mSuccessHandler.obtainMessage(MESSAGE_HEARTBEAT_SUCCESS);
		mSuccessHandler.sendMessage(message);
	}

	void saveAndSendActionInfo(ActionBean info){
		// The file write happens on the save thread, so the caller does not block on disk I/O.
		Message message = mSaveMessageHandler.obtainMessage(MESSAGE_START_COLLECT);
		message.obj = info;
		mSaveMessageHandler.sendMessage(message);
	}

	void sendHeartBeatMessage(){
		Message message = mSuccessHandler.obtainMessage(MESSAGE_START_HEARTBEAT);
		mSuccessHandler.sendMessage(message);
	}

	private static class SaveMessageHandlerThread extends HandlerThread{
		SaveMessageHandlerThread(String name) {
			super(name);
		}
	}

	private class SaveMessageHandler extends Handler{
		SaveMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MESSAGE_START_COLLECT){
				final ActionBean info = (ActionBean) msg.obj;
				LibraFileUtils.writeFile(LibraConstrains.STATISTIC_DIR, LibraFileUtils.getAvailableFileName(LibraConstrains.STATISTIC_DIR, info.getTimestamp()), info.toString());
				// The send is queued only after the write, so the record is already in the
				// statistic directory when the send for its action is prepared.
				Message message = mSuccessHandler.obtainMessage(MESSAGE_COLLECTION_COMPLEATE);
				message.obj = info.getAction();
				mSuccessHandler.sendMessage(message);
			}
		}
	}

	private class CollectionSuccessHandlerThread extends HandlerThread{
		CollectionSuccessHandlerThread(String name) {
			super(name);
		}
	}

	private class CollectionSuccessHandler extends Handler{

		private CollectionSuccessHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MESSAGE_COLLECTION_COMPLEATE:
					// With no network nothing is sent for this action, and the record stays in the
					// statistic directory.
					if(!NetworkInformation.NETWORK_NONE.equals(NetworkInformation.getNetworkType())) {
						sender.prepareAndSendActionInfos(LibraDataSender.OperationType.LIBRA_POST_STATISTIC, isSandbox, (String) msg.obj);
					}
					break;
				case MESSAGE_HEARTBEAT_SUCCESS:

					if (!NetworkInformation.NETWORK_NONE.equals(NetworkInformation.getNetworkType())) {
						sender.prepareAndSendActionInfos(LibraDataSender.OperationType.LIBRA_POST_STATISTIC, isSandbox, LibraConstrains.INTERFACE_LIBRA_CACHE);
						sender.prepareAndSendActionInfos(LibraDataSender.OperationType.LIBRA_POST_ERROR, isSandbox, LibraConstrains.INTERFACE_LIBRA_ERROR);
					}
					break;
				case MESSAGE_START_HEARTBEAT:
					// Heartbeats are sent without checking the network type, unlike the other two
					// cases.
					sender.prepareAndSendActionInfos(LibraDataSender.OperationType.LIBRA_POST_HEARTBEAT, isSandbox, LibraConstrains.INTERFACE_LIBRA_HEARTBEAT);
					break;
			}
		}
	}


}
