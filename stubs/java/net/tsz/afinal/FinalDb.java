/*
 * Stand-in for net.tsz.afinal.FinalDb of the afinal library: a small replacement, written from
 * its callers in this app. The only call is FinalDb.create(Context) (HomeFragment), whose result
 * is never used, so this stand-in has create() alone and opens no database.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalDb {

	private FinalDb() {
	}

	public static FinalDb create(Context context) {
		return new FinalDb();
	}
}
