/*
 * Stores users and their daily wc and pill counts and memos in a local SQLite database, turning
 * each row into the app's model objects and back. Every public query or write opens the database,
 * closes any cursor in an inner finally and then closes the database in an outer finally, so no
 * call leaves a handle open for the next. Users and records are linked only by the user id in the
 * age column. The private toValues and toUser/toRecord pairs are the single place where columns
 * meet model fields, so the columns each pair writes and reads have to match.
 */
package com.fenvatia.condition.tummydiary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvatia.condition.tummydiary.model.DayRecord;
import com.fenvatia.condition.tummydiary.model.DayRecordList;
import com.fenvatia.condition.tummydiary.model.IndexedLabel;
import com.fenvatia.condition.tummydiary.model.UserProfile;
import com.fenvatia.condition.tummydiary.model.UserProfileList;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;

import java.util.Calendar;

/**
 * The users and their day records in "TummyDiary.db". A user's id is its key, kept in the column
 * age. A day record is stored per user under its DayRecord.formatKey date key, with the wc entry
 * (slot 0) and the pill entry (slot 1) as a count and a memo each. Icons are stored as their
 * settings values.
 */
public final class TummyDataDao extends SQLiteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade with the old and new numbers
     * the next time the database is opened.
     */
    private static final String DATABASE_NAME = "TummyDiary.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_USERS = "users";
    private static final String TABLE_RECORDS = "records";

    /**
     * Appears in both tables: it is the users primary key and the first half of the records key.
     * The schema declares no foreign key, so a record's user id is not checked against users.
     */
    private static final String COLUMN_AGE = "age";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_WC_ICON = "wc_icon";
    private static final String COLUMN_PILL_ICON = "pill_icon";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_WC_COUNT = "wc_count";
    private static final String COLUMN_WC_MEMO = "wc_memo";
    private static final String COLUMN_PILL_COUNT = "pill_count";
    private static final String COLUMN_PILL_MEMO = "pill_memo";

    /**
     * Both user queries ask for these columns, so toUser finds every column it reads.
     */
    private static final String[] USER_COLUMNS = {COLUMN_AGE, COLUMN_NAME, COLUMN_WC_ICON, COLUMN_PILL_ICON};
    /**
     * Leaves out the user id because record queries already filter on it and toRecord never reads
     * it.
     */
    private static final String[] RECORD_COLUMNS = {COLUMN_DATE, COLUMN_WC_COUNT, COLUMN_WC_MEMO, COLUMN_PILL_COUNT, COLUMN_PILL_MEMO};

    /**
     * Kept for onCreate, which receives no context but needs one to build the default user and
     * turn its icons into stored values.
     */
    private final Context context;

    public TummyDataDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Creates both tables and the default user, whose id is 0.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the id may be null here, but toUser hands the icon columns to
        // fromValue, which throws on a null or unknown value.
        db.execSQL("CREATE TABLE " + TABLE_USERS + " ("
                + COLUMN_AGE + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_WC_ICON + " TEXT, "
                + COLUMN_PILL_ICON + " TEXT)");
        // The pair (user id, date key) is the primary key, so each user has at most one row per
        // day. Counts default to 0 and memos may be null.
        db.execSQL("CREATE TABLE " + TABLE_RECORDS + " ("
                + COLUMN_AGE + " INTEGER NOT NULL, "
                + COLUMN_DATE + " TEXT NOT NULL, "
                + COLUMN_WC_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_WC_MEMO + " TEXT, "
                + COLUMN_PILL_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_PILL_MEMO + " TEXT, "
                + "PRIMARY KEY (" + COLUMN_AGE + ", " + COLUMN_DATE + "))");

        // Inserts through the db handed in. SQLiteOpenHelper runs onCreate only when the database
        // file is first created, and its getters can't be called from inside it.
        UserProfile user = new UserProfile(context);
        user.setId(0);
        db.insert(TABLE_USERS, null, toValues(context, user));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far, so there is nothing to migrate.
    }

    /**
     * All users, ordered by id.
     */
    public UserProfileList getAllUsers(Context context) {
        UserProfileList users = new UserProfileList();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Every row is built through toUser with the context argument, not the stored field.
            Cursor cursor = db.query(TABLE_USERS, USER_COLUMNS, null, null, null, null, COLUMN_AGE);
            try {
                while (cursor.moveToNext()) {
                    users.addItem(toUser(context, cursor));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return users;
    }

    /**
     * The user with that id, or null if there is none.
     */
    public UserProfile getUser(Context context, int userId) {
        UserProfile user = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            // The id is the primary key, so at most one row matches. With no row, moveToFirst is
            // false and null is returned.
            Cursor cursor = db.query(TABLE_USERS, USER_COLUMNS, COLUMN_AGE + " = ?",
                    new String[]{String.valueOf(userId)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    user = toUser(context, cursor);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return user;
    }

    /**
     * Stores the user under the next free id, one above the highest, and sets that id on it.
     * Returns whether the row was written.
     */
    public boolean insertUser(Context context, UserProfile user) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // On an empty table MAX returns one row holding NULL, which the isNull check turns
            // into id 0. With ids 0 and 3 present, MAX is 3 and the new user gets 4; gaps below
            // the maximum are never reused.
            Cursor cursor = db.query(TABLE_USERS, new String[]{"MAX(" + COLUMN_AGE + ")"},
                    null, null, null, null, null);
            int id = 0;
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    id = cursor.getInt(0) + 1;
                }
            } finally {
                cursor.close();
            }
            user.setId(id);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, which is what makes
            // the result false.
            return db.insert(TABLE_USERS, null, toValues(context, user)) != -1;
        } finally {
            db.close();
        }
    }

    /**
     * Writes only the wc icon column, as the icon's settings value. Returns false when no user has
     * that id.
     */
    public boolean updateWcIcon(Context context, int userId, WcIcon icon) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WC_ICON, icon.getValue(context));
        return updateUser(userId, values);
    }

    public boolean updatePillIcon(Context context, int userId, PillIcon icon) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PILL_ICON, icon.getValue(context));
        return updateUser(userId, values);
    }

    /**
     * Shared by both icon updates. Since the id is the primary key, update reports 0 or 1 changed
     * rows.
     */
    private boolean updateUser(int userId, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            return db.update(TABLE_USERS, values, COLUMN_AGE + " = ?", new String[]{String.valueOf(userId)}) > 0;
        } finally {
            db.close();
        }
    }

    /**
     * The user's records of the days from first to last, both included, in date order.
     */
    public DayRecordList queryRecords(int userId, Calendar first, Calendar last) {
        DayRecordList records = new DayRecordList();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // The range and the ordering compare the date keys as text, so they follow calendar
            // order only as far as formatKey's keys sort that way.
            Cursor cursor = db.query(TABLE_RECORDS, RECORD_COLUMNS,
                    COLUMN_AGE + " = ? AND " + COLUMN_DATE + " BETWEEN ? AND ?",
                    new String[]{String.valueOf(userId), DayRecord.formatKey(first), DayRecord.formatKey(last)},
                    null, null, COLUMN_DATE);
            try {
                while (cursor.moveToNext()) {
                    records.addItem(toRecord(cursor));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return records;
    }

    /**
     * Returns whether the row was written; it is not if the user already has a record of that day.
     */
    public boolean insertRecord(int userId, DayRecord record) {
        // toValues supplies only counts and memos; the user id and date key are added here to form
        // the row's key.
        ContentValues values = toValues(record);
        values.put(COLUMN_AGE, userId);
        values.put(COLUMN_DATE, DayRecord.formatKey(record.getDate()));
        SQLiteDatabase db = getWritableDatabase();
        try {
            // A second insert for the same user and day breaks the primary key and returns -1. The
            // existing row is not overwritten; updateRecord changes an existing day.
            return db.insert(TABLE_RECORDS, null, values) != -1;
        } finally {
            db.close();
        }
    }

    /**
     * Rewrites the counts and memos of the user's record of that day. Returns whether one was found.
     */
    public boolean updateRecord(int userId, DayRecord record) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Only counts and memos are set, so the row's user id and date key stay as they were.
            // The key matches at most one row.
            return db.update(TABLE_RECORDS, toValues(record),
                    COLUMN_AGE + " = ? AND " + COLUMN_DATE + " = ?",
                    new String[]{String.valueOf(userId), DayRecord.formatKey(record.getDate())}) > 0;
        } finally {
            db.close();
        }
    }

    /**
     * Date key of the user's latest day with a wc count above 0, or null if there is none.
     */
    public String getLatestRecordDate(int userId) {
        String key = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Days whose wc count is 0 are skipped. Sorting date keys descending with a limit of 1
            // gives the newest remaining day.
            Cursor cursor = db.query(TABLE_RECORDS, new String[]{COLUMN_DATE},
                    COLUMN_AGE + " = ? AND " + COLUMN_WC_COUNT + " > 0",
                    new String[]{String.valueOf(userId)}, null, null, COLUMN_DATE + " DESC", "1");
            try {
                if (cursor.moveToFirst()) {
                    key = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return key;
    }

    private static ContentValues toValues(Context context, UserProfile user) {
        ContentValues values = new ContentValues();
        // The user id goes into the age column, the key onCreate and insertUser rely on.
        values.put(COLUMN_AGE, user.getId());
        values.put(COLUMN_NAME, user.getName());
        values.put(COLUMN_WC_ICON, user.getWcIcon().getValue(context));
        values.put(COLUMN_PILL_ICON, user.getPillIcon().getValue(context));
        return values;
    }

    private static UserProfile toUser(Context context, Cursor cursor) {
        // An unknown or null stored icon value makes fromValue throw IllegalArgumentException. A
        // column missing from the cursor makes getColumnIndexOrThrow throw.
        UserProfile user = new UserProfile(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                WcIcon.fromValue(context, cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WC_ICON))),
                PillIcon.fromValue(context, cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PILL_ICON))));
        user.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AGE)));
        return user;
    }

    /**
     * Counts and memos only; the key columns are added by the caller where needed.
     */
    private static ContentValues toValues(DayRecord record) {
        // Entry 0 goes to the wc columns and entry 1 to the pill columns; toRecord builds them in
        // that same order.
        IndexedLabel wc = record.getEntry(0);
        IndexedLabel pill = record.getEntry(1);
        ContentValues values = new ContentValues();
        values.put(COLUMN_WC_COUNT, wc.getCount());
        values.put(COLUMN_WC_MEMO, wc.getMemo());
        values.put(COLUMN_PILL_COUNT, pill.getCount());
        values.put(COLUMN_PILL_MEMO, pill.getMemo());
        return values;
    }

    private static DayRecord toRecord(Cursor cursor) {
        IndexedLabel wc = new IndexedLabel(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WC_COUNT)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WC_MEMO)));
        IndexedLabel pill = new IndexedLabel(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PILL_COUNT)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PILL_MEMO)));
        // Parses the key back to a Calendar; calendarFromKey has to read whatever formatKey
        // writes.
        Calendar date = DayRecord.calendarFromKey(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATE)));
        return new DayRecord(date, wc, pill);
    }
}
