/*
 * Receives BioHarness Bluetooth packets after a connection opens and turns each summary packet
 * into UI messages and a stored reading. Connected chooses which packet types the device sends and
 * registers a per-packet listener. R-to-R packets only refresh mRr_values. Each summary packet is
 * decoded, posted to _aNewHandler one value per message, and built into a Syuncvalues record with
 * an HRV-derived stress score. That record goes into both lists and the BioApplicationGlobal
 * object, and database_Lst is written to DatabaseHelper in groups of ten.
 */
package com.BralaVio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import java.util.ArrayList;
import java.util.Date;

import zephyr.android.BioHarnessBT.BTClient;
import zephyr.android.BioHarnessBT.ConnectListenerImpl;
import zephyr.android.BioHarnessBT.ConnectedEvent;
import zephyr.android.BioHarnessBT.PacketTypeRequest;
import zephyr.android.BioHarnessBT.ZephyrPacketArgs;
import zephyr.android.BioHarnessBT.ZephyrPacketEvent;
import zephyr.android.BioHarnessBT.ZephyrPacketListener;
import zephyr.android.BioHarnessBT.ZephyrProtocol;

public class NewConnectedListener  extends ConnectListenerImpl {

	/**
	 * Device packet IDs compared against getMsgID() in the listener's switch.
	 */
	final int GP_MSG_ID = 0x20;
	final int BREATHING_MSG_ID = 0x21;
	final int ECG_MSG_ID = 0x22;
	final int RtoR_MSG_ID = 0x24;
	final int ACCEL_100mg_MSG_ID = 0x2A;
	final int SUMMARY_MSG_ID = 0x2B;

	private int GP_HANDLER_ID = 0x20;

	/**
	 * The 'what' codes of the messages sent to _aNewHandler, one code per summary value, so the
	 * receiving handler can tell the values apart.
	 */
	private final int HEART_RATE = 0x100;
	private final int RESPIRATION_RATE = 0x101;
	private final int SKIN_TEMPERATURE = 0x102;
	private final int POSTURE = 0x103;
	private final int PEAK_ACCLERATION = 0x104;
	private final int SEQ_NO = 0x105;
	private final int HRV = 0x106;
	private final int TIMEMILL = 0x107;
	private final int BATPEN = 0x108;
	private final int ACTIV = 0x109;
	Context ct;

	private String SessionID;
	private String SessionIDnew;
	/**
	 * Count of summary packets handled. Each one also appends exactly one entry to summary_Lst, so
	 * counter-1 is the index of the newest entry.
	 */
	private int counter=0;
	private int sessionidNO=1;
	Date date;

	long unixmilliseconds;

	boolean writting = false;
	/**
	 * Readings waiting to be written to the database. The list is emptied whenever its size
	 * reaches a multiple of ten.
	 */
	public ArrayList<Syuncvalues> database_Lst = new ArrayList<Syuncvalues>();
	/**
	 * Latest R-to-R samples. The value stays null until the first R-to-R packet arrives and is
	 * reused by every summary packet until the next one.
	 */
	int[] mRr_values = null;
	/**
	 * Every reading this listener has built. It is never cleared and is handed to the application
	 * object after each summary packet.
	 */
	public ArrayList<Syuncvalues> summary_Lst = new ArrayList<Syuncvalues>();

	private ConnectListenerImpl.GeneralPacketInfo GPInfo = new ConnectListenerImpl.GeneralPacketInfo();
	private ConnectListenerImpl.ECGPacketInfo ECGInfoPacket = new ConnectListenerImpl.ECGPacketInfo();
	private ConnectListenerImpl.BreathingPacketInfo BreathingInfoPacket = new ConnectListenerImpl.BreathingPacketInfo();
	private ConnectListenerImpl.RtoRPacketInfo RtoRInfoPacket = new ConnectListenerImpl.RtoRPacketInfo();
	private ConnectListenerImpl.AccelerometerPacketInfo AccInfoPacket = new ConnectListenerImpl.AccelerometerPacketInfo();
	private ConnectListenerImpl.SummaryPacketInfo SummaryInfoPacket = new ConnectListenerImpl.SummaryPacketInfo();
	private PacketTypeRequest RqPacketType = new PacketTypeRequest();

	private Handler _OldHandler;
	private Handler _aNewHandler;
	Context lcontext;
	SharedPreferences prefs;
	SharedPreferences.Editor edtr;

	public NewConnectedListener(Handler handler,Handler _NewHandler,Context mcontext) {
		// The first handler goes to the library base class; the second receives the decoded
		// values.
		super(handler, null);

		_OldHandler = handler;
		_aNewHandler = _NewHandler;
		lcontext=mcontext;
		prefs= lcontext.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		edtr= prefs.edit();
	}
	float Stress;

	@Override
	public void Connected(ConnectedEvent<BTClient> eventArgs) {
		System.out.println(String.format("Connected to BioHarness %s.", eventArgs.getSource().getDevice().getName()));
		/* Use this object to enable or disable the different Packet types. */
		RqPacketType.GP_ENABLE = false;
		RqPacketType.BREATHING_ENABLE = false;
		RqPacketType.LOGGING_ENABLE = false;
		RqPacketType.SUMMARY_ENABLE = true;
		RqPacketType.RtoR_ENABLE = true;
		/*
		 * Every instance of ZephyrProtocol requires the ConnectedBTHandle.
		 * The ConnectedBTHandle can be obtained from the Connected Event.So
		 * in the connected event a valid ConnectedBTHandle will be returned.
		 */
		ZephyrProtocol _protocol = new ZephyrProtocol(eventArgs.getSource().getComms(), RqPacketType);
		// Runs once for every packet the protocol object decodes from the Bluetooth stream.
		_protocol.addZephyrPacketEventListener(new ZephyrPacketListener() {
			public void ReceivedPacket(ZephyrPacketEvent eventArgs) {
				ZephyrPacketArgs msg = eventArgs.getPacket();
				/*
				 * CRC status : whether the CRC passed or failed; 00 is the success value
				 * Received bytes : total packet bytes received including the STX, ETX and
				 * CRC bytes in the packet
				 */
				msg.getCRCStatus();
				msg.getNumRvcdBytes();
				int MsgID = msg.getMsgID();
				byte[] DataArray = msg.getBytes();

				switch (MsgID) {
					case BREATHING_MSG_ID:
						System.out.println("Breathing Packet Sequence Number is "+ BreathingInfoPacket.GetSeqNum(DataArray));
						break;
					case ECG_MSG_ID:
						System.out.println("ECG Packet Sequence Number is "+ ECGInfoPacket.GetSeqNum(DataArray));
						break;

					case RtoR_MSG_ID:
						System.out.println("R to R Packet Sequence Number is "+ RtoRInfoPacket.GetRtoRSamples(DataArray));
						// Get RR information from DataArray byte[]
						mRr_values=RtoRInfoPacket.GetRtoRSamples(DataArray);
						break;
					case ACCEL_100mg_MSG_ID:
						System.out.println("Accelerometry Packet Sequence Number is "+ AccInfoPacket.GetSeqNum(DataArray));
						break;
					case SUMMARY_MSG_ID:
						Message text;
						int HRate = SummaryInfoPacket.GetHeartRate(DataArray);
						text = _aNewHandler.obtainMessage(HEART_RATE);
						Bundle b = new Bundle();
						b.putString("HeartRate", String.valueOf(HRate));
						text.setData(b);
						_aNewHandler.sendMessage(text);

						int SeqNo = SummaryInfoPacket.GetSeqNum(DataArray);
						text = _aNewHandler.obtainMessage(SEQ_NO);
						Bundle b7 = new Bundle();
						b7.putString("SequenceNo", String.valueOf(SeqNo));
						text.setData(b7);
						_aNewHandler.sendMessage(text);

						double RespRate = SummaryInfoPacket.GetRespirationRate(DataArray);
						text = _aNewHandler.obtainMessage(RESPIRATION_RATE);
						// The same Bundle b7 is attached to this message and every later one. Keys
						// therefore build up in one shared bundle instead of each message carrying
						// only its own value.
						b7.putString("RespirationRate", String.valueOf(RespRate));
						text.setData(b7);
						_aNewHandler.sendMessage(text);
						System.out.println("Respiration Rate is "+ RespRate);


						int hrv = SummaryInfoPacket.GetHearRateVariability(DataArray);
						text = _aNewHandler.obtainMessage(HRV);
						b7.putString("HRV", String.valueOf(hrv));
						text.setData(b7);
						_aNewHandler.sendMessage(text);

						// GetMsofDay gives the device's milliseconds since midnight, which
						// formatTime renders as hh:mm:ss.
						String mill=formatTime(SummaryInfoPacket.GetMsofDay(DataArray));
						text = _aNewHandler.obtainMessage(TIMEMILL);
						b7.putString("DMILL",mill);
						text.setData(b7);
						_aNewHandler.sendMessage(text);

						double activi = SummaryInfoPacket.GetActivity(DataArray);
						text = _aNewHandler.obtainMessage(ACTIV);
						b7.putString("ACTIV", String.valueOf(activi));
						text.setData(b7);
						_aNewHandler.sendMessage(text);

						byte bpen = SummaryInfoPacket.GetBatteryLevel(DataArray);
						text = _aNewHandler.obtainMessage(BATPEN);
						b7.putString("BPEN", String.valueOf(bpen));
						text.setData(b7);
						_aNewHandler.sendMessage(text);

					Syuncvalues spb = new Syuncvalues();

					Syuncvalues add_reding_count1 = new Syuncvalues();
					Syuncvalues add_reding_count2 = new Syuncvalues();



					counter = counter + 1;
					Log.v("value of counter....",""+counter);

					// The record is stamped with the phone's wall clock, not the device's time of
					// day.
					long time= System.currentTimeMillis();
					String Timestamp=String.valueOf(time);

					Log.v("Time stamp",""+Timestamp);
					spb.setUnixTS(""+Timestamp);

					// Joins the stored R-to-R samples with a trailing comma each; {800, 812} gives
					// "800,812,".
					String temprtor="";
					if(mRr_values!=null)
					{
						for(int i=0; i<mRr_values.length;i++)
						{
							temprtor = temprtor+ mRr_values[i] +",";
						}
					}

						// When database writing is on, readings are tagged with the current
						// session ID from the application object. Otherwise they carry the literal
						// "nill".
						if(MainActivity2.writedb){

							SessionID=((BioApplicationGlobal)lcontext.getApplicationContext()).getCurrentSessionID();
							spb.setSession_id(SessionID);
						}
						else{

							SessionID="nill";

							spb.setSession_id(SessionID);

						}

						spb.setHeartR("" + SummaryInfoPacket.GetHeartRate(DataArray));


						// A respiration rate of 0.0 is stored as an empty string rather than
						// "0.0".
						if (String.valueOf(SummaryInfoPacket.GetRespirationRate(DataArray)).equalsIgnoreCase("0.0"))
						{
							spb.setRespR("");
						}
						else
						{
							spb.setRespR("" + SummaryInfoPacket.GetRespirationRate(DataArray));
						}


						if (String.valueOf(SummaryInfoPacket.GetActivity(DataArray)).equalsIgnoreCase("0"))
						{
							spb.setActivi("");
						}
						else
						{
							spb.setActivi("" + SummaryInfoPacket.GetActivity(DataArray));
						}




					spb.setBattery_percentage(""+SummaryInfoPacket.GetBatteryLevel(DataArray));


					// Signal strength is read straight from byte 59 of the summary payload.
					spb.setRec_signal_strength(""+GetRSSI(DataArray));

					// HRV is treated as valid only from 3 to 280 inclusive. Values outside that
					// window clear the validity flag, store an empty HRV and set stress to 0.
					if((SummaryInfoPacket.GetHearRateVariability(DataArray)>2)&&(SummaryInfoPacket.GetHearRateVariability(DataArray)<=280))
					{

					spb.setHRV(""+SummaryInfoPacket.GetHearRateVariability(DataArray));


							Stress=0;
							((BioApplicationGlobal) lcontext.getApplicationContext()).setValidHRV(true);

							int HRV = SummaryInfoPacket.GetHearRateVariability(DataArray);

							// Maps HRV 5..65 onto stress 10..0, with lower HRV giving higher
							// stress. For example, HRV 35 hits the first midpoint and gives 5,
							// while HRV 20 gives 7.5.
							if ((HRV >= 5) && (HRV <= 65)) {
								Stress = getStress(5, 0, 65, 10, HRV);
								((BioApplicationGlobal) lcontext.getApplicationContext()).setValidHRV(true);
								Log.v("----STRESS---",counter+"---"+Stress);
								String stress=String.valueOf(Stress);

								spb.setStress(stress);

							} else if ((HRV >= 3) && (HRV <= 5)) {
								Stress = 10;

								String stress = String.valueOf(Stress);
								spb.setStress(stress);

							} else {
								Stress = 0;
								String stress = String.valueOf(Stress);


								spb.setStress(stress);
							}
							((BioApplicationGlobal) lcontext.getApplicationContext()).setStressg(Stress);
						}

					else
					{

						((BioApplicationGlobal) lcontext.getApplicationContext()).setValidHRV(false);
						spb.setHRV("");

						Stress = 0;
						String stress=String.valueOf(Stress);

						spb.setStress(stress);

					}

					Log.v("**--Stress Value--**",""+spb.getStress());

						// The same spb object goes into both summary_Lst and database_Lst, so a
						// change through one list is seen through the other.
						summary_Lst.add(spb);
						( (BioApplicationGlobal) lcontext.getApplicationContext()).setMaindata_list(summary_Lst);

								( (BioApplicationGlobal) lcontext.getApplicationContext()).setBatteryLevel(summary_Lst.get(counter-1).getBattery_percentage());




						database_Lst.add(spb);

						// Store readings in batches of ten
						if(database_Lst.size()%10==0) {
							DatabaseHelper.insertat(lcontext, database_Lst);

							Log.v("Size of list",""+database_Lst.size());

							// Clearing resets the size to zero, so every insert call receives
							// exactly the last ten readings.
							database_Lst.clear();
						}
						break;
				}
			}
		});

	}
	private short GetTxPower(byte[] Payload) {
		// Reads payload byte 60 as an unsigned value from 0 to 255.
		short _TxPower = (short) (Payload[60] & 0xFF);
		return _TxPower;
	}
	private byte GetRSSI(byte[] Payload) {
		// The cast back to byte undoes the 0xFF mask, so the result is a signed value from -128 to
		// 127.
		byte _RSSI = (byte) (Payload[59] & 0xFF);
		return _RSSI;
	}
	private short GetLinkQuality(byte[] Payload) {
		// Reads payload byte 58 as an unsigned value from 0 to 255.
		short _LinkQuality = (short) (Payload[58] & 0xFF);
		return _LinkQuality;
	}


	/**
	 * Formats a millisecond count as a time of day.
	 *
	 * @param millis time in milliseconds
	 * @return String with hours, minutes and seconds in the format (hh:mm:ss)
	 */
	private String formatTime(long millis) {



		// Works by integer division and remainders. For example, 3,725,000 ms gives 3725 s, 62 min
		// and 1 h, then 5 s, 2 min and 1 h, which formats as "01:02:05".
		long seconds   = (millis / 1000);
		long minutes = (seconds / 60);
		long hours   = (minutes / 60);

		seconds  = seconds % 60;
		minutes  = minutes % 60;
		// Hours are reduced modulo 60, not 24, so ms-of-day values under one day keep their hour
		// unchanged.
		hours    = hours % 60;

		String secondsD = String.valueOf(seconds);
		String minutesD = String.valueOf(minutes);
		String hoursD   = String.valueOf(hours);

		// Each part is padded to two digits with a leading zero.
		if (seconds < 10)
			secondsD = "0" + seconds;
		if (minutes < 10)
			minutesD = "0" + minutes;
		if (hours   < 10)
			hoursD = "0" + hours;

		return hoursD + ":" + minutesD + ":" + secondsD;
	}

	/**
	 * Finds currentx by bisection on the x range while halving the y range the other way, so y
	 * falls as x rises. It returns the y midpoint of the step where the x midpoint equals
	 * currentx. With (5,0,65,10,20), the first step gives midx 35 and y 5; since 20 is below 35,
	 * the range narrows to x 5..35 and y 5..10, and the next step matches midx 20 and returns 7.5.
	 */
	private float getStress(float minx, float miny, float maxx, float maxy, float currentx) {



		//设返回插值所得Y值为 currentY, 已知 数据在X, Y两个量上的范围为 minX, maxX, minY, maxY.
		float middleStress = 0;
		float currentx1 = currentx;

		while (minx <= maxx) {
			float midx = (minx + maxx) / 2;
			middleStress = (miny + maxy) / 2;
			if (currentx1 == midx) {
				break;
			} else if (currentx1 < midx) {
				maxx = midx;
				miny = middleStress;
			} else {
				minx = midx;
				maxy = middleStress;
			}
		}
		return middleStress;
	}

}
