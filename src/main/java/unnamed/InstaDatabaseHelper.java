/*
 * Keeps a local SQLite store of Instagram entries, each row holding an id, a URL, a caption and a
 * link. SQLiteOpenHelper opens the database "Instagram_manager" at version 1 and calls onCreate
 * the first time it is opened. Each public method opens the database itself, so callers only
 * construct the helper. Entries travel in and out as InstaDetail objects, whose id is the key for
 * update and delete.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InstaDatabaseHelper extends SQLiteOpenHelper {

    private String logTag = "MyDatabaseHelper";
    /**
     * Every SQL statement here is built by concatenating this name, so changing it renames the
     * table for all queries at once.
     */
    private String tableName = "Instagram";

    public InstaDatabaseHelper(Context context) {
        super(context, "Instagram_manager", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order in the script fixes the indexes 0 to 3 read in getAllInstaDetails, and
        // Insta_Id as INTEGER PRIMARY KEY lets SQLite assign the key when none is given.
        Log.i(logTag, "MyDatabaseHelper.onCreate ... ");
        // Script to create table.
        String script = "CREATE TABLE " + tableName + "(Insta_Id INTEGER PRIMARY KEY,Insta_url TEXT,insta_caption TEXT,insta_link TEXT )";
        // Execute Script.
        db.execSQL(script);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A version bump discards every stored row, because the table is rebuilt empty rather than
        // migrated.
        Log.i(logTag, "MyDatabaseHelper.onUpgrade ... " );
        // Drop the table
        String script = "DROP TABLE IF EXISTS "+ tableName;
        sqLiteDatabase.execSQL(script);

        // Recreate
        onCreate(sqLiteDatabase);
    }

    /**
     * Insta_Id is left out of the values, so SQLite picks the key and any id on the passed object
     * is ignored; the row id that insert returns is discarded.
     */
    public void addInstaDetail(InstaDetail Insta)  {
        Log.i(logTag, "MyDatabaseHelper.addInstaDetail ... " + Insta.getUrl());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Insta_url", Insta.getUrl());
        values.put("insta_caption", Insta.getCaption());
        values.put("insta_link", Insta.getLink());

        // Inserting Row
        db.insert(tableName, null, values);
        //2nd argument is String containing nullColumnHack

        db.close(); // Closing database connection
    }

    public List<InstaDetail> getAllInstaDetails()  {
        Log.i(logTag, "MyDatabaseHelper.getAllInstaDetails ... " );

        List<InstaDetail> feedList = new ArrayList<InstaDetail>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + tableName;

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // On an empty table moveToFirst returns false, so the loop is skipped and an empty list is
        // returned, not null.
        if (cursor.moveToFirst()) {
            do {
                InstaDetail instaDetail = new InstaDetail();
                // SELECT * yields columns in declared order, so index 0 is the key, read as text
                // and parsed back to an int.
                instaDetail.setId(Integer.parseInt(cursor.getString(0)));
                instaDetail.setUrl(cursor.getString(1));
                instaDetail.setCaption(cursor.getString(2));
                instaDetail.setLink(cursor.getString(3));

                // Adding detail to list
                feedList.add(instaDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return detail list
        return feedList;
    }

    public int getInstaCount() {
        Log.i(logTag, "MyDatabaseHelper.getInstaCount ... " );

        // Counts by fetching every row and reading the cursor's row count; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Matches on the object's id, so an id of 7 is bound as "7"; returns the number of rows
     * changed, 0 when no row has that id.
     */
    public int updateInstaDetail(InstaDetail instaDetails)  {
        Log.i(logTag, "MyDatabaseHelper.updateNote ... " + instaDetails.getCaption() );

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Insta_url", instaDetails.getUrl());
        values.put("insta_caption", instaDetails.getCaption());
        values.put("insta_link",instaDetails.getLink());

        // Updating row
        return sqLiteDatabase.update(tableName, values, "Insta_Id = ?",
                new String[] { String.valueOf(instaDetails.getId()) });
        //updating row with Insta_Id value for detail.
    }

    /**
     * Only getId selects the row; the URL is used just for logging, and an unknown id deletes
     * nothing.
     */
    public void deleteInstaDetail(InstaDetail Insta)  {
        Log.i(logTag, "MyDatabaseHelper.delete... " + Insta.getUrl() );

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, "Insta_Id = ?",
                new String[] { String.valueOf(Insta.getId()) });
        db.close();
    }


}
