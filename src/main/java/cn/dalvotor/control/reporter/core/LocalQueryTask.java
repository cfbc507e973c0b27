/*
 * Scheduled job that checks for a network connection and, if one is found, reads every stored
 * report from the local database. Each report is wrapped in an UploadTask and put on the manager's
 * local queue, which LocalUploader drains. Exceptions are logged and swallowed, so a failure does
 * not stop the fixed-rate repetition.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.control.reporter.db.ReportDatabase;

import java.util.List;

/**
 * 本地查询任务
 * 
 */
class LocalQueryTask implements Runnable {

	final LocalUploader localUploader;

	LocalQueryTask(LocalUploader localUploader) {
		this.localUploader = localUploader;
	}

	@Override
	public void run() {
		try {
			if (!ReportManager.isNetworkAvailable()) {
				Logger2.error("dalvotor_report", "当前无网络，稍后会继续查询上报本地数据");
				return;
			}

			List<ReportInfo> lists = ReportDatabase.getInstance().queryReports();

			if (lists == null || lists.size() == 0) {
				Logger2.verbose("dalvotor_report", "本地无数据");
				return;
			}

			for (ReportInfo r : lists) {
				UploadTask task = new UploadTask(r, localUploader.manager.callback);
				// put blocks while the local queue already holds 10000 tasks.
				localUploader.manager.localQueue.put(task);
				Logger2.verbose("dalvotor_report", "添加一条数据到本地上报队列");
			}
		} catch (Exception e) {
			Logger2.logException("dalvotor_report", e);
		}
	}

}
