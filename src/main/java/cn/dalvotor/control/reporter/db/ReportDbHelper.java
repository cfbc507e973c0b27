/*
 * Opens dalvotor_report.db at schema version 1 and creates the base_data table of pending reports.
 * Its _id is the id by which DefaultUploadCallback deletes a row after a successful upload.
 */
package cn.dalvotor.control.reporter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the base_data table that ReportDatabase reads and writes.
 */
class ReportDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "dalvotor_report.db";
	private static final int DB_VERSION = 1;

	ReportDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT ids start at 1 and are not reused, so id 0 never names a row;
		// DefaultUploadCallback relies on 0 to mean a report that was never stored.
		db.execSQL("CREATE TABLE IF NOT EXISTS base_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, code INTEGER, msg TEXT, exception TEXT, extend TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
