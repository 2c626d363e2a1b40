/*
 * Keeps three independent SQLite tables behind plain insert, query and delete calls: a search log
 * read back newest first, stored responses looked up by url, and ingredient rows that share a
 * recipe id and together form one list. Every method gets the database from the helper on each
 * call. Inserts go through ContentValues and lookups bind their values as arguments, so text with
 * quotes is stored and matched as given. Nothing enforces uniqueness: a url can hold several rows,
 * and rows under one recipe id are expected to carry the same name.
 */
package com.melvonex.keralarecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: the search history, one stored response per URL for offline use, and the
 * shopping-list ingredients grouped by recipe id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "recipesManager";

    // Table names
    private static final String TABLE_SEARCHES = "searches";
    private static final String TABLE_OFFLINE = "offline";
    private static final String TABLE_INGS = "ingredients";

    // Column names
    private static final String KEY_ID = "id";
    private static final String KEY_SEARCH = "search";
    private static final String KEY_URL = "url";
    private static final String KEY_RESPONSE = "response";
    private static final String KEY_RECIPE_ID = "recipeid";
    private static final String KEY_NAME = "name";
    private static final String KEY_ING = "ingredient";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert in increasing order;
        // the ORDER BY id clauses below rely on that to return rows in insertion order.
        db.execSQL("CREATE TABLE " + TABLE_SEARCHES + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_SEARCH + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_OFFLINE + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_URL + " TEXT," + KEY_RESPONSE + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_INGS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_RECIPE_ID + " TEXT," + KEY_NAME + " TEXT," + KEY_ING + " TEXT)");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every table and rebuilds them empty, so stored searches,
        // responses and shopping lists are lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCHES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INGS);
        onCreate(db);
    }

    // Adding a search
    public void addsearches(String search) {
        ContentValues values = new ContentValues();
        values.put(KEY_SEARCH, search);
        getWritableDatabase().insert(TABLE_SEARCHES, null, values);
    }

    // Getting all searches, the newest first
    public List<Contact> getallsearches() {
        List<Contact> searchList = new ArrayList<Contact>();
        // Only the search column is selected, so it is column 0; ordering by id descending puts
        // the last added search first.
        Cursor cursor = getReadableDatabase().query(TABLE_SEARCHES, new String[]{KEY_SEARCH}, null, null, null, null, KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            searchList.add(new Contact(cursor.getString(0)));
        }
        cursor.close();
        return searchList;
    }

    // Storing a response under its url
    public void addoffline(Contact contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_URL, contact.getURL3());
        values.put(KEY_RESPONSE, contact.getRESPONSE3());
        // Insert never replaces, so storing the same url twice leaves two rows; getResponseCount
        // tells how many there are.
        getWritableDatabase().insert(TABLE_OFFLINE, null, values);
    }

    // Getting the number of responses stored under a url
    public int getResponseCount(String url) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_ID + " FROM " + TABLE_OFFLINE + " WHERE " + KEY_URL + " = ?", new String[]{url});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // Getting the response stored under a url
    public String getResponse(String url) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_RESPONSE + " FROM " + TABLE_OFFLINE + " WHERE " + KEY_URL + " = ?", new String[]{url});
        // moveToFirst is false on an empty result, which yields null; with duplicates the first
        // row SQLite returns is used, as no order is given.
        String response = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return response;
    }

    // Deleting the responses stored under a url
    public void deleteResponse(String url) {
        // Removes every row for the url, duplicates included; a url with no rows is an ordinary
        // no-op.
        getWritableDatabase().delete(TABLE_OFFLINE, KEY_URL + " = ?", new String[]{url});
    }

    // Adding an ingredient to a recipe's list
    public void addIng(Contact contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_RECIPE_ID, contact.getID2());
        values.put(KEY_NAME, contact.getName2());
        values.put(KEY_ING, contact.getIng2());
        getWritableDatabase().insert(TABLE_INGS, null, values);
    }

    // Getting one Contact per recipe list, with its id and name
    public List<Contact> getAllrecipes() {
        List<Contact> recipeList = new ArrayList<Contact>();
        // One row per recipe id, ordered by its earliest insert: adding ids 7, 1, 7, 9 gives 7, 1,
        // 9. The name comes from one row of each group, so differing names under one id give no
        // fixed choice.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_RECIPE_ID + ", " + KEY_NAME + " FROM " + TABLE_INGS + " GROUP BY " + KEY_RECIPE_ID + " ORDER BY MIN(" + KEY_ID + ")", null);
        while (cursor.moveToNext()) {
            // The ingredient is left null because an entry here stands for the whole list.
            recipeList.add(new Contact(cursor.getString(0), cursor.getString(1), null));
        }
        cursor.close();
        return recipeList;
    }

    // Getting the ingredients of one recipe list
    public List<Contact> getAllIngs(String id) {
        List<Contact> ingList = new ArrayList<Contact>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_RECIPE_ID + ", " + KEY_NAME + ", " + KEY_ING + " FROM " + TABLE_INGS + " WHERE " + KEY_RECIPE_ID + " = ? ORDER BY " + KEY_ID, new String[]{id});
        while (cursor.moveToNext()) {
            ingList.add(new Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return ingList;
    }

    // Deleting an ingredient by its text
    public void deleteIng(String ingredient) {
        // Matches on text alone, across all recipe ids: deleting "onion" removes it from every
        // list that holds it.
        getWritableDatabase().delete(TABLE_INGS, KEY_ING + " = ?", new String[]{ingredient});
    }

    // Deleting all the ingredients of one recipe list
    public void deleteIngs(String id) {
        // Once a recipe id has no rows left, getAllrecipes no longer returns it.
        getWritableDatabase().delete(TABLE_INGS, KEY_RECIPE_ID + " = ?", new String[]{id});
    }
}
