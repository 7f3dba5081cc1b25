/*
 * Stores downloaded-video records (name, size, path) in one SQLite table and returns cursors over
 * them. Each write or query first opens a writable handle into the shared database field if that
 * field is null. insertDB runs selectDB before inserting, so a name is stored once. deleteDB and
 * close() both close that handle and clear the field, so the next call opens a fresh one. Callers
 * own every cursor returned and must close it.
 */
package com.jz.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jz.video.main.mydata.VideoCache;

/**
 * SQLite helper for the single downloadVideo table. Every method opens one shared handle on first
 * use and keeps it in database until close().
 */
public class DBHelper extends SQLiteOpenHelper {

    private Context mContext;
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "video.db";
    public static final String TABLE_NAME = "downloadVideo";

    public SQLiteDatabase database = null;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keeping the handle that is creating the table lets the methods below reuse it instead of
        // opening another.
        database = db;
        String sqlCreate = "create table "+TABLE_NAME+"(_videoID Integer primary key autoincrement," +
                "videoName text,videoSize text,videoPath text);";
        database.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * insert videoname videosize videopath, skipped if the name is already stored
     */
    public void insertDB(VideoCache vc){
        String sqlInsert = "insert into "+TABLE_NAME+"(videoName,videoSize,videoPath) " +
                "values(?,?,?);";
        Object[] obj = { vc.getVideoName(),vc.getVideoSize(),
                vc.getVideoPath()};

        if(null == database)
            database = getWritableDatabase();

        // The cursor holds only rows whose videoName equals the given name, and select * puts
        // videoName in column 1, so any row reached here is a match and ends the method without
        // inserting.
        Cursor cursor = selectDB(vc);
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
            if(cursor.getString(1).equals(vc.getVideoName())){
                cursor.close();
                return;
            }
            cursor.moveToNext();
        }
        cursor.close();

        database.execSQL(sqlInsert,obj);
    }

    public void deleteDB(VideoCache vc){
        String sqlDelete = "delete from "+TABLE_NAME+" where videoName = ?;";
        Object[] obj = {vc.getVideoName()};

        if(null == database)
            database = getWritableDatabase();

        database.execSQL(sqlDelete,obj);

        // Closing here sets database to null, so a later call reopens it through
        // getWritableDatabase.
        this.close();
    }

    public Cursor selectDB(VideoCache vc){
        String sqlSelect = "select * from "+TABLE_NAME+" where videoName = ?;";
        String[] obj = {vc.getVideoName()};

        if(null == database)
            database = getWritableDatabase();

        Cursor c = database.rawQuery(sqlSelect,obj);

        return c;
    }

    public Cursor selectAll(){
        String sqlSelect = "select * from "+TABLE_NAME+";";

        if(null == database)
            database = getWritableDatabase();

        Cursor c = database.rawQuery(sqlSelect,null);

        return c;
    }

    @Override
    public void close() {
        if(null != database)
            database.close();
        database = null;
    }
}
