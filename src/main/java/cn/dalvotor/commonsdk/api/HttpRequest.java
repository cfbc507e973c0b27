/*
 * Checks on a background thread whether a newer dex jar should be fetched, then reports the
 * downloaded path or no update through the callback.
 */
package cn.dalvotor.commonsdk.api;

import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class HttpRequest {

	public interface Callback {
		void onNewUpdate(String dexPath);

		void onNotUpdate();
	}

	/**
	 * 
	 * @param version 当前版本，用于对比新版本
	 * @param savePath 保存目录
	 * @param callback 结果回调
	 */
    public static void getNewDex(final String version, final String savePath, final Callback callback) {
    	if(null == callback){
    		Log.i("DexActivity", "getNewDex callback is null");
    		return;
    	}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives this worker thread a Looper so callback code that needs one can run here.
				Looper.prepare();
				// Only this exact version string triggers a download; any other reports no update.
				if(version.equals("4.1.9")){//从服务器请求最新版本
					try {
						// A "dalvotor.dexUrl" system property overrides the default source.
						DownLoader.downLoadFromUrl(System.getProperty("dalvotor.dexUrl", "http://203.0.113.10:8080/T12306/dalvotor_commonsdk_dex_new.jar"),"dalvotor_commonsdk_dex_new.jar", savePath);
						callback.onNewUpdate(new File(savePath, "dalvotor_commonsdk_dex_new.jar").getPath());
					} catch (IOException e) {
						e.printStackTrace();
						callback.onNotUpdate();
					}
				}else{
					callback.onNotUpdate();
				}
				// 回调中已发出的消息处理完后结束循环，线程随之结束
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
    }
}
