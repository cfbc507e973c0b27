/*
 * Consumer thread for the local queue. It first schedules LocalQueryTask to refill that queue. It
 * then keeps taking tasks and handing them to the manager's upload pool while
 * ReportManager.enabled is true.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;

import java.util.concurrent.TimeUnit;

/**
 * 本地上报队列消费线程
 */
class LocalUploader implements Runnable {

	final ReportManager manager;

	LocalUploader(ReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger2.debug("dalvotor_report", "已开启本地数据上报服务");

		// The first query runs 20 seconds after start, then every 600 seconds (10 * 60).
		manager.scheduler.scheduleAtFixedRate(new LocalQueryTask(this), 20, 10 * 60, TimeUnit.SECONDS);
		while (ReportManager.enabled) {
			try {
				UploadTask task = (UploadTask) manager.localQueue.take();
				Logger2.verbose("dalvotor_report", "从本地上报队列中取出一条数据准备上报");
				manager.dispatchTask(task);
			} catch (Exception e) {
				Logger2.logException("dalvotor_report", e);
			}
		}
		Logger2.error("dalvotor_report", "FLAG: false 停止上报!");
		try {
			manager.scheduler.shutdownNow();
		} catch (Exception e) {
			Logger2.logException("dalvotor_report", e);
		}

	}

}
