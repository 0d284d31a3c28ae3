/*
 * Shows four live line charts (heart rate, HRV, activity, stress) built from records in the
 * application-wide main data list, redrawn once a second by an AddPointTask that runs on a
 * Handler. onCreate gives each ChartView one series bound to one area. onResume creates a fresh
 * task, resets it and posts it. onPause stops it through mShutdown and removeCallbacks. On each
 * tick the task turns records into four parallel ChartPoint lists. It then copies either the
 * newest MAX_VALUES points or a browse window [gTail, gHead) into the series. Zoom buttons and
 * swipes on the charts only set shared fields (MAX_VALUES, timeclick, factor, forward, IsSwipe),
 * and the next tick reads them.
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

public class Waveform2 extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Each metric has one area, one series, one container layout, one toggle button and one
	 * ChartView; the RR layout and button are hidden in onCreate and get no chart.
	 */
	ChartArea areaHR, areaHRV, areaACT,areaSTRESS;
	ChartSeries seriesHR, seriesHRV, seriesRR,seriesACT,seriesStress;
	LinearLayout llayout_HR, llayout_HRV, llayout_RR, llayout_Activity,llayout_Stress;
	Button button_HR, button_HRV, button_RR, button_ACT,button_Stress;
	private ChartView mChartViewHRV, mChartViewHR,mChartViewACT,mChartViewStress;
	/**
	 * The Handler is created with the activity, so it posts to the main thread's looper. That is
	 * why AddPointTask.run() can change views and chart series directly.
	 */
	private Handler m_handler = new Handler();
	private boolean mIsProfiling = false;
	private double scale = 1.0;
	/**
	 * Each name is used both as a series name and as an area name, and setArea in onCreate joins a
	 * series to its area through this shared string.
	 */
	private static final String HRV = "HRV";
	private static final String STRESS = "Stress";
	private static final String HR = "HeartRate";
	private static final String ACT = "Activity";
	/**
	 * A flag is true after a click has hidden that metric's layout. The flags are static, so a new
	 * instance of the activity in the same process starts with the previous hidden/shown state.
	 */
	private static boolean layout_hrOnOff = false;
	private static boolean layout_hrvOnOff = false;
	private static boolean layout_rrOnOff = false;
	private static boolean layout_actOnOff = false;
	private static boolean layout_stressOnOff = false;
	Context ctx = this;
	/**
	 * Set when the sync view is opened from the sync button; this class only writes it.
	 */
	public static boolean wave2_bool = false;
	AddPointTask AddPointTask_Obj;
	/**
	 * Set by every zoom button. run() consumes it only while browsing (RunTime false). A zoom
	 * picked while following live data stays pending until a later tick in browse mode.
	 */
	public static boolean timeclick = false;
	/**
	 * Number of points in the visible window. The zoom buttons set 300, 900, 1800, 3600 or 5400.
	 * Live mode adds at most one point per 1000 ms tick, so 300 points span five minutes of ticks.
	 */
	protected static int MAX_VALUES = 300;
	Button five,fifteen,thirty,sixty,ninety,button_type_history,button_type_live;
	TextView btn_syncnow,btn_back;
	/**
	 * Index in the main data list of the next record that the live path appends as a point. A full
	 * rebuild sets it to the list size, and reset() sets it to 0.
	 */
	int i = 0;
	/**
	 * Finger positions in pixels from the last down and up events; only the X values feed the
	 * swipe distance.
	 */
	int Xfirst, Xlast, Yfirst, Ylast, distance;
	boolean isDown = false;
	/**
	 * Swipe results written by onTouch on the main thread and read by the next run() tick. factor
	 * is the number of points to scroll, forward means toward newer points, and IsSwipe means a
	 * swipe is waiting.
	 */
	public static int factor = 0;
	public static boolean IsSwipe = false;
	public static boolean forward = false;
	/**
	 * Checked at the end of each run(): while true the task does not post itself again, so updates
	 * stop after the current tick.
	 */
	boolean mShutdown=false;
	/**
	 * Records for the current mode: database history rows, or the application's main data list in
	 * live mode. It is replaced on every tick.
	 */
	List<Syuncvalues> listsummarydupli;
	/**
	 * The latest instance created, set in onCreate and returned by getinstance().
	 */
	static Waveform2 waveform2_instance;
	/**
	 * While true, the next live tick rebuilds all four point lists from every record instead of
	 * appending one. The rebuild clears it only if records exist, so with no data it is retried on
	 * each tick.
	 */
	boolean graphInOnpause=false;
	/**
	 * Each flag becomes true once the record count first passes that zoom's threshold in run(), so
	 * the enabling block runs only once per zoom.
	 */
	boolean fifteenactived=false;
	boolean thirtyactived=false;
	boolean sixtyactived=false;
	boolean ninetyactived=false;
	/**
	 * Marks the zoom currently selected, so the threshold code in run() does not overwrite its
	 * selected background with the plain active one.
	 */
	boolean fiveclicked=false;
	boolean fifteenclicked=false;
	boolean thirtyclicked=false;
	boolean sixtyclicked=false;
	boolean ninetyclicked=false;
	/**
	 * Mode flags. title_history chooses the database branch in run(), and inhistorydata stops the
	 * live rebuild and append paths while history is shown.
	 */
	boolean title_history = false;
	boolean title_live = true;
	boolean inhistorydata=false;
	/**
	 * Set by the live button. The next tick repaints the zoom buttons to the five-minute
	 * selection, returns to following live data, and clears it.
	 */
	boolean titeclicked=false;
	/**
	 * True while the main data list is empty. Both the live rebuild and the append path are then
	 * skipped, and the point lists are cleared so the charts draw nothing.
	 */
	boolean nodata = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups would return
		// null.
		setContentView(R.layout.rechistory);
		// Keeps the display on while this activity's window is visible, so the live charts stay on
		// screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		waveform2_instance=this;
		llayout_HR = (LinearLayout)findViewById(R.id.llHeartRate);
		llayout_HRV = (LinearLayout)findViewById(R.id.llHRVariability);
		llayout_Activity = (LinearLayout)findViewById(R.id.llActivity);
		llayout_RR = (LinearLayout)findViewById(R.id.llBreathing);
		llayout_Stress = (LinearLayout)findViewById(R.id.llStress);

		// The breathing chart container and its button are hidden; no series or area is made for
		// them.
		llayout_RR.setVisibility(View.GONE);
		button_HR = (Button)findViewById(R.id.btn_hr);
		button_HRV = (Button)findViewById(R.id.btn_hrv);
		button_RR = (Button)findViewById(R.id.btn_rr);
		button_ACT = (Button)findViewById(R.id.btn_ac);
		button_Stress = (Button)findViewById(R.id.btn_stress);
		button_RR.setVisibility(View.GONE);
		ctx = this;
		mChartViewHRV = (ChartView)findViewById(R.id.chartViewHRVariability);
		mChartViewHR = (ChartView)findViewById(R.id.chartViewHeartRate);
		mChartViewACT = (ChartView)findViewById(R.id.chartViewActivity);
		mChartViewStress = (ChartView)findViewById(R.id.chartViewStress);
		five=(Button)findViewById(R.id.buttonZoom5);
		fifteen=(Button)findViewById(R.id.buttonZoom15);
		thirty=(Button)findViewById(R.id.buttonZoom30);
		sixty=(Button)findViewById(R.id.buttonZoom60);
		ninety=(Button)findViewById(R.id.buttonZoom90);

		btn_syncnow=(TextView)findViewById(R.id.tv_syncnow);
		btn_back=(TextView)findViewById(R.id.tv_back);
		button_type_history = (Button)findViewById(R.id.buttontype_history);
		button_type_live = (Button)findViewById(R.id.buttontype_live);
		five.setOnClickListener(this);
		fifteen.setOnClickListener(this);
		sixty.setOnClickListener(this);
		thirty.setOnClickListener(this);
		ninety.setOnClickListener(this);
		// The live button gets no listener at first because live mode is already shown.
		button_type_live.setOnClickListener(null);
		button_type_history.setOnClickListener(this);
		btn_syncnow.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		button_ACT.setOnClickListener(this);
		button_HR.setOnClickListener(this);
		button_HRV.setOnClickListener(this);
		button_Stress.setOnClickListener(this);

		// At start only the five-minute zoom works. The others look inactive and ignore clicks
		// until run() sees enough records to fill their window.
		fifteen.setBackgroundResource(R.drawable.btn_time_inactive);
		thirty.setBackgroundResource(R.drawable.btn_time_inactive);
		sixty.setBackgroundResource(R.drawable.btn_time_inactive);
		ninety.setBackgroundResource(R.drawable.btn_time_inactive);
		fifteen.setClickable(false);
		thirty.setClickable(false);
		sixty.setClickable(false);
		ninety.setClickable(false);
		mChartViewHRV.setPanning(6);
		mChartViewHR.setPanning(6);
		mChartViewACT.setPanning(6);
		mChartViewStress.setPanning(6);

		// Each metric gets its own ChartView holding one FastLine series, so the four charts scale
		// and pan on their own.
		seriesHRV = new ChartSeries(HRV, ChartTypes.FastLine);
		seriesHR= new ChartSeries(HR,ChartTypes.FastLine);
		seriesACT= new ChartSeries(ACT,ChartTypes.FastLine);
		seriesStress= new ChartSeries(STRESS,ChartTypes.FastLine);

		mChartViewHRV.getSeries().add(seriesHRV);
		mChartViewHR.getSeries().add(seriesHR);
		mChartViewACT.getSeries().add(seriesACT);
		mChartViewStress.getSeries().add(seriesStress);

		areaHRV = new ChartArea(HRV);
		areaHR = new ChartArea(HR);
		areaACT = new ChartArea(ACT);
		areaSTRESS = new ChartArea(STRESS);

		// The Y axis of the stress area is left out of the compact formatting.
		AxisFormatHelp.CompactAxis(areaHRV.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaHR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaACT.getDefaultYAxis());
		// X values are millisecond timestamps, so the axis shows them as clock time. A zero margin
		// makes the axis end at the first and last points.
		areaHRV.getDefaultXAxis().getScale().setMargin(0d);
		areaHRV.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaHRV.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);

		areaHRV.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHRV.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));

		areaHRV.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));

		areaHRV.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		ChartTitle chartTitleHRV = new ChartTitle();
		// 10 times the display density converts 10 dp to pixels; for example, density 2.0 gives 20
		// px text.
		chartTitleHRV.getTextPaint().setTextSize(10 * getResources().getDisplayMetrics().density);
		chartTitleHRV.getTextPaint().setFakeBoldText(true);
		chartTitleHRV.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHRV.setText("HRV (ms)");
		chartTitleHRV.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewHRV.getTitles().add(chartTitleHRV);

		areaHR.getDefaultXAxis().getScale().setMargin(0d);
		areaHR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaHR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));

		areaHR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleHR = new ChartTitle();
		chartTitleHR.getTextPaint().setTextSize(10 * getResources().getDisplayMetrics().density);
		chartTitleHR.getTextPaint().setFakeBoldText(true);
		chartTitleHR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHR.setText("HEART RATE (BPM)");
		chartTitleHR.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewHR.getTitles().add(chartTitleHR);

		areaACT.getDefaultXAxis().getScale().setMargin(0d);
		areaACT.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaACT.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaACT.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));

		areaACT.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleACT = new ChartTitle();
		chartTitleACT.getTextPaint().setTextSize(10 * getResources().getDisplayMetrics().density);
		chartTitleACT.getTextPaint().setFakeBoldText(true);
		chartTitleACT.setDock(ChartLayoutElement.Dock.Left);
		chartTitleACT.setText("ACTIVITY (VMU)");
		chartTitleACT.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewACT.getTitles().add(chartTitleACT);

		areaSTRESS.getDefaultXAxis().getScale().setMargin(0d);
		areaSTRESS.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaSTRESS.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaSTRESS.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));

		areaSTRESS.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleStress = new ChartTitle();
		chartTitleStress.getTextPaint().setTextSize(10 * getResources().getDisplayMetrics().density);
		chartTitleStress.getTextPaint().setFakeBoldText(true);
		chartTitleStress.setDock(ChartLayoutElement.Dock.Left);
		chartTitleStress.setText("STRESS");
		chartTitleStress.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewStress.getTitles().add(chartTitleStress);

		// Areas are added to their views before the series are bound to them by name below.
		mChartViewHRV.getAreas().add(areaHRV);
		mChartViewHR.getAreas().add(areaHR);
		mChartViewACT.getAreas().add(areaACT);
		mChartViewStress.getAreas().add(areaSTRESS);



		// Each series is drawn in the area whose name matches the string given here.
		seriesHRV.setArea(HRV);
		seriesHR.setArea(HR);
		seriesACT.setArea(ACT);
		seriesStress.setArea(STRESS);
		System.out.println("---Inside Oncreate---");
		seriesHRV.setLineWidth(2);
		seriesHR.setLineWidth(2);
		seriesACT.setLineWidth(2);
		seriesStress.setLineWidth(2);
		seriesHRV.setBackColor(getResources().getColor(R.color.series));
		seriesHR.setBackColor(getResources().getColor(R.color.series));
		seriesACT.setBackColor(getResources().getColor(R.color.series));
		seriesStress.setBackColor(getResources().getColor(R.color.series));

		// Swipes on any chart go to onTouch. It returns false, so the chart's own touch handling
		// still gets every event.
		mChartViewHRV.setOnTouchListener(this);
		mChartViewHR.setOnTouchListener(this);
		mChartViewACT.setOnTouchListener(this);
		mChartViewStress.setOnTouchListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting mShutdown stops the running AddPointTask after its current tick, and its queued
		// tick is dropped, so no redraws happen while paused.
		mShutdown=true;
		m_handler.removeCallbacks(AddPointTask_Obj);
		// Makes the first tick after coming back rebuild the whole point lists from the records.
		graphInOnpause = true;
		System.out.println("---inside onPause---");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is made on every resume. reset() must run before the post: it clears the
		// mShutdown that onPause set, and without that the new task would stop after its first
		// tick. It also empties the series, sets the window back to 300 and clears the swipe
		// state.
		AddPointTask_Obj = new AddPointTask();
		AddPointTask_Obj.reset();
		// Starts empty; the first tick replaces it with the list for the current mode.
		listsummarydupli=new ArrayList<Syuncvalues>();

		// A zero delay runs the first tick as soon as the main looper reaches it; later ticks post
		// themselves every DELAY ms.
		m_handler.postDelayed(AddPointTask_Obj, 0);
		graphInOnpause = true;
		// The sync button is active and clickable only when this database query returns at least
		// one row; it is checked again on every resume.
		if (DatabaseHelper.getallListstsp(ctx).size() > 0) {
			btn_syncnow.setTextColor(ctx.getResources().getColor(R.color.btn_active));
			btn_syncnow.setClickable(true);
		} else {
			btn_syncnow.setTextColor(ctx.getResources().getColor(R.color.btn_inactive));
			btn_syncnow.setClickable(false);
		}
		
		
	}
	
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		MainActivityForBLE.connectionbrokenBle = false;
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the live button changes mode here. The zoom cases change only MAX_VALUES and button
		// art, and the metric toggles change only visibility.
		switch (v.getId()) {
		// Going back to live disables the longer zooms and clears their clicked and reached flags.
		// The next tick then enables them again from the current record count. MAX_VALUES is not
		// changed in this case.
		case R.id.buttontype_live:
			button_type_live.setOnClickListener(null);
			title_history=false;
			title_live=true;
			titeclicked=true;
			fifteen.setClickable(false);
			thirty.setClickable(false);
			sixty.setClickable(false);
			ninety.setClickable(false);
			ninetyclicked=false;
			sixtyclicked=false;
			thirtyclicked=false;
			fifteenclicked=false;
			ninetyactived=false;
			sixtyactived=false;
			thirtyactived=false;
			fifteenactived =false;

			break;
			
		// The listener is removed first, so a second quick tap cannot open the history screen
		// twice. mShutdown stops the reposting before this activity finishes.
		case R.id.buttontype_history:
			button_type_history.setOnClickListener(null);
			button_type_live.setOnClickListener(this);
			mShutdown=true;
			Intent intent=new Intent(ctx,historydata.class);
			ctx.startActivity(intent);
			finish();
			break;

		case R.id.tv_back:
			finish();
			break;
		// Each zoom case marks its button as selected and paints the others by the highest
		// threshold reached so far, so buttons whose window cannot yet be filled keep the inactive
		// look.
		case R.id.buttonZoom5:
			fiveclicked=true;
			ninetyclicked=false;
			sixtyclicked=false;
			thirtyclicked=false;
			fifteenclicked=false;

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

			// While live, the next tick's trimming uses the new size directly. While browsing,
			// timeclick makes the tick reshape the window around gHead.
			MAX_VALUES = 300;
			timeclick = true;
			break;
		case R.id.buttonZoom15:
			fifteenclicked=true;
			ninetyclicked=false;
			sixtyclicked=false;
			thirtyclicked=false;
			fiveclicked=false;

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
			thirtyclicked=true;
			ninetyclicked=false;
			sixtyclicked=false;
			fiveclicked=false;
			fifteenclicked=false;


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

			// This final else also covers the case where no threshold above fifteen minutes has
			// been reached yet.
			MAX_VALUES = 1800;
			timeclick = true;

			break;
		case R.id.buttonZoom60:
			sixtyclicked=true;
			ninetyclicked=false;
			fiveclicked=false;
			thirtyclicked=false;
			fifteenclicked=false;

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

			// Only ninetyactived is tested here, because the sixty-minute button can be clicked
			// only after the sixty-minute threshold has been passed.
			MAX_VALUES = 3600;
			timeclick = true;

			break;
		case R.id.buttonZoom90:

			fiveclicked=false;
			sixtyclicked=false;
			thirtyclicked=false;
			fifteenclicked=false;
			ninetyclicked=true;

			ninety.setBackgroundResource(R.drawable.btn_time_active_select);
			five.setBackgroundResource(R.drawable.btn_time_active);
			fifteen.setBackgroundResource(R.drawable.btn_time_active);
			thirty.setBackgroundResource(R.drawable.btn_time_active);
			sixty.setBackgroundResource(R.drawable.btn_time_active);

			// Every other zoom gets the active look with no threshold check, because the
			// ninety-minute button is clickable only after all thresholds have been passed.
			MAX_VALUES = 5400;
			timeclick = true;

			break;
		case R.id.btn_hr:
			// Each metric toggle hides or shows that metric's container and swaps its button art.
			// It also forces the other charts visible so that hiding one does not leave others
			// hidden.
			if (layout_hrOnOff == false) {
				layout_hrOnOff = true;
				button_HR.setBackgroundResource(R.drawable.graph_hr);

				llayout_HR.setVisibility(View.GONE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			} else {
				layout_hrOnOff = false;
				button_HR.setBackgroundResource(R.drawable.graph_hr_selected);
				llayout_HR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.btn_ac:
			if (layout_actOnOff == false) {
				layout_actOnOff = true;
				button_ACT.setBackgroundResource(R.drawable.graph_act);
				llayout_Activity.setVisibility(View.GONE);

				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			} else {
				layout_actOnOff = false;
				button_ACT.setBackgroundResource(R.drawable.graph_act_selected);
				llayout_Activity.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.btn_hrv:
			if (layout_hrvOnOff == false) {
				layout_hrvOnOff = true;
				button_HRV.setBackgroundResource(R.drawable.graph_heartrratev);
				llayout_HRV.setVisibility(View.GONE);

				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			} else {
				layout_hrvOnOff = false;
				button_HRV.setBackgroundResource(R.drawable.graph_heartrratev_selected);
				llayout_HRV.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.btn_stress:
			if (layout_stressOnOff == false) {
				layout_stressOnOff = true;
				button_Stress.setBackgroundResource(R.drawable.graph_hrv);
				llayout_Stress.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
			} else {
				layout_stressOnOff = false;
				button_Stress.setBackgroundResource(R.drawable.graph_hrv_selected);
				llayout_Stress.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
				mChartViewHR.setVisibility(View.VISIBLE);
			}

			break;
		// Opens the sync view on top of this one. This activity is not finished, so onPause stops
		// the task and onResume starts a new one when the user returns.
		case R.id.tv_syncnow:
			wave2_bool = true;
			Intent nIntent = new Intent(ctx, CimbaBioDataView.class);
			ctx.startActivity(nIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only one-finger events count as swipes; multi-finger events reach the chart unchanged.
		if (event.getPointerCount() == 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The guard keeps the first down position until an up or cancel clears isDown.
				if (!isDown) {
					Xfirst = (int) event.getX(0);
					Yfirst = (int) event.getY(0);
					isDown = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				Xlast = (int) event.getX(0);
				Ylast = (int) event.getY(0);
				System.out.println("---no of pointer ==" + event.getPointerCount());
				isDown = false;
				// A finger that ends left of its start, or at the same X, counts as forward
				// (toward newer points). For example, down at x=500 and up at x=200 gives -300, so
				// forward is true.
				if (Xlast - Xfirst < 1) {
					forward = true;
				} else {
					forward = false;
				}
				// distance is never negative, so the Math.abs calls around factor below do not
				// change it.
				distance = Math.abs(Xlast - Xfirst);
				System.out.println("---Distance =" + distance);
				// Scale the swipe distance (capped at 700 px) to a number of points to scroll
				if(distance>=700)
				{
					distance=700;
					// A swipe of 700 px or more scrolls one full window; for example, at the
					// fifteen-minute zoom factor is 900.
					factor = Math.abs(MAX_VALUES *distance/700);
				}
				else
				if(distance<=70&&MAX_VALUES==300)
				{
					// Only at the five-minute zoom are short swipes rounded instead of truncated.
					// For example, 35 px gives 300*35/700.0 + 0.5 = 15.5, so factor is 15; 1 px
					// gives 0.93, so factor is 0.
					factor = (int) Math.abs(MAX_VALUES *distance/700.0+.5);
				}
				else
				{
					// Integer division truncates. For example, MAX_VALUES 900 and 350 px give 450
					// points, while 0 px gives 0.
					factor = Math.abs(MAX_VALUES *distance/700);
				}
				// A swipe shorter than one point's worth of distance (half a point's at the
				// five-minute zoom, which rounds) yields factor 0 and is ignored. The swipe itself
				// is applied later, on the next run() tick, through the static IsSwipe flag.
				if (factor > 0) {
					IsSwipe = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture ends without a swipe; the next down takes a new start point.
				isDown = false;
				break;
			default:
				break;
			}
		}
		// The event is never consumed, so the chart view still handles it.
		return false;
	}

	/**
	 * Posted on m_handler once a second. Each tick refreshes the record list and zoom buttons,
	 * rebuilds or extends the four point lists, and then draws the newest window or applies a
	 * waiting swipe or zoom to the browse window. It posts itself again unless mShutdown is set.
	 */
	class AddPointTask implements Runnable {
		// Delay between updates in milliseconds
		protected static final int DELAY = 1000;

		protected double mX;
		/**
		 * Reused for each record; the lists keep the objects that were added.
		 */
		ChartPoint pointHRV, pointHR, pointACT,pointSTRESS;

		/**
		 * true means the charts follow the newest MAX_VALUES points. false means the user is
		 * browsing the fixed window [gTail, gHead) reached by swipes.
		 */
		boolean RunTime = true;
		/**
		 * gHead is the exclusive end index and gTail the start index into the point lists. The
		 * code keeps gHead - gTail at MAX_VALUES except where the lists are shorter.
		 */
		int gHead, gTail;
		Context mcontext;
		boolean inhistory=false;

		/**
		 * The four lists are filled together, so one index is one record and all four always have
		 * the same length.
		 */
		ArrayList<ChartPoint> pointarrlistHRV=new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistHR=new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistACT=new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> pointarrlistSTRESS=new ArrayList<ChartPoint>();

		private Random m_randomValuesGenerator = new Random();
		public AddPointTask() {
			
		}
		/**
		 * Also clears fields of the enclosing activity (i, swipe coordinates, factor, MAX_VALUES
		 * and mShutdown). Run it before the task is posted.
		 */
		public void reset() {
			mX = 0;
			i=0;
			Xfirst = 0;
			Xlast = 0;
			Yfirst = 0;
			Ylast = 0;
			factor = 0;
			MAX_VALUES = 300;
			seriesHRV.getPoints().clear();
			seriesHR.getPoints().clear();
			seriesACT.getPoints().clear();
			seriesStress.getPoints().clear();
			mShutdown=false;

		}

		/**
		 * Only sets the flag. A tick already queued still runs once and then does not post again.
		 */
		public void shutdown() {
			mShutdown=true;
		}

		@Override
		public void run() {


				// Logs the size of the main data list on every tick.
				Log.e("----size of main list---", "---"+((BioApplicationGlobal)ctx.getApplicationContext()).getMaindata_list().size());
				// History mode runs only when the database query returns rows. Each tick rebuilds
				// all four lists from those rows, using each row's stored timestamp.
				if(title_history&&DatabaseHelper.getLatestBiodata(ctx).size()>0){
					listsummarydupli=DatabaseHelper.getLatestBiodata(ctx);
					button_type_history.setBackgroundResource(R.drawable.btn_time_active_select);
					button_type_history.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					button_type_live.setBackgroundResource(R.drawable.btn_time_inactive);
					button_type_live.setTextColor(ctx.getResources().getColor(R.color.btn_active));
					Log.e("----size of history---", "---"+DatabaseHelper.getLatestBiodata(ctx).size());
					inhistorydata=true;
					graphInOnpause=true;
					pointarrlistHRV.clear();
					pointarrlistHR.clear();
					pointarrlistACT.clear();
					pointarrlistSTRESS.clear();
					
					for (int j = 0; j < listsummarydupli.size(); j++) {
						Syuncvalues templist = new Syuncvalues();
						templist = listsummarydupli.get(j);
						// An empty activity or HRV string is drawn as 0. Timestamp, heart rate and
						// stress must parse as numbers; if one does not, the exception ends run()
						// before it posts again.
						long TS = Long.parseLong(templist.getUnixTS());

						int HR = Integer.parseInt(templist.getHeartR());
						float ACTIV;
						float HRV;

						if (templist.getActivi().equalsIgnoreCase("")) {
							ACTIV = 0;

						} else {
							ACTIV = Float.parseFloat(templist.getActivi());

						}

						if (templist.getHRV().equalsIgnoreCase("")) {
							HRV = 0;

						} else {
							HRV = Float.parseFloat(templist.getHRV());

						}
						float STRESSVAL = Float.parseFloat(templist.getStress());
						pointHRV = new ChartPoint(TS, HRV);

						pointHR = new ChartPoint(TS, HR);
						pointACT=new ChartPoint(TS,ACTIV);
						pointSTRESS=new ChartPoint(TS,STRESSVAL);

						pointarrlistHRV.add(pointHRV);
						pointarrlistHR.add(pointHR);
						pointarrlistACT.add(pointACT);
						pointarrlistSTRESS.add(pointSTRESS);


					}

				// After a switch to live, the zoom buttons go back to five minutes selected and
				// the charts follow the newest points again.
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

					RunTime=true;
					titeclicked=false;
				}

					}else{
						// Live mode reads the application's main data list on every tick. An empty
						// list clears the point lists and sets nodata, which later skips both ways
						// of adding points.
						title_history=false;
						inhistorydata=false;
						listsummarydupli = ((BioApplicationGlobal)ctx.getApplicationContext ()).getMaindata_list();
						if(listsummarydupli.size()<=0){
							nodata=true;
							pointarrlistHRV.clear();
							pointarrlistHR.clear();
							pointarrlistACT.clear();
							pointarrlistSTRESS.clear();
						}
						else{
							nodata=false;
						}
					// The mode buttons are repainted on every live tick, so the live button stays
					// shown as selected.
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

						RunTime=true;
						titeclicked=false;
					}
				}

					// Zoom buttons are enabled as the record count passes 900, 1800, 3600 and
					// 5400. Each range fires once through its flag. Exact counts such as 1800
					// match no range until the next record arrives. A jump from 800 to 2000
					// records runs only the thirty-minute branch, which enables both 15 and 30.
					if(listsummarydupli.size()>900&&listsummarydupli.size()<1800&&!fifteenactived){
						fifteenactived=true;
						fifteen.setBackgroundResource(R.drawable.btn_time_active);
						fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						fifteen.setClickable(true);
					}else if(listsummarydupli.size()>1800&&listsummarydupli.size()<3600&&!thirtyactived){
						thirtyactived=true;
						thirty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));

						if(!fifteenclicked)
						fifteen.setBackgroundResource(R.drawable.btn_time_active);
						fifteen.setClickable(true);
						if(!thirtyclicked)
						thirty.setBackgroundResource(R.drawable.btn_time_active);
						thirty.setClickable(true);

					}else if(listsummarydupli.size()>3600&&listsummarydupli.size()<5400&&!sixtyactived){
						sixtyactived=true;
						sixty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						thirty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));

						if(!fifteenclicked)
							fifteen.setBackgroundResource(R.drawable.btn_time_active);
						fifteen.setClickable(true);
						if(!thirtyclicked)
							thirty.setBackgroundResource(R.drawable.btn_time_active);
						thirty.setClickable(true);
						sixty.setBackgroundResource(R.drawable.btn_time_active);
						sixty.setClickable(true);


					}else if(listsummarydupli.size()>5400&&!ninetyactived){
						// Reaching the top threshold enables every longer zoom and keeps the
						// selected look of whichever one was clicked.
						ninetyactived=true;
						thirty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						fifteen.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						sixty.setTextColor(ctx.getResources().getColor(R.color.btn_active));
						ninety.setTextColor(ctx.getResources().getColor(R.color.btn_active));

						if(!fifteenclicked)
							fifteen.setBackgroundResource(R.drawable.btn_time_active);
						fifteen.setClickable(true);
						if(!thirtyclicked)
							thirty.setBackgroundResource(R.drawable.btn_time_active);
						thirty.setClickable(true);
						if(!sixtyclicked)
							sixty.setBackgroundResource(R.drawable.btn_time_active);
						sixty.setClickable(true);
						if(!ninetyclicked)
							ninety.setBackgroundResource(R.drawable.btn_time_active);
						ninety.setClickable(true);
					}


					/*GET HISTORICAL DATA*/
					if (graphInOnpause) {
						// Full rebuild: used only in live mode with records present, on the first
						// tick after onResume or onPause. Points take the records' stored
						// timestamps.
						if(!inhistorydata){
							if(!nodata){
							graphInOnpause = false;
							List<Syuncvalues> allListstspdup = new ArrayList<Syuncvalues>();
							allListstspdup = listsummarydupli;
							pointarrlistHRV.clear();
							pointarrlistHR.clear();
							pointarrlistACT.clear();
							pointarrlistSTRESS.clear();
							
							for (int j = 0; j < allListstspdup.size(); j++) {
								Syuncvalues templist = new Syuncvalues();
								templist = allListstspdup.get(j);

								int HR = Integer.parseInt(templist.getHeartR());
								float ACTIV;
								float HRV;

								if (templist.getActivi().equalsIgnoreCase("")) {
									ACTIV = 0;

								} else {
									ACTIV = Float.parseFloat(templist.getActivi());

								}

								if (templist.getHRV().equalsIgnoreCase("")) {
									HRV = 0;

								} else {
									HRV = Float.parseFloat(templist.getHRV());

								}

								long TS = Long.parseLong(templist.getUnixTS());
								float STRESSVAL = Float.parseFloat(templist.getStress());
								pointHRV = new ChartPoint(TS, HRV);

								pointHR = new ChartPoint(TS, HR);
								pointACT=new ChartPoint(TS,ACTIV);
								pointSTRESS=new ChartPoint(TS,STRESSVAL);

								pointarrlistHRV.add(pointHRV);
								pointarrlistHR.add(pointHR);
								pointarrlistACT.add(pointACT);
								pointarrlistSTRESS.add(pointSTRESS);

							}

							// Later ticks append from this index, so records already drawn by the
							// rebuild are not added again.
							i = ((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().size();

						}
						}

					} else{
						// Incremental path: at most one record is appended per tick. For example,
						// five new records need five ticks (about five seconds) to appear.
						if(!inhistorydata){
							if(!nodata){
							int lastsize = ((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().size();
							if (i < lastsize) {

								// Appended points use the tick's wall-clock time, not the record's
								// stored timestamp as the rebuild does.
								long TS = System.currentTimeMillis();
								int HR = Integer.parseInt(((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().get(i).getHeartR());
								float ACTIV;
								float HRV;
								if (((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().get(i).getActivi().equalsIgnoreCase("")) {
									ACTIV = 0;
								} else {
									ACTIV = Float.parseFloat(((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().get(i).getActivi());
								}

								if (((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().get(i).getHRV().equalsIgnoreCase("")) {
									HRV = 0;
								} else {
									HRV = Float.parseFloat(((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().get(i).getHRV());
								}
								float STRESSVAL = Float.parseFloat(((BioApplicationGlobal) ctx.getApplicationContext()).getMaindata_list().get(i).getStress());
								pointHRV = new ChartPoint(TS, HRV);

								pointHR = new ChartPoint(TS, HR);
								pointACT=new ChartPoint(TS,ACTIV);
								pointSTRESS=new ChartPoint(TS,STRESSVAL);
								pointarrlistHRV.add(pointHRV);
								pointarrlistHR.add(pointHR);
								pointarrlistACT.add(pointACT);
								pointarrlistSTRESS.add(pointSTRESS);

								i++;
							}
							}
						}
					}
				

				// Main graph function call
				if (RunTime) {
					// Every branch clears the series and copies points again. With more than
					// MAX_VALUES points, only the newest MAX_VALUES are shown; for example, 1000
					// points at MAX_VALUES 300 copy indices 700 through 999.
					if (seriesHRV.getPoints().size() > MAX_VALUES) {
						seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();
						for (int j = pointarrlistHRV.size() - MAX_VALUES; j < pointarrlistHRV.size(); j++) {
							seriesHRV.getPoints().add(pointarrlistHRV.get(j));
							seriesHR.getPoints().add(pointarrlistHR.get(j));
							seriesACT.getPoints().add(pointarrlistACT.get(j));
							seriesStress.getPoints().add(pointarrlistSTRESS.get(j));


						}
					} else if (pointarrlistHRV.size() > MAX_VALUES) {
						seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();
						for (int j = pointarrlistHRV.size() - MAX_VALUES; j < pointarrlistHRV.size(); j++) {

							seriesHRV.getPoints().add(pointarrlistHRV.get(j));
							seriesHR.getPoints().add(pointarrlistHR.get(j));
							seriesACT.getPoints().add(pointarrlistACT.get(j));
							seriesStress.getPoints().add(pointarrlistSTRESS.get(j));

						}
					} else {
						// With MAX_VALUES points or fewer, all of them are shown.
						seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();
						for (int j = 0; j <  pointarrlistHRV.size(); j++) {
							seriesHRV.getPoints().add(pointarrlistHRV.get(j));
							seriesHR.getPoints().add(pointarrlistHR.get(j));
							seriesACT.getPoints().add(pointarrlistACT.get(j));
							seriesStress.getPoints().add(pointarrlistSTRESS.get(j));

						}

					}

				}

				// The swipe flag is cleared first, so each swipe is applied exactly once even if
				// later code changes the window again.
				if (IsSwipe) {
					IsSwipe=false;
					inhistory = true;
					System.out.println("-inside swipe--Rutime--" + RunTime);

					// A forward swipe while live changes nothing. While browsing, it moves the
					// window toward newer points by factor. For example, with 1000 points, gHead
					// 600, factor 150 and MAX_VALUES 300, the window becomes [450, 750).
					if (forward) {
						if (!RunTime) {
							if (pointarrlistHRV.size() > gHead + factor) {
								gHead += factor;
								gTail = gHead - MAX_VALUES;

							} else {
								// If the move would reach or pass the end, the window snaps to the
								// newest points and live following resumes.
								gHead = pointarrlistHRV.size();
								gTail = gHead - MAX_VALUES;
								RunTime = true;
							}
						}
					} else {

						// Moving back needs more than one window plus factor points; otherwise the
						// oldest window is shown.
						if (pointarrlistHRV.size() > MAX_VALUES + factor) {
							if (RunTime) {
								RunTime = false;
								// Leaving live mode: the window ends factor points before the
								// newest. For example, 1000 points, factor 150 and MAX_VALUES 300
								// give [550, 850).
								gHead = pointarrlistHRV.size() - (factor);
								gTail = gHead - MAX_VALUES;
							} else {
								// Further backward swipes move both ends by factor. A negative
								// tail is corrected below.
								gHead = gHead - factor;
								gTail = gTail - factor;
							}
						} else {
							// With no more than one window of points there is nothing to scroll,
							// so everything is shown and live following stays on.
							if (pointarrlistHRV.size() <= MAX_VALUES) {
								gHead = pointarrlistHRV.size();
								gTail = 0;
								RunTime = true;
							} else {
								gHead = MAX_VALUES;
								gTail = 0;
								RunTime = false;
							}
						}
					}

					// A window that ran past the start is reset to the first MAX_VALUES points.
					// For example, tail 100 with factor 150 gives -50, so the window becomes [0,
					// 300).
					if (gTail < 0 || gHead <= 0) {
						gHead = MAX_VALUES;
						gTail = 0;
					}


					// Only browse mode is redrawn here; when the swipe ends in live mode, the
					// RunTime block draws on the next tick.
					if (!RunTime) {

						seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();

						System.out.println("-inside swipe--head-tail--" + gHead + "--" + gTail);

							for (int j = gTail; j < gHead; j++) {

								seriesHRV.getPoints().add(pointarrlistHRV.get(j));
								seriesHR.getPoints().add(pointarrlistHR.get(j));
								seriesACT.getPoints().add(pointarrlistACT.get(j));
								seriesStress.getPoints().add(pointarrlistSTRESS.get(j));

							}
						}
				} else {
					// A zoom chosen while browsing keeps gHead and grows or shrinks the window
					// backward from it.
					if(!RunTime && timeclick){

						System.out.println("---in Click factro --Max Value---"+factor+"---"+MAX_VALUES);
						timeclick=false;
						int tempgTail=gTail;
						gTail=gHead-(MAX_VALUES);
						// If the new window would start before index 0, it is anchored at the old
						// tail and grows forward instead.
						if(gTail<0){
							// For example, with gHead 400, gTail 100, new MAX_VALUES 900 and 1200
							// points, the tail becomes -500, so the window turns into [100, 1000).
							// With only 800 points it becomes [100, 800) and live following
							// resumes.
							if(MAX_VALUES+tempgTail<pointarrlistHRV.size()){
								gTail =tempgTail;
								gHead=MAX_VALUES+tempgTail;
							}
							else{
								gHead=pointarrlistHRV.size();
								gTail=tempgTail;
								RunTime=true;
							}

						}

						seriesHRV.getPoints().clear();
						seriesHR.getPoints().clear();
						seriesACT.getPoints().clear();
						seriesStress.getPoints().clear();

						System.out.println("-inside swipe--head-tail in hisclick--" + gHead + "--" + gTail);

						for (int j = gTail; j < gHead; j++) {

							seriesHRV.getPoints().add(pointarrlistHRV.get(j));
							seriesHR.getPoints().add(pointarrlistHR.get(j));
							seriesACT.getPoints().add(pointarrlistACT.get(j));
							seriesStress.getPoints().add(pointarrlistSTRESS.get(j));

						}
					}
				}
				 
				// When mShutdown is set, the task does not post again and updates stop until
				// onResume posts a new task.
				if (!mShutdown)
					m_handler.postDelayed(this, DELAY);
			
		}
	}

	/**
	 * Returns the instance most recently set in onCreate. Nothing in this class clears it, so it
	 * can refer to an activity that has already finished.
	 */
	public static Waveform2 getinstance() {
		return waveform2_instance;
	}
}
