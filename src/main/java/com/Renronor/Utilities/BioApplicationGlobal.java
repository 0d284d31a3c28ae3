/*
 * Holds state for the whole process in plain fields with getters and setters. This covers the
 * session, the mode string, the live reading list, the sensor's name, address, battery and
 * "ON"/"OFF" state, the client and listener used to close or reconnect, and flags that screens set
 * and check. Nothing is saved, so every value returns to its default when the process starts
 * again.
 */
package com.Renronor.Utilities;

import java.util.ArrayList;

import zephyr.android.BioHarnessBT.BTClient;
import android.app.Application;

import com.BralaVio.NewConnectedListener;
import com.Renronor.Beans.Syuncvalues;

/**
 * The application object: state shared by the screens, the listener and the services.
 */
public class BioApplicationGlobal extends Application {

	/**
	 * The session id that BLE readings take while writedb is on.
	 */
	private String CurrentSessionID;
	private String Currentsession_starttime;
	/**
	 * Starts as "basic". Everything else starts null, false or 0.
	 */
	private String From_basic_advance = "basic";
	/**
	 * The setter keeps the caller's list itself. MainActivityForBLE passes its growing summary
	 * list, so later additions are seen here too.
	 */
	private ArrayList<Syuncvalues> Maindata_list = new ArrayList<Syuncvalues>();
	/**
	 * Set false on every BLE reading.
	 */
	private boolean ValidHRV;
	private float Stressg;
	private boolean ExitApp;
	/**
	 * A BioHarness client the Sensor panel's Forget closes. It stays null when none was stored.
	 */
	private BTClient Btclose;
	private NewConnectedListener NConnListenerreconnect;
	/**
	 * Set together with PairedSensor on each LE connect.
	 */
	private String Reconnectsensorname;
	/**
	 * Set together with MacAddress on each LE connect.
	 */
	private String Reconnectsensoraddress;
	/**
	 * The Sensor panel shows it as the name, with null shown as empty.
	 */
	private String PairedSensor;
	private String MacAddress;
	/**
	 * Battery text without the percent sign, which the Sensor panel appends.
	 */
	private String BatteryLevel;
	/**
	 * "ON" on an LE connect and "OFF" after a drop. The panel treats anything but "ON" as not
	 * connected.
	 */
	private String SensorPositin;
	/**
	 * Stablish_connected, Sessionstart, Sessionstop and Recall_starttime have setters only, so
	 * their values cannot be read through this class.
	 */
	private boolean Stablish_connected;
	/**
	 * Set true by Forget before the link closes and reset to false by the next LE connect.
	 */
	private boolean Forget_clicked;
	private boolean RecordBtnCntl;
	private boolean Sessionstart;
	private boolean Sessionstop;
	private boolean Formsubmit;
	private boolean BackToSmart;
	/**
	 * The connect time in epoch milliseconds, as text.
	 */
	private String Recall_starttime;
	private String Session_IDDB;
	/**
	 * A session id kept for a later sync, read and written only through its getter and setter.
	 */
	private String SyncLater_sessionId;

	public String getCurrentSessionID() {
		return CurrentSessionID;
	}
	public void setCurrentSessionID(String currentSessionID) {
		CurrentSessionID = currentSessionID;
	}
	public String getCurrentsession_starttime() {
		return Currentsession_starttime;
	}
	public void setCurrentsession_starttime(String currentsession_starttime) {
		Currentsession_starttime = currentsession_starttime;
	}
	public String getFrom_basic_advance() {
		return From_basic_advance;
	}
	public void setFrom_basic_advance(String from_basic_advance) {
		From_basic_advance = from_basic_advance;
	}
	public ArrayList<Syuncvalues> getMaindata_list() {
		return Maindata_list;
	}
	public void setMaindata_list(ArrayList<Syuncvalues> maindata_list) {
		Maindata_list = maindata_list;
	}
	public boolean isValidHRV() {
		return ValidHRV;
	}
	public void setValidHRV(boolean validHRV) {
		ValidHRV = validHRV;
	}
	public float getStressg() {
		return Stressg;
	}
	public void setStressg(float stressg) {
		Stressg = stressg;
	}
	public boolean isExitApp() {
		return ExitApp;
	}
	public void setExitApp(boolean exitApp) {
		ExitApp = exitApp;
	}
	public BTClient getBtclose() {
		return Btclose;
	}
	public void setBtclose(BTClient btclose) {
		Btclose = btclose;
	}
	public NewConnectedListener getNConnListenerreconnect() {
		return NConnListenerreconnect;
	}
	public void setNConnListenerreconnect(NewConnectedListener nConnListenerreconnect) {
		NConnListenerreconnect = nConnListenerreconnect;
	}
	public String getReconnectsensorname() {
		return Reconnectsensorname;
	}
	public void setReconnectsensorname(String reconnectsensorname) {
		Reconnectsensorname = reconnectsensorname;
	}
	public String getReconnectsensoraddress() {
		return Reconnectsensoraddress;
	}
	public void setReconnectsensoraddress(String reconnectsensoraddress) {
		Reconnectsensoraddress = reconnectsensoraddress;
	}
	public String getPairedSensor() {
		return PairedSensor;
	}
	public void setPairedSensor(String pairedSensor) {
		PairedSensor = pairedSensor;
	}
	public String getMacAddress() {
		return MacAddress;
	}
	public void setMacAddress(String macAddress) {
		MacAddress = macAddress;
	}
	public String getBatteryLevel() {
		return BatteryLevel;
	}
	public void setBatteryLevel(String batteryLevel) {
		BatteryLevel = batteryLevel;
	}
	public String getSensorPositin() {
		return SensorPositin;
	}
	public void setSensorPositin(String sensorPositin) {
		SensorPositin = sensorPositin;
	}
	public void setStablish_connected(boolean stablish_connected) {
		Stablish_connected = stablish_connected;
	}
	public boolean isForget_clicked() {
		return Forget_clicked;
	}
	public void setForget_clicked(boolean forget_clicked) {
		Forget_clicked = forget_clicked;
	}
	public boolean isRecordBtnCntl() {
		return RecordBtnCntl;
	}
	public void setRecordBtnCntl(boolean recordBtnCntl) {
		RecordBtnCntl = recordBtnCntl;
	}
	public void setSessionstart(boolean sessionstart) {
		Sessionstart = sessionstart;
	}
	public void setSessionstop(boolean sessionstop) {
		Sessionstop = sessionstop;
	}
	public boolean isFormsubmit() {
		return Formsubmit;
	}
	public void setFormsubmit(boolean formsubmit) {
		Formsubmit = formsubmit;
	}
	public boolean isBackToSmart() {
		return BackToSmart;
	}
	public void setBackToSmart(boolean backToSmart) {
		BackToSmart = backToSmart;
	}
	public void setRecall_starttime(String recall_starttime) {
		Recall_starttime = recall_starttime;
	}
	public String getSession_IDDB() {
		return Session_IDDB;
	}
	public void setSession_IDDB(String session_IDDB) {
		Session_IDDB = session_IDDB;
	}
	public String getSyncLater_sessionId() {
		return SyncLater_sessionId;
	}
	public void setSyncLater_sessionId(String syncLater_sessionId) {
		SyncLater_sessionId = syncLater_sessionId;
	}
}
