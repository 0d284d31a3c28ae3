package com.Renronor.Beans;

/**
 * Plain holder for one summary record. Every value field is public and also has a getter and
 * setter that store and return it unchanged, so nothing here checks ranges. Unset numeric fields
 * stay 0, which cannot be told apart from a real zero reading.
 */
public class summarypacket {

	/* always the first column after the mac address */
	private byte sbSequenceNum;

	public double sbECGAmplitude;
	public int sbHeartRate;
	/**
	 * Nothing in this class compares this value with INVALID_CORE_TEMPERATURE; any such check has
	 * to happen where the value is read.
	 */
	public double sbcoreTemperature;
	public int sbPosture;
	public double sbRespirationRate;
	public double sbBreathingWaveAmpl;
	public double sbBreathingWaveNoise;

	public double sbSkinTemperature;

	public double sbActivity;

	/*
	 * A linear acceleration metric, representative of the maximum time history
	 * value during one second intervals throughout the 24 hour period of the
	 * activity component of the afe_session_spacket_blob. This parameter is
	 * collected and calculated at the firmware level. Units for this parameter
	 * are milli-g (mg).
	 */
	public double sbPeakAcceleration;

	/*
	 * This parameter represents the battery voltage. The value transmitted is a
	 * mapping of the voltage level between a minimum and maximum voltage
	 * available from the battery.
	 */
	public double sbBatteryVoltage;

	/*
	 * The range of the values are: 3 – batteries charging 2 – battery is 100%
	 * charged 1 – batteries < 100% 0 – batteries < safe threshold
	 */
	public byte sbBatteryStatus;

	/* ECG Noise */

	/*
	 * A value that is an estimate of the standard deviation of the noise in the
	 * ECG output over the period, defined by the RTC average period. Units are
	 * in counts/128, in order to match the units of the ECG Amplitude parameter
	 */

	public double sbECGNoise;

	/**
	 * Signed byte: a stored 0xC8 reads back as -56, so mask with 0xFF before comparing with
	 * unsigned thresholds.
	 */
	public byte sbHeartRateConfidence;

	/* Heart Rate Variability: RMSSD */
	/*
	 * This parameter is the square root of the mean of the sum of the squares
	 * of the difference between adjacent RR intervals.
	 */

	public int sbHRV;

	/**
	 * Same signed-byte rule as sbHeartRateConfidence.
	 */
	public byte sbSystemConfidence;

	/* GSR Avg */
	/*
	 * GSR is the ratio of the bias voltage over the 32 samples afforded by the
	 * RTC average period and the GSR current sensed using the ADC (over those
	 * same samples). Units of the GSR Average parameter are counts, ranging
	 * from 0 to 4095.
	 */

	public int sbGSR;

	/* Raw_ROG Time */
	/*
	 * A counter that increments at a rate of 32kHz, and it is reset at the end
	 * of each RTC period. It counts the number of clock cycles between the time
	 * that RTC interrupt is received and the time that the RTC average is
	 * computed. Units for this parameter are counts.
	 */
	public short sbROGTime;

	/**
	 * Signed byte, so its values can be negative; it is not masked anywhere here.
	 */
	public byte sbRSSI; // Received Signal Strength Indicator
	/**
	 * These are final instance fields, not static, so every packet carries its own copy.
	 */
	public final byte VERSION_ONE = 0x01;
	public final byte VERSION_TWO = 0x02;
	/**
	 * This is compared as a double, so a check with == must match this exact value.
	 */
	public final double INVALID_CORE_TEMPERATURE = 6553.5;

	/*
	 * /* * Vertical component actual minimum acceleration value occurring during
	 * the summary period in a specific Gaussian axis. Scale value is + 8 g. The
	 * data needs to be converted to g.
	 */
	public double sbVertical_AxisAccnMin;

	/*
	 * Vertical component actual maximum acceleration value occurring during the
	 * summary period in a specific Gaussian axis. Scale value is + 8 g. The
	 * data needs to be converted to g.
	 */
	public double sbVertical_AxisAccnPeak;

	/*
	 * Lateral – Tangential component actual minimum acceleration value occurring
	 * during the summary period in a specific Gaussian axis. Scale value is + 8
	 * g. The data needs to be converted to g.
	 */
	public double sbLateral_AxisAccnMin;
	/*
	 * Lateral – Tangential component actual maximum acceleration value occurring
	 * during the summary period in a specific Gaussian axis. Scale value is + 8
	 * g. The data needs to be converted to g.
	 */
	public double sbLateral_AxisAccnPeak;
	/*
	 * Sagittal – Radial component actual minimum acceleration value occurring
	 * during the summary period in a specific Gaussian axis. Scale value is + 8
	 * g. The data needs to be converted to g.
	 */
	public double sbSagittal_AxisAccnMin;
	/*
	 * /* * Sagittal – Radial component actual maximum acceleration value occurring
	 * during the summary period in a specific Gaussian axis. Scale value is + 8
	 * g. The data needs to be converted to g.
	 */
	public double sbSagittal_AxisAccnPeak;

	/*
	 * / Temperature
	 * 
	 * [Unit: ºC] Temperature of the device part touching skin, which serves as
	 * proxy for skin temperature. The factor range is 0 to 50ºC (must be
	 * converted for use). This value is a measured value but in the event of an
	 * outage, it may be obtained by calculation from another use of this
	 * parameter (Byte 18-19) for the duration of the outage only.
	 */

	public double sbDevice_Internal_Temperature;
	/*
	 * / Status Worn Detection Level
	 */
	public byte sbStatus_Worn_Det_Level;

	/*
	 * Button Press Detection Flag [0 = Inactive, 1 = Active (Returns to 0 upon
	 * access of data)]
	 */
	public byte sbStatus_Button_Press_Det_Flag;

	/*
	 * Fitted to Garment Flag (0 = Inactive, 1 = Active (Returns to 0 upon access
	 * of data)
	 */
	public byte sbStatus_Fitted_to_Garment_Flag;

	/*
	 * Heart Rate Unreliable Flag (0 = Inactive, 1 = Active (Returns to 0 upon
	 * access of data)]
	 */
	public byte sbStatus_Heart_Rate_Unreliable_Flag;

	/*
	 * The Link Quality field (8 octets) is used to describe the number of
	 * run-lengths between packet errors, further described in the narrative
	 * below.
	 */
	public short sbLinkQuality;

	/**
	 * Stored as given. No unit or range is applied here.
	 */
	public short sbTxPower;

	/**
	 * The timestamp is split into year, month, day and time of day, and the setters never check
	 * the parts against each other.
	 */
	public int sbTSYear;
	public byte sbTSMonth;
	public byte sbTSDay;
	/**
	 * If this counts milliseconds from midnight, it stays below 24 * 3600 * 1000 = 86,400,000.
	 */
	public long sbMsOfDay;
	/**
	 * The setter accepts any byte. Matching it against VERSION_ONE or VERSION_TWO is left to
	 * whoever reads the packet.
	 */
	public byte sbVersionNumber;

	/**
	 * @return the versionNumber
	 */
	public byte getSbVersionNumber() {
		return sbVersionNumber;
	}

	/**
	 * @param sbVersionNumber
	 *            the versionNumber to set
	 */
	public void setSbVersionNumber(byte sbVersionNumber) {
		this.sbVersionNumber = sbVersionNumber;
	}

	/**
	 * @return the SequenceNum
	 */

	public byte getsbSequenceNum() {
		return sbSequenceNum;
	}

	/**
	 * @param _SequenceNum
	 *            the sbSequenceNum to set
	 */
	public void setsbSequenceNum(byte _SequenceNum) {
		sbSequenceNum = _SequenceNum;
	}

	public int getSbTSYear() {
		return sbTSYear;
	}

	public void setSbTSYear(int sbTSYear) {
		this.sbTSYear = sbTSYear;
	}

	public byte getSbTSMonth() {
		return sbTSMonth;
	}

	public void setSbTSMonth(byte sbTSMonth) {
		this.sbTSMonth = sbTSMonth;
	}

	public byte getSbTSDay() {
		return sbTSDay;
	}

	public void setSbTSDay(byte sbTSDay) {
		this.sbTSDay = sbTSDay;
	}

	public long getSbMsOfDay() {
		return sbMsOfDay;
	}

	public void setSbMsOfDay(long sbMsOfDay) {
		this.sbMsOfDay = sbMsOfDay;
	}

	public int getSbHeartRate() {
		return sbHeartRate;
	}

	public void setSbHeartRate(int sbHeartRate) {
		this.sbHeartRate = sbHeartRate;
	}

	public double getSbRespirationRate() {
		return sbRespirationRate;
	}

	public void setSbRespirationRate(double sbRespirationRate) {
		this.sbRespirationRate = sbRespirationRate;
	}

	public double getSbSkinTemperature() {
		return sbSkinTemperature;
	}

	public void setSbSkinTemperature(double sbSkinTemperature) {
		this.sbSkinTemperature = sbSkinTemperature;
	}

	public int getSbPosture() {
		return sbPosture;
	}

	public void setSbPosture(int sbPosture) {
		this.sbPosture = sbPosture;
	}

	public double getSbActivity() {
		return sbActivity;
	}

	public void setSbActivity(double sbActivity) {
		this.sbActivity = sbActivity;
	}

	public double getSbcoreTemperature() {
		return sbcoreTemperature;
	}

	public void setSbcoreTemperature(double sbcoreTemperature) {
		this.sbcoreTemperature = sbcoreTemperature;
	}

	public double getSbPeakAcceleration() {
		return sbPeakAcceleration;
	}

	public void setSbPeakAcceleration(double sbPeakAcceleration) {
		this.sbPeakAcceleration = sbPeakAcceleration;
	}

	public double getSbBatteryVoltage() {
		return sbBatteryVoltage;
	}

	public void setSbBatteryVoltage(double sbBatteryVoltage) {
		this.sbBatteryVoltage = sbBatteryVoltage;
	}

	public byte getSbBatteryStatus() {
		return sbBatteryStatus;
	}

	public void setSbBatteryStatus(byte sbBatteryStatus) {
		this.sbBatteryStatus = sbBatteryStatus;
	}

	public double getSbBreathingWaveAmpl() {
		return sbBreathingWaveAmpl;
	}

	public void setSbBreathingWaveAmpl(double sbBreathingWaveAmpl) {
		this.sbBreathingWaveAmpl = sbBreathingWaveAmpl;
	}

	public double getSbBreathingWaveNoise() {
		return sbBreathingWaveNoise;
	}

	public void setSbBreathingWaveNoise(double sbBreathingWaveNoise) {
		this.sbBreathingWaveNoise = sbBreathingWaveNoise;
	}

	public byte getSbBreathingRateConfidence() {
		return sbBreathingRateConfidence;
	}

	public void setSbBreathingRateConfidence(byte sbBreathingRateConfidence) {
		this.sbBreathingRateConfidence = sbBreathingRateConfidence;
	}

	/**
	 * Declared after its accessors. Field order does not affect access in Java.
	 */
	public byte sbBreathingRateConfidence; // 4 bit = [Unit: 1 =s/s, Read Period: 1
									// =s, for Breathing Rate]

	public double getSbECGAmplitude() {
		return sbECGAmplitude;
	}

	public void setSbECGAmplitude(double sbECGAmplitude) {
		this.sbECGAmplitude = sbECGAmplitude;
	}

	public double getSbECGNoise() {
		return sbECGNoise;
	}

	public void setSbECGNoise(double sbECGNoise) {
		this.sbECGNoise = sbECGNoise;
	}

	public byte getSbHeartRateConfidence() {
		return sbHeartRateConfidence;
	}

	public void setSbHeartRateConfidence(byte sbHeartRateConfidence) {
		this.sbHeartRateConfidence = sbHeartRateConfidence;
	}

	public int getSbHRV() {
		return sbHRV;
	}

	public void setSbHRV(int sbHRV) {
		this.sbHRV = sbHRV;
	}

	public byte getSbSystemConfidence() {
		return sbSystemConfidence;
	}

	public void setSbSystemConfidence(byte sbSystemConfidence) {
		this.sbSystemConfidence = sbSystemConfidence;
	}

	public int getSbGSR() {
		return sbGSR;
	}

	public void setSbGSR(int sbGSR) {
		this.sbGSR = sbGSR;
	}

	public byte getSbROGStatus() {
		return sbROGStatus;
	}

	public void setSbROGStatus(byte sbROGStatus) {
		this.sbROGStatus = sbROGStatus;
	}

	public short getSbROGTime() {
		return sbROGTime;
	}

	public void setSbROGTime(short sbROGTime) {
		this.sbROGTime = sbROGTime;
	}

	/**
	 * Declared after its accessors. Unlike most fields, it has no description.
	 */
	public byte sbROGStatus;

	public double getSbVertical_AxisAccnMin() {
		return sbVertical_AxisAccnMin;
	}

	public void setSbVertical_AxisAccnMin(double sbVertical_AxisAccnMin) {
		this.sbVertical_AxisAccnMin = sbVertical_AxisAccnMin;
	}

	public double getSbVertical_AxisAccnPeak() {
		return sbVertical_AxisAccnPeak;
	}

	public void setSbVertical_AxisAccnPeak(double sbVertical_AxisAccnPeak) {
		this.sbVertical_AxisAccnPeak = sbVertical_AxisAccnPeak;
	}

	public double getSbLateral_AxisAccnMin() {
		return sbLateral_AxisAccnMin;
	}

	public void setSbLateral_AxisAccnMin(double sbLateral_AxisAccnMin) {
		this.sbLateral_AxisAccnMin = sbLateral_AxisAccnMin;
	}

	public double getSbLateral_AxisAccnPeak() {
		return sbLateral_AxisAccnPeak;
	}

	public void setSbLateral_AxisAccnPeak(double sbLateral_AxisAccnPeak) {
		this.sbLateral_AxisAccnPeak = sbLateral_AxisAccnPeak;
	}

	public double getSbSagittal_AxisAccnMin() {
		return sbSagittal_AxisAccnMin;
	}

	public void setSbSagittal_AxisAccnMin(double sbSagittal_AxisAccnMin) {
		this.sbSagittal_AxisAccnMin = sbSagittal_AxisAccnMin;
	}

	public double getSbSagittal_AxisAccnPeak() {
		return sbSagittal_AxisAccnPeak;
	}

	public void setSbSagittal_AxisAccnPeak(double sbSagittal_AxisAccnPeak) {
		this.sbSagittal_AxisAccnPeak = sbSagittal_AxisAccnPeak;
	}

	public double getSbDevice_Internal_Temperature() {
		return sbDevice_Internal_Temperature;
	}

	public void setSbDevice_Internal_Temperature(
			double sbDevice_Internal_Temperature) {
		this.sbDevice_Internal_Temperature = sbDevice_Internal_Temperature;
	}

	/**
	 * @return the sbStatus_Worn_Det_Level
	 */
	public byte getSbStatus_Worn_Det_Level() {
		return sbStatus_Worn_Det_Level;
	}

	/**
	 * @param sbStatus_Worn_Det_Level
	 *            the sbStatus_Worn_Det_Level to set
	 */
	public void setSbStatus_Worn_Det_Level(byte sbStatus_Worn_Det_Level) {
		this.sbStatus_Worn_Det_Level = sbStatus_Worn_Det_Level;
	}

	/**
	 * @return the sbStatus_Button_Press_Det_Flag
	 */
	public byte getSbStatus_Button_Press_Det_Flag() {
		return sbStatus_Button_Press_Det_Flag;
	}

	/**
	 * @param sbStatus_Button_Press_Det_Flag
	 *            the sbStatus_Button_Press_Det_Flag to set
	 */
	public void setSbStatus_Button_Press_Det_Flag(
			byte sbStatus_Button_Press_Det_Flag) {
		this.sbStatus_Button_Press_Det_Flag = sbStatus_Button_Press_Det_Flag;
	}

	/**
	 * @return the sbStatus_Fitted_to_Garment_Flag
	 */
	public byte getSbStatus_Fitted_to_Garment_Flag() {
		return sbStatus_Fitted_to_Garment_Flag;
	}

	/**
	 * @param sbStatus_Fitted_to_Garment_Flag
	 *            the sbStatus_Fitted_to_Garment_Flag to set
	 */
	public void setSbStatus_Fitted_to_Garment_Flag(
			byte sbStatus_Fitted_to_Garment_Flag) {
		this.sbStatus_Fitted_to_Garment_Flag = sbStatus_Fitted_to_Garment_Flag;
	}

	/**
	 * @return the sbStatus_Heart_Rate_Unreliable_Flag
	 */
	public byte getSbStatus_Heart_Rate_Unreliable_Flag() {
		return sbStatus_Heart_Rate_Unreliable_Flag;
	}

	/**
	 * @param sbStatus_Heart_Rate_Unreliable_Flag
	 *            the sbStatus_Heart_Rate_Unreliable_Flag to set
	 */
	public void setSbStatus_Heart_Rate_Unreliable_Flag(
			byte sbStatus_Heart_Rate_Unreliable_Flag) {
		this.sbStatus_Heart_Rate_Unreliable_Flag = sbStatus_Heart_Rate_Unreliable_Flag;
	}

	/**
	 * @return the sbLinkQuality
	 */
	public short getSbLinkQuality() {
		return sbLinkQuality;
	}

	/**
	 * @param sbLinkQuality
	 *            the sbLinkQuality to set
	 */
	public void setSbLinkQuality(short sbLinkQuality) {
		this.sbLinkQuality = sbLinkQuality;
	}

	/**
	 * @return the sbRSSI
	 */
	public byte getSbRSSI() {
		return sbRSSI;
	}

	/**
	 * @param sbRSSI
	 *            the sbRSSI to set
	 */
	public void setSbRSSI(byte sbRSSI) {
		this.sbRSSI = sbRSSI;
	}

	/**
	 * @return the sbTxPower
	 */
	public short getSbTxPower() {
		return sbTxPower;
	}

	/**
	 * @param sbTxPower
	 *            the sbTxPower to set
	 */
	public void setSbTxPower(short sbTxPower) {
		this.sbTxPower = sbTxPower;
	}

	public byte getVERSION_ONE() {
		return VERSION_ONE;
	}

	public byte getVERSION_TWO() {
		return VERSION_TWO;
	}

	public double getINVALID_CORE_TEMPERATURE() {
		return INVALID_CORE_TEMPERATURE;

	}
}
