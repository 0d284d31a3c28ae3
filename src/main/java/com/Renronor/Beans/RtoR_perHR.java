/*
 * Plain holder for one record: an index, a timestamp, a heart rate, a count, and the number, sum
 * and average of the values grouped under it. Each field is read and written through a getter and
 * setter with no checks.
 */
package com.Renronor.Beans;

public class RtoR_perHR {
	
	long RtoR_ind_list;
	long TimeStamp;
	int HeartRate;
	int HR_count;
	int No_ofRtoR_perHR;
	/**
	 * Sum and average are stored separately; nothing here works out Aveof_RtoRperHR from
	 * Sumof_RtoRperHR and No_ofRtoR_perHR, so setting one leaves the others unchanged.
	 */
	float Sumof_RtoRperHR;
	float Aveof_RtoRperHR;

	public long getRtoR_ind_list() {
		return RtoR_ind_list;
	}
	public void setRtoR_ind_list(long rtoR_ind_list) {
		RtoR_ind_list = rtoR_ind_list;
	}
	
	public long getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(long TimeStamp) {
		this.TimeStamp = TimeStamp;
	}
	public int getHeartRate() {
		return HeartRate;
	}
	public void setHeartRate(int heartRate) {
		HeartRate = heartRate;
	}
	
	public int getHR_count() {
		return HR_count;
	}
	public void setHR_count(int hR_count) {
		HR_count = hR_count;
	}
	public int getNo_ofRtoR_perHR() {
		return No_ofRtoR_perHR;
	}
	public void setNo_ofRtoR_perHR(int no_ofRtoR_perHR) {
		No_ofRtoR_perHR = no_ofRtoR_perHR;
	}
	
	public float getSumof_RtoRperHR() {
		return Sumof_RtoRperHR;
	}
	public void setSumof_RtoRperHR(float sumof_RtoRperHR) {
		Sumof_RtoRperHR = sumof_RtoRperHR;
	}
	public float getAveof_RtoRperHR() {
		return Aveof_RtoRperHR;
	}
	public void setAveof_RtoRperHR(float aveof_RtoRperHR) {
		Aveof_RtoRperHR = aveof_RtoRperHR;
	}


}
