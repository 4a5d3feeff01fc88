/*
 * Keeps the quiz words and each chapter's current question in a SQLite database. Opening it in the
 * constructor runs onCreate once, which builds both tables and copies every line of words.txt in
 * as a row, so the other methods can be called right after construction. getQuestion and
 * countWords read the words, and setScore and getCurrentScore write and read each chapter's
 * position.
 */
package org.daldanor.chitrakoash;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The words (assets/words.txt, line n being word n: answer text, a tab, option text) and each
 * chapter's position.
 */
public class DBHelper extends SQLiteOpenHelper {

    private final AssetManager assets;

    public DBHelper(Context context) {
        super(context, "chitrakoash.db", null, 1);
        // Set before the database is opened below, because onCreate reads it.
        assets = context.getAssets();
        // Opening creates the tables and loads the words the first time.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (id INTEGER PRIMARY KEY, answer TEXT, word TEXT)");
        db.execSQL("CREATE TABLE score (level INTEGER PRIMARY KEY, question INTEGER)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("words.txt"), "UTF-8"));
            int id = 0;
            // Ids count up from 1 in file order; a line with no tab makes parts[1] throw.
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split("\t");
                db.execSQL("INSERT INTO words VALUES (?, ?, ?)", new Object[]{++id, parts[0], parts[1]});
            }
            reader.close();
        } catch (IOException e) {
            // A failed read leaves this method, and with it the constructor's getWritableDatabase,
            // with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int countWords() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "words");
    }

    // {answer text, option text} of word id.
    public String[] getQuestion(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT answer, word FROM words WHERE id = " + id, null);
        // An id outside 1 to countWords() gives an empty cursor, and getString then throws.
        cursor.moveToFirst();
        String[] question = {cursor.getString(0), cursor.getString(1)};
        cursor.close();
        return question;
    }

    public void setScore(int level, int question) {
        ContentValues values = new ContentValues();
        values.put("level", level);
        values.put("question", question);
        // replace keys on the level primary key, so each chapter keeps a single row with its
        // latest question.
        getWritableDatabase().replace("score", null, values);
    }

    // The chapter's row, column 1 its question; a chapter never opened is on its first question.
    public Cursor getCurrentScore(int level) {
        // Column 0 echoes the level; with ch = 10, chapter 2 with no row gives 10 * (2 - 1) + 1 =
        // 11. The caller owns the cursor and must close it.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + level
                + ", IFNULL((SELECT question FROM score WHERE level = " + level + "), "
                + (BaseActivity.ch * (level - 1) + 1) + ")", null);
        cursor.moveToFirst();
        return cursor;
    }
}
