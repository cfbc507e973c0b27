/*
 * A report's id shows where it came from: 0 for a report sent as it happened, otherwise the
 * base_data row it was read back from. Success clears that row, and a failure only ever adds a row
 * for a fresh report.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.control.reporter.db.ReportDatabase;

/**
 * Code 0 deletes a stored row; a failed new report is stored; a stored row that fails stays.
 */
class DefaultUploadCallback implements UploadCallback {

	final ReportManager manager;

	DefaultUploadCallback(ReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void onUploadResult(int code, ReportInfo report) {
		if (code == 0) {
			// Only a report read from the database has a row to delete.
			if (report.getId() != 0) {
				Logger2.debug("dalvotor_report", "本地数据上报成功，删除记录 id:" + report.getId());
				ReportDatabase.getInstance().deleteRecord("base_data", report.getId());
			} else {
				Logger2.debug("dalvotor_report", "即时数据上报成功");
			}
		} else {
			// A stored row that fails is left in place rather than inserted again, which would
			// duplicate it.
			if (report.getId() == 0) {
				Logger2.error("dalvotor_report", "即时数据上报失败，存入数据库 code:" + code);
				ReportDatabase.getInstance().insertReport(report);
			} else {
				Logger2.error("dalvotor_report", "本地数据上报失败，保留记录 id:" + report.getId());
			}
		}
	}

}
