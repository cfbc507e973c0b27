/*
 * Runs on the manager's single-thread executor. It wraps one report in an UploadTask and puts it
 * on the realtime queue, blocking while that queue is full. An interrupt drops the report after
 * logging it.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;

/**
 * 即时队列任务
 */
class RealtimeEnqueueTask implements Runnable {

	final ReportManager manager;

	final ReportInfo report;

	RealtimeEnqueueTask(ReportManager manager, ReportInfo report) {
		this.manager = manager;
		this.report = report;
	}

	@Override
	public void run() {
		UploadTask task = new UploadTask(report, manager.callback);
		try {
			manager.realtimeQueue.put(task);
			Logger2.verbose("dalvotor_report", "添加一条数据到即时上报队列");
		} catch (InterruptedException e) {
			Logger2.logException("dalvotor_report", e);
		}
	}

}
