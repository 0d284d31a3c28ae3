/*
 * Carries one session's list entry as strings: id, start and end times, status, title, a code and
 * a description. Every field is public and also has a getter and setter that read or write it
 * directly, with no conversion or checks.
 */
package com.Renronor.Beans;

public class Syncviewlist {
	public String Session_id_lst;
	public String Starttime_lst;
	public String Endtime_lst;
	public String Statusstsp;
	public String Titlestsp;
	public String Speechcodestsp;
	public String Descriptionstsp;
	
	public String getSession_id_lst() {
		return Session_id_lst;
	}
	public void setSession_id_lst(String session_id_lst) {
		Session_id_lst = session_id_lst;
	}
	public String getStarttime_lst() {
		return Starttime_lst;
	}
	public void setStarttime_lst(String starttime_lst) {
		Starttime_lst = starttime_lst;
	}
	public String getEndtime_lst() {
		return Endtime_lst;
	}
	public void setEndtime_lst(String endtime_lst) {
		Endtime_lst = endtime_lst;
	}
	public String getStatusstsp() {
		return Statusstsp;
	}
	public void setStatusstsp(String statusstsp) {
		Statusstsp = statusstsp;
	}
	/**
	 * BiodataAdapter shows this value as the text of each entry's row.
	 */
	public String getTitlestsp() {
		return Titlestsp;
	}
	public void setTitlestsp(String titlestsp) {
		Titlestsp = titlestsp;
	}
	public String getSpeechcodestsp() {
		return Speechcodestsp;
	}
	public void setSpeechcodestsp(String speechcodestsp) {
		Speechcodestsp = speechcodestsp;
	}
	public String getDescriptionstsp() {
		return Descriptionstsp;
	}
	public void setDescriptionstsp(String descriptionstsp) {
		Descriptionstsp = descriptionstsp;
	}
}
