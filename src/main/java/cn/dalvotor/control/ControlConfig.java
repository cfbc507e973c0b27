package cn.dalvotor.control;

/**
 * Settings of the control module.
 */
public class ControlConfig {

	/**
	 * Where UploadTask posts reports; set with -Ddalvotor.reportUrl or assigned directly.
	 */
	public static String reportUrl = System.getProperty("dalvotor.reportUrl", "http://127.0.0.1/report");
}
