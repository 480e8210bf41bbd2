/*
 * Supplies a prebuilt SQLite file from assets and reads and writes the single recipe table inside
 * it. createDatabase copies the asset recipe.db into the app's database directory when no file is
 * there yet. The query methods then open that file again through openDatabase, which keeps one
 * static handle that all instances share. Each row becomes an ItemDetails, with the favourite flag
 * stored as the text "0" or "1". getNextItemId and getPrevItemId step through ids, either over the
 * whole table or over favourites only, and return 0 when no row lies in that direction.
 */
package com.bravator.puddingrecipes.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravator.puddingrecipes.interfaces.Extras;
import com.bravator.puddingrecipes.models.ItemDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so every DataBaseHelper instance, including the one made by each adapter row holder,
     * works through this same handle.
     */
    private static SQLiteDatabase db;

    public static final String DATABASE_NAME = "recipe.db";
    public static final int DATABASE_VERSION = 1;
    public final String DATABASE_PATH;


    public static final String TABLE_NAME = "valentine";

    public static final String _ID = "valentineid";
    public static final String TITLE = "valentinetitle";
    public static final String DESCRIPTION = "valentinedesc";
    public static final String ISFAVOURITE = "isfavourite";

    private Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        // getDatabasePath gives the full file path; getParent strips the file name, and the added
        // slash lets DATABASE_PATH + DATABASE_NAME rebuild the file path.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    public void createDatabase() {

        if (!checkDataBase()) {
            // Asking SQLiteOpenHelper for a database creates the databases directory and an empty
            // file; that file is closed and then overwritten by the asset copy.
            this.getReadableDatabase();

            try {
                this.close();
                copyDataBase();
            } catch (IOException mIOException) {
                // The IOException becomes an unchecked Error, so callers are not forced to handle
                // it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Left empty because the schema and rows come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS beer_recipes");
        onCreate(db);
    }


    /**
     * Only the file's existence decides the result; its contents and version are not examined.
     */
    private boolean checkDataBase() {
        try {

            String myPath = DATABASE_PATH + DATABASE_NAME;
            File f = new File(myPath);
            return f.exists();

        } catch (SQLiteException e) {
        }
        return false;
    }

    /**
     * Overwrites any file already at the path with the asset of the same name.
     */
    public void copyDataBase() throws IOException {
        OutputStream myOutput = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);

        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    /**
     * Counts rows by fetching them all; because every exception is swallowed, a result of 0 can
     * mean an empty table or a failure.
     */
    public int getCount() {
        int cnt = 0;
        try {
            openDatabase();
            String selectQuery = "SELECT * FROM " + TABLE_NAME;
            Cursor cursor = db.rawQuery(selectQuery, null);
            cnt = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }



    /**
     * Removing the file makes checkDataBase report false, so the next createDatabase call copies
     * the asset again.
     */
    public void db_delete() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    //open your database
    public void openDatabase() throws SQLException {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // Closes and replaces the shared static handle; the readers open it through here, and
        // getNextItemId reads through it, so it must have been opened before that call.
        if (db != null) {
            db.close();
        }
        // OPEN_READWRITE without a create flag fails when the file is missing, so createDatabase
        // must have run first.
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    //close database
    public synchronized void closeDataBase() throws SQLException {
        if (db != null) {
            db.close();
        }
        super.close();
    }


    /**
     * Rows come back in whatever order SQLite returns them, because the query has no ORDER BY.
     */
    public ArrayList<ItemDetails> getAllRecords() {
        openDatabase();
        // Select all Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<ItemDetails> listArrayList = new ArrayList<>();
        if (cursor.getCount() != 0) {

            // looping through all rows add adding to list
            if (cursor.moveToFirst()) {
                do {

                    ItemDetails item = new ItemDetails();

                    item.setId(cursor.getString(cursor.getColumnIndex(_ID)));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    item.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                    String isfav = cursor.getString(cursor.getColumnIndex(ISFAVOURITE));
                    // Only the exact text "0" means not favourite; "1" or any other text gives
                    // true.
                    if (isfav.equals("0")) {
                        item.setFavorite(false);
                    } else {
                        item.setFavorite(true);
                    }
                    listArrayList.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return listArrayList;
    }

    /**
     * Writes "1" or "0" as text, the same form the readers test, to every row with this id.
     */
    public void updateFavourite(String id, Boolean value) {
        System.out.println("update id:" + id + "\t Val:" + value);
        openDatabase();

        ContentValues cv = new ContentValues();

        if (value) {
            cv.put(ISFAVOURITE, "1");
        } else {
            cv.put(ISFAVOURITE, "0");
        }
        db.update(TABLE_NAME, cv, _ID + " = ?", new String[]{id});

    }

    /**
     * When no row matches, an empty ItemDetails comes back instead of null; when several match,
     * the loop overwrites the fields and the last row wins.
     */
    public ItemDetails getRecordUsingid(String id) {

        openDatabase();

        Cursor cursor = db.query(TABLE_NAME, null /*all columns*/, _ID + " = ?",
                new String[]{id}, null, null, null);
        ItemDetails item = new ItemDetails();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {

                    item.setId(cursor.getString(cursor.getColumnIndex(_ID)));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    item.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                    String isfav = cursor.getString(cursor.getColumnIndex(ISFAVOURITE));
                    if (isfav.equals("0")) {
                        item.setFavorite(false);
                    } else {
                        item.setFavorite(true);
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return item;
    }

    public ArrayList<ItemDetails> getAllFavouritesRecords() {
        openDatabase();

        // The value is bound as "1", the text updateFavourite stores for favourites.
        String selectQuery = ISFAVOURITE + " =? ";
        String[] selectionArgs = {"1"};
        Cursor cursor = db.query(TABLE_NAME, null /*all columns*/, selectQuery, selectionArgs, null, null, null);

        // looping through all rows add adding to list
        ArrayList<ItemDetails> listArrayList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {

                    ItemDetails item = new ItemDetails();

                    item.setId(cursor.getString(cursor.getColumnIndex(_ID)));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    item.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                    String isfav = cursor.getString(cursor.getColumnIndex(ISFAVOURITE));
                    if (isfav.equals("0")) {
                        item.setFavorite(false);
                    } else {
                        item.setFavorite(true);
                    }

                    listArrayList.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return listArrayList;
    }


    /**
     * Returns the id of the first row SQLite yields with an id above currentId, or 0 when none
     * does.
     */
    public int getNextItemId(int selection, int currentId) {

        String AllList = "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + _ID + " > " + String.valueOf(currentId);
        String FavList = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + ISFAVOURITE + " = 1" + " and " + _ID + " > " + String.valueOf(currentId);
        String selectQuery = AllList;
        // Any selection other than FAVOURITE_LIST searches the whole table.
        if (selection == Extras.FAVOURITE_LIST) {
            selectQuery = FavList;
        }
        System.out.println("cId:" + currentId + "\t" + "Sid:" + selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);
        int itemId = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String id = cursor.getString(cursor.getColumnIndex(_ID));
            // The stored id text must parse as an int, or parseInt throws.
            itemId = Integer.parseInt(id);
        }
        cursor.close();
        return itemId;
    }

    /**
     * Descending order makes the first row the nearest smaller id; for example, with currentId 5
     * and ids 2, 3, 4 and 6, the result is 4, and at the smallest id the result is 0.
     */
    public int getPrevItemId(int selection, int currentId) {

        String AllList = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + _ID + " < " + String.valueOf(currentId) + " order by " + _ID + " desc";
        String FavList = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + ISFAVOURITE + " = 1" + " and " + _ID + " < " + String.valueOf(currentId) + " order by " + _ID + " desc";
        String selectQuery = AllList;
        if (selection == Extras.FAVOURITE_LIST) {
            selectQuery = FavList;
        }

        // This local handle comes from SQLiteOpenHelper and hides the static field, so this method
        // works even if openDatabase was never called.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int itemId = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String id = cursor.getString(cursor.getColumnIndex(_ID));
            itemId = Integer.parseInt(id);
        }
        cursor.close();
        return itemId;
    }
}
