/*
 * Data holder for one report: status code, message, user id, stack-trace text and an extension
 * string. It also holds the database row id _id, which is filled only when the report is read back
 * from storage.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.util.ExceptionUtil;

public class ReportInfo {
	public ReportInfo() {
	}
	/**
	 * The user id is copied from the current login info when the report is built, not when it is
	 * sent.
	 */
	public ReportInfo(int code, String msg) {
		super();
		this.code = code;
		this.msg = msg;
		this.user_id = CommonBackLoginInfo.getInstance().userId;

	}
	
	/**
	 * The exception is stored as stack-trace text from ExceptionUtil, so the object keeps no live
	 * Throwable.
	 */
	public ReportInfo(int code, String msg, Exception e, String extend) {
		this(code, msg);
		this.exception = ExceptionUtil.getStackTraceString(e);
		this.extend = extend;
	}

	/**
	 * Set through setId by ReportDatabase.queryReports; it stays 0 for reports created in memory.
	 */
	int _id;
	private int code;// 状态码
	private String user_id;
	private String msg;// 内容
	private String exception;// 异常
	private String extend;// 扩展字段

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		this._id = id;
	}
	
	public void setUserId(String user_id) {
		this.user_id = user_id;

	}

	public String getUserId() {
		return user_id;
	}
	

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getMsg() {
		return msg;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getException() {
		return exception;
	}

	public String getExtend() {
		return extend;
	}

	@Override
	public String toString() {
		return "ReportInfo [_id=" + _id + ", user_id=" + user_id + ", code=" + code + ", msg=" + msg + ", exception=" + exception
				+ ", extend=" + extend + "]";
	}

}
