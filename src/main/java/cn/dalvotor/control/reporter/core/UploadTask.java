/*
 * Sends one report's fields as string parameters to ControlConfig.reportUrl through HttpUtils and
 * reads the integer "code" from the JSON reply. The finally block passes the outcome to the
 * callback on every path.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.control.ControlConfig;
import cn.dalvotor.control.reporter.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadTask implements Runnable {
	private ReportInfo report;
	private UploadCallback callback;
	/**
	 * Stays -1 when the request, the JSON parsing or the code lookup throws, so the callback sees
	 * -1 for any failure.
	 */
	private int resultCode = -1;

	public UploadTask(ReportInfo report, UploadCallback callback) {
		super();
		this.report = report;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			Map<String, String> pars = new HashMap<String, String>();
			pars.put("user_id", report.getUserId());
			// The status code is sent as decimal text, e.g. 404 becomes "404".
			pars.put("code", report.getCode() + "");
			pars.put("msg", report.getMsg());
			pars.put("exception", report.getException());
			pars.put("extend", report.getExtend());

			String result = HttpUtils.request(ControlConfig.reportUrl, pars);

			Logger2.info("dalvotor_report", "result=" + result);
			JSONObject p = new JSONObject(result);
			resultCode = p.getInt("code");
		} catch (Exception e) {
			Logger2.logException("dalvotor_report", e);
		} finally {
			callback.onUploadResult(resultCode, report);
		}

	}
}
