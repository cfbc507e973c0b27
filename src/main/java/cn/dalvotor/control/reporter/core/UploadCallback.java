package cn.dalvotor.control.reporter.core;

/**
 * Told the server's code for every finished UploadTask; -1 when the upload failed.
 */
public interface UploadCallback {

	void onUploadResult(int code, ReportInfo report);
}
