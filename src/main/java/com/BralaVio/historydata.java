/*
 * Shows the stored biometric records (HRV, heart rate, respiration rate, activity and stress) as
 * five line charts over one shared time window. onCreate builds the charts, unlocks zoom buttons
 * by record count and calls loadHistory. loadHistory places the window so the newest record sits
 * at its right edge. A one-finger drag goes through onTouch to moveGraph, which shifts
 * historyPosition and reloads points once the window leaves the loaded span. Zoom buttons change
 * historyZoom through historySetRange(int). loadHistoryData and historySetRange share
 * historyPosition, historyZoom and the loaded bounds, and every series and axis is updated from
 * them together.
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
import java.util.List;

public class historydata extends Activity implements View.OnClickListener,View.OnTouchListener 
{
	/**
	 * Each of these five flags is true while its chart section is hidden. onClick flips the
	 * matching flag on every press of that section's button.
	 */
	private boolean layout_hrOnOff=false;
	private boolean layout_hrvOnOff=false;
	private boolean layout_rrOnOff=false;
	private boolean layout_actOnOff=false;
	private boolean layout_stressOnOff=false;

	Button button_HR,button_HRV,button_RR,button_ACT,button_Stress;
	/**
	 * Static reference to the most recently created instance, set in onCreate and returned by
	 * getinstanceHistory.
	 */
	static historydata history_data;
	LinearLayout llayout_HR,llayout_HRV,llayout_Activity,llayout_RR,llayout_Stress;

	//the following variables are used for drawing the graph...
	List<Syuncvalues> listsummarydupli;
	private ChartView mChartViewHRV,mChartViewHR,mChartViewRR,mChartViewACT,mChartViewStress;
	/**
	 * X coordinate of the last touch event seen. It is reset on each move so every ACTION_MOVE
	 * passes only the distance since the previous event.
	 */
	double touchStart_X;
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
	Waveform.AddPointTask AddPointTask_Obj;
	TextView btn_back,btn_syncnow;
	Button five,fifteen,thirty,sixty,ninety,button_type_history,button_type_live;
	int Xfirst,Xlast,Yfirst,Ylast,distance;
	private Handler m_handler = new Handler();

	/**
	 * Left edge of the visible window, in the same unit as the record timestamps. Zero means not
	 * yet placed, which loadHistory checks.
	 */
	private double historyPosition = 0.0;
	/**
	 * Upper bound of the points currently loaded in the series. loadHistoryData sets it to
	 * historyPosition plus twice historyZoom.
	 */
	private double historyPositionMax = 0.0;
	/**
	 * Lower bound of the loaded points, one zoom width before historyPosition. moveGraph reloads
	 * once the position drops below it.
	 */
	private double historyPositionMin = 0.0;
	/**
	 * Width of the visible window. Zoom clicks replace it with minutes * 60 * 1000.
	 */
	private double historyZoom =5*60*1000;     // 5 minutes


	/**
	 * These names serve as the series names and as the ChartArea names. setArea in onCreate looks
	 * an area up by these strings.
	 */
	private static final String ACT = "Activity";
	private static final String HR = "HeartRate";
	private static final String HRV = "HRV";
	private static final String RR = "RespirationRate";
	private static final String STRESS = "STRESS";


	private double scale = 1.0;
	private boolean mIsProfiling = false;

	Context ctx_his=this;
	/**
	 * Public static flags are written here on clicks and are visible to other classes without an
	 * instance. timeclick becomes true after any zoom press, and syncbool becomes true when sync
	 * is opened.
	 */
	public static boolean timeclick=false;
	/**
	 * Set on each zoom press to the span's length in seconds (300, 900, 1800, 3600, 5400). These
	 * are the same counts the unlock thresholds in onCreate use.
	 */
	protected static int MAX_VALUES =300;
	public static int factor=0;
	public static boolean IsSwipe=false;
	public static boolean forward=false;
	public static boolean syncbool=false;

	int i=0;

	boolean isDown=false;
	boolean mShutdown=false;
	boolean graphInOnpause=false;

	/**
	 * Set once in onCreate by the record-count check. At most one becomes true, since those
	 * branches exclude each other. Zoom clicks read them to decide which other buttons get the
	 * unlocked background back.
	 */
	boolean fifteenactived=false;
	boolean thirtyactived=false;
	boolean sixtyactived=false;
	boolean ninetyactived=false;

	/**
	 * Tracks the zoom span last pressed. Every zoom case sets its own flag and clears the other
	 * four.
	 */
	boolean fiveclicked=false;
	boolean fifteenclicked=false;
	boolean thirtyclicked=false;
	boolean sixtyclicked=false;
	boolean ninetyclicked=false;

	boolean title_history=false;
	boolean title_live=true;

	boolean inhistorydata=false;
	boolean titeclicked=false;
	boolean nodata=true;
	boolean running=true;



	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Runs the whole setup in order: find views, attach listeners, style and link the charts,
		// unlock zoom spans, set the sync state, apply the mode, then load data. loadHistory comes
		// last because it needs the series and areas already linked.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rechistory);
		// Publishes this instance through the static field so getinstanceHistory can return it.
		history_data =this;


		button_HR=(Button)findViewById(R.id.btn_hr);
		button_HRV=(Button)findViewById(R.id.btn_hrv);
		button_RR=(Button)findViewById(R.id.btn_rr);
		button_ACT=(Button)findViewById(R.id.btn_ac);
		button_Stress=(Button)findViewById(R.id.btn_stress);

		llayout_HR=(LinearLayout)findViewById(R.id.llHeartRate);
		llayout_HRV=(LinearLayout)findViewById(R.id.llHRVariability);
		llayout_Activity=(LinearLayout)findViewById(R.id.llActivity);
		llayout_RR=(LinearLayout)findViewById(R.id.llBreathing);
		llayout_Stress=(LinearLayout)findViewById(R.id.llStress);

		mChartViewHRV=(ChartView) findViewById (R.id.chartViewHRVariability);
		mChartViewHR=(ChartView) findViewById (R.id.chartViewHeartRate);
		mChartViewRR=(ChartView) findViewById (R.id.chartViewBreathing);
		mChartViewACT=(ChartView) findViewById (R.id.chartViewActivity);
		mChartViewStress=(ChartView) findViewById (R.id.chartViewStress);

		five=(Button) findViewById(R.id.buttonZoom5);
		fifteen=(Button) findViewById(R.id.buttonZoom15);
		thirty=(Button) findViewById(R.id.buttonZoom30);
		sixty=(Button) findViewById(R.id.buttonZoom60);
		ninety=(Button) findViewById(R.id.buttonZoom90);

		btn_syncnow=(TextView) findViewById(R.id.tv_syncnow);
		btn_back=(TextView) findViewById(R.id.tv_back);

		button_type_history=(Button) findViewById(R.id.buttontype_history);
		button_type_live=(Button) findViewById(R.id.buttontype_live);

		five.setOnClickListener(this);
		fifteen.setOnClickListener(this);
		sixty.setOnClickListener(this);
		thirty.setOnClickListener(this);
		ninety.setOnClickListener(this);

		button_type_live.setOnClickListener(this);
		// Passing null leaves the history button with no handler, and onClick has no case for its
		// id.
		button_type_history.setOnClickListener(null);


		btn_syncnow.setOnClickListener(this);
		btn_back.setOnClickListener(this);


		//Color selection part code


		button_type_history.setBackgroundResource(R.drawable.btn_time_active_select);
        // The history button gets the selected background and the live button the inactive one,
        // marking the history view as current.
        button_type_history.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));

        button_type_live.setBackgroundResource(R.drawable.btn_time_inactive);
        button_type_live.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));

	/*
		Onclick listener....
	 */
		button_ACT.setOnClickListener(this);
		button_HR.setOnClickListener(this);
		button_HRV.setOnClickListener(this);
		button_RR.setOnClickListener(this);
		button_Stress.setOnClickListener(this);

	/*    first select state of all the buttons...*/
		fifteen.setBackgroundResource(R.drawable.btn_time_inactive);
		thirty.setBackgroundResource(R.drawable.btn_time_inactive);
		sixty.setBackgroundResource(R.drawable.btn_time_inactive);
		ninety.setBackgroundResource(R.drawable.btn_time_inactive);

		// This must follow the setOnClickListener calls above. Android's setOnClickListener makes
		// a view clickable, so clearing it here is what leaves only the 5-minute span usable until
		// a threshold below unlocks more.
		fifteen.setClickable(false);
		thirty.setClickable(false);
		sixty.setClickable(false);
		ninety.setClickable(false);



		mChartViewHRV.setPanning(6);
		mChartViewHR.setPanning(6);
		mChartViewRR.setPanning(6);
		mChartViewACT.setPanning(6);
		mChartViewStress.setPanning(6);

		// Respiration and stress series take literal names that differ from the RR and STRESS
		// constants. The area link below still uses the constants.
		seriesHRV=new ChartSeries(HRV,ChartTypes.FastLine);
		seriesHR=new ChartSeries(HR,ChartTypes.FastLine);
		seriesRR=new ChartSeries("RespRate",ChartTypes.FastLine);
		seriesACT=new ChartSeries(ACT,ChartTypes.FastLine);
		seriesStress=new ChartSeries("Stress",ChartTypes.FastLine);

		mChartViewHRV.getSeries().add(seriesHRV);
		mChartViewHR.getSeries().add(seriesHR);
		mChartViewRR.getSeries().add(seriesRR);
		mChartViewACT.getSeries().add(seriesACT);
		mChartViewStress.getSeries().add(seriesStress);


		areaHRV = new ChartArea(HRV);
		areaHR = new ChartArea(HR);
		areaRR = new ChartArea(RR);
		areaACT= new ChartArea(ACT);
		areaSTRESS= new ChartArea(STRESS);

		// Every chart sends its touches to onTouch, which pans all five windows together.
		mChartViewHRV.setOnTouchListener(this);
		mChartViewHR.setOnTouchListener(this);
		mChartViewRR.setOnTouchListener(this);
		mChartViewACT.setOnTouchListener(this);
		mChartViewStress.setOnTouchListener(this);

		AxisFormatHelp.CompactAxis(areaHRV.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaHR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaRR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaACT.getDefaultYAxis());

		AxisFormatHelp.CompactAxis(areaSTRESS.getDefaultYAxis());


		//areaHRV chart initialization....

		areaHRV.getDefaultXAxis().getScale().setMargin(0);
		// X values are timestamps, so axis labels render them as hours, minutes and seconds.
		areaHRV.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaHRV.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHRV.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHRV.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));

		areaHRV.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHRV.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleHRV = new ChartTitle();
		// The title size is 10 density-independent units converted to pixels. On a density of 2.0
		// it gives 20 px.
		chartTitleHRV.getTextPaint().setTextSize(10 *  getResources().getDisplayMetrics().density);
		chartTitleHRV.getTextPaint().setFakeBoldText(true);
		chartTitleHRV.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHRV.setText("HRV (ms)");
		chartTitleHRV.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewHRV.getTitles().add(chartTitleHRV);

		//areaHR chart initialization....
		areaHR.getDefaultXAxis().getScale().setMargin(0);
		areaHR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaHR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaHR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaHR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleHR = new ChartTitle();
		chartTitleHR.getTextPaint().setTextSize(10 *  getResources().getDisplayMetrics().density);
		chartTitleHR.getTextPaint().setFakeBoldText(true);
		chartTitleHR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHR.setText("HEART RATE (BPM)");
		chartTitleHR.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewHR.getTitles().add(chartTitleHR);


		//areaRR chart initialization....
		areaRR.getDefaultXAxis().getScale().setMargin(0);
		areaRR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaRR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaRR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaRR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaRR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleRR = new ChartTitle();
		chartTitleRR.getTextPaint().setTextSize(10 *  getResources().getDisplayMetrics().density);
		chartTitleRR.getTextPaint().setFakeBoldText(true);
		chartTitleRR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleRR.setText("RESP. RATE (BPM)");
		chartTitleRR.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewRR.getTitles().add(chartTitleRR);

		//areaACT chart initialization....
		areaACT.getDefaultXAxis().getScale().setMargin(0);
		areaACT.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaACT.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaACT.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaACT.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaACT.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleACT = new ChartTitle();
		chartTitleACT.getTextPaint().setTextSize(10 *  getResources().getDisplayMetrics().density);
		chartTitleACT.getTextPaint().setFakeBoldText(true);
		chartTitleACT.setDock(ChartLayoutElement.Dock.Left);
		chartTitleACT.setText("ACTIVITY (VMU)");
		chartTitleACT.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewACT.getTitles().add(chartTitleACT);

		//areaStress chart initialization....
		areaSTRESS.getDefaultXAxis().getScale().setMargin(0);
		areaSTRESS.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		areaSTRESS.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaSTRESS.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.xylable));
		areaSTRESS.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gridline));
		areaSTRESS.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleStress = new ChartTitle();
		chartTitleStress.getTextPaint().setTextSize(10 *  getResources().getDisplayMetrics().density);
		chartTitleStress.getTextPaint().setFakeBoldText(true);
		chartTitleStress.setDock(ChartLayoutElement.Dock.Left);
		chartTitleStress.setText("STRESS");
		chartTitleStress.getTextPaint().setColor(getResources().getColor(R.color.titelsync));
		mChartViewStress.getTitles().add(chartTitleStress);

		// Each area must be in its view before a series is linked to it by name.
		mChartViewHRV.getAreas().add(areaHRV);
		mChartViewHR.getAreas().add(areaHR);
		mChartViewRR.getAreas().add(areaRR);
		mChartViewACT.getAreas().add(areaACT);
		mChartViewStress.getAreas().add(areaSTRESS);

		// setArea links each series to the area whose name matches the string passed to the
		// ChartArea constructor. A mismatch here would leave the series without its area.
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

		// This read is used only for the unlock counts; loadHistory reads the list again.
		listsummarydupli = DatabaseHelper.getLatestBiodata(ctx_his);

		Log.i("SIZE OF LIST ",""+listsummarydupli.size());

		// Each threshold equals the seconds in that span (15 min = 900 s, 30 = 1800, 60 = 3600, 90
		// = 5400). A span unlocks only with more records than that. Fewer than 901 leaves only the
		// 5-minute button usable.
		if(listsummarydupli.size()>900 && listsummarydupli.size()<=1800 && !fifteenactived)
		{
			fifteenactived=true;
			fifteen.setBackgroundResource(R.drawable.btn_time_active);
            fifteen.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
			fifteen.setClickable(true);

		}
		else if(listsummarydupli.size()>1800 && listsummarydupli.size() <=3600 && !thirtyactived )
		{
			thirtyactived=true;

            thirty.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
			fifteen.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));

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

		}
		else if(listsummarydupli.size()>3600 && listsummarydupli.size()<=5400 && !sixtyactived)
		{
			sixtyactived=true;
            sixty.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
            thirty.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
            fifteen.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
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

		}
		else if(listsummarydupli.size()>5400 && !ninetyactived)
		{
			ninetyactived=true;
            thirty.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
            fifteen.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
            sixty.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
            ninety.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));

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


        // Sync is enabled only when DatabaseHelper.getallListstsp returns at least one entry.
        // Otherwise its text is greyed and it ignores taps.
        if(DatabaseHelper.getallListstsp(ctx_his).size()>0)
        {
            btn_syncnow.setTextColor(ctx_his.getResources().getColor(R.color.btn_active));
            btn_syncnow.setClickable(true);
        }
        else
        {
            btn_syncnow.setTextColor(ctx_his.getResources().getColor(R.color.btn_inactive));
            btn_syncnow.setClickable(false);
        }


		// In advance mode the respiration rate graph and its button are hidden
		if(((BioApplicationGlobal) ctx_his.getApplicationContext())
				.getFrom_basic_advance().equalsIgnoreCase("advance"))
		{

		    // Both the section and its toggle button are hidden, so the respiration chart cannot
		    // be brought back on this screen in that mode.
		    llayout_RR.setVisibility(View.GONE);
            llayout_RR.setClickable(false);
            button_RR.setVisibility(View.GONE);
            button_RR.setClickable(false);
		}

		loadHistory();

	}


	/*

	Movement Controller

	 */
	private void moveGraph(double movementX) {

		// A positive drag (finger moving right) moves the window earlier in time. A drag of 550
		// units shifts it by one full zoom width. With a 300000 zoom, a 55-unit drag moves
		// historyPosition back 30000.
		historyPosition -= (historyZoom * movementX) / 550.0;

		// Reloading recentres the loaded span on the new position. For that reason, at most one of
		// these two checks can fire per move. After a reload, min is position minus zoom and max
		// minus zoom is position plus zoom, so the second test fails.
		if (historyPosition < historyPositionMin) {
			Log.d("Recent History", "historyPosition < historyPositionMin, loading history data");
			loadHistoryData();
		}

		if (historyPosition > (historyPositionMax - historyZoom)) {
			Log.d("Recent History", "historyPosition > (historyPositionMax - historyZoom, loading history data");
			loadHistoryData();
		}

		// Axes are always set after any reload, so the visible range and the loaded points stay in
		// step.
		historySetRange();
	}


	/**
	 * Ontouch where it will decide which action performed by the user
	 *
	 *
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		// Only single-finger events pan. Multi-touch gestures are ignored but still consumed.
		if (event.getPointerCount() == 1)
        {
			switch (event.getAction())
            {

			case MotionEvent.ACTION_DOWN:

				// Storing the start point lets the first ACTION_MOVE compute its distance from the
				// press.
				touchStart_X = event.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				
				moveGraph(event.getX() - touchStart_X);
				// The reference point is moved after each step, so the next move passes only the
				// new distance and the pan does not accumulate twice.
				touchStart_X = event.getX();

				break;

			default:
				break;
			}
        }
		// Returning true consumes every event, so the ChartView's own touch handling never
		// receives these touches.
		return true;

	}


	@Override
	public void onClick(View v)
    {
		Intent intent;

		switch(v.getId())
		{
			case R.id.buttontype_live:

			{
				// Open the live view matching the device mode
				if(((BioApplicationGlobal) ctx_his.getApplicationContext()).getFrom_basic_advance().equalsIgnoreCase("advance"))
				{
					intent = new Intent(ctx_his,Waveform2.class);
					ctx_his.startActivity(intent);
					finish();
				}
				else {
					intent = new Intent(ctx_his,Waveform.class);
					ctx_his.startActivity(intent);
					finish();
				}

			}
			break;

			case R.id.tv_back:
				finish();
				break;

			case R.id.buttonZoom5:
			{

				fiveclicked=true;
				ninetyclicked=false;
				sixtyclicked=false;
				thirtyclicked=false;
				fifteenclicked=false;

				// The range is applied first and the buttons are restyled after. Only the
				// backgrounds of spans unlocked in onCreate are restored to active; locked ones
				// stay inactive.
				historySetRange(5);
				five.setBackgroundResource(R.drawable.btn_time_active_select);

				if(ninetyactived)
				{
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_active);

				}
				else if(sixtyactived)
				{

					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}
				else if(thirtyactived)
				{

					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_inactive);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}
				else if(fifteenactived)
				{

					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_inactive);
					sixty.setBackgroundResource(R.drawable.btn_time_inactive);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}

				MAX_VALUES = 300;
				timeclick=true;
			}
			break;

			case R.id.buttonZoom15:
			{
				fifteenclicked=true;
				ninetyclicked=false;
				sixtyclicked=false;
				thirtyclicked=false;
				fiveclicked=false;
				fifteen.setBackgroundResource(R.drawable.btn_time_active_select);
				// Sets a 900000 zoom and reloads points around the unchanged left edge, so the
				// window grows to the right.
				historySetRange(15);

				if(ninetyactived)
				{
					five.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_active);

				}
				else if(sixtyactived)
				{
					five.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}
				else if(thirtyactived)
				{
					five.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_inactive);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}
				else if(fifteenactived)
				{
					five.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_inactive);
					sixty.setBackgroundResource(R.drawable.btn_time_inactive);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}
				MAX_VALUES = 900;
				timeclick=true;
			}
			break;

			case R.id.buttonZoom30:
			{
				thirtyclicked=true;
				ninetyclicked=false;
				sixtyclicked=false;
				fiveclicked=false;
				fifteenclicked=false;
				thirty.setBackgroundResource(R.drawable.btn_time_active_select);
				historySetRange(30);

				if(ninetyactived)
				{

					five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_active);

				}
				else if(sixtyactived)
				{

					five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}
				else
				{

					five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					sixty.setBackgroundResource(R.drawable.btn_time_inactive);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}

				MAX_VALUES = 1800;
				timeclick=true;
			}

			break;

			case R.id.buttonZoom60:
			{

				sixtyclicked=true;
				ninetyclicked=false;
				fiveclicked=false;
				thirtyclicked=false;
				fifteenclicked=false;
				sixty.setBackgroundResource(R.drawable.btn_time_active_select);

				historySetRange(60);

				// Sixty is clickable only at the sixty or ninety level, so the else covers sixty.
				if(ninetyactived)
				{
					five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_active);

				}
				else {
					five.setBackgroundResource(R.drawable.btn_time_active);
					fifteen.setBackgroundResource(R.drawable.btn_time_active);
					thirty.setBackgroundResource(R.drawable.btn_time_active);
					ninety.setBackgroundResource(R.drawable.btn_time_inactive);

				}

				MAX_VALUES =3600;
				timeclick=true;

			}
			break;

			case R.id.buttonZoom90:
			{


				fiveclicked=false;
				sixtyclicked=false;
				thirtyclicked=false;
				fifteenclicked=false;
				ninetyclicked=true;
				// Ninety is reachable only when every span is unlocked, so all other buttons
				// return to the active background unconditionally.
				historySetRange(90);
				ninety.setBackgroundResource(R.drawable.btn_time_active_select);
				five.setBackgroundResource(R.drawable.btn_time_active);
				fifteen.setBackgroundResource(R.drawable.btn_time_active);
				thirty.setBackgroundResource(R.drawable.btn_time_active);
				sixty.setBackgroundResource(R.drawable.btn_time_active);

				MAX_VALUES = 5400;
				timeclick=true;


			}
			break;

		/*    Handle the button on clicking to make the layout visible and invisible.... */
			case R.id.btn_hr:

			// The first press hides the heart rate section and shows the unselected icon. The next
			// press shows it again. The other chart views are set visible each time, though none
			// of them is hidden here.
			if(!layout_hrOnOff)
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
				layout_hrOnOff = false;
				llayout_HR.setVisibility(View.VISIBLE);
				button_HR.setBackgroundResource(R.drawable.graph_hr_selected);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}
				break;

			case R.id.btn_ac:
			if(!layout_actOnOff)
			{
				layout_actOnOff =true;
				button_ACT.setBackgroundResource(R.drawable.graph_act);
				llayout_Activity.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}
			else
			{
				layout_actOnOff=false;
				button_ACT.setBackgroundResource(R.drawable.graph_act_selected);
				llayout_Activity.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}

				break;

			// Respiration uses the same toggle pattern. In advance mode this button is gone, so
			// the case is not reached.
			case R.id.btn_rr:
			if(!layout_rrOnOff)
			{
				layout_rrOnOff=true;
				button_RR.setBackgroundResource(R.drawable.graph_rr);
				llayout_RR.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}
			else
			{
				layout_rrOnOff=false;
				button_RR.setBackgroundResource(R.drawable.graph_rr_selected);
				llayout_RR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}
				break;

			case R.id.btn_hrv:
			if(!layout_hrvOnOff)
			{
				layout_hrvOnOff=true;
				button_HRV.setBackgroundResource(R.drawable.graph_heartrratev);
				llayout_HRV.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}
			else 
			{
				layout_hrvOnOff=false;
				button_HRV.setBackgroundResource(R.drawable.graph_heartrratev_selected);
				llayout_HRV.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
			}

				break;

			case R.id.btn_stress:
			if(!layout_stressOnOff)
			{
				layout_stressOnOff =true;
				button_Stress.setBackgroundResource(R.drawable.graph_hrv);
				llayout_Stress.setVisibility(View.GONE);
				mChartViewHR.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
			}
			else
			{
				layout_stressOnOff=false;
				button_Stress.setBackgroundResource(R.drawable.graph_hrv_selected);
				llayout_Stress.setVisibility(View.VISIBLE);
				mChartViewHRV.setVisibility(View.VISIBLE);
				mChartViewRR.setVisibility(View.VISIBLE);
				mChartViewACT.setVisibility(View.VISIBLE);
				mChartViewStress.setVisibility(View.VISIBLE);
				mChartViewHR.setVisibility(View.VISIBLE);
			}
				
				break;
			
		/*   On clicking the sync button it will got redirect to the CimbaBioDataView...*/
		case R.id.tv_syncnow:
			  // The static flag is set before the sync screen starts. This activity stays open
			  // beneath it.
			  syncbool = true;
			  Intent nIntent = new Intent(ctx_his, CimbaBioDataView.class);
			  ctx_his.startActivity(nIntent);

			break;

		default:
			break;

		}
    }

	// Reloads all series with the points lying around the current position
	private void loadHistoryData() {
		// The loaded span runs from one zoom width before the left edge to one zoom width past the
		// right edge. With a 300000 zoom at position P, points with timestamps strictly between
		// P-300000 and P+600000 are kept.
		historyPositionMin = historyPosition - historyZoom;
		historyPositionMax = historyPosition + 2 * historyZoom;
		// All five series are cleared together, and each record adds one point to each, so the
		// series always hold the same timestamps.
		seriesHRV.getPoints().clear();
		seriesHR.getPoints().clear();
		seriesRR.getPoints().clear();
		seriesACT.getPoints().clear();
		seriesStress.getPoints().clear();
		Syuncvalues templist ;
		for (int i = 0; i < listsummarydupli.size(); i ++) {
			templist = new Syuncvalues();
			templist = listsummarydupli.get(i);
			// Timestamps are parsed from strings on every reload. A non-numeric timestamp throws
			// NumberFormatException and stops the reload.
			double TS = Double.parseDouble(templist.getUnixTS());		
			// Strict comparisons exclude a record lying exactly on either bound.
			if (TS > historyPositionMin && TS < historyPositionMax)
			{
				
				
				// Heart rate and stress are parsed without the empty check, so those fields must
				// hold numbers.
				int HR = Integer.parseInt(templist.getHeartR());
				
				float RR;
				// An empty respiration, activity or HRV field is plotted as 0 rather than skipped,
				// so a gap shows as a drop to zero.
				if(templist.getRespR().equalsIgnoreCase(""))
				{
					RR = 0;
				}
				else
				{
					RR = Float.parseFloat(templist.getRespR());
				}
				float ACTIV;
				if(templist.getActivi().equalsIgnoreCase(""))
				{
					ACTIV = 0;
				}
				else
				{
					ACTIV = Float.parseFloat(templist.getActivi());
				}
				float HRV;
				if(templist.getHRV().equalsIgnoreCase(""))
				{
					HRV = 0;
				}
				else
				{
					HRV = Float.parseFloat(templist.getHRV());
				}
				float STRESSVALUE = Float.parseFloat(templist.getStress());
				
				ChartPoint pointHRV = new ChartPoint(TS,HRV);
				ChartPoint pointHR = new ChartPoint(TS,HR);
				ChartPoint pointRR = new ChartPoint(TS,RR);
				ChartPoint pointACT = new ChartPoint(TS,ACTIV);
				ChartPoint pointSTRESS = new ChartPoint(TS,STRESSVALUE);
				
				seriesHRV.getPoints().add(pointHRV);		
				seriesHR.getPoints().add(pointHR);		
				seriesRR.getPoints().add(pointRR);		
				seriesACT.getPoints().add(pointACT);		
				seriesStress.getPoints().add(pointSTRESS);		
				
			}
			
		}
		
			
	}
	
	private void historySetRange()
	{
		// Only the visible span is set on the axes. The extra loaded points on either side let a
		// drag show data before the next reload is needed.
		areaHRV.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaHR.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaRR.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaACT.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
		areaSTRESS.getDefaultXAxis().getScale().setRange(historyPosition, historyPosition+historyZoom);
	}
	
	/**
	 * Converts minutes to the same unit as the timestamps; 15 gives 15 * 60 * 1000 = 900000, and
	 * 90 gives 5400000, well within int range. The points are reloaded for the new width.
	 */
	private void historySetRange(int minutes) 
	{
		historyZoom = ((minutes * 60) * 1000);
		// The reload must run before the range is set, because its bounds use the new zoom.
		// historyPosition keeps the left edge fixed. Switching from 5 to 60 minutes shows from
		// position to position + 3600000.
		loadHistoryData();
		historySetRange();
	}
	
	private void loadHistory() 
	{
		// Re-reads the records. With an empty list nothing is loaded, historyPosition stays 0 and
		// the charts stay blank.
		listsummarydupli = DatabaseHelper.getLatestBiodata(ctx_his);		
		int datasize = listsummarydupli.size();	
		
		if (datasize > 0)
		{
			// Only an unplaced window is moved. With the newest timestamp T and a 300000 zoom, the
			// window becomes T-300000 to T, and points strictly between T-600000 and T+300000 are
			// loaded.
			if (historyPosition == 0)
				historyPosition = (Double.parseDouble(listsummarydupli.get(datasize - 1).getUnixTS()) - historyZoom);
			
			loadHistoryData();
			historySetRange();
		}
	}
	
	public static historydata getinstanceHistory()
	{
		// Returns null before any instance has run onCreate. Afterwards it returns the last one
		// created, even if that instance has since finished.
		return history_data;
	}
}
