/*
 * Consumer thread that takes UploadTasks from the realtime queue and passes each to the manager's
 * upload pool. The enabled flag is checked only between takes, so a thread blocked on an empty
 * queue keeps waiting.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;

/**
 * 即时上报队列消费线程
 */
class RealtimeUploader implements Runnable {

	final ReportManager manager;

	RealtimeUploader(ReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger2.debug("dalvotor_report", "已开启即时数据上报服务");
		while (ReportManager.enabled) {
			try {
				UploadTask task = (UploadTask) manager.realtimeQueue.take();
				Logger2.verbose("dalvotor_report", "从即时上报队列中取出一条数据准备上报");
				manager.dispatchTask(task);
			} catch (Exception e) {
				Logger2.logException("dalvotor_report", e);
			}
		}

		Logger2.error("dalvotor_report", "FLAG: false 停止上报!");
	}

}
