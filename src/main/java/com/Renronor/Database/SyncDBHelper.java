/*
 * Opens the SQLite file BioData.db at schema version 1. On first open it creates three tables:
 * Messurment for readings, startstop for recording sessions, and Markers for marks within a
 * session.
 */
package com.Renronor.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables DatabaseHelper works on. Times are epoch milliseconds in INTEGER columns, so
 * the time windows compare as numbers; session ids in Messurment and Markers are text ("nill" for
 * readings and markers outside a session). Status_stsp stays NULL until the session is stopped.
 */
public class SyncDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "BioData.db";
	private static final int DATABASE_VERSION = 1;

	public SyncDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Reading values are TEXT, so absent values stay as "" and stress as "0.0", exactly as
		// written.
		db.execSQL("CREATE TABLE Messurment (Serial_No INTEGER PRIMARY KEY AUTOINCREMENT, Session_id TEXT,"
				+ " UnixTS INTEGER, HeartR TEXT, RespR TEXT, HRV TEXT, Activi TEXT, Stress TEXT)");
		// SQLite assigns Session_ID_stsp on insert. Title, SpeechCode and Description are free
		// text sent with the session.
		db.execSQL("CREATE TABLE startstop (Session_ID_stsp INTEGER PRIMARY KEY AUTOINCREMENT, StartTime INTEGER,"
				+ " StopTime INTEGER, Status_stsp INTEGER, Title TEXT, SpeechCode TEXT, Description TEXT)");
		// Markers keep their own autoincrement id and text session id, so sessions and markers
		// match by comparing text.
		db.execSQL("CREATE TABLE Markers (Marker_id INTEGER PRIMARY KEY AUTOINCREMENT, Session_id TEXT,"
				+ " Time_Stamp INTEGER, Marker TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
