/*
 * Stores tid strings in ralderio_grade_table of the database ralderio_grade.db, schema version 1,
 * and looks up whether a tid is present.
 */
package com.ralderio.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteDao extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	
	public FavoriteDao(Context context) {
		super(context, "ralderio_grade.db", null, 1);
	}

	/**
	 * selectionArgs must hold exactly one value for the single "tid = ?" placeholder. The returned
	 * cursor is left open for the caller.
	 */
	public final Cursor query(String[] selectionArgs) {
		return this.getWritableDatabase().query("ralderio_grade_table", 
				new String[] { "tid" }, 
				"tid = ?", 
				selectionArgs, null, null, null);
	}
	
	public final void insert(ContentValues values){
		SQLiteDatabase db = this.getWritableDatabase();
		// The database is closed right after each insert, so the next call opens it again.
		db.insert("ralderio_grade_table", null, values);
		db.close();
	}
	
	/**
	 * Closes the database captured in onCreate, which is set just when the file is first created,
	 * and the one the helper opened for query.
	 */
	public final void close(){
		if(this.database!=null){
			this.database.close();
		}
		super.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		this.database = db;
		db.execSQL("create table if not exists ralderio_grade_table(_id integer primary key autoincrement,tid text)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
