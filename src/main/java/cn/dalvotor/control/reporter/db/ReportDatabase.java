/*
 * SQLite storage for reports in table base_data: rows are inserted, read back in full as
 * ReportInfo objects, and deleted by _id. It is a lazily created singleton whose helper is built
 * from the context set by init, so init must be called before the first getInstance. The three
 * data methods are synchronized on the instance, and each opens and closes the database within the
 * call.
 */
package cn.dalvotor.control.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.control.reporter.core.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportDatabase {

	private ReportDbHelper dbHelper;
	private static volatile ReportDatabase instance;

	/**
	 * appContext must already be set; the helper captures it once, when the singleton is first
	 * built.
	 */
	private ReportDatabase() {
		if (dbHelper == null) {
			dbHelper = new ReportDbHelper(appContext);
		}
	}

	public static ReportDatabase getInstance() {
		if (instance == null) {
			synchronized (ReportDatabase.class) {
				if (instance == null) {
					instance = new ReportDatabase();
				}
			}
		}
		return instance;
	}

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public synchronized void insertReport(ReportInfo r) {

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("user_id", r.getUserId());
			cv.put("code", r.getCode());
			cv.put("msg", r.getMsg());
			cv.put("exception", r.getException());
			cv.put("extend", r.getExtend());

			Logger2.info("dalvotor_report", "DbUtils  -> 上报信息失败  存入数据库 " + cv.toString());
			db.insert("base_data", null, cv);
			// The database is closed after every insert. Because all three data methods are
			// synchronized, no other method can be using the handle when it closes.
			db.close();
		} catch (Exception e) {
			Logger2.logException("dalvotor_report", e);
		}
	}

	public synchronized void deleteRecord(String tableName, int _id) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The id is bound as a string argument; an id with no matching row deletes nothing.
			db.delete(tableName, "_id=?", new String[] { _id + "" });
			db.close();
			Logger2.error("dalvotor_report", "DbUtils  -> delete:" + tableName + " id:" + _id);
		} catch (Exception e) {
			Logger2.logException("dalvotor_report", e);
		}
	}

	/**
	 * Returns null rather than an empty list when the table has no rows or any step throws.
	 * LocalQueryTask checks for both null and empty.
	 */
	public synchronized List<ReportInfo> queryReports() {
		List<ReportInfo> lists = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("base_data", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				lists = new ArrayList<ReportInfo>();
				do {
					ReportInfo r = new ReportInfo();
					// _id is read as text and parsed, so a non-numeric value throws and the whole
					// query returns null.
					r.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
					r.setCode(cursor.getInt(cursor.getColumnIndex("code")));
					r.setException(cursor.getString(cursor.getColumnIndex("exception")));
					r.setExtend(cursor.getString(cursor.getColumnIndex("extend")));
					r.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
					r.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
					lists.add(r);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();

			Logger2.debug("dalvotor_report", "DbUtils  -> queryReportInfo:" + (lists == null ? 0 : lists.size()));
		} catch (Exception e) {
			Logger2.logException("dalvotor_report", e);
			lists = null;
		}

		return lists;
	}
}
