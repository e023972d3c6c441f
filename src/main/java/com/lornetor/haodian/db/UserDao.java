/*
 * Keeps the logged-in account in a single-table SQLite database through an anonymous
 * SQLiteOpenHelper. add replaces the whole table in a transaction, queryForAll reads every row
 * back into UserORM objects, and deleteAll empties the table. Each method opens the database and
 * closes it before returning.
 */
package com.lornetor.haodian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornetor.haodian.data.UserORM;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored login (SQLite "haodian.db", table user). At most one user is kept.
 */
public class UserDao {

    private static final String TABLE = "user";

    private final SQLiteOpenHelper helper;

    public UserDao(Context context) {
        // The application context is held rather than the caller's, so the helper keeps no
        // Activity alive. At version 1, onCreate runs only when the database file does not exist
        // yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "haodian.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user (uid TEXT, token TEXT, nick_name TEXT, phone TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<UserORM> queryForAll() {
        List<UserORM> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Columns are read by position, 0 to 3, in this order, so the projection and the getString
        // indexes must change together.
        Cursor c = db.query(TABLE, new String[]{"uid", "token", "nick_name", "phone"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                UserORM user = new UserORM();
                user.setUid(c.getString(0));
                user.setToken(c.getString(1));
                user.setNick_name(c.getString(2));
                user.setPhone(c.getString(3));
                list.add(user);
            }
        } finally {
            c.close();
            db.close();
        }
        return list;
    }

    /**
     * Stores user in place of any stored one.
     */
    public void add(UserORM user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("token", user.getToken());
        values.put("nick_name", user.getNick_name());
        values.put("phone", user.getPhone());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the insert share one transaction. If either throws,
            // setTransactionSuccessful is skipped and endTransaction rolls both back, so the old
            // row stays.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(TABLE, null, null);
        } finally {
            db.close();
        }
    }
}
