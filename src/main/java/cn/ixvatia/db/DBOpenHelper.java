package cn.ixvatia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的创建与升级，文件名和版本由DBHander传入（database.db，版本1）
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 建表：地区表，列名与地区数据的字段同名
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade call this after the drop, or twice, without an error. All
		// columns are TEXT.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DBHander.TABLE_TP_REGION
				+ " (region_id TEXT, region_name TEXT, parent_id TEXT)");
	}

	/**
	 * 升级：删掉旧表重建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade discards all stored region rows, so the data has to be loaded again.
		db.execSQL("DROP TABLE IF EXISTS " + DBHander.TABLE_TP_REGION);
		onCreate(db);
	}
}
