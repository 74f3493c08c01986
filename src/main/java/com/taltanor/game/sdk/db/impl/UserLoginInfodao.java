/*
 * Keeps the accounts that have logged in on this device in one SQLite table, one row per username,
 * and returns them newest first. A save deletes any row with the same name and inserts a fresh one
 * inside a transaction. The AUTOINCREMENT _id therefore also records recency, and the list query
 * sorts on it. One helper instance serves the whole process.
 */
package com.taltanor.game.sdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltanor.game.sdk.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机登录过的账号, 最近保存的排在最前
 */
public class UserLoginInfodao extends SQLiteOpenHelper {

    private static final String TABLE = "user_login_info";

    /**
     * Shared helper created on first getInstance. It holds the application context rather than the
     * caller's, so it keeps no Activity alive.
     */
    private static UserLoginInfodao instance;

    private UserLoginInfodao(Context context) {
        super(context, "sqyx_sdk_user.db", null, 1);
    }

    public static synchronized UserLoginInfodao getInstance(Context context) {
        if (instance == null) {
            instance = new UserLoginInfodao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an _id, so each new row gets a higher id than any earlier
        // row. That is why _id DESC means most recent first.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存账号, 已有的账号更新密码并成为最近的一个
     */
    public void saveUserLoginInfo(String username, String password) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting first avoids a clash with the UNIQUE username and gives the re-saved row a
            // new highest _id. With a at _id 1 and b at _id 2, saving a again leaves a at _id 3,
            // listed before b.
            deleteUserLoginByName(username);
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("password", password);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteUserLoginByName(String username) {
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    /**
     * 最近保存的账号, 没有时为 null
     */
    public UserInfo getUserInfoLast() {
        List<UserInfo> list = getUserLoginInfo();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<UserInfo> getUserLoginInfo() {
        List<UserInfo> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"username", "password"},
                null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                UserInfo info = new UserInfo();
                info.username = cursor.getString(0);
                info.password = cursor.getString(1);
                list.add(info);
            }
        }
        return list;
    }
}
