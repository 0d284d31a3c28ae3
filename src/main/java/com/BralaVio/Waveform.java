/*
 * Shows five line charts (HRV, heart rate, respiration rate, activity and stress) fed from a
 * record list that keeps growing, with zoom buttons, swipe scrolling and a hide toggle for each
 * chart. onCreate builds one series and one area per chart. onResume creates an AddPointTask and
 * posts it on the main-thread Handler, and the task re-posts itself every second until onPause
 * sets mShutdown. On each tick the task picks a data source (database records or the
 * application-wide live list), turns the records into parallel point lists and copies a window of
 * those points into the series. The window is either the newest MAX_VALUES points (RunTime true)
 * or the index range gTail..gHead. That range is set by swipes from onTouch and zoom clicks from
 * onClick, which reach the task only through shared fields such as IsSwipe, forward, factor,
 * timeclick and MAX_VALUES.
 */
package com.BralaVio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.AxisFormatHelp;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartLayoutElement;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.ChartView;
import com.artfulbits.aiCharts.Types.ChartTypes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is the click and touch listener for its own views, and its task runs on the
 * main-thread handler. UI callbacks and the task therefore run on one thread and share plain
 * fields without locking.
 */
public class Waveform extends Activity implements View.OnClickListener ,View.OnTouchListener{

	/**
	 * These are area and series names. A series is drawn in the area whose name it passes to
	 * setArea, so these strings tie the two together.
	 */
	private static final String HRV = "HRV";
	private static final String HR = "HeartRate";
	private static final String RR = "RespirationRate";
	private static final String ACT = "Activity";
	private static final String STRESS="STRESS";
	
	/**
	 * Set in onCreate to the most recently created instance and returned by getinstanceWaveform.
	 */
	static Waveform waveform_instance;
	/**
	 * Set to true just before the sync-now label starts CimbaBioDataView.
	 */
	public static boolean wave_bool = false;
	/**
	 * Any zoom button sets this to true. The task clears it only on a tick where RunTime is false
	 * and no swipe is pending, and on that tick it refits the frozen window to the new MAX_VALUES.
	 */
	public static boolean timeclick = false;
	
	LinearLayout llayout_HR,llayout_HRV,llayout_RR,llayout_Activity,llayout_Stress;
	Button button_HR,button_HRV,button_RR,button_ACT,button_Stress,five,fifteen,thirty,sixty,ninety;
	TextView btn_syncnow,btn_back;
/**
 * Each flag is true while its chart's container is hidden (GONE), and a tap on the matching button
 * flips it.
 */
private boolean layout_hrOnOff = false,layout_hrvOnOff = false,layout_rrOnOff = false,layout_actOnOff = false,layout_stressOnOff = false;
	/**
	 * Width of the visible window in points. Zoom buttons set it to 60 times the number in the
	 * button's name (5 gives 300, 90 gives 5400), and AddPointTask.reset puts it back to 300. It
	 * is static, so its value carries over to the next instance of this activity.
	 */
	protected static int MAX_VALUES = 300;
	/**
	 * Number of points a finished swipe moves the window. onTouch computes it from the swipe
	 * length and MAX_VALUES.
	 */
	public static int factor = 0;
	/**
	 * Start and end touch coordinates of the current one-finger gesture. IsSwipe tells the task
	 * that a swipe with a non-zero factor is waiting to be applied.
	 */
	int Xfirst,Xlast,Yfirst,Ylast;public static boolean IsSwipe = false;
	/**
	 * True when the finger ended left of its start or at the same x. The task treats that as
	 * moving the window toward newer points.
	 */
	public static boolean forward = false;
	/**
	 * Absolute horizontal swipe length in pixels. It is capped at 700 before factor is computed.
	 */
	int distance;

	private ChartView mChartViewHRV;
	private ChartView mChartViewHR;
	private ChartView mChartViewRR;
	private ChartView mChartViewACT;
	private ChartView mChartViewStress;

	
	/**
	 * The handler is created while the activity object is built on the main thread, so it uses the
	 * main looper. AddPointTask therefore runs on the UI thread, which is what lets run() touch
	 * views directly.
	 */
	private Handler m_handler = new Handler();
	private boolean mIsProfiling = false;
	private double scale = 1.0;

	ChartArea areaHRV;
	ChartArea areaHR;
	ChartArea areaRR;
	ChartArea areaACT;
	ChartArea areaSTRESS;
	ChartSeries seriesHRV;
	ChartSeries seriesHR;
	ChartSeries seriesRR;
	ChartSeries seriesACT;
	ChartSeries seriesStress;
	
	

	/**
	 * The task that is currently posted. onResume replaces it, and onPause removes it from the
	 * handler queue.
	 */
	AddPointTask AddPointTask_Obj;
	Context ctx = this;
	/**
	 * Index into the application-wide live list of the next record to append in live mode. A full
	 * rebuild sets it to the list size, and AddPointTask.reset sets it to 0.
	 */
	int i = 0;
	
	/**
	 * isDown keeps a second ACTION_DOWN from overwriting the swipe start point. mShutdown stops
	 * the task re-posting itself. graphInOnpause makes the next live tick with data rebuild the
	 * point lists from the whole list instead of appending one record.
	 */
	boolean isDown = false,mShutdown = false,graphInOnpause = false;
	/**
	 * Each of these flags records that the list has grown past that zoom tier's threshold, so the
	 * tier's button is enabled only once.
	 */
	boolean fifteenactived = false,thirtyactived = false,sixtyactived = false,ninetyactived = false;
	/**
	 * Records which zoom button was picked last, so that button keeps its selected background when
	 * tiers are enabled later.
	 */
	boolean fiveclicked = false,fifteenclicked = false,thirtyclicked = false, sixtyclicked = false, ninetyclicked = false;
	/**
	 * title_history selects database records as the task's data source, and inhistorydata mirrors
	 * it for the drawing stage. titeclicked makes the next tick restore the zoom buttons to their
	 * startup look after a mode switch.
	 */
	boolean title_history = false,title_live = true,inhistorydata = false,titeclicked = false;
	/**
	 * The record list the task read most recently. Every tick replaces it with either the database
	 * result or the application-wide live list.
	 */
	List<Syuncvalues> listsummarydupli;
	/**
	 * True when the live list was empty on the last tick. The rebuild and append steps are skipped
	 * while it holds.
	 */
	boolean nodata = true;
	boolean running = true;
	//historical values
	private double historyPosition = 0;
	/**
	 * Bounds of the timestamps that loadHistoryData last loaded into the series. moveGraph reloads
	 * when the view leaves them.
	 */
	private double historyPositionMax = 0;
	private double historyPositionMin = 0;
	/**
	 * Visible time span in milliseconds: 1000 * 60 * 5 is 300,000, which is five minutes.
	 */
	private double historyZoom = 1000 * 60 * 5;

	Button button_type_history,button_type_live;
	/**
	 * Looks up every view, wires the listeners and configures one series, one area and one title
	 * per chart. Nothing is plotted here; points first arrive when onResume posts the task.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechistory);

		// setup app to keep screen on while it is running
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// getinstanceWaveform returns this instance until another instance runs onCreate.
		waveform_instance = this;
		button_HR = (Button) findViewById(R.id.btn_hr);
		button_HRV = (Button) findViewById(R.id.btn_hrv);
		button_RR = (Button) findViewById(R.id.btn_rr);
		button_ACT = (Button) findViewById(R.id.btn_ac);
		button_Stress=(Button)findViewById(R.id.btn_stress);
		llayout_HR = (LinearLayout)findViewById(R.id.llHeartRate);
		llayout_HRV = (LinearLayout)findViewById(R.id.llHRVariability);
		llayout_Activity = (LinearLayout)findViewById(R.id.llActivity);
		llayout_RR = (LinearLayout)findViewById(R.id.llBreathing);
		llayout_Stress=(LinearLayout)findViewById(R.id.llStress);

		mChartViewHRV = (ChartView) findViewById(R.id.chartViewHRVariability);
		mChartViewHR = (ChartView) findViewById(R.id.chartViewHeartRate);
		mChartViewRR = (ChartView) findViewById(R.id.chartViewBreathing);
		mChartViewACT = (ChartView) findViewById(R.id.chartViewActivity);
		mChartViewStress=(ChartView)findViewById(R.id.chartViewStress);

		five = (Button)findViewById(R.id.buttonZoom5);
		fifteen =(Button)findViewById(R.id.buttonZoom15);
		thirty = (Button)findViewById(R.id.buttonZoom30);
		sixty = (Button)findViewById(R.id.buttonZoom60);
		ninety =(Button)findViewById(R.id.buttonZoom90);
		btn_syncnow = (TextView)findViewById(R.id.tv_syncnow);
		btn_back = (TextView)findViewById(R.id.tv_back);
		button_type_history=(Button)findViewById(R.id.buttontype_history);
		button_type_live=(Button)findViewById(R.id.buttontype_live);


		five.setOnClickListener(this);
		fifteen.setOnClickListener(this);
		sixty.setOnClickListener(this);
		thirty.setOnClickListener(this);
		ninety.setOnClickListener(this);

		// The live button starts with no listener because the screen opens in live mode. The
		// history case of onClick attaches one.
		button_type_live.setOnClickListener(null);
		button_type_history.setOnClickListener(this);
		btn_syncnow.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		button_ACT.setOnClickListener(this);
		button_HR.setOnClickListener(this);
		button_HRV.setOnClickListener(this);
		button_RR.setOnClickListener(this);
		button_Stress.setOnClickListener(this);

		// Only the 5-minute zoom starts usable. The task enables 15, 30, 60 and 90 as the live
		// list grows past 900, 1800, 3600 and 5400 records.
		fifteen.setBackgroundResource(R.drawable.btn_time_inactive);
		thirty.setBackgroundResource(R.drawable.btn_time_inactive);
		sixty.setBackgroundResource(R.drawable.btn_time_inactive);
		ninety.setBackgroundResource(R.drawable.btn_time_inactive);
		
		// These calls must come after setOnClickListener above, because setOnClickListener makes a
		// view clickable again.
		fifteen.setClickable(false);
		thirty.setClickable(false);
		sixty.setClickable(false);
		ninety.setClickable(false);
		
		
		
		mChartViewHRV.setPanning(6);
		mChartViewHR.setPanning(6);
		mChartViewRR.setPanning(6);
		mChartViewACT.setPanning(6);
		mChartViewStress.setPanning(6);

		// give new series to each chart object
		seriesHRV = new ChartSeries(HRV, ChartTypes.FastLine);
		seriesHR = new ChartSeries(HR, ChartTypes.FastLine);
		// Series names are only labels. The respiration and stress series use literals that differ
		// from their area names; the link to an area is made by setArea, which uses the area's
		// name.
		seriesRR = new ChartSeries("RespRate", ChartTypes.FastLine);
		seriesACT = new ChartSeries(ACT, ChartTypes.FastLine);
		seriesStress=new ChartSeries("Stress", ChartTypes.FastLine);

		mChartViewHRV.getSeries().add(seriesHRV);
		mChartViewHR.getSeries().add(seriesHR);
		mChartViewRR.getSeries().add(seriesRR);
		mChartViewACT.getSeries().add(seriesACT);
		mChartViewStress.getSeries().add(seriesStress);

		// create chart area objects to hold everything together for each chart
		areaHRV = new ChartArea(HRV);
		areaHR = new ChartArea(HR);
		areaRR = new ChartArea(RR);
		areaACT = new ChartArea(ACT);
		areaSTRESS=new ChartArea(STRESS);

		// format y axis to make it labels more compact
		AxisFormatHelp.CompactAxis(areaHRV.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaHR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaRR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaACT.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaSTRESS.getDefaultYAxis());
		// make top of left and right scaling much tighter
		areaHRV.getDefaultXAxis().getScale().setMargin(0);
		// format the X axis labels to contain hours, minutes and seconds
		areaHRV.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));

		// The same axis colours, outside label position and left-docked title are repeated below
		// for each of the other four areas. A style change has to be made in all five places.
		areaHRV.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHRV.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHRV.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);

		// Title text is 10 multiplied by the display density, so the title keeps the same physical
		// size on screens of different density.
		ChartTitle chartTitleHRV = new ChartTitle();
		chartTitleHRV.getTextPaint()
				.setTextSize(10*getResources().getDisplayMetrics().density);
		chartTitleHRV.getTextPaint().setFakeBoldText(true);
		chartTitleHRV.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHRV.setText("HRV (ms)");
		chartTitleHRV.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewHRV.getTitles().add(chartTitleHRV);

		areaHR.getDefaultXAxis().getScale().setMargin(0);
		// format the X axis labels to contain hours, minutes and seconds
		areaHR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));

		areaHR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);

		ChartTitle chartTitleHR = new ChartTitle();
		chartTitleHR.getTextPaint()
				.setTextSize(10*getResources().getDisplayMetrics().density);
		chartTitleHR.getTextPaint().setFakeBoldText(true);
		chartTitleHR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHR.setText("HEART RATE (BPM)");
		chartTitleHR.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewHR.getTitles().add(chartTitleHR);

		areaRR.getDefaultXAxis().getScale().setMargin(0);
		// format the X axis labels to contain hours, minutes and seconds
		areaRR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));

		areaRR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaRR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaRR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);

		ChartTitle chartTitleRR = new ChartTitle();
		chartTitleRR.getTextPaint()
				.setTextSize(10*getResources().getDisplayMetrics().density);
		chartTitleRR.getTextPaint().setFakeBoldText(true);
		chartTitleRR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleRR.setText("RESP. RATE (BPM)");
		chartTitleRR.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewRR.getTitles().add(chartTitleRR);

		areaACT.getDefaultXAxis().getScale().setMargin(0);
		// format the X axis labels to contain hours, minutes and seconds
		areaACT.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));

		areaACT.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaACT.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaACT.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);

		ChartTitle chartTitleACT = new ChartTitle();
		chartTitleACT.getTextPaint()
				.setTextSize(10*getResources().getDisplayMetrics().density);
		chartTitleACT.getTextPaint().setFakeBoldText(true);
		chartTitleACT.setDock(ChartLayoutElement.Dock.Left);
		chartTitleACT.setText("ACTIVITY (VMU)");
		chartTitleACT.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewACT.getTitles().add(chartTitleACT);


		areaSTRESS.getDefaultXAxis().getScale().setMargin(0);
		// format the X axis labels to contain hours, minutes and seconds
		areaSTRESS.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));

		areaSTRESS.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaSTRESS.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaSTRESS.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);

		ChartTitle chartTitleStress= new ChartTitle();
		chartTitleStress.getTextPaint()
				.setTextSize(10*getResources().getDisplayMetrics().density);
		chartTitleStress.getTextPaint().setFakeBoldText(true);
		chartTitleStress.setDock(ChartLayoutElement.Dock.Left);
		chartTitleStress.setText("STRESS");
		chartTitleStress.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewStress.getTitles().add(chartTitleStress);


		// add the area objects
		mChartViewHRV.getAreas().add(areaHRV);
		mChartViewHR.getAreas().add(areaHR);
		mChartViewRR.getAreas().add(areaRR);
		mChartViewACT.getAreas().add(areaACT);
		mChartViewStress.getAreas().add(areaSTRESS);
		// link each series to an area
		seriesHRV.setArea(HRV);
		seriesHR.setArea(HR);
		seriesRR.setArea(RR);
		seriesACT.setArea(ACT);
		seriesStress.setArea(STRESS);
		System.out.println("---Inside Oncreate---");

		seriesHRV.setLineWidth(2);
		seriesHR.setLineWidth(2);
		seriesRR.setLineWidth(2);
		seriesACT.setLineWidth(2);
		seriesStress.setLineWidth(2);

		seriesHRV.setBackColor(getResources().getColor(R.color.series));
		seriesHR.setBackColor(getResources().getColor(R.color.series));
		seriesRR.setBackColor(getResources().getColor(R.color.series));
		seriesACT.setBackColor(getResources().getColor(R.color.series));
		seriesStress.setBackColor(getResources().getColor(R.color.series));


		// All five charts report to onTouch. onTouch only measures swipes and returns false, so
		// each chart still receives the touch events itself.
		mChartViewHRV.setOnTouchListener(this);
		mChartViewHR.setOnTouchListener(this);
		mChartViewRR.setOnTouchListener(this);
		mChartViewACT.setOnTouchListener(this);
		mChartViewStress.setOnTouchListener(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// This stops AddPointTask from re-posting itself after its current tick and drops its queued
		// tick; onResume starts a fresh task.
		mShutdown = true;
		m_handler.removeCallbacks(AddPointTask_Obj);
		// onResume sets this flag as well. Either way, the first live tick after resuming rebuilds
		// all points from the whole live list.
		graphInOnpause=true;
		System.out.println("---inside onPause---");

	}
	
	/**
	 * Each resume starts from an empty chart. A new task is built, reset clears every series and
	 * the index i, and the task is posted with no delay so its first tick runs at once.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		AddPointTask_Obj = new AddPointTask();
		// reset must run before the task is posted. It sets mShutdown back to false after onPause
		// raised it; without that, the first tick would not re-post itself.
		AddPointTask_Obj.reset();
		listsummarydupli = new ArrayList<Syuncvalues>();
		m_handler.postDelayed(AddPointTask_Obj, 0);
		// Makes the first live tick rebuild the point lists from the whole live list and set i to
		// its size. Otherwise points would be appended one per second starting from index 0.
		graphInOnpause = true;
		
		// The sync-now label is enabled only while DatabaseHelper.getallListstsp returns at least
		// one entry. This is checked once per resume, not on every tick.
		if(DatabaseHelper.getallListstsp(ctx).size() > 0){
			btn_syncnow.setTextColor(ctx.getResources().getColor(R.color.btn_active));
    		btn_syncnow.setClickable(true);
		 }else{
    		 btn_syncnow.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
    		 btn_syncnow.setClickable(false);
		 }
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Handles every button and label tap by view id. The zoom cases change only MAX_VALUES, button
	 * backgrounds and timeclick; the task applies the change on its next tick. The graph cases
	 * flip one container's visibility flag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to live mode. It clears all zoom-choice and tier flags so the task enables the
		// tiers again from the live list size. graphInOnpause makes the next tick rebuild the
		// points from the whole list.
		case R.id.buttontype_live:
			button_type_live.setOnClickListener(null);
			titeclicked =true;
			title_history =false;
				title_live = true;
				
				running =true;
				fifteen.setClickable(false);
		    	thirty.setClickable(false);
		    	sixty.setClickable(false);
		    	ninety.setClickable(false);

		    	ninetyclicked = false; sixtyclicked = false; thirtyclicked = false;fifteenclicked =false;
	   			ninetyactived =false; sixtyactived = false; thirtyactived = false; fifteenactived =false;
	   			graphInOnpause = true;
			
			break;
		// mShutdown is set before leaving so the task stops re-posting itself. The history screen
		// is a separate activity, and this one finishes.
		case R.id.buttontype_history:
			button_type_history.setOnClickListener(null);
			button_type_live.setOnClickListener(this);
			mShutdown =true;
			Intent intent = new Intent(ctx,historydata.class);
			ctx.startActivity(intent);
			finish();
			
			break;
		case R.id.tv_back:
			finish();
			
			break;
		// Each zoom case marks its own button selected and the other buttons' clicked flags false.
		// It then repaints the other buttons by the highest enabled tier: buttons up to that tier
		// get the active background, and the rest get the inactive one.
		case R.id.buttonZoom5:
			
			fiveclicked = true; ninetyclicked = false;sixtyclicked = false;thirtyclicked = false;fifteenclicked =false;
			five.setBackgroundResource(R.drawable.btn_time_active_select);
			if(ninetyactived){
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
				ninety.setBackgroundResource(R.drawable.btn_time_active);
			}else if(sixtyactived){
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}else if(thirtyactived){
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_inactive);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}else if(fifteenactived){
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_inactive);
				sixty.setBackgroundResource(R.drawable.btn_time_inactive);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}
			
			// 300 is 5 × 60. In live mode the next tick shows the newest 300 points, and timeclick
			// lets a frozen window be refitted to the new width.
			MAX_VALUES = 300;
			timeclick = true;
			break;
		case R.id.buttonZoom15:
			
			fifteenclicked=true; ninetyclicked = false; sixtyclicked = false;thirtyclicked = false;fiveclicked =false;
			fifteen.setBackgroundResource(R.drawable.btn_time_active_select);
			if(ninetyactived){
				five.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
				ninety.setBackgroundResource(R.drawable.btn_time_active);
			}else if(sixtyactived){
				five.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}else if(thirtyactived){
				five.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_inactive);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}else if(fifteenactived){
				five.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_inactive);
				sixty.setBackgroundResource(R.drawable.btn_time_inactive);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}
			
			MAX_VALUES = 900;
			timeclick = true;
			break;
		case R.id.buttonZoom30:
			
			thirtyclicked=true;ninetyclicked = false; sixtyclicked = false;fiveclicked =false;fifteenclicked =false;
			thirty.setBackgroundResource(R.drawable.btn_time_active_select);
			if(ninetyactived){
				five.setBackgroundResource(R.drawable.btn_time_active);
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
				ninety.setBackgroundResource(R.drawable.btn_time_active);
			}else if(sixtyactived){
				five.setBackgroundResource(R.drawable.btn_time_active);
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}else{
				five.setBackgroundResource(R.drawable.btn_time_active);
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_inactive);
				ninety.setBackgroundResource(R.drawable.btn_time_inactive);
			}
			MAX_VALUES = 1800;
			timeclick = true;
			break;
		case R.id.buttonZoom60:
			
			 sixtyclicked = true;ninetyclicked = false; fiveclicked = false;thirtyclicked = false;fifteenclicked =false;
			 sixty.setBackgroundResource(R.drawable.btn_time_active_select);
			 if(ninetyactived){
				 five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_active);
				}else{
					five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);
				}
			MAX_VALUES= 3600;
			timeclick = true;
			 break;
		// This case paints every other zoom button active without checking the tier flags.
		case R.id.buttonZoom90:
			fiveclicked = false; sixtyclicked = false;thirtyclicked = false;fifteenclicked =false;
			 ninetyclicked = true;
			 ninety.setBackgroundResource(R.drawable.btn_time_active_select);
				five.setBackgroundResource(R.drawable.btn_time_active);
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);
			MAX_VALUES = 5400;
			timeclick = true;
			 break;
		// The first tap hides the heart-rate container (flag true, plain icon). The second tap
		// shows it again with the selected icon. Both branches set the other charts visible.
		case R.id.btn_hr:
			if (layout_hrOnOff == false) 
			{
				layout_hrOnOff = true;
				button_HR.setBackgroundResource(R.drawable.graph_hr);
				llayout_HR.setVisibility(View.GONE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}
			else 
			{
				layout_hrOnOff =false;
				llayout_HR.setVisibility(View.VISIBLE);
				button_HR.setBackgroundResource(R.drawable.graph_hr_selected);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}


			break;
		// Same two-state toggle as the heart-rate case, applied to the activity container.
		case R.id.btn_ac:
			if (layout_actOnOff == false) 
			{
				layout_actOnOff = true;
				button_ACT.setBackgroundResource(R.drawable.graph_act);
				llayout_Activity.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);

			}
			else 
			{
				layout_actOnOff =false;
				button_ACT.setBackgroundResource(R.drawable.graph_act_selected);
				llayout_Activity.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}


			break;
		case R.id.btn_rr:
			if (layout_rrOnOff == false) 
			{
				layout_rrOnOff = true;
				button_RR.setBackgroundResource(R.drawable.graph_rr);
				llayout_RR.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);

			}
			else 
			{
				layout_rrOnOff =false;
				button_RR.setBackgroundResource(R.drawable.graph_rr_selected);
				llayout_RR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}


			break;
		case R.id.btn_hrv:

			if (layout_hrvOnOff == false) 
			{
				layout_hrvOnOff = true;
				button_HRV.setBackgroundResource(R.drawable.graph_heartrratev);
				llayout_HRV.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);

			}
			else 
			{
				layout_hrvOnOff =false;
				button_HRV.setBackgroundResource(R.drawable.graph_heartrratev_selected);
				llayout_HRV.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}


			break;
		case R.id.btn_stress:
			if (layout_stressOnOff == false) 
			{
				layout_stressOnOff = true;
				button_Stress.setBackgroundResource(R.drawable.graph_hrv);
				llayout_Stress.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);

			}
			else 
			{
				layout_stressOnOff =false;
				button_Stress.setBackgroundResource(R.drawable.graph_hrv_selected);
				llayout_Stress.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
				mChartViewHR.setVisibility(View.VISIBLE);
			}


			break;
		// Sets the static wave_bool flag and then opens CimbaBioDataView without finishing this
		// activity.
		case R.id.tv_syncnow:
				wave_bool = true;
				Intent nIntent = new Intent(ctx,CimbaBioDataView.class);
				ctx.startActivity(nIntent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Turns a one-finger drag on any chart into a swipe request. ACTION_DOWN records the start
	 * point; ACTION_UP records the end, then sets the direction and the number of points to move.
	 * Events with more than one pointer are ignored, and the method returns false so the chart
	 * still handles the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getPointerCount() == 1)
		{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN: 
			if(running){
			// Only the first DOWN of a gesture is recorded. isDown is cleared again on UP or
			// CANCEL.
			if (!isDown) 
			{
				Xfirst=(int)event.getX(0);
				Yfirst=(int)event.getY(0);
				
				isDown = true;
			}
			}
			break;
		case MotionEvent.ACTION_UP: 
			if(running){
		 Xlast=(int)event.getX(0);
		 Ylast=(int)event.getY(0);
		 System.out.println("---no of pointer =="+event.getPointerCount());
		 isDown = false;
		// An end x below the start x + 1 means the finger moved left or not at all. That counts as
		// forward, toward newer points.
		if((Xlast-Xfirst)<1)
		{
		     forward = true;  
		}
		
		else
		{
			forward =false;
			
		}
		
		distance = Math.abs(Xlast-Xfirst);
		System.out.println("---Distance ="+distance);

		// scale the swipe distance to a number of points to move
		if (distance >= 700){  distance = 700;       
		      factor = Math.abs((MAX_VALUES*(distance))/700);
		}else if(distance <= 70 && MAX_VALUES == 300) {
			factor = (int) (Math.abs((MAX_VALUES * (distance))/700.0) +0.5);
		      }else{
		    	  factor = Math.abs((MAX_VALUES*(distance))/700);
		      }
		 
		 /**
		  * Only a positive factor marks a swipe, so that the next update
		  * moves the graph depending on the forward value
		  **/
		    
		 if(factor > 0){ IsSwipe=true; }
		 
		}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends without a swipe; the next down takes a new start point.
			isDown = false;
			break;
		default:
			break;
		}}

		return false;
	}
	
	/**
	 * Shifts historyPosition by a fraction of the visible span, where 550 units of movement equal
	 * one historyZoom. A positive movementX moves toward earlier times. For example, zoom 300,000
	 * and movementX 110 move back 60,000 ms. If the new position leaves the loaded window, the
	 * series are reloaded around it before the axis range is set.
	 */
	private void moveGraph(double movementX){
		historyPosition -= ((historyZoom * movementX) / 550.0);
		
		if(historyPosition < historyPositionMin){
			Log.d("Recent History", "historyPosition < historyPositionMin, loading history data");
			loadHistoryData();
		}
		
		// The upper test leaves room for a full span: the view's right edge, historyPosition +
		// historyZoom, has to stay inside historyPositionMax.
		if(historyPosition > historyPositionMax - historyZoom){
			Log.d("Recent History", "historyPosition > (historyPositionMax - historyZoom, loading history data");
			loadHistoryData();
		}
		
		historySetRange();
	}
	
	/**
	 * Loads three spans of records: the visible span plus one span before it and one after it.
	 * With position P and span Z, records with P − Z < TS < P + 2Z are kept. Only the HRV, HR, RR
	 * and activity series are cleared and refilled from listsummarydupli; the stress series is not
	 * touched.
	 */
	private void loadHistoryData() {
		
		historyPositionMin = historyPosition - historyZoom;
		historyPositionMax = historyPosition + (2 * historyZoom);	
		
		seriesHRV.getPoints().clear();
		seriesHR.getPoints().clear();
		seriesRR.getPoints().clear();
		seriesACT.getPoints().clear();
		
		
		for(int i=0;i<listsummarydupli.size();i++)

				{
					Syuncvalues templist = new Syuncvalues();
					templist = listsummarydupli.get(i);
					// Timestamps are compared as doubles, and both ends of the window are
					// excluded.
					double TS = Double.parseDouble(templist.getUnixTS());
					if (TS > historyPositionMin && TS < historyPositionMax ) {
						
						// Empty RR, activity and HRV strings are plotted as 0. Heart rate has no
						// such fallback, so every record needs a numeric heart rate.
						int HR = Integer.parseInt(templist.getHeartR());
						float RR = 0;
						if(templist.getRespR().equalsIgnoreCase(""))
						{
							RR = 0;
						}
						else
						{
							RR = Float.parseFloat(templist.getRespR());
						}

						float ACTIV = 0;
						if(templist.getActivi().equalsIgnoreCase(""))
						{
							ACTIV = 0;
						}
						else
						{
							ACTIV = Float.parseFloat(templist.getActivi());
						}						
						float HRV = 0;
						if(templist.getHRV().equalsIgnoreCase(""))
						{
							HRV = 0;
						}
						else
						{
							HRV = Float.parseFloat(templist.getHRV());
						}

						ChartPoint pointHRV = new ChartPoint(TS, HRV);
						ChartPoint pointHR = new ChartPoint(TS, HR);
						ChartPoint pointRR = new ChartPoint(TS, RR);
						ChartPoint pointACT = new ChartPoint(TS, ACTIV);
						
						seriesHRV.getPoints().add(pointHRV);
						seriesHR.getPoints().add(pointHR);
						seriesRR.getPoints().add(pointRR);
						seriesACT.getPoints().add(pointACT);
												
					}
				}
		
	}

	/**
	 * Points the four non-stress areas at a span ending one historyZoom before the newest live
	 * record. For example, newest TS 1,000,000 and zoom 300,000 give historyPosition 700,000 and a
	 * range of 400,000 to 700,000. The live list must hold at least one record, because the last
	 * index is datasize − 1.
	 */
	private void historySetRangeLive() {

		listsummarydupli=((BioApplicationGlobal)ctx.getApplicationContext()).getMaindata_list();
		int datasize = listsummarydupli.size();
		historyPosition = Double.parseDouble(listsummarydupli.get(datasize-1).getUnixTS()) - historyZoom;
		
		areaHRV.getDefaultXAxis().getScale().setRange(historyPosition - historyZoom, historyPosition);
		areaHR.getDefaultXAxis().getScale().setRange(historyPosition - historyZoom, historyPosition);
		areaRR.getDefaultXAxis().getScale().setRange(historyPosition - historyZoom, historyPosition);
		areaACT.getDefaultXAxis().getScale().setRange(historyPosition - historyZoom, historyPosition);
		
	}
	
	/**
	 * Shows historyPosition to historyPosition + historyZoom on the four non-stress x axes. The
	 * stress area keeps whatever range it already had.
	 */
	private void historySetRange(){
		areaHRV.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaHR.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaRR.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaACT.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
	}
	
	/**
	 * Converts minutes to milliseconds (15 gives 900,000) and applies the range at the current
	 * position. The arithmetic is done in int.
	 */
	private void historySetRange(int minutes){		
		historyZoom = minutes * 60 * 1000; // minutes to milliseconds
		historySetRange();
	}
	
	/**
	 * Loads the database records. Only on first use, while historyPosition is still 0, it places
	 * the view one span before the newest record; later calls keep the current position. That
	 * first placement needs a non-empty result.
	 */
	private void loadHistory() {
		
		listsummarydupli = DatabaseHelper.getLatestBiodata(ctx);
		int datasize = listsummarydupli.size();
		if(historyPosition == 0){
			historyPosition = Double.parseDouble(listsummarydupli.get(datasize-1).getUnixTS())-historyZoom;
		}
		loadHistoryData();
		historySetRange();
	}
	
	/**
	 * Scrolls the HRV chart first. Then, in history mode with database data, it shows the whole
	 * database result in the four non-stress series and styles the mode buttons with history
	 * selected. Unlike loadHistoryData, it applies no time window.
	 */
	public void showHistory()
	{
		ArrayList<ChartPoint> pointarrlistHRV = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistHR = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistRR = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistACT = new ArrayList<ChartPoint>();
		mChartViewHRV.scroll(areaHRV, 100f, 0f);
		
		if(title_history == true && DatabaseHelper.getLatestBiodata(ctx).size() > 0)
		{
			listsummarydupli = DatabaseHelper.getLatestBiodata(ctx);
			button_type_history.setBackgroundResource(R.drawable.btn_time_active_select);
			button_type_history.setTextColor(ctx.getResources().getColor(R.color.btn_active));
			button_type_live.setBackgroundResource(R.drawable.btn_time_inactive);
			button_type_live.setTextColor(ctx.getResources().getColor(R.color.btn_active));
			Log.e("----size of history---", "---" + DatabaseHelper.getLatestBiodata(ctx).size());
			inhistorydata = true;
			graphInOnpause = true;
			
			pointarrlistHRV.clear();
			pointarrlistHR.clear();
			pointarrlistRR.clear();
			pointarrlistACT.clear();
			
			seriesHRV.getPoints().clear();
			seriesHR.getPoints().clear();
			seriesRR.getPoints().clear();
			seriesACT.getPoints().clear();
			
			for(int j=0;j<listsummarydupli.size();j++) 
			{
				Syuncvalues templist = new Syuncvalues();
				templist = listsummarydupli.get(j);
				
				// Parsed as long here. All points built from one record share this timestamp as
				// their x value.
				long TS = Long.parseLong(templist.getUnixTS());
				
				int HR = Integer.parseInt(templist.getHeartR());
				float RR = 0;
				if(templist.getRespR().equalsIgnoreCase(""))
				{
					RR = 0;
				}
				else
				{
					RR = Float.parseFloat(templist.getRespR());
				}

				float ACTIV = 0;
				if(templist.getActivi().equalsIgnoreCase(""))
				{
					ACTIV = 0;
				}
				else
				{
					ACTIV = Float.parseFloat(templist.getActivi());
				}						
				float HRV = 0;
				if(templist.getHRV().equalsIgnoreCase(""))
				{
					HRV = 0;
				}
				else
				{
					HRV = Float.parseFloat(templist.getHRV());
				}

				ChartPoint pointHRV = new ChartPoint(TS, HRV);
				ChartPoint pointHR = new ChartPoint(TS, HR);
				ChartPoint pointRR = new ChartPoint(TS, RR);
				ChartPoint pointACT = new ChartPoint(TS, ACTIV);
				
				seriesHRV.getPoints().add(pointHRV);
				seriesHR.getPoints().add(pointHR);
				seriesRR.getPoints().add(pointRR);
				seriesACT.getPoints().add(pointACT);
				
				pointarrlistHRV.add(pointHRV);
				pointarrlistHR.add(pointHR);
				pointarrlistRR.add(pointRR);
				pointarrlistACT.add(pointACT);
			}
		}
	}
	
	/**
	 * Drives the charts once per second. One instance is created per resume, posted on m_handler,
	 * and re-posts itself from run until mShutdown is set. It keeps five parallel point lists, one
	 * per chart, that are always rebuilt or extended together, so index j means the same record in
	 * each; gHead and gTail index into them.
	 */
	class AddPointTask implements Runnable {
		
		/**
		 * Delay between ticks, in milliseconds.
		 */
		protected static final int DELAY = 1000;
		protected double mX;
		 ChartPoint pointHRV,pointHR,pointRR,pointACT,pointSTRESS;
		/**
		 * True while the series follow the newest points. A swipe back sets it false and freezes
		 * the window at gTail..gHead.
		 */
		boolean RunTime = true;
		/**
		 * Half-open index range [gTail, gHead) of the point lists shown while RunTime is false.
		 * Both start at 0 in a new task.
		 */
		int gHead,gTail;
		private Random m_randomValuesGenerator = new Random();
		/**
		 * Entry j of each list holds the same record's value, so the five lists must be cleared
		 * and filled together.
		 */
		ArrayList<ChartPoint> pointarrlistHRV = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistHR = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistRR = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistACT = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistSTRESS = new ArrayList<ChartPoint>();
		public AddPointTask() {
			// nothing to do here
		}

		/**
		 * Clears all five series and the shared swipe and zoom state, so a resumed screen starts
		 * empty at the 5-minute zoom. Clearing mShutdown is what lets the new task keep re-posting
		 * after onPause raised it.
		 */
		public void reset() {
			// reset to original values
			mX = 0;
			 i = 0;
			Xfirst=0;Xlast=0;
			Yfirst=0;Ylast=0;
			factor = 0;
			MAX_VALUES= 300;
			seriesHRV.getPoints().clear();
			seriesHR.getPoints().clear();
			seriesRR.getPoints().clear();
			seriesACT.getPoints().clear();
			seriesStress.getPoints().clear();
			mShutdown = false;
		}

		/**
		 * Lets the current tick finish but stops it from posting the next one, the same effect as
		 * the flag onPause sets.
		 */
		public void shutdown() {
			mShutdown = true;
		}

		/**
		 * Each tick runs these steps in order: choose the data source and restyle the mode
		 * buttons, enable zoom tiers by list size, rebuild or extend the point lists, and copy the
		 * newest window when following live. It then applies any pending swipe or a zoom change to
		 * a frozen window, colours the HRV and stress lines, and re-posts. Every step except
		 * re-posting is skipped while running is false.
		 */
		@Override
		public void run() {
			// update x value by one second
			if(running){
			mX += 1;
			
			// In history mode the point lists are rebuilt on every tick from the full database
			// result. The live index i and the append step are not used while this mode lasts.
			if(title_history == true && DatabaseHelper.getLatestBiodata(ctx).size() > 0)
			{
				listsummarydupli = DatabaseHelper.getLatestBiodata(ctx);
				button_type_history.setBackgroundResource(R.drawable.btn_time_active_select);
				button_type_history.setTextColor(ctx.getResources().getColor(R.color.btn_active));
				button_type_live.setBackgroundResource(R.drawable.btn_time_inactive);
				button_type_live.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					Log.e("----size of history---", "---" + DatabaseHelper.getLatestBiodata(ctx).size());
					inhistorydata = true;
					
					graphInOnpause = true;
					
					pointarrlistHRV.clear();
					pointarrlistHR.clear();
					pointarrlistRR.clear();
					pointarrlistACT.clear();
					pointarrlistSTRESS.clear();
					
					for(int j=0;j<listsummarydupli.size();j++) 
					{
						Syuncvalues templist = new Syuncvalues();
						templist = listsummarydupli.get(j);
						
						long TS = Long.parseLong(templist.getUnixTS());
    						
     					int HR = Integer.parseInt(templist.getHeartR());
						float RR = 0;
						if(templist.getRespR().equalsIgnoreCase(""))
						{
							RR = 0;
						}
						else
						{
							RR = Float.parseFloat(templist.getRespR());
						}

						float ACTIV = 0;
						if(templist.getActivi().equalsIgnoreCase(""))
						{
							ACTIV = 0;
						}
						else
						{
							ACTIV = Float.parseFloat(templist.getActivi());
						}						
						float HRV = 0;
						if(templist.getHRV().equalsIgnoreCase(""))
						{
							HRV = 0;
						}
						else
						{
							HRV = Float.parseFloat(templist.getHRV());
						}

						// Stress has no empty-string fallback, so every record must carry a
						// numeric stress value.
						float STRESSVAL=Float.parseFloat(templist.getStress());
						pointHRV = new ChartPoint(TS, HRV);
						pointHR = new ChartPoint(TS, HR);
						pointRR = new ChartPoint(TS, RR);
						pointACT = new ChartPoint(TS, ACTIV);
						pointSTRESS=new ChartPoint(TS,STRESSVAL);
						
						
						pointarrlistHRV.add(pointHRV);
						pointarrlistHR.add(pointHR);
						pointarrlistRR.add(pointRR);
						pointarrlistACT.add(pointACT);
						pointarrlistSTRESS.add(pointSTRESS);
						
					}
					// After a mode switch, the zoom buttons return to the startup look (5
					// selected, the others inactive) and the view goes back to following the
					// newest points.
					if(titeclicked){
					five.setBackgroundResource(R.drawable.btn_time_active_select);
					fifteen.setBackgroundResource(R.drawable.btn_time_inactive);
					thirty.setBackgroundResource(R.drawable.btn_time_inactive);
					sixty.setBackgroundResource(R.drawable.btn_time_inactive);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);
					fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
					thirty.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
					sixty.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
					ninety.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
					RunTime = true;
					titeclicked =false;
					}
				    
			}
			else{
				 // In live mode the source is the application-wide live list, read again on every
				 // tick.
				 title_history =false;inhistorydata =false;
				listsummarydupli = ((BioApplicationGlobal)ctx.getApplicationContext()).getMaindata_list();
				
				
				if(listsummarydupli.size() > 0)
	    		{
					nodata = false;
	    		 }
	    		 else
	    		 {
	    			 // An empty live list clears the point lists, so the window copy below empties
	    			 // the charts.
	    			 nodata = true;
	    			 pointarrlistHRV.clear();
	    			 pointarrlistHR.clear();
	    			 pointarrlistRR.clear();
	    			 pointarrlistACT.clear();
	    			 pointarrlistSTRESS.clear();
	    			 
	    		 }
				// The mode buttons are restyled on every live tick, with live shown as selected.
				button_type_history.setBackgroundResource(R.drawable.btn_time_inactive);
					button_type_history.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					button_type_live.setBackgroundResource(R.drawable.btn_time_active_select);
					button_type_live.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					 if(titeclicked){
							five.setBackgroundResource(R.drawable.btn_time_active_select);
							fifteen.setBackgroundResource(R.drawable.btn_time_inactive);
							thirty.setBackgroundResource(R.drawable.btn_time_inactive);
							sixty.setBackgroundResource(R.drawable.btn_time_inactive);
							ninety.setBackgroundResource(R.drawable.btn_time_inactive);
							fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
							thirty.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
							sixty.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
							ninety.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
						    RunTime = true;
						    titeclicked =false;
						    
							}

			}
			
				Log.v("*** Inside run of Waveform***", "Inside run of Waveform***");
				
				// Tier enabling is an else-if chain, so at most one tier flips per tick, and each
				// higher tier also enables the lower ones. The bounds are strict: a list of
				// exactly 900, 1800, 3600 or 5400 records matches no branch on that tick. A list
				// first seen with 2000 records goes straight to the 30 branch, which enables 15
				// too.
				if(listsummarydupli.size() > 900 && listsummarydupli.size() < 1800 && fifteenactived==false){
					fifteenactived =true;
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));
				    fifteen.setClickable(true);
					
				}else if(listsummarydupli.size() > 1800 && listsummarydupli.size() < 3600 && thirtyactived==false){
					thirtyactived =true;
					thirty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					// A button the user has selected keeps its selected background. Only its
					// clickability and text colour change here.
					if(!fifteenclicked)
					{
						fifteen.setBackgroundResource(R.drawable.btn_time_active);
					}
					fifteen.setClickable(true);
					if(!thirtyclicked )
					{
						thirty.setBackgroundResource(R.drawable.btn_time_active);
					}
					thirty.setClickable(true);
				}else if(listsummarydupli.size() > 3600 && listsummarydupli.size() < 5400 && sixtyactived==false){
					
					sixtyactived =true;
					sixty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					thirty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					
					if(!fifteenclicked)
					{
						fifteen.setBackgroundResource(R.drawable.btn_time_active);
					}
					fifteen.setClickable(true);
					if(!thirtyclicked)
					{
						thirty.setBackgroundResource(R.drawable.btn_time_active);
					}
					thirty.setClickable(true);

					sixty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setClickable(true);
				}else if(listsummarydupli.size() > 5400 && ninetyactived==false){
					
					ninetyactived =true;
					thirty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					sixty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					ninety.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					if(!fifteenclicked)
					{
						fifteen.setBackgroundResource(R.drawable.btn_time_active);
					}
					fifteen.setClickable(true);
					if(!thirtyclicked)
					{
						thirty.setBackgroundResource(R.drawable.btn_time_active);
					}
					thirty.setClickable(true);

					if(!sixtyclicked)
					{
						sixty.setBackgroundResource(R.drawable.btn_time_active);
					}
					sixty.setClickable(true);
					if(!ninetyclicked)
					{
						ninety.setBackgroundResource(R.drawable.btn_time_active);
					}
					ninety.setClickable(true);
					
				}
				
				// graphInOnpause stays set through history ticks and through ticks with an empty
				// list. The rebuild therefore happens on the first live tick that has data, after
				// which the flag is cleared.
				if(graphInOnpause)
				{
					if(inhistorydata)
					{
						
					}
					else{
						if(nodata)
						{
						}
					else{
					graphInOnpause = false;
					Log.v("*** Inside graphInOnpause of Waveform***", "Inside graphInOnpause of Waveform***");
					
					// This is a second reference to the same list, not a copy.
					List<Syuncvalues> listsummaryduplitemp=listsummarydupli;
					
					pointarrlistHRV.clear();
					pointarrlistHR.clear();
					pointarrlistRR.clear();
					pointarrlistACT.clear();
					pointarrlistSTRESS.clear();
					
						
					for(int j=0;j<listsummaryduplitemp.size();j++)

					{
						Syuncvalues templist = new Syuncvalues(); 
     					templist = listsummaryduplitemp.get(j);
						
     					long TS = Long.parseLong(templist.getUnixTS());
							
     					int HR = Integer.parseInt(templist.getHeartR());
						float RR = 0;
						if(templist.getRespR().equalsIgnoreCase(""))
						{
							RR = 0;
						}
						else
						{
							RR = Float.parseFloat(templist.getRespR());
						}

						float ACTIV = 0;
						if(templist.getActivi().equalsIgnoreCase(""))
						{
							ACTIV = 0;
						}
						else
						{
							ACTIV = Float.parseFloat(templist.getActivi());
						}						
						float HRV = 0;
						if(templist.getHRV().equalsIgnoreCase(""))
						{
							HRV = 0;
						}
						else
						{
							HRV = Float.parseFloat(templist.getHRV());
						}

						float STRESSVAL=Float.parseFloat(templist.getStress());
						pointHRV = new ChartPoint(TS, HRV);
						pointHR = new ChartPoint(TS, HR);
						pointRR = new ChartPoint(TS, RR);
						pointACT = new ChartPoint(TS, ACTIV);
						pointSTRESS=new ChartPoint(TS,STRESSVAL);
						
						
						pointarrlistHRV.add(pointHRV);
						pointarrlistHR.add(pointHR);
						pointarrlistRR.add(pointRR);
						pointarrlistACT.add(pointACT);
						pointarrlistSTRESS.add(pointSTRESS);
						
					}
					// Setting i to the live list's size makes the append step start right after
					// the last rebuilt record.
					i = ((BioApplicationGlobal)ctx.getApplicationContext()).getMaindata_list().size();
					
				}
					}
				}
				else{
					
					if(inhistorydata)
					{
						
					}
					else{
						if(nodata)
						{
							
						}
						else
						{
					System.out.println("---factor & isSwipe---"+factor+"---"+IsSwipe);
					System.out.println("---Size of array---"+pointarrlistHRV.size());
					Log.v("*** Inside not in pause of Waveform***", "Inside not in pause of Waveform***");
					// At most one record is appended per tick, the one at index i. If the live
					// list grew by several records since the last tick, the backlog is drawn at
					// one point per second.
					int lastsize = ((BioApplicationGlobal)ctx.getApplicationContext()).getMaindata_list().size();
						if (i < lastsize) {
							Syuncvalues templist = new Syuncvalues();
							templist = ((BioApplicationGlobal)ctx.getApplicationContext()).getMaindata_list().get(i);
							long TS = Long.parseLong(templist.getUnixTS());
								
	     					int HR = Integer.parseInt(templist.getHeartR());
							float RR = 0;
							if(templist.getRespR().equalsIgnoreCase(""))
							{
								RR = 0;
							}
							else
							{
								RR = Float.parseFloat(templist.getRespR());
							}

							float ACTIV = 0;
							if(templist.getActivi().equalsIgnoreCase(""))
							{
								ACTIV = 0;
							}
							else
							{
								ACTIV = Float.parseFloat(templist.getActivi());
							}						
							float HRV = 0;
							if(templist.getHRV().equalsIgnoreCase(""))
							{
								HRV = 0;
							}
							else
							{
								HRV = Float.parseFloat(templist.getHRV());
							}

							float STRESSVAL=Float.parseFloat(templist.getStress());
							pointHRV = new ChartPoint(TS, HRV);
							pointHR = new ChartPoint(TS, HR);
							pointRR = new ChartPoint(TS, RR);
							pointACT = new ChartPoint(TS, ACTIV);
							pointSTRESS=new ChartPoint(TS,STRESSVAL);
							
							
							pointarrlistHRV.add(pointHRV);
							pointarrlistHR.add(pointHR);
							pointarrlistRR.add(pointRR);
							pointarrlistACT.add(pointACT);
							pointarrlistSTRESS.add(pointSTRESS);
							
							// i advances only after a record is drawn, so a tick with no new
							// record leaves i waiting for the list to grow.
							i++;
					}	
					}
				}
					
					
				}
				// While following live, the newest MAX_VALUES points are copied, or all points
				// when there are fewer. For example, 450 points with MAX_VALUES 300 copy indices
				// 150 to 449. The series are emptied and refilled on every tick rather than
				// appended to.
				if(RunTime){
					Log.v("*** Inside runtime of Waveform***", "Inside runtime of Waveform***");
					// Both size tests lead to the same copy of the last MAX_VALUES points, so a
					// series holding more than MAX_VALUES points after a history load is trimmed
					// as well.
					if(seriesHRV.getPoints().size() > MAX_VALUES){
						seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesRR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();
						for(int j=pointarrlistHRV.size()-MAX_VALUES;j<pointarrlistHRV.size();j++){
							
							seriesHRV.getPoints().add(pointarrlistHRV.get(j));
							seriesHR.getPoints().add(pointarrlistHR.get(j));
							seriesRR.getPoints().add(pointarrlistRR.get(j));
							seriesACT.getPoints().add(pointarrlistACT.get(j));
							seriesStress.getPoints().add(pointarrlistSTRESS.get(j));
						}
					}else{
						Log.v("*** Inside runtime(size less than) of Waveform***", "Inside runtime(size less than) of Waveform***");
						if(pointarrlistHRV.size() > MAX_VALUES){
							seriesHRV.getPoints().clear();
							seriesHR.getPoints().clear();
							seriesRR.getPoints().clear();
							seriesACT.getPoints().clear();
						    seriesStress.getPoints().clear();
							for(int j=pointarrlistHRV.size()-MAX_VALUES;j<pointarrlistHRV.size();j++){
								
								seriesHRV.getPoints().add(pointarrlistHRV.get(j));
								seriesHR.getPoints().add(pointarrlistHR.get(j));
								seriesRR.getPoints().add(pointarrlistRR.get(j));
								seriesACT.getPoints().add(pointarrlistACT.get(j));
								seriesStress.getPoints().add(pointarrlistSTRESS.get(j));
							}
						}else{
							seriesHRV.getPoints().clear();
					    	seriesHR.getPoints().clear();
							seriesRR.getPoints().clear();
							seriesACT.getPoints().clear();
							seriesStress.getPoints().clear();
						for(int j=0;j<pointarrlistHRV.size();j++){
							
							seriesHRV.getPoints().add(pointarrlistHRV.get(j));
							seriesHR.getPoints().add(pointarrlistHR.get(j));
							 seriesRR.getPoints().add(pointarrlistRR.get(j));
							seriesACT.getPoints().add(pointarrlistACT.get(j));
							seriesStress.getPoints().add(pointarrlistSTRESS.get(j));
						}}
					}
				}
				
				
				
				/*
				 * with the touch of screen the isSwipe goes true hence this loop is used for Head and Tail arrangements  
				 */
				if (IsSwipe) 
				{  
					// The request is cleared first, so one swipe moves the window only once.
					IsSwipe = false;
					System.out.println("-***inside swipe--Rutime--"+RunTime);
					// Forward only moves a frozen window, since nothing newer exists while
					// following live. If head + factor would reach the end of the lists, the
					// window jumps to the newest points and following resumes. For example, 1000
					// points, MAX_VALUES 300, head 850 and factor 300 give head 1000, tail 700 and
					// RunTime true.
					if(forward && !RunTime) 
					{
					         if(pointarrlistHRV.size() > (gHead + factor)){  
					        	 gHead+=factor; 
					        	 gTail = gHead - MAX_VALUES; 
							 
											}else{  
												/*when the click factor range exceeded the head points to the array size  */ 
											gHead = pointarrlistHRV.size();
											gTail = gHead - MAX_VALUES;  
											RunTime = true;
											
											}    
			} else if(!forward)
			{
				        // Backward: the first back swipe from live freezes the window factor
				        // points before the end, and later swipes slide head and tail back
				        // together. For example, 1000 points, MAX_VALUES 300 and factor 150 give
				        // head 850 and tail 550, then 700 and 400.
				        if(pointarrlistHRV.size() > (MAX_VALUES + factor))
				        	        {     
					if(RunTime){ 
						   RunTime = false; 
						   gHead = pointarrlistHRV.size()-factor;
						   gTail = gHead - MAX_VALUES; }
					         
					else{ 
								   gHead -= factor; 
								   gTail -= factor; 
							} 
							  }else
									{ 	if(pointarrlistHRV.size() > MAX_VALUES)
										{    
												gHead= MAX_VALUES; 
												gTail=0; 
												RunTime = false;
										} else 
											  {
												gHead = pointarrlistHRV.size();  
												gTail = 0;
												RunTime = true;
											  }	
									}    
			}
			
			
			// Clamps after an oversized backward slide. Head 400, tail 100 and factor 150 leave
			// the tail at −50, so the window resets to the first MAX_VALUES points, indices 0 to
			// 299.
			if(gTail < 0 || gHead<=0)
			{
				gHead=MAX_VALUES;
				gTail=0; 
		     } 
						    
			// A frozen window is redrawn from index gTail to gHead − 1. On the tick a back swipe
			// freezes the view, this replaces the live copy made above.
			if(!RunTime)
			{ 
					 seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesRR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();
							System.out.println("-***-inside swipe--not run time--"+gHead+"--"+gTail);
								for(int m=gTail;m<gHead;m++)
								{ 
											seriesHRV.getPoints().add(pointarrlistHRV.get(m));
											seriesHR.getPoints().add(pointarrlistHR.get(m));
											seriesRR.getPoints().add(pointarrlistRR.get(m));
											seriesACT.getPoints().add(pointarrlistACT.get(m));
											seriesStress.getPoints().add(pointarrlistSTRESS.get(m));
								}
			}
			
			
			
		}else if(!RunTime && timeclick) 
		{ 
		        // A zoom change while frozen keeps the head and moves the tail to head −
		        // MAX_VALUES. If that is below 0, it keeps the tail and extends the head by
		        // MAX_VALUES instead; if that passes the end, it shows tail to newest and resumes
		        // following live. For example, head 850, tail 550, 1000 points and zoom 900 give
		        // tail −50; 1450 is past 1000, so 550 to 999 are shown.
		        System.out.println("---in Click factro --Max Value---"+factor+"---"+MAX_VALUES);
			    timeclick = false; 
			    int tempgTail= gTail;  
			    gTail = gHead - MAX_VALUES;
			    if(gTail < 0)
			    { 
			    	if((MAX_VALUES+tempgTail)< pointarrlistHRV.size())
			    	{
			    		gTail = tempgTail;
						gHead = MAX_VALUES + tempgTail;  	  
				   } else 
			    {  
				gHead = pointarrlistHRV.size(); //Absolute head is points to furtherest right position 
				  gTail = tempgTail; 
				  RunTime = true;  
			   } 
		} 
		
		seriesHRV.getPoints().clear();
		seriesHR.getPoints().clear();
		seriesRR.getPoints().clear();
		seriesACT.getPoints().clear();
		seriesStress.getPoints().clear();
		System.out.println("-inside swipe--head-tail in hisclick--"+gHead+"--"+gTail);
		for(int m=gTail;m<gHead;m++)
		{ 
					seriesHRV.getPoints().add(pointarrlistHRV.get(m));
					seriesHR.getPoints().add(pointarrlistHR.get(m));
					seriesRR.getPoints().add(pointarrlistRR.get(m));
					seriesACT.getPoints().add(pointarrlistACT.get(m));		
					seriesStress.getPoints().add(pointarrlistSTRESS.get(m));
		}
			  }
				// While the application reports HRV as not valid, the HRV and stress lines take
				// the grid-line colour. Otherwise they get the series colour set in onCreate.
				if(!((BioApplicationGlobal)ctx.getApplicationContext()).isValidHRV()){
					seriesHRV.setBackColor(ctx.getResources().getColor(R.color.gridline));
					seriesStress.setBackColor(ctx.getResources().getColor(R.color.gridline));
				}
				else{
					seriesHRV.setBackColor(ctx.getResources().getColor(R.color.series));
					seriesStress.setBackColor(ctx.getResources().getColor(R.color.series));
				}
				
		}
			
			// Re-posting is the only thing that keeps the task going, and it happens even while
			// running is false. Once mShutdown is true, the chain ends after the current tick.
			if(!mShutdown){
				m_handler.postDelayed(this, DELAY);
				
			}
		}

	}	
	/**
	 * Returns whichever instance last ran onCreate. Nothing here checks whether that instance is
	 * still on screen.
	 */
	public static Waveform getinstanceWaveform()
	{
		return waveform_instance;
	}
}
