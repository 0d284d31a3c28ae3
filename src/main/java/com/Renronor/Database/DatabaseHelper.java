/*
 * Stores timestamped measurement rows, session start/stop records and marker rows in a local
 * SQLite database, and reads them back as bean lists. A session row starts with only a start time,
 * and getsession finds its id again by that start time. Its stop time is then written with status
 * "0", and status "1" comes later. Measurement and marker rows whose session id is the literal
 * "nill" get a session id stamped on them when their timestamp falls inside a start–stop range,
 * and cancelling a session sets its measurements back to "nill". Every method opens its own
 * SyncDBHelper, does its work and closes it, so callers never hold a connection; read methods
 * refresh shared static column-index fields from each cursor before reading rows.
 */
package com.Renronor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and no instance state exists; the only state shared across calls is the
 * column-index fields and the two query-string fields, which each read method overwrites.
 */
public class DatabaseHelper {
    /**
     * Cursor positions of the Markers columns, filled by setcolumMarker; -1 before the first
     * lookup and -1 for any column the cursor lacks.
     */
    private  static int   CULUM_CURRENT_INDEX_NO_MARKER_ID=-1;
    private  static int   CULUM_CURRENT_INDEX_NO_SESSIONID_MARKER=-1;
    private  static int   CULUM_CURRENT_INDEX_NO_TIMESTAMP_MARKER=-1;
    private static int   CULUM_CURRENT_INDEX_NO_MARKER=-1;
    /**
     * Scratch holders for the SQL text built by read methods; each call overwrites them before
     * use, so no value carries over between calls.
     */
    private static String sql;
    private static String sqlstsp;

/**
 * Measurement table: one row per reading, holding serial number, session id, Unix timestamp and
 * the five reading columns below.
 */
private static final String TABLE_NAME="Messurment";
    private static final String TABLE_NAME2="startstop";
    private static final String KEY_NAME="Session_id";
private static final String COLUM_NAME_SNO="Serial_No";
private static final String COLUM_NAME_SESSION_ID="Session_id";
private static final String COLUM_NAME_UNIXTS="UnixTS";
private static final String COLUM_NAME_HEARTRATE="HeartR";
private static final String COLUM_NAME_RESPIRATIONRATE="RespR";
private static final String COLUM_NAME_HRV="HRV";
private static final String COLUM_NAME_ACTIVITY="Activi";
private static final String COLUM_NAME_STRESS="Stress";
/**
 * Columns of the startstop session table; Session_ID_stsp is the key for every update and delete
 * here, and Status_stsp receives the text "0" from updateStoptime or "1" from updateStatusOfstst.
 */
private static final String COLUM_NAME_SESSION_IDSTSP ="Session_ID_stsp";
private static final String COLUM_NAME_STARTTIME ="StartTime";
private static final String COLUM_NAME_STOPTIME ="StopTime";
private static final String COLUM_NAME_STATUSSTSP ="Status_stsp";
private static final String COLUM_NAME_TITLE ="Title";
private static final String COLUM_NAME_SPEECHCODE ="SpeechCode";
private static final String COLUM_NAME_DESCRIPTION ="Description";

    /**
     * Marker table; its session column has the same name, Session_id, as the measurement column,
     * so getallListFromMarkerTable can filter it with COLUM_NAME_SESSION_ID.
     */
    private static final String TABLE_NAME4="Markers";
    private static final String COLUM_NAME_MARKER_ID="Marker_id";
    private static final String COLUM_NAME_SESSION_ID_MARKER="Session_id";
    private static final String COLUM_NAME_TIMESTAMP_MARKER="Time_Stamp";
    private static final String COLUM_NAME_MARKER="Marker";



    /**
     * Cursor positions for measurement and session columns. Cursor.getColumnIndex returns -1 for a
     * name the result set lacks, so after a narrow SELECT the unused fields hold -1 and must not
     * be read.
     */
    private static int CULUM_INDEX_NO_SNO=-1;
    private static int CULUM_INDEX_NO_SESSION_ID=-1;
    private static int CULUM_INDEX_NO_UNIXTS=-1;
    private static int CULUM_INDEX_NO_HEARTRATE=-1;
    private static int CULUM_INDEX_NO_RESPIRATIONRATE=-1;
    private static int CULUM_INDEX_NO_HRV=-1;
    private static int CULUM_INDEX_NO_ACTIVITY=-1;
    private static int CULUM_INDEX_NO_STRESS=-1;
    private static int CULUM_INDEX_NO_SESSION_IDSTSP =-1;
    private static int CULUM_INDEX_NO_STARTTIME =-1;
    private static int CULUM_INDEX_NO_STOPTIME =-1;
    private static int CULUM_INDEX_NO_STATUSSTSP =-1;
    private static int CULUM_INDEX_NO_TITLE =-1;
    private static int CULUM_INDEX_NO_SPEECHCODE=-1;
    private static int CULUM_INDEX_NO_DESCRIPTION=-1;


    /**
     * Looks up the measurement columns; call it on a cursor over SELECT * from Messurment before
     * reading rows through the CULUM_INDEX_NO_* fields.
     */
    private static void    setcolum(Cursor cur)
    {
        CULUM_INDEX_NO_SNO=cur.getColumnIndex(COLUM_NAME_SNO);
        CULUM_INDEX_NO_SESSION_ID=cur.getColumnIndex(COLUM_NAME_SESSION_ID);
        CULUM_INDEX_NO_UNIXTS=cur.getColumnIndex(COLUM_NAME_UNIXTS);
        CULUM_INDEX_NO_HEARTRATE=cur.getColumnIndex(COLUM_NAME_HEARTRATE);
        CULUM_INDEX_NO_RESPIRATIONRATE=cur.getColumnIndex(COLUM_NAME_RESPIRATIONRATE);
        CULUM_INDEX_NO_HRV=cur.getColumnIndex(COLUM_NAME_HRV);
        CULUM_INDEX_NO_ACTIVITY=cur.getColumnIndex(COLUM_NAME_ACTIVITY);
        CULUM_INDEX_NO_STRESS=cur.getColumnIndex(COLUM_NAME_STRESS);

    }
    /**
     * Looks up the session-table columns; on a cursor selecting only some of them, as in
     * getsession or getLatestBiodata, the others become -1.
     */
    private static void    setcolumstsp(Cursor cur)
    {

        CULUM_INDEX_NO_SESSION_IDSTSP=cur.getColumnIndex(COLUM_NAME_SESSION_IDSTSP);
        CULUM_INDEX_NO_STARTTIME=cur.getColumnIndex(COLUM_NAME_STARTTIME);
        CULUM_INDEX_NO_STOPTIME=cur.getColumnIndex(COLUM_NAME_STOPTIME);
        CULUM_INDEX_NO_STATUSSTSP=cur.getColumnIndex(COLUM_NAME_STATUSSTSP);
        CULUM_INDEX_NO_TITLE=cur.getColumnIndex(COLUM_NAME_TITLE);
        CULUM_INDEX_NO_SPEECHCODE=cur.getColumnIndex(COLUM_NAME_SPEECHCODE);
        CULUM_INDEX_NO_DESCRIPTION=cur.getColumnIndex(COLUM_NAME_DESCRIPTION);


    }
    /**
     * Looks up the columns selected by the join in getdatasynconsessionid. Stress is not in that
     * select, so its index becomes -1, and the Session_id index is left as the last lookup set it.
     */
    private static void    setcolumsboth(Cursor cur)
    {
        CULUM_INDEX_NO_STARTTIME=cur.getColumnIndex(COLUM_NAME_STARTTIME);
        CULUM_INDEX_NO_STOPTIME=cur.getColumnIndex(COLUM_NAME_STOPTIME);
        CULUM_INDEX_NO_UNIXTS=cur.getColumnIndex(COLUM_NAME_UNIXTS);
        CULUM_INDEX_NO_HEARTRATE=cur.getColumnIndex(COLUM_NAME_HEARTRATE);
        CULUM_INDEX_NO_RESPIRATIONRATE=cur.getColumnIndex(COLUM_NAME_RESPIRATIONRATE);
        CULUM_INDEX_NO_HRV=cur.getColumnIndex(COLUM_NAME_HRV);
        CULUM_INDEX_NO_STRESS=cur.getColumnIndex(COLUM_NAME_STRESS);
        CULUM_INDEX_NO_ACTIVITY=cur.getColumnIndex(COLUM_NAME_ACTIVITY);
        CULUM_INDEX_NO_SNO=cur.getColumnIndex(COLUM_NAME_SNO);


    }
    /**
     * Looks up the four Markers columns into the CULUM_CURRENT_INDEX_NO_* fields.
     */
    private static void    setcolumMarker(Cursor cur)
    {

        CULUM_CURRENT_INDEX_NO_MARKER_ID=cur.getColumnIndex(COLUM_NAME_MARKER_ID);
        CULUM_CURRENT_INDEX_NO_SESSIONID_MARKER=cur.getColumnIndex(COLUM_NAME_SESSION_ID_MARKER);
        CULUM_CURRENT_INDEX_NO_TIMESTAMP_MARKER=cur.getColumnIndex(COLUM_NAME_TIMESTAMP_MARKER);
        CULUM_CURRENT_INDEX_NO_MARKER=cur.getColumnIndex(COLUM_NAME_MARKER);
    }

    /**
     * Inserts each bean as one Messurment row, copying its serial number, session id, timestamp
     * and readings. An empty list opens and closes the database without writing, and since insert
     * reports failure through its return value, which is ignored, one failed row does not stop the
     * loop.
     */
    public static void  insertat(Context ctx, List<Syuncvalues> database_lst)
        {
            SyncDBHelper dbh=new SyncDBHelper(ctx);
            SQLiteDatabase db=dbh.getReadableDatabase();
            for(int i=0;i<database_lst.size();i++)
            {
                Syuncvalues data=database_lst.get(i);
                ContentValues cv=new ContentValues();
                cv.put(COLUM_NAME_SNO,data.getSerial_No());
                cv.put(COLUM_NAME_SESSION_ID,data.getSession_id());
                cv.put(COLUM_NAME_UNIXTS,data.getUnixTS());
                cv.put(COLUM_NAME_HEARTRATE,data.getHeartR());
                cv.put(COLUM_NAME_RESPIRATIONRATE,data.getRespR());
                cv.put(COLUM_NAME_HRV,data.getHRV());
                cv.put(COLUM_NAME_ACTIVITY,data.getActivi());
                cv.put(COLUM_NAME_STRESS,data.getStress());
                db.insert(TABLE_NAME,null,cv);
            }
            db.close();
            dbh.close();
        }


    /**
     * Creates a session row holding only the start time. The session id column is not written
     * here, and getsession later finds the row by this same start-time string.
     */
    public static void  insertstarttime(Context ctx,String starttime)
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(COLUM_NAME_STARTTIME,starttime);
        db.insert(TABLE_NAME2,null,cv);
        db.close();
        dbh.close();
    }
    /**
     * Detaches every measurement row of the given session, making those rows eligible again for
     * updateSessionidMesurment; marker rows are left unchanged.
     */
    public static void updateSesnIdOnCancel(Context ctx,String sessionid )
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();

        ContentValues cv=new ContentValues();
        // "nill" is the literal value both range-update methods match to find rows not yet tied to
        // a session.
        cv.put(COLUM_NAME_SESSION_ID,"nill");
        long l= db.update("Messurment", cv, COLUM_NAME_SESSION_ID+"=?", new String[]{String.valueOf(sessionid)});

        dbh.close();
        db.close();

    }
    /**
     * Records the stop time on the session row with the given id and sets its status to "0", the
     * value getallListstsp selects on; an unknown id updates nothing.
     */
    public static void updateStoptime(Context ctx,String session,String stoptime )
    {
        SyncDBHelper db_h=new SyncDBHelper(ctx);
        SQLiteDatabase db=db_h.getReadableDatabase();
        String sessionid=session;
        ContentValues cv=new ContentValues();
        cv.put(COLUM_NAME_STOPTIME,stoptime);
        cv.put(COLUM_NAME_STATUSSTSP,"0");
        long l= db.update(TABLE_NAME2, cv, COLUM_NAME_SESSION_IDSTSP+"=?", new String[]{String.valueOf(sessionid)});

        db_h.close();
        db.close();
    }
    /**
     * Stamps session_ID on measurement rows in an inclusive timestamp range. For example, start
     * "1000" and stop "2000" match rows with UnixTS from 1000 through 2000 whose Session_id is
     * "nill"; rows already owned by a session keep it. The changed-row count is only logged.
     */
    public static void  updateSessionidMesurment(Context ctx,String session_ID,String starttime, String stoptime)
    {

        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(COLUM_NAME_SESSION_ID,session_ID);

        // Rows in the time range that are still marked "nill" are assigned to the session
        long sessionupdate=  db.update(TABLE_NAME,cv,COLUM_NAME_UNIXTS+">= ? "+"AND "+COLUM_NAME_UNIXTS+" <= ? AND "+COLUM_NAME_SESSION_ID+"='nill'",
                new String[]{String.valueOf(starttime), String.valueOf(stoptime)});
        Log.v("lines changed in Messurment",sessionupdate+"");
        dbh.close();
        db.close();
    }
    /**
     * Writes the title, speech code and description onto the session row with the given id,
     * leaving its times and status untouched.
     */
    public static void  updateformdetail(Context ctx,String session,String Titel,String Speechcode, String Description)
    {
        SyncDBHelper db_h=new SyncDBHelper(ctx);
        SQLiteDatabase db=db_h.getReadableDatabase();
        String sessionid=session;
        ContentValues cv=new ContentValues();
        cv.put(COLUM_NAME_TITLE,Titel);
        cv.put(COLUM_NAME_SPEECHCODE,Speechcode);
        cv.put(COLUM_NAME_DESCRIPTION,Description);

        long l= db.update(TABLE_NAME2, cv, COLUM_NAME_SESSION_IDSTSP+"=?", new String[]{String.valueOf(sessionid)});

        db_h.close();
        db.close();
    }
    /**
     * Sets the session row's status to "1"; such rows drop out of getallListstsp and become
     * candidates for deletion by deletSyncedSession.
     */
    public static void  updateStatusOfstst(Context ctx,String session)
    {

        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        String sessionid=session;
        ContentValues cv=new ContentValues();
        cv.put(COLUM_NAME_STATUSSTSP,"1");

        long l=  db.update(TABLE_NAME2,cv,COLUM_NAME_SESSION_IDSTSP+"=?",new String[]{String.valueOf(sessionid)});
        dbh.close();
        db.close();
    }


    /**
     * Builds one entry per session with status 0 that has at least one measurement row. The inner
     * join drops sessions without measurements, and GROUP BY collapses the joined rows to one per
     * session id. The list is empty when nothing matches.
     */
    public static ArrayList<Syncviewlist> getallListstsp(Context ctx)
    {
        ArrayList<Syncviewlist> article=new ArrayList<Syncviewlist>();
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        sqlstsp="SELECT  * FROM startstop s JOIN Messurment m ON s.Session_ID_stsp=m.Session_id WHERE Status_stsp=0 GROUP BY s.Session_ID_stsp";
        Cursor cur=db.rawQuery(sqlstsp, null);


        if(cur!=null&&cur.getCount() >0)
        {
            // Only startstop columns are read, so the measurement columns that the grouping
            // happens to keep are never used.
            setcolumstsp(cur);
            for(int i=0;i<cur.getCount();i++)
            {

                cur.moveToPosition(i);
                Syncviewlist art=new Syncviewlist();
                art.setSession_id_lst(cur.getString(CULUM_INDEX_NO_SESSION_IDSTSP));
                art.setStarttime_lst(cur.getString(CULUM_INDEX_NO_STARTTIME));
                art.setEndtime_lst(cur.getString(CULUM_INDEX_NO_STOPTIME));
                art.setStatusstsp(cur.getString(CULUM_INDEX_NO_STATUSSTSP));
                art.setTitlestsp(cur.getString(CULUM_INDEX_NO_TITLE));
                art.setSpeechcodestsp(cur.getString(CULUM_INDEX_NO_SPEECHCODE));
                art.setDescriptionstsp(cur.getString(CULUM_INDEX_NO_DESCRIPTION));
                article.add(art);
            }
        }
        db.close();
        cur.close();
        dbh.close();


        return article;
    }


    /**
     * Returns the session row with the given id as a bean. If several rows match, each overwrites
     * the same bean and the last one read wins; if none match, a freshly constructed bean is
     * returned, not null.
     */
    public static Syncviewlist getdataonsessionstsp(Context ctx,String Session)
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        Syncviewlist art=new Syncviewlist();

        sqlstsp="SELECT  * FROM "+TABLE_NAME2+" WHERE "+COLUM_NAME_SESSION_IDSTSP+"=?";

        Cursor cur=db.rawQuery(sqlstsp, new String[]{String.valueOf(Session)});

            if(cur!=null&&cur.getCount() >0)
           {
               setcolumstsp(cur);
               for(int i=0;i<cur.getCount();i++)
               {
                cur.moveToPosition(i);

                art.setSession_id_lst(cur.getString(CULUM_INDEX_NO_SESSION_IDSTSP));
                art.setStarttime_lst(cur.getString(CULUM_INDEX_NO_STARTTIME));
                art.setEndtime_lst(cur.getString(CULUM_INDEX_NO_STOPTIME));
                art.setStatusstsp(cur.getString(CULUM_INDEX_NO_STATUSSTSP));
                art.setTitlestsp(cur.getString(CULUM_INDEX_NO_TITLE));
                art.setSpeechcodestsp(cur.getString(CULUM_INDEX_NO_SPEECHCODE));
                art.setDescriptionstsp(cur.getString(CULUM_INDEX_NO_DESCRIPTION));

               }
            }
        db.close();
        cur.close();
        dbh.close();
      return art;
    }


    /**
     * Finds the session id of the row whose start time equals the argument string exactly. With
     * several matches the last one read is returned; with none the result is null.
     */
    public static String getsession(Context ctx,String starttime)
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();

        String seid=null;

        sqlstsp="SELECT "+COLUM_NAME_SESSION_IDSTSP+" FROM "+TABLE_NAME2+" WHERE StartTime=?";

        Cursor cur=db.rawQuery(sqlstsp, new String[]{String.valueOf(starttime)});


        if(cur!=null&&cur.getCount() >0)
        {
            // The query selects only Session_ID_stsp, so every other session index set here is -1
            // and only that one is read.
            setcolumstsp(cur);
            for(int i=0;i<cur.getCount();i++)
            {

                cur.moveToPosition(i);


           seid=cur.getString(CULUM_INDEX_NO_SESSION_IDSTSP);
            }
        }
        db.close();
        cur.close();
        dbh.close();
        return seid;


    }

    /**
     * Reads every measurement row, session id and stress included, into a bean list with no filter
     * or ordering.
     */
    public static ArrayList<Syuncvalues> getallList(Context ctx)
    {
        ArrayList<Syuncvalues> article=new ArrayList<Syuncvalues>();
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        sql="SELECT  * FROM "+TABLE_NAME;

        Cursor cur=db.rawQuery(sql, null);

        if(cur!=null&&cur.getCount() >0)
        {
            setcolum(cur);
            for(int i=0;i<cur.getCount();i++)
            {

                cur.moveToPosition(i);
                Syuncvalues art=new Syuncvalues();
                art.setSerial_No(cur.getString(CULUM_INDEX_NO_SNO));
                art.setHeartR(cur.getString(CULUM_INDEX_NO_HEARTRATE));
                art.setRespR(cur.getString(CULUM_INDEX_NO_RESPIRATIONRATE));
                art.setHRV(cur.getString(CULUM_INDEX_NO_HRV));
                art.setUnixTS(cur.getString(CULUM_INDEX_NO_UNIXTS));
                art.setActivi(cur.getString(CULUM_INDEX_NO_ACTIVITY));
                art.setSession_id(cur.getString(CULUM_INDEX_NO_SESSION_ID));
                art.setStress(cur.getString(CULUM_INDEX_NO_STRESS));


                article.add(art);
            }
        }
        db.close();
        cur.close();
        dbh.close();
        return article;
    }

    /**
     * Returns the measurements recorded during the session with the greatest non-null stop time.
     * It first reads that session's start and stop, then lists every Messurment row whose
     * timestamp lies between them inclusively, whatever session id the row carries.
     */
    public static ArrayList<Syuncvalues> getLatestBiodata(Context ctx){
        ArrayList<Syuncvalues> article=new ArrayList<Syuncvalues>();
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        // Defaults kept when no session has a stop time; the second query then covers only the
        // range 0 to 0.
        String Starttime="0";
        String Stoptime="0";
        String sql1="";
        Cursor cur;
        // ORDER BY StopTime DESC with LIMIT 1 keeps only the row whose stop time sorts highest.
        sql1="SELECT "+COLUM_NAME_STOPTIME+" , "+ COLUM_NAME_STARTTIME+" FROM "+TABLE_NAME2+" WHERE "+COLUM_NAME_STOPTIME+" IS NOT NULL ORDER BY "+COLUM_NAME_STOPTIME+" DESC  LIMIT 1";
        cur=db.rawQuery(sql1, null);

        if(cur!=null&&cur.getCount() >0)
        {
            setcolumstsp(cur);
            for(int i=0;i<cur.getCount();i++)
            {
                cur.moveToPosition(i);
                Starttime=cur.getString(CULUM_INDEX_NO_STARTTIME);
                Stoptime=cur.getString(CULUM_INDEX_NO_STOPTIME);

            }}cur.close();

            // The two values are concatenated into the SQL text rather than bound. For example,
            // start "1000" and stop "2000" give "UnixTS >= 1000 AND UnixTS <= 2000". The first
            // cursor is already closed before this one is assigned to the same variable.
            sqlstsp="SELECT * FROM "+TABLE_NAME+" WHERE "+COLUM_NAME_UNIXTS+" >= "+ Starttime+" "+"AND "+COLUM_NAME_UNIXTS+" <= "+Stoptime;
       cur=db.rawQuery(sqlstsp, null);
            if(cur!=null&&cur.getCount() >0)
            {
                setcolum(cur);
                for(int i=0;i<cur.getCount();i++)
                {
                    cur.moveToPosition(i);
                    Syuncvalues art=new Syuncvalues();
                    art.setSerial_No(cur.getString(CULUM_INDEX_NO_SNO));
                    art.setHeartR(cur.getString(CULUM_INDEX_NO_HEARTRATE));
                    art.setRespR(cur.getString(CULUM_INDEX_NO_RESPIRATIONRATE));
                    art.setHRV(cur.getString(CULUM_INDEX_NO_HRV));
                    art.setUnixTS(cur.getString(CULUM_INDEX_NO_UNIXTS));
                    art.setActivi(cur.getString(CULUM_INDEX_NO_ACTIVITY));
                    art.setStress(cur.getString(CULUM_INDEX_NO_STRESS));
                    art.setSession_id(cur.getString(CULUM_INDEX_NO_SESSION_ID));

                    article.add(art);
                }
            }

        db.close();
        cur.close();
        dbh.close();
        return article;
    }

    /**
     * Lists one session's measurements in ascending timestamp order, each bean also carrying that
     * session's start and stop times from the joined startstop row; session id and stress are not
     * selected and stay unset.
     */
    public static ArrayList<Syuncvalues> getdatasynconsessionid(Context ctx,String SessionID )
    {
        ArrayList<Syuncvalues> article=new ArrayList<Syuncvalues>();
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        sqlstsp="SELECT m.UnixTS,m.HeartR,m.RespR,m.HRV,m.Activi,m.Serial_No,";
        sqlstsp+="s.StartTime,s.StopTime ";
        sqlstsp+="FROM ";

        sqlstsp+=" startstop AS s INNER JOIN ";

        // Because of the inner join, measurements whose session id has no matching startstop row
        // are not returned.
        sqlstsp+=" Messurment AS m ON s.Session_ID_stsp=m.Session_id WHERE m.Session_id= ? ORDER BY  m.UnixTS ASC";


        Cursor cur=db.rawQuery(sqlstsp, new String[]{String.valueOf(SessionID)});

        if(cur!=null&&cur.getCount() >0)
        {
            setcolumsboth(cur);
            for(int i=0;i<cur.getCount();i++)
            {

                cur.moveToPosition(i);
                Syuncvalues art=new Syuncvalues();
                art.setSerial_No(cur.getString(CULUM_INDEX_NO_SNO));
                art.setHeartR(cur.getString(CULUM_INDEX_NO_HEARTRATE));
                art.setRespR(cur.getString(CULUM_INDEX_NO_RESPIRATIONRATE));
                art.setHRV(cur.getString(CULUM_INDEX_NO_HRV));
                art.setUnixTS(cur.getString(CULUM_INDEX_NO_UNIXTS));
                art.setActivi(cur.getString(CULUM_INDEX_NO_ACTIVITY));

        //set the start and stop time of the session

                art.setSession_StartTime(cur.getString(CULUM_INDEX_NO_STARTTIME));
                art.setSession_StopTime(cur.getString(CULUM_INDEX_NO_STOPTIME));




                article.add(art);
            }
        }
        db.close();
        cur.close();
        dbh.close();
        return article;
    }

    /**
     * Deletes all measurement rows of the session; the result is true only when at least one row
     * was removed.
     */
    public static  boolean deleteonsession(Context ctx,String SessionID)
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        boolean deleted=db.delete(TABLE_NAME,COLUM_NAME_SESSION_ID+"=?",new String[]{String.valueOf(SessionID)})>0;
        db.close();
        dbh.close();

        return deleted;
    }

    /**
     * Deletes the session's startstop rows; true when at least one row matched.
     */
    public static  boolean deleteonsessionstsp(Context ctx,String SessionID)
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        boolean deletedstsp= db.delete(TABLE_NAME2, COLUM_NAME_SESSION_IDSTSP +" = ?",new String[]{String.valueOf(SessionID)}) > 0;
        db.close();
        dbh.close();
        return deletedstsp;
    }
    /**
     * Removes every session row with status "1" except the one whose id is passed, leaving
     * measurement and marker rows untouched. It returns true in every case, because execSQL
     * reports no row count.
     */
    public static boolean deletSyncedSession(Context ctx,String lastsession){
        SyncDBHelper dbh = new SyncDBHelper(ctx);
        SQLiteDatabase db = dbh.getReadableDatabase();
        // SQLite reads the double-quoted "1" as a string literal here because no column is named
        // 1.
        String delSyncedSsn = "DELETE FROM " +TABLE_NAME2+ " WHERE "+ COLUM_NAME_STATUSSTSP +
                "=\"1\" AND "+COLUM_NAME_SESSION_IDSTSP+" !=?";

        db.execSQL(delSyncedSsn, new Object[]{String.valueOf(lastsession)});
        db.close();
        dbh.close();
        return true;
    }

    /**
     * Inserts each bean as one Markers row, using its marker id, timestamp, session id and marker
     * value getters; an empty list writes nothing.
     */
    public static void  insertatMarkerTable(Context ctx, List<Syuncvalues> markerDatabase_lst)
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        for(int i=0;i<markerDatabase_lst.size();i++)
        {
            Syuncvalues data=markerDatabase_lst.get(i);
            ContentValues cv=new ContentValues();
            cv.put(COLUM_NAME_MARKER_ID,data.getMarkerId());
            cv.put(COLUM_NAME_TIMESTAMP_MARKER,data.getMarkerTimestamp());
            cv.put(COLUM_NAME_SESSION_ID_MARKER,data.getMarkerSessionId());
            cv.put(COLUM_NAME_MARKER,data.getMarker());
            db.insert(TABLE_NAME4,null,cv);
        }
        db.close();
        dbh.close();
    }

    /**
     * Lists the markers stored under the given session id, or an empty list when none match.
     */
    public static ArrayList<Syuncvalues> getallListFromMarkerTable(Context ctx,String SessionID )
    {
        ArrayList<Syuncvalues> article=new ArrayList<Syuncvalues>();
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        sql="SELECT  * FROM "+TABLE_NAME4+" WHERE "+COLUM_NAME_SESSION_ID+"=?";

        Cursor cur=db.rawQuery(sql, new String[]{String.valueOf(SessionID)});

        if(cur!=null&&cur.getCount() >0)
        {
            setcolumMarker(cur);
            for(int i=0;i<cur.getCount();i++)
            {

                cur.moveToPosition(i);
                Syuncvalues art=new Syuncvalues();
                art.setMarkerId(cur.getString(CULUM_CURRENT_INDEX_NO_MARKER_ID));
                art.setMarkerSessionId(cur.getString(CULUM_CURRENT_INDEX_NO_SESSIONID_MARKER));
                art.setMarkerTimestamp(cur.getString(CULUM_CURRENT_INDEX_NO_TIMESTAMP_MARKER));
                art.setMarker(cur.getString(CULUM_CURRENT_INDEX_NO_MARKER));
                article.add(art);

            }
        }
        db.close();
        cur.close();
        dbh.close();
        return article;
    }
    /**
     * Stamps the session id on markers whose timestamp lies in the inclusive start–stop range,
     * mirroring updateSessionidMesurment for the Markers table; the changed-row count is only
     * logged.
     */
    public static void updateSesnIdMarkerTable(Context ctx,String sessionid,String starttime,String stoptime )
    {
        SyncDBHelper dbh=new SyncDBHelper(ctx);
        SQLiteDatabase db=dbh.getReadableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(COLUM_NAME_SESSION_ID_MARKER,sessionid);

        // Markers in the time range that are still marked "nill" are assigned to the session
        long sessionIdupdate=  db.update(TABLE_NAME4,cv,COLUM_NAME_TIMESTAMP_MARKER+">= ? "+"AND "+COLUM_NAME_TIMESTAMP_MARKER+
                " <= ? AND "+COLUM_NAME_SESSION_ID_MARKER+"='nill'",new String[]{String.valueOf(starttime), String.valueOf(stoptime)});
        Log.v("lines changed in Marker Table",sessionIdupdate+"");
        dbh.close();
        db.close();
    }


    }
