/*
 * Fetches a URL over HTTP and writes the whole response body to a named file in a directory,
 * creating that directory if needed.
 */
package cn.dalvotor.commonsdk.api;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载器
 */
public class DownLoader {

	public static void downLoadFromUrl(String urlStr, String fileName,
			String savePath) throws IOException {
		Log.i("DexActivity", "downLoadFromUrl fileName="+fileName+"  savePath="+savePath);
		URL url = new URL(urlStr);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(10 * 1000);
		con.setRequestProperty(
				"User-Agent",
				"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			// HttpURLConnection throws IOException here for error statuses, so no file is written.
			inputStream = con.getInputStream();
			// The full body is buffered in memory before the file is opened, so a failed read
			// leaves no partial file.
			byte[] data = readInputStream(inputStream);

			File saveDir = new File(savePath);
			if (!saveDir.exists()) {
				// mkdir creates only the last path level, and its result is not checked.
				saveDir.mkdir();
			}
			File file = new File(saveDir + File.separator + fileName);
			// An existing file with this name is truncated and replaced.
			fos = new FileOutputStream(file);
			fos.write(data);
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			con.disconnect();
		}
	}

	public static byte[] readInputStream(InputStream inputStream)
			throws IOException {
		// Reads 1024-byte chunks until read returns -1; the caller stays responsible for closing
		// the input stream.
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		return bos.toByteArray();
	}
}
