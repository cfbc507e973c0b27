/*
 * Singleton that owns the reporting pipeline. report() hands entries to a single-thread executor,
 * which fills a bounded realtime queue. A scheduled job refills a second bounded local queue from
 * the database. Two dedicated threads drain both queues into a fixed upload pool. init must run
 * first so the application context and database are ready. enabled gates report() and keeps the
 * consumer loops running.
 */
package cn.dalvotor.control.reporter.core;

import android.content.Context;

import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.control.reporter.db.ReportDatabase;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ReportManager {
	private static Context appContext;
	private static volatile ReportManager instance = null;
	private final int maxRetries = 0;
	/**
	 * Shared by every UploadTask created by this manager; it receives each upload's result code.
	 */
	UploadCallback callback = new DefaultUploadCallback(this);
	private ExecutorService realtimeExecutor;
	private ExecutorService uploadExecutor;// 上传数据线程池
	ScheduledExecutorService scheduler;// 延时线程池
	BlockingQueue realtimeQueue;// 即时上报数据队列
	BlockingQueue localQueue;// 本地上报数据队列
	public static boolean enabled = false;

	private ReportManager() {
		realtimeExecutor = Executors.newSingleThreadExecutor();
		scheduler = Executors.newScheduledThreadPool(1);
		// The pool has one thread per available processor, e.g. 8 threads on an eight-core device.
		uploadExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		realtimeQueue = new ArrayBlockingQueue<Runnable>(10000);// 初始化即时上报数据队列
		localQueue = new ArrayBlockingQueue<Runnable>(10000);// 初始化本地上报数据队列

		// Both consumer threads start here and test enabled at once. If enabled is still false
		// when the instance is first created, they end immediately and LocalUploader shuts the
		// scheduler down.
		startThreads();// 启动数据提交的两个线程
	}

	public static void init(Context context) {
		Logger2.log("dalvotor_report", "初始化上报器");
		appContext = context.getApplicationContext();
		ReportDatabase.init(appContext);
		// Creates the singleton, and with it the consumer threads, only after the database has its
		// context.
		getInstance();
	}

	/**
	 * 单例获取方法
	 * 
	 * @return 上报管理器
	 */
	public static ReportManager getInstance() {
		// Double-checked locking; instance is volatile so other threads see a fully built manager.
		if (instance == null) {
			synchronized (ReportManager.class) {
				if (instance == null) {
					instance = new ReportManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 启动两个线程
	 */
	private void startThreads() {
		new Thread(new RealtimeUploader(this)).start();// 实时数据上报传递
		new Thread(new LocalUploader(this)).start();// 本地数据上报传递
	}

	/**
	 * 检查网络
	 * 
	 * @return 任一地址可连接时为 true
	 */
	static boolean isNetworkAvailable() {
		List<String> adds = new ArrayList<String>();
		adds.add("www.baidu.com");
		adds.add("www.qq.com");
		adds.add("www.sina.com.cn");
		
		boolean isConnecting = false;

		// Each host is tried on port 80 with a 2-second connect timeout, and the loop stops at the
		// first success. If all three fail, the probe can take about 6 seconds or more.
		for (String add : adds) {

			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(add, 80), 2 * 1000);
			} catch (IOException e) {
				Logger2.error("dalvotor_report", e.getMessage());
			}
			// isConnected stays false when connect threw, so a failure moves on to the next host.
			isConnecting = socket.isConnected();
			try {
				socket.close();
			} catch (IOException e) {
				Logger2.error("dalvotor_report", e.getMessage());
			}
			if (isConnecting) {
				break;
			}
		}

		return isConnecting;
	}

	public Context getContext() {
		return appContext;
	}

	/**
	 * 普通上报方法
	 * 
	 * @param reportInfo
	 */
	public void report(ReportInfo reportInfo) {
		if (!enabled) {
			Logger2.error("dalvotor_report", "flag is false");
			return;
		}
		Logger2.info("dalvotor_report", "上报埋点:" + reportInfo.getMsg() + " code:" + reportInfo.getCode());

		// Returns without blocking the caller, because the blocking put onto the realtime queue
		// happens on realtimeExecutor.
		realtimeExecutor.submit(new RealtimeEnqueueTask(this, reportInfo));
	}

	/**
	 * 提交上传任务到线程池
	 * 
	 * @param task
	 */
	protected void dispatchTask(UploadTask task) {
		if (uploadExecutor != null) {
			uploadExecutor.execute(task);
		}
	}

}
