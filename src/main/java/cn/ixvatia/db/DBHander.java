/*
 * Keeps one shared SQLiteDatabase behind a lazily created singleton and moves objects to and from
 * table rows. Callers get the instance from getDBhanderInstance and call open() to fill the db
 * field. The insert, query, update, truncate and close methods then work on that field, and remove
 * opens it itself. Every keyed query, update and delete builds its WHERE clause the same way: each
 * name in keyFields becomes "name=?", the parts are joined by "and", and the bound values come
 * from the object through Utils.converteToMap. Query methods read each column with the cursor
 * getter that Utils.classTypeJudge picks for the field's class. They then rebuild objects through
 * Utils.convertMapToObject or fill fresh BaseObject instances through setValueForKey.
 */
package cn.ixvatia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixvatia.util.BaseObject;
import cn.ixvatia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理数据库的打开、关闭、查询，修改表等操作
 * 
 */

public class DBHander {
	public static final String DB_TABLE = "image_cache";

	/**
	 * Passed to DBOpenHelper in open() together with DB_NAME.
	 */
	public static final int DB_VERSION = 1;
	public static final String TABLE_TP_REGION = "tp_region";		//表
	public static final String TABLE_TP_GOODS = "tp_goods";			//表
	public static final String TABLE_TP_PICTURE = "tp_picture";		//表
	public static final String DB_NAME = "database.db";				//文件
	public static final String DB_ACTION = "db_action";

	/**
	 * Null until open() runs. Every method except remove reads this field directly, and close()
	 * sets it back to null. remove still refreshes it, because it calls open().
	 */
	private SQLiteDatabase db = null;
	/**
	 * Created once by getDBhanderInstance and kept for the life of the class, together with the
	 * Context it was built with.
	 */
	private static DBHander dbHander;
	/**
	 * Used only when open() builds the helper. It is the Context from the first
	 * getDBhanderInstance call.
	 */
	private Context context;
	/**
	 * Static and built on the first open(). close() does not clear it, so later open() calls reuse
	 * the same helper.
	 */
	private static DBOpenHelper dbOpenHelper;

	/**
	 * 私有
	 * 
	 * @param context
	 */
	private DBHander(Context context) {
		this.context = context;
	}

	/**
	 * Returns the database and also stores it in the db field that the other methods use. It asks
	 * for a writable database first. Only if that throws does it fall back to a readable one, so a
	 * caller can get a database that rejects writes.
	 */
	public SQLiteDatabase open() {
		// The helper is built only when Utils.isEmpty reports it empty, so repeated open() calls
		// share one helper.
		if (Utils.isEmpty(dbOpenHelper)) {
			dbOpenHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
		}

		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
			db = dbOpenHelper.getReadableDatabase();
		}
		return db;
	}

	/**
	 * 返回DBHander 的实例
	 * 
	 * @param context
	 * @return
	 */
	public static DBHander getDBhanderInstance(Context context) {
		// Only the first call builds the instance. Later calls return it and ignore their context
		// argument.
		if (Utils.isEmpty(dbHander)) {
			dbHander = new DBHander(context);
		}
		return dbHander;
	}

	public void createTable(String tableName, String[] fields) {
	}

	/**
	 * 往表中插入一条数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public void inserToTable(String tableName, Object object) {
		// Writes through a SQL string built by Utils.converteToSQL, wrapped in a transaction that
		// is ended even when the statement throws. This requires open() to have been called first, since db
		// starts out null.
		String sql = Utils.converteToSQL(tableName, object);
		db.beginTransaction();
		try {
			db.execSQL(sql, Utils.converteToArgs(object, null));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 往表中插入一条数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public void inserToTable(String tableName, Object object, List<String> filds) {
		// Same as the two-argument form, except only the names in filds go into the SQL and its
		// arguments. No transaction is opened here, so the statement runs on its own. open() must
		// have been called first.
		String sql = Utils.converteToSQL(tableName, object,filds);
		db.execSQL(sql, Utils.converteToArgs(object, filds));
	}

	/**
	 * 往表中插入一条数据
	 * 长能返回当前ID
	 * @param tableName
	 * @param object
	 */
	public long insertDataToTable(String tableName, Object object) {
		// Returns the new row id from SQLiteDatabase.insert. If insert reports an error or throws,
		// the result is -1, because the exception is caught and dropped.
		ContentValues newValuse = new ContentValues();

		newValuse.putAll(Utils.converteToContentValues(object));
		// Stays -1 when db.insert throws, so callers must test for -1 rather than expect an
		// exception.
		long value = -1;
		try {
			value = db.insert(tableName, null, newValuse);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 往表中插入一条数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public long insertDataToTable(String tableName, Object object,
			List<String> filds) {
		// Only the fields named in filds are copied into the values. Otherwise this behaves like
		// the overload above, including the -1 result on failure.
		ContentValues newValuse = new ContentValues();
		newValuse.putAll(Utils.converteToContentValues(object, filds));
		long value = -1;
		try {
			value = db.insert(tableName, null, newValuse);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 按照条件从表中获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<Object> queryAll(String tableName, Object object,
			String[] keyFields) {
		// The selected columns are all keys of the template object, and fildType gives each
		// column's class for choosing a getter. The values of the keyFields entries become the
		// query arguments.
		List<String> filds = Utils.getAllKeys(object);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		List<Object> lists = new ArrayList<Object>();
		// Each pass adds one placeholder and one argument, in the same order. This keeps the n-th
		// "?" bound to the n-th value.
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			// The value is cast to String. Every key in keyFields must map to a String or null
			// in converteToMap, or a ClassCastException is thrown.
			args.add((String) filedValue.get(ff));
		}

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// Requires at least one key in keyFields. With none, andFilds is empty and
		// substring(0, -4) throws StringIndexOutOfBoundsException. With keys, this strips the
		// trailing "and ", so {"id","name"} gives "id=? and name=? ".
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		// The cursor is opened inside a transaction that ends before any row is read. Rows are
		// fetched afterwards by moveToNext below.
		db.beginTransaction();
		Cursor cursor;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} finally {
			db.endTransaction();
		}

		// Turns each row into a map keyed by column name. Rows for which Utils.isEmpty(cursor) is
		// true are skipped.
		while (cursor.moveToNext()) {
			if (Utils.isEmpty(cursor))
				continue;
			Map<String, Object> tempMap = new HashMap<String, Object>();
			for (String s : filds) {
				// 类型编号由 Utils.classTypeJudge 给出
				int type = Utils.classTypeJudge(fildType.get(s));
				// Codes 0, 1, 2, 3, 4, 6 and 7 read the column with getInt, getString, getDouble,
				// getFloat, getShort, getLong and getBlob. Any other code, including 5, leaves
				// that key out of the map.
				switch (type) {
				case 2:
					tempMap.put(s, cursor.getDouble((cursor
							.getColumnIndex(s))));
					break;
				case 3:
					tempMap.put(s, cursor.getFloat((cursor
							.getColumnIndex(s))));
					break;
				case 0:
					tempMap.put(s, cursor.getInt((cursor
							.getColumnIndex(s))));
					break;
				case 6:
					tempMap.put(s, cursor.getLong((cursor
							.getColumnIndex(s))));
					break;
				case 7:
					tempMap.put(s, cursor.getBlob((cursor
							.getColumnIndex(s))));
					break;
				case 4:
					tempMap.put(s, cursor.getShort((cursor
							.getColumnIndex(s))));
					break;
				case 1:
					tempMap.put(s, cursor.getString((cursor
							.getColumnIndex(s))));
					break;
				}
			}
			result.add(tempMap);
		}
		// The cursor is closed before conversion, because the next loop works only on the copied
		// maps.
		cursor.close();
		for (Map<String, Object> map : result) {
			// Each row map is turned back into an object by Utils.convertMapToObject, which uses
			// the template object. The list keeps cursor order.
			lists.add(Utils.convertMapToObject(object, map));
		}
		return lists;
	}
	
	/**
	 * 按照条件从表中分页获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<Object> queryAll(String tableName, Object object,
			String[] keyFields, int page) {
		// Same as the unpaged overload, but adds the limit string below as the query's last
		// argument.
		List<String> filds = Utils.getAllKeys(object);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		// page is a zero-based page index with a fixed page of 10 rows. page 2 gives "20
		// ,10", which skips 20 rows and returns rows 21–30. The value goes into SQLite's LIMIT as
		// "offset,count".
		String limit=(page*10)+" ,"+10;
		List<String> args = new ArrayList<String>();

		List<Object> lists = new ArrayList<Object>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add((String) filedValue.get(ff));
		}

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		db.beginTransaction();
		Cursor cursor;
		try {
			// The limit string goes in the query's last parameter. With page 0 it is "0 ,10", the
			// first ten rows.
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, limit);
		} finally {
			db.endTransaction();
		}

		while (cursor.moveToNext()) {
			if (Utils.isEmpty(cursor))
				continue;
			Map<String, Object> tempMap = new HashMap<String, Object>();
			for (String s : filds) {
				int type = Utils.classTypeJudge(fildType.get(s));
				switch (type) {
				case 2:
					tempMap.put(s, cursor.getDouble((cursor
							.getColumnIndex(s))));
					break;
				case 3:
					tempMap.put(s, cursor.getFloat((cursor
							.getColumnIndex(s))));
					break;
				case 0:
					tempMap.put(s, cursor.getInt((cursor
							.getColumnIndex(s))));
					break;
				case 6:
					tempMap.put(s, cursor.getLong((cursor
							.getColumnIndex(s))));
					break;
				case 7:
					tempMap.put(s, cursor.getBlob((cursor
							.getColumnIndex(s))));
					break;
				case 4:
					tempMap.put(s, cursor.getShort((cursor
							.getColumnIndex(s))));
					break;
				case 1:
					tempMap.put(s, cursor.getString((cursor
							.getColumnIndex(s))));
					break;
				}
			}
			result.add(tempMap);
		}
		cursor.close();
		for (Map<String, Object> map : result) {
			lists.add(Utils.convertMapToObject(object, map));
		}
		return lists;
	}
	
	/**
	 * 按照条件从表中获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<Object> queryAll(String tableName, Object object,
			String[] keyFields, List<String> columns) {
		// columns narrows both the selected columns and the type map. filedValue is still built
		// from the whole object, so keyFields may name fields that are not in columns.
		List<String> filds = Utils.getAllKeys(object, columns);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object, columns);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		List<Object> lists = new ArrayList<Object>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add((String) filedValue.get(ff));
		}

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		db.beginTransaction();
		Cursor cursor;
		try {
			// The limit is fixed at "0,10", so at most the first ten matching rows are returned,
			// with no way to page further.
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, "0,10");
		} finally {
			db.endTransaction();
		}
		while (cursor.moveToNext()) {
			if (Utils.isEmpty(cursor))
				continue;
			Map<String, Object> tempMap = new HashMap<String, Object>();
			for (String s : filds) {
				int type = Utils.classTypeJudge(fildType.get(s));
				switch (type) {
				case 2:
					tempMap.put(s, cursor.getDouble((cursor
							.getColumnIndex(s))));
					break;
				case 3:
					tempMap.put(s, cursor.getFloat((cursor
							.getColumnIndex(s))));
					break;
				case 0:
					tempMap.put(s, cursor.getInt((cursor
							.getColumnIndex(s))));
					break;
				case 6:
					tempMap.put(s, cursor.getLong((cursor
							.getColumnIndex(s))));
					break;
				case 7:
					tempMap.put(s, cursor.getBlob((cursor
							.getColumnIndex(s))));
					break;
				case 4:
					tempMap.put(s, cursor.getShort((cursor
							.getColumnIndex(s))));
					break;
				case 1:
					tempMap.put(s, cursor.getString((cursor
							.getColumnIndex(s))));
					break;
				}
			}
			result.add(tempMap);
		}
		cursor.close();
		for (Map<String, Object> map : result) {
			lists.add(Utils.convertMapToObject(object, map));
		}
		return lists;
	}

	/**
	 * 按照条件从表中分页获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<Object> queryAll(String tableName, Object object,
			String[] keyFields, List<String> columns, int page) {
		// Combines the column filter of the overload above with the page-based limit. page 1 gives
		// "10 ,10", which covers rows 11–20.
		List<String> filds = Utils.getAllKeys(object, columns);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object, columns);
		String andFilds = "";
		String limit=(page*10)+" ,"+10;
		List<String> args = new ArrayList<String>();

		List<Object> lists = new ArrayList<Object>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add((String) filedValue.get(ff));
		}

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		db.beginTransaction();
		Cursor cursor;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, limit);
		} finally {
			db.endTransaction();
		}
		while (cursor.moveToNext()) {
			if (Utils.isEmpty(cursor))
				continue;
			Map<String, Object> tempMap = new HashMap<String, Object>();
			for (String s : filds) {
				int type = Utils.classTypeJudge(fildType.get(s));
				switch (type) {
				case 2:
					tempMap.put(s, cursor.getDouble((cursor
							.getColumnIndex(s))));
					break;
				case 3:
					tempMap.put(s, cursor.getFloat((cursor
							.getColumnIndex(s))));
					break;
				case 0:
					tempMap.put(s, cursor.getInt((cursor
							.getColumnIndex(s))));
					break;
				case 6:
					tempMap.put(s, cursor.getLong((cursor
							.getColumnIndex(s))));
					break;
				case 7:
					tempMap.put(s, cursor.getBlob((cursor
							.getColumnIndex(s))));
					break;
				case 4:
					tempMap.put(s, cursor.getShort((cursor
							.getColumnIndex(s))));
					break;
				case 1:
					tempMap.put(s, cursor.getString((cursor
							.getColumnIndex(s))));
					break;
				}
			}
			result.add(tempMap);
		}
		cursor.close();
		for (Map<String, Object> map : result) {
			lists.add(Utils.convertMapToObject(object, map));
		}
		return lists;
	}
	
	/**
	 * 按照条件查询出该表中的一条记录（多条匹配时取最后一条）
	 * 
	 * @param tableName
	 * @param object
	 * @param keyFields
	 * @return
	 */
	public Object querySingle(String tableName, Object object,
			String[] keyFields) {
		// Returns one object built from the last matching row. tempMap is replaced on each row, so
		// earlier rows are dropped.
		List<String> filds = Utils.getAllKeys(object);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		// Stays null when no row matches. That null is then handed to Utils.convertMapToObject at
		// the end.
		Map<String, Object> tempMap = null;
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add((String) filedValue.get(ff));
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} catch (Exception e) {
			// If the first query throws, the database is reopened and the query tried once more. A
			// second failure goes to the caller after endTransaction in the finally block.
			db = open();
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} finally {
			db.endTransaction();
		}

		while (cursor.moveToNext()) {
			// A new map is made before the Utils.isEmpty check. A row that is skipped still
			// replaces any earlier map with an empty one.
			tempMap = new HashMap<String, Object>();
			if (Utils.isEmpty(cursor))
				continue;
			for (String s : filds) {
				int type = Utils.classTypeJudge(fildType.get(s));
				switch (type) {
				case 2:
					tempMap.put(s, cursor.getDouble((cursor
							.getColumnIndex(s))));
					break;
				case 3:
					tempMap.put(s, cursor.getFloat((cursor
							.getColumnIndex(s))));
					break;
				case 0:
					tempMap.put(s, cursor.getInt((cursor
							.getColumnIndex(s))));
					break;
				case 6:
					tempMap.put(s, cursor.getLong((cursor
							.getColumnIndex(s))));
					break;
				case 7:
					tempMap.put(s, cursor.getBlob((cursor
							.getColumnIndex(s))));
					break;
				case 4:
					tempMap.put(s, cursor.getShort((cursor
							.getColumnIndex(s))));
					break;
				case 1:
					tempMap.put(s, cursor.getString((cursor
							.getColumnIndex(s))));
					break;
				}
			}
		}
		cursor.close();
		// The result is whatever Utils.convertMapToObject gives for the last map, or for null when
		// the cursor had no rows.
		return Utils.convertMapToObject(object, tempMap);
	}

	/**
	 * 按照条件从表中获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<BaseObject> queryAll(String tableName, BaseObject object,
			String[] keyFields) {
		// Key values are turned into strings with toString, and null becomes "". So a key holding
		// Integer 5 binds as "5". The Object overloads cast to String instead.
		List<String> filds = Utils.getAllKeys(object);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		List<BaseObject> lists = new ArrayList<BaseObject>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			// Null key values bind as the empty string, so they match only rows whose column
			// equals "".
			args.add(filedValue.get(ff)==null?"":filedValue.get(ff).toString());
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		Cursor cursor=null;
		try {
			// Opens the database when Utils.isEmpty(db) is true, so this overload works without a
			// prior open().
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} catch (Exception e) {
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		}
		try {
			while (cursor.moveToNext()) {
				if (Utils.isEmpty(cursor))
					continue;
				// Makes each result with the runtime class's no-argument constructor. If that
				// fails, the exception is printed and the list built so far is returned.
				BaseObject tmpObject=object.getClass().newInstance();
				for (String s : filds) {
					int type = Utils.classTypeJudge(fildType.get(s));
					switch (type) {
					case 2:
						tmpObject.setValueForKey(s, cursor.getDouble((cursor
								.getColumnIndex(s))));
						break;
					case 3:
						tmpObject.setValueForKey(s, cursor.getFloat((cursor
								.getColumnIndex(s))));
						break;
					case 0:
						tmpObject.setValueForKey(s, cursor.getInt((cursor
								.getColumnIndex(s))));
						break;
					case 6:
						tmpObject.setValueForKey(s, cursor.getLong((cursor
								.getColumnIndex(s))));
						break;
					case 7:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					// Unlike the Object-based overloads, code 5 is also read, as a blob.
					case 5:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 4:
						tmpObject.setValueForKey(s, cursor.getShort((cursor
								.getColumnIndex(s))));
						break;
					case 1:
						tmpObject.setValueForKey(s, cursor.getString((cursor
								.getColumnIndex(s))));
						break;
					}
				}
				lists.add(tmpObject);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			// The finally block closes the cursor whether the loop ends normally or through a
			// caught exception.
			if (cursor!=null) {
				cursor.close();
			}
		}
		return lists;
	}
	
	/**
	 * 按照条件从表中分页获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<BaseObject> queryAll(String tableName, BaseObject object,
			String[] keyFields, int page) {
		// Paged form of the BaseObject query. It selects, binds and opens the database the same
		// way, adding only the limit.
		List<String> filds = Utils.getAllKeys(object);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		// Same page math as the other paged methods: page 3 gives "30 ,10", which skips 30 rows
		// and returns up to 10.
		String limit=(page*10)+" ,"+10;
		List<String> args = new ArrayList<String>();

		List<BaseObject> lists = new ArrayList<BaseObject>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add(filedValue.get(ff)==null?"":filedValue.get(ff).toString());
		}
		
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		Cursor cursor=null;
		try {
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,filds.toArray(new String[filds.size()]), andFilds,
									args.toArray(new String[args.size()]), null, null, null, limit);
		} catch (Exception e) {
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null,limit);
		}
		try {
			while (cursor.moveToNext()) {
				if (Utils.isEmpty(cursor))
					continue;
				BaseObject tmpObject=object.getClass().newInstance();
				for (String s : filds) {
					int type = Utils.classTypeJudge(fildType.get(s));
					switch (type) {
					case 2:
						tmpObject.setValueForKey(s, cursor.getDouble((cursor
								.getColumnIndex(s))));
						break;
					case 3:
						tmpObject.setValueForKey(s, cursor.getFloat((cursor
								.getColumnIndex(s))));
						break;
					case 0:
						tmpObject.setValueForKey(s, cursor.getInt((cursor
								.getColumnIndex(s))));
						break;
					case 6:
						tmpObject.setValueForKey(s, cursor.getLong((cursor
								.getColumnIndex(s))));
						break;
					case 7:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 5:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 4:
						tmpObject.setValueForKey(s, cursor.getShort((cursor
								.getColumnIndex(s))));
						break;
					case 1:
						tmpObject.setValueForKey(s, cursor.getString((cursor
								.getColumnIndex(s))));
						break;
					}
				}
				lists.add(tmpObject);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return lists;
	}
	
	/**
	 * 按照条件从表中获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<BaseObject> queryAll(String tableName, BaseObject object,
			String[] keyFields, List<String> columns) {
		// There is no open check before the first query. If db is null, db.query throws a
		// NullPointerException, the catch opens the database, and the query is retried.
		List<String> filds = Utils.getAllKeys(object, columns);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object, columns);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		List<BaseObject> lists = new ArrayList<BaseObject>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add(filedValue.get(ff)==null?"":filedValue.get(ff).toString());
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		Cursor cursor=null;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} catch (Exception e) {
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		}
		try {
			while (cursor.moveToNext()) {
				if (Utils.isEmpty(cursor))
					continue;
				BaseObject tmpObject=object.getClass().newInstance();
				for (String s : filds) {
					int type = Utils.classTypeJudge(fildType.get(s));
					switch (type) {
					case 2:
						tmpObject.setValueForKey(s, cursor.getDouble((cursor
								.getColumnIndex(s))));
						break;
					case 3:
						tmpObject.setValueForKey(s, cursor.getFloat((cursor
								.getColumnIndex(s))));
						break;
					case 0:
						tmpObject.setValueForKey(s, cursor.getInt((cursor
								.getColumnIndex(s))));
						break;
					case 6:
						tmpObject.setValueForKey(s, cursor.getLong((cursor
								.getColumnIndex(s))));
						break;
					case 7:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 5:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 4:
						tmpObject.setValueForKey(s, cursor.getShort((cursor
								.getColumnIndex(s))));
						break;
					case 1:
						tmpObject.setValueForKey(s, cursor.getString((cursor
								.getColumnIndex(s))));
						break;
					}
				}
				lists.add(tmpObject);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return lists;
	}
	
	/**
	 * 按照条件从表中分页获取数据
	 * 
	 * @param tableName
	 * @param object
	 */
	public List<BaseObject> queryAll(String tableName, BaseObject object,
			String[] keyFields, List<String> columns, int page) {
		List<String> filds = Utils.getAllKeys(object, columns);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object, columns);
		String andFilds = "";
		// Written without a space as "offset,count". page 2 gives "20,10", the same window as the
		// other paged methods.
		String limit=(page*10)+","+10;
		List<String> args = new ArrayList<String>();

		List<BaseObject> lists = new ArrayList<BaseObject>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add(filedValue.get(ff)==null?"":filedValue.get(ff).toString());
		}
		
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		Cursor cursor=null;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, limit);
		} catch (Exception e) {
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, limit);
		}
		try {
			while (cursor.moveToNext()) {
				if (Utils.isEmpty(cursor))
					continue;
				BaseObject tmpObject=object.getClass().newInstance();
				for (String s : filds) {
					int type = Utils.classTypeJudge(fildType.get(s));
					switch (type) {
					case 2:
						tmpObject.setValueForKey(s, cursor.getDouble((cursor
								.getColumnIndex(s))));
						break;
					case 3:
						tmpObject.setValueForKey(s, cursor.getFloat((cursor
								.getColumnIndex(s))));
						break;
					case 0:
						tmpObject.setValueForKey(s, cursor.getInt((cursor
								.getColumnIndex(s))));
						break;
					case 6:
						tmpObject.setValueForKey(s, cursor.getLong((cursor
								.getColumnIndex(s))));
						break;
					case 7:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 5:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 4:
						tmpObject.setValueForKey(s, cursor.getShort((cursor
								.getColumnIndex(s))));
						break;
					case 1:
						tmpObject.setValueForKey(s, cursor.getString((cursor
								.getColumnIndex(s))));
						break;
					}
				}
				lists.add(tmpObject);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return lists;
	}

	/**
	 * 按照条件查询出该表中的一条记录（多条匹配时取最后一条）
	 * 
	 * @param tableName
	 * @param object
	 * @param keyFields
	 * @return
	 */
	public BaseObject querySingle(String tableName, BaseObject object,
			String[] keyFields) {
		// Returns a new instance of the template's class filled from the last matching row. It
		// returns null when no row matches.
		List<String> filds = Utils.getAllKeys(object);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		BaseObject tmpObject=null;
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add(filedValue.get(ff)==null?"":filedValue.get(ff).toString());
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		Cursor cursor = null;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} catch (Exception e) {
			if (Utils.isEmpty(db)) {
				db = open();
			}
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		}
		try {
			while (cursor.moveToNext()) {
				// The instance is created before the Utils.isEmpty check, so a skipped last row
				// returns an unfilled instance.
				tmpObject=object.getClass().newInstance();
				if (Utils.isEmpty(cursor)) continue;
				for (String s : filds) {
					int type = Utils.classTypeJudge(fildType.get(s));
					switch (type) {
					case 2:
						tmpObject.setValueForKey(s, cursor.getDouble((cursor
								.getColumnIndex(s))));
						break;
					case 3:
						tmpObject.setValueForKey(s, cursor.getFloat((cursor
								.getColumnIndex(s))));
						break;
					case 0:
						tmpObject.setValueForKey(s, cursor.getInt((cursor
								.getColumnIndex(s))));
						break;
					case 6:
						tmpObject.setValueForKey(s, cursor.getLong((cursor
								.getColumnIndex(s))));
						break;
					case 7:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 5:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 4:
						tmpObject.setValueForKey(s, cursor.getShort((cursor
								.getColumnIndex(s))));
						break;
					case 1:
						tmpObject.setValueForKey(s, cursor.getString((cursor
								.getColumnIndex(s))));
						break;
					}
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return tmpObject;
	}
	
	/**
	 * 按照条件查询出该表中的一条记录（多条匹配时取最后一条）
	 * 
	 * @param tableName
	 * @param object
	 * @param keyFields
	 * @return
	 */
	public BaseObject querySingle(String tableName, BaseObject object,
			String[] keyFields, List<String> filds) {
		// The filds argument is replaced by Utils.getAllKeys(object, filds), and that result
		// decides the selected columns. fildType still covers every field, so each selected column
		// has a type.
		filds = Utils.getAllKeys(object, filds);
		Map<String, Object> filedValue = Utils.converteToMap(object);
		Map<String, Class<?>> fildType = Utils.fieldTypeMap(object);
		String andFilds = "";
		List<String> args = new ArrayList<String>();

		BaseObject tmpObject=null;
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add(filedValue.get(ff)==null?"":filedValue.get(ff).toString());
		}
		andFilds = andFilds.substring(0, andFilds.length() - 4);
		
		Cursor cursor = null;
		try {
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		} catch (Exception e) {
			// On any query failure the database is reopened without first checking whether db is
			// empty. The query is then retried once.
			db = open();
			cursor = db.query(tableName,
					filds.toArray(new String[filds.size()]), andFilds,
					args.toArray(new String[args.size()]), null, null, null, null);
		}
		try {
			while (cursor.moveToNext()) {
				tmpObject=object.getClass().newInstance();
				if (Utils.isEmpty(cursor))
					continue;
				for (String s : filds) {
					int type = Utils.classTypeJudge(fildType.get(s));
					switch (type) {
					case 2:
						tmpObject.setValueForKey(s, cursor.getDouble((cursor
								.getColumnIndex(s))));
						break;
					case 3:
						tmpObject.setValueForKey(s, cursor.getFloat((cursor
								.getColumnIndex(s))));
						break;
					case 0:
						tmpObject.setValueForKey(s, cursor.getInt((cursor
								.getColumnIndex(s))));
						break;
					case 6:
						tmpObject.setValueForKey(s, cursor.getLong((cursor
								.getColumnIndex(s))));
						break;
					case 7:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 5:
						tmpObject.setValueForKey(s, cursor.getBlob((cursor
								.getColumnIndex(s))));
						break;
					case 4:
						tmpObject.setValueForKey(s, cursor.getShort((cursor
								.getColumnIndex(s))));
						break;
					case 1:
						tmpObject.setValueForKey(s, cursor.getString((cursor
								.getColumnIndex(s))));
						break;
					}
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return tmpObject;
	}
	
	/**
	 * 更新表中的数据
	 * 
	 * @param tableName
	 * @param object
	 * @param keyFields
	 * @return
	 */
	public long update(String tableName, BaseObject object,
			String[] keyFields) {
		// Sets every value that Utils.converteToContentValues gives for the object, which can
		// include the key fields themselves. The matching rows are chosen by keyFields, with each
		// value cast to String.
		ContentValues newValuse = new ContentValues();

		newValuse.putAll(Utils.converteToContentValues(object));
		String andFilds = "";
		Map<String, Object> filedValue = Utils.converteToMap(object);
		List<String> args = new ArrayList<String>();

		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add((String) filedValue.get(ff));
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		// The transaction is committed only if db.update returns without throwing. The returned
		// value is the number of rows changed, widened from int to long.
		db.beginTransaction();
		int value;
		try {
			value = db.update(tableName, newValuse, andFilds, args
					.toArray(new String[args.size()]));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return value;
	}

	/**
	 * 更新表中的数据
	 * 
	 * @param tableName
	 * @param object
	 * @param keyFields
	 * @return
	 */
	public long update(String tableName, BaseObject object,
			String[] keyFields, List<String> filds) {
		ContentValues newValuse = new ContentValues();

		// Only the fields listed in filds are set. The rows to change are still chosen by
		// keyFields.
		newValuse.putAll(Utils.converteToContentValues(object, filds));
		String andFilds = "";
		Map<String, Object> filedValue = Utils.converteToMap(object);
		List<String> args = new ArrayList<String>();

		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			args.add((String) filedValue.get(ff));
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		// Same commit rule as the full update. Only the listed columns change, and the result is
		// the count of matched rows.
		db.beginTransaction();
		int value;
		try {
			value = db.update(tableName, newValuse, andFilds, args
					.toArray(new String[args.size()]));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return value;
	}

	/**
	 * 删除表中的数据
	 * 
	 * @param tableName
	 * @param object
	 * @param keyFields
	 * @return
	 */
	public int remove(String tableName, BaseObject object,
			String[] keyFields) {
		// Calls open() itself, so the delete works even if the caller never opened the database.
		// The local variable hides the field, but open() has already refreshed that field too.
		SQLiteDatabase db = open();
		String andFilds = "";
		Map<String, Object> filedValue = Utils.converteToMap(object);
		List<String> args = new ArrayList<String>();
		for (String ff : keyFields) {
			andFilds = andFilds + ff + "=? and ";
			// Values go through String.valueOf. Integer 7 binds as "7", and a null value binds as
			// the four-letter text "null", not as SQL NULL.
			args.add(String.valueOf(filedValue.get(ff)));
		}

		andFilds = andFilds.substring(0, andFilds.length() - 4);
		db.beginTransaction();
		int value;
		try {
			// Returns how many rows were deleted. The count is 0 when none match.
			value = db.delete(tableName, andFilds, args
					.toArray(new String[args.size()]));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return value;
	}

	/**
	 * 清空一个表
	 * @param tablName
	 */
	public void truncateTable(String tablName) {
		// "where 1=1" matches every row, so all rows go but the table and its schema stay. open()
		// must have been called, since db is used directly.
		String sql = "delete from "+tablName+" where 1=1";
		db.execSQL(sql);
	}

	/**
	 * 关闭数据库的打开
	 */
	public void close() {
		// Nulls the field after closing, so the BaseObject queries that check Utils.isEmpty(db)
		// reopen it on their next call. The shared helper is kept.
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
