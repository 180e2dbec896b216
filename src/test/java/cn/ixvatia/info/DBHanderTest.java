package cn.ixvatia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.List;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixvatia.db.DBHander;
import cn.ixvatia.util.BaseObject;

@RunWith(RobolectricTestRunner.class)
public class DBHanderTest {

	/** A row of the region table, as the area picker's data has it. */
	public static class Region extends BaseObject {
		private static final long serialVersionUID = 1L;
		String region_id;
		String region_name;
		String parent_id;

		public Region() {
		}

		Region(String id, String name, String parent) {
			region_id = id;
			region_name = name;
			parent_id = parent;
		}
	}

	@Test
	public void objectsGoIntoTheRegionTableAndComeBackByTwoKeysAndAreRemoved() {
		DBHander db = DBHander.getDBhanderInstance(RuntimeEnvironment.getApplication());
		db.open();
		// Both insert methods are exercised. The third name contains a quote, and the hangzhou
		// query below must read it back unchanged.
		db.inserToTable(DBHander.TABLE_TP_REGION, new Region("11", "广州市", "1"));
		db.insertDataToTable(DBHander.TABLE_TP_REGION, new Region("12", "深圳市", "1"));
		db.inserToTable(DBHander.TABLE_TP_REGION, new Region("21", "杭州'市", "2"));

		// A row matches only when every listed key column matches.
		String[] twoKeys = { "region_id", "parent_id" };
		// The name is left null because only the key columns take part in the match.
		Region key = new Region("12", null, "1");
		// The cast selects the overload taking Object; the hangzhou query below calls the other
		// one.
		assertEquals("深圳市", ((Region) db.querySingle(DBHander.TABLE_TP_REGION, (Object) key, twoKeys)).region_name);
		// Two of the three rows have parent 1.
		assertEquals(2, db.queryAll(DBHander.TABLE_TP_REGION, (Object) new Region(null, null, "1"), new String[] { "parent_id" }).size());
		List<BaseObject> hangzhou = db.queryAll(DBHander.TABLE_TP_REGION, new Region("21", null, "2"), twoKeys);
		assertEquals("杭州'市", ((Region) hangzhou.get(0)).region_name);

		// remove returns the number of rows deleted.
		assertEquals(1, db.remove(DBHander.TABLE_TP_REGION, key, twoKeys));
		assertNull(db.querySingle(DBHander.TABLE_TP_REGION, (Object) key, twoKeys));
		db.close();
	}

	@Test
	public void aFailedStatementEndsItsTransaction() {
		DBHander db = DBHander.getDBhanderInstance(RuntimeEnvironment.getApplication());
		String[] key = { "region_id" };
		// tp_goods is named but never created, so each write and query on it throws
		for (ThrowingRunnable write : new ThrowingRunnable[] {
				() -> db.inserToTable(DBHander.TABLE_TP_GOODS, new Region("11", "广州市", "1")),
				() -> db.update(DBHander.TABLE_TP_GOODS, new Region("11", "广州市", "1"), key),
				() -> db.remove(DBHander.TABLE_TP_GOODS, new Region("11", null, null), key),
				() -> db.queryAll(DBHander.TABLE_TP_GOODS, (Object) new Region("11", null, null), key),
				() -> db.querySingle(DBHander.TABLE_TP_GOODS, (Object) new Region("11", null, null), key) }) {
			// The database is opened again for each call, because the previous failure must not
			// leave it unusable.
			db.open();
			assertThrows(SQLiteException.class, write);
			// open() returns the database. No transaction may still be open after the throw, or
			// the next write would join it.
			assertFalse(db.open().inTransaction());
		}
		db.close();
	}
}
