/*
 * Holds one sample row and its session data as loose fields: date parts and time stamps, readings
 * kept both as strings and as numbers, a marker record, battery and signal values, and an interval
 * array. Most fields are public, and each is paired with a getter and setter that store or return
 * the value as given, with no parsing, copying or validation. A caller can reach the same value by
 * field or by accessor. The string and numeric forms of a reading, such as HeartR and HR_VALUE,
 * are not kept in step.
 */
package com.Renronor.Beans;

public class Syuncvalues {

	public String Serial_No;
	public String Session_id;
	/**
	 * TSYear, TSMonth, TSDay, MSofDay and UnixTS are independent strings; nothing here derives one
	 * from another or from the numeric UnixTimeStamp.
	 */
	public String TSYear;
	public String TSMonth;
	public String TSDay;
	public String MSofDay;
	public String UnixTS;
	public String HeartR;
	/**
	 * This is the numeric counterpart of the HeartR string, and the two are set separately.
	 */
	public int HR_VALUE;
	public float HRV_Value;
	public float Activity;
	public String RespR;
	public float RR_interval_sum;
	/**
	 * The array is stored and returned by reference, so changes made to the array passed to
	 * setRtoR_array, or to the one returned by getRtoR_array, show up in this object.
	 */
	Integer RtoR_array[];
	
	String marker;
	String Session_id_new;
	public String TimeStamp_new;
	/**
	 * These string forms sit alongside RtoR_array and the marker fields; setting one never touches
	 * the others.
	 */
	public String RtoR_new;
	
	/**
	 * markerId, markerTimestamp and markerSessionId are package-private, so code outside this
	 * package reaches them only through the accessors below.
	 */
	String markerId;
	String markerTimestamp;
	String markerSessionId;
	
	
	public String getMarkerId() {
		return markerId;
	}
	public void setMarkerId(String markerId) {
		this.markerId = markerId;
	}
	public String getMarkerTimestamp() {
		return markerTimestamp;
	}
	public void setMarkerTimestamp(String markerTimestamp) {
		this.markerTimestamp = markerTimestamp;
	}
	public String getMarkerSessionId() {
		return markerSessionId;
	}
	public void setMarkerSessionId(String markerSessionId) {
		this.markerSessionId = markerSessionId;
	}

	public String getMarker() {
		return marker;
	}
	public void setMarker(String marker) {
		this.marker = marker;
	}
	public String getSession_id_new() {
		return Session_id_new;
	}
	public void setSession_id_new(String session_id_new) {
		Session_id_new = session_id_new;
	}
	public String getTimeStamp_new() {
		return TimeStamp_new;
	}
	public void setTimeStamp_new(String timeStamp_new) {
		TimeStamp_new = timeStamp_new;
	}

	public String getRtoR_new() {
		return RtoR_new;
	}
	public void setRtoR_new(String rtoR_new) {
		RtoR_new = rtoR_new;
	}
	
	public int getHR_VALUE() {
		return HR_VALUE;
	}
	public void setHR_VALUE(int hR_VALUE) {
		HR_VALUE = hR_VALUE;
	}

	

	public float getHRV_Value() {
		return HRV_Value;
	}
	public void setHRV_Value(float hRV_Value) {
		HRV_Value = hRV_Value;
	}
	public float  getActivity() {
		return Activity;
	}
	public void setActivity(float max) {
		Activity = max;
	}

	
	public String getSerial_No() {
		return Serial_No;
	}

	public void setSerial_No(String serial_No) {
		Serial_No = serial_No;
	}
	public String getSession_id() {
		return Session_id;
	}

	public void setSession_id(String session_id) {
		Session_id = session_id;
	}

	public String getTSYear() {
		return TSYear;
	}

	public void setTSYear(String tSYear) {
		TSYear = tSYear;
	}

	public String getTSMonth() {
		return TSMonth;
	}

	public void setTSMonth(String tSMonth) {
		TSMonth = tSMonth;
	}

	public String getTSDay() {
		return TSDay;
	}

	public void setTSDay(String tSDay) {
		TSDay = tSDay;
	}

	public String getMSofDay() {
		return MSofDay;
	}

	public void setMSofDay(String mSofDay) {
		MSofDay = mSofDay;
	}

	public String getUnixTS() {
		return UnixTS;
	}

	public void setUnixTS(String unixTS) {
		UnixTS = unixTS;
	}

	public String Stress;



	public String Rec_signal_strength;
	public String Battery_percentage;
	public String Status;
	/**
	 * This is a boxed Long, so it is null until setUnixTimeStamp is called, and unboxing it before
	 * then throws NullPointerException.
	 */
	public Long UnixTimeStamp;
	public String Session_StartTime;
	public String Session_StopTime;

	public String getStress() {
		return Stress;
	}

	public void setStress(String stress) {
		Stress = stress;
	}

	public String getRespR() {
		return RespR;
	}
	public String HRV;
	/**
	 * The string HRV and Activi are separate from the float HRV_Value and Activity; setting one
	 * form leaves the other unchanged.
	 */
	public String Activi;
	
	public String getHeartR() {
		return HeartR;
	}

	public void setHeartR(String heartR) {
		HeartR = heartR;
	}

	public void setRespR(String respR) {
		RespR = respR;
	}

	public String getHRV() {
		return HRV;
	}

	public void setHRV(String hRV) {
		HRV = hRV;
	}

	public String getActivi() {
		return Activi;
	}

	public void setActivi(String activi) {
		Activi = activi;
	}

	public String getBattery_percentage() {
		return Battery_percentage;
	}

	public void setBattery_percentage(String battery_percentage) {
		Battery_percentage = battery_percentage;
	}

	public String getRec_signal_strength() {
		return Rec_signal_strength;
	}

	public void setRec_signal_strength(String rec_signal_strength) {
		Rec_signal_strength = rec_signal_strength;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	

	public Long getUnixTimeStamp() {
		return UnixTimeStamp;
	}

	public void setUnixTimeStamp(Long unixTimeStamp) {
		UnixTimeStamp = unixTimeStamp;
	}

	public String getSession_StartTime() {
		return Session_StartTime;
	}

	public void setSession_StartTime(String session_StartTime) {
		Session_StartTime = session_StartTime;
	}

	public String getSession_StopTime() {
		return Session_StopTime;
	}

	public void setSession_StopTime(String session_StopTime) {
		Session_StopTime = session_StopTime;
	}

	

	

	public float getRR_interval_sum() {
		return RR_interval_sum;
	}

	/**
	 * RR_interval_sum is held on its own and is not computed from RtoR_array here, so nothing
	 * updates it when the array changes.
	 */
	public void setRR_interval_sum(float rR_interval_sum) {
		RR_interval_sum = rR_interval_sum;
	}

	public Integer[] getRtoR_array() {
		return RtoR_array;
	}

	public void setRtoR_array(Integer[] rtoR_array) {
		RtoR_array = rtoR_array;
	}
	
	
}
