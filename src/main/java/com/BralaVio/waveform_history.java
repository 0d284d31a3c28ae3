/*
 * Shows stored heart-rate variability, heart rate, respiration rate and activity readings as four
 * time-based line charts, with buttons to hide each chart and to set the visible time span.
 * onCreate builds each chart with one series in one named area, loads the latest records through
 * DatabaseHelper, enables the zoom buttons the record count can fill, and plots 54 points per
 * series. onClick then works on that state: chart buttons flip static hidden flags and pass them
 * to showChart. Zoom buttons call zoom_history, which reads the first plotted heart-rate point, so
 * it relies on onCreate having filled the series.
 */
package com.BralaVio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.AxisFormatHelp;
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

/**
 * The activity is its own click and touch listener, so one onClick dispatches on view id for all
 * ten clickable views, and one onTouch serves all four charts.
 */
public class waveform_history extends Activity implements
		View.OnClickListener, View.OnTouchListener {
	private Handler m_handler_history = new Handler();
	private boolean mIsProfiling_history = false;
	/**
	 * These strings name the chart areas, and each series is tied to its area by passing the same
	 * string to setArea, so the two must stay equal; HRV_history also serves as that chart's
	 * title.
	 */
	private final static String HRV_history = "HRV";
	private final static String HR_history = "HeartRate";
	private final static String RR_history = "RespirationRate";
	private final static String ACT_history = "Activity";
	private double scale_history = 1;
	/**
	 * Static, so these hidden flags are shared by every instance of this activity in the process
	 * rather than starting fresh per screen; true means the section is hidden.
	 */
	private static boolean layout_hrOnOff_history = false,
			layout_hrvOnOff_history = false,
			layout_rrOnOff_history = false,
			layout_actOnOff_history = false;
	/**
	 * Set to the newest instance in onCreate and handed out by getinstanceHistory; null until the
	 * first onCreate runs.
	 */
	static waveform_history waveform_history_instance;
	/**
	 * Same object as this, passed to DatabaseHelper as the Context.
	 */
	Context ctx = this;
	Button fifteen_history, thirty_history, sixty_history, ninety_history, five_history;
	int i = 0;
	private ChartView mChartViewHRV_history, mChartViewHR_history,
			mChartViewRR_history, mChartViewACT_history;

	Button button_HR_history, button_HRV_history, button_RR_history,
			button_ACT_history;

	LinearLayout llayout_HR_history, llayout_HRV_history,
			llayout_Activity_history, llayout_RR_history;

	int Xfirst_history, Ylast_history, Yfirst_history, Xlast_history,
			distance_history;
	TextView btn_back_history;
	public static boolean timeclick_history = false;
	protected static int MAX_VALUES_history = 300;

	public static int factor_history = 0;
	public static boolean IsSwipe_history = false, forward_history = false;
	Waveform.AddPointTask AddPointTask_Obj_history = null;

	boolean isDown_history = false;
	boolean mShutdown_history = false;
	boolean graphInOnpause_history = false;
	ArrayList<ChartPoint> pointarrlistHRV_history = new ArrayList<ChartPoint>(),
			pointarrlistHR_history = new ArrayList<ChartPoint>(),
			pointarrlistRR_history = new ArrayList<ChartPoint>(),
			pointarrlistACT_history = new ArrayList<ChartPoint>();
	/**
	 * Records from DatabaseHelper.getLatestBiodata; their count picks the enabled zoom buttons,
	 * and the first 54 entries, in list order, become the plotted points.
	 */
	List<Syuncvalues> listsummarydupli_history;
	ChartSeries seriesHRV_history, seriesHR_history,
			seriesRR_history, seriesACT_history;
	ChartPoint pointHRV_history, pointHR_history,pointRR_history,pointACT_history;
	/**
	 * Number of zero padding points added so far; it multiplies the one-second step taken after
	 * lasttime.
	 */
	int k = 0;
	/**
	 * Timestamp of the last real record plotted, the base for padding timestamps; it stays 0 when
	 * the list is empty.
	 */
	long lasttime;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls, since those look up views in this inflated
		// layout and would find nothing before it.
		setContentView(R.layout.rechistory);

		 // Keeps the display from sleeping while this window is visible.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		waveform_history_instance = this;

		button_HR_history = (Button) findViewById(R.id.btn_hr);
		button_HRV_history = (Button) findViewById(R.id.btn_hrv);
		button_RR_history = (Button) findViewById(R.id.btn_rr);
		button_ACT_history = (Button) findViewById(R.id.btn_ac);

		llayout_HR_history = (LinearLayout) findViewById(R.id.llHeartRate);
		llayout_HRV_history = (LinearLayout) findViewById(R.id.llHRVariability);
		llayout_Activity_history = (LinearLayout) findViewById(R.id.llActivity);
		llayout_RR_history = (LinearLayout) findViewById(R.id.llBreathing);

		mChartViewHRV_history = (ChartView) findViewById(R.id.chartViewHRVariability);
		mChartViewHR_history = (ChartView) findViewById(R.id.chartViewHeartRate);
		mChartViewRR_history = (ChartView) findViewById(R.id.chartViewBreathing);
		mChartViewACT_history = (ChartView) findViewById(R.id.chartViewActivity);
		
		five_history = (Button) findViewById(R.id.buttonZoom5);
		fifteen_history = (Button) findViewById(R.id.buttonZoom15);
		thirty_history = (Button) findViewById(R.id.buttonZoom30);
		sixty_history = (Button) findViewById(R.id.buttonZoom60);
		ninety_history = (Button) findViewById(R.id.buttonZoom90);
		btn_back_history = (TextView) findViewById(R.id.buttonBack);
		
		// The five-minute button starts red as the chosen zoom and is never disabled; the other
		// four start dimmed below.
		five_history.setTextColor(Color.rgb(255, 0, 0));
		five_history.setOnClickListener(this);
		fifteen_history.setOnClickListener(this);
		sixty_history.setOnClickListener(this);
		thirty_history.setOnClickListener(this);
		ninety_history.setOnClickListener(this);
		btn_back_history.setOnClickListener(this);
		button_ACT_history.setOnClickListener(this);
		button_HR_history.setOnClickListener(this);
		button_HRV_history.setOnClickListener(this);
		button_RR_history.setOnClickListener(this);
		fifteen_history.setAlpha((float) 0.25);
		thirty_history.setAlpha((float) 0.25);
		sixty_history.setAlpha((float) 0.25);
		ninety_history.setAlpha((float) 0.25);
		// setOnClickListener marks a view clickable, so clickability is switched off only after
		// the listeners are attached; these four stay inert until the record count below enables
		// them.
		fifteen_history.setClickable(false);
		thirty_history.setClickable(false);
		sixty_history.setClickable(false);
		ninety_history.setClickable(false);

		mChartViewHRV_history.setPanning(6);
		mChartViewHR_history.setPanning(6);
		mChartViewRR_history.setPanning(6);
		mChartViewACT_history.setPanning(6);
	
		/* Series */
		seriesHRV_history= new ChartSeries(HRV_history, ChartTypes.FastLine);
		// One FastLine series per chart, each added to its own ChartView.
		seriesHR_history= new ChartSeries(HR_history, ChartTypes.FastLine);
		seriesRR_history= new ChartSeries("RespRate", ChartTypes.FastLine);
		seriesACT_history= new ChartSeries(ACT_history,ChartTypes.FastLine);

		mChartViewHRV_history.getSeries().add(seriesHRV_history);
		mChartViewHR_history.getSeries().add(seriesHR_history);
		mChartViewRR_history.getSeries().add(seriesRR_history);
		mChartViewACT_history.getSeries().add(seriesACT_history);
	
		/* Area x,y Axis */
		ChartArea areaHRV = new ChartArea(HRV_history);
		ChartArea areaHR = new ChartArea(HR_history);
		// The literal equals RR_history, which seriesRR_history is given in setArea below, so the
		// respiration series and its area match by name.
		ChartArea areaRR = new ChartArea("RespirationRate");
		ChartArea areaACT = new ChartArea(ACT_history);
		
		AxisFormatHelp.CompactAxis(areaHRV.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaHR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaRR.getDefaultYAxis());
		AxisFormatHelp.CompactAxis(areaACT.getDefaultYAxis());

		// HRV
		areaHRV.getDefaultXAxis().getScale().setMargin(0);
		// X values are shown as clock times in the device's default time zone; the 1000 padding
		// step and zoom's minutes*60*1000 both treat x as milliseconds.
		areaHRV.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		
		areaHRV.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		areaHRV.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		
		areaHRV.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		areaHRV.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		
		areaHRV.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		areaHRV.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		
		
		areaHRV.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleHRV = new ChartTitle();
		chartTitleHRV.getTextPaint().setTextSize(16.0F);
		chartTitleHRV.getTextPaint().setFakeBoldText(true);
		chartTitleHRV.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHRV.setText(HRV_history);
		chartTitleHRV.getTextPaint().setColor(getResources().getColor(R.color.gray));
		mChartViewHRV_history.getTitles().add(chartTitleHRV);
		
		// HR
		areaHR.getDefaultXAxis().getScale().setMargin(0);
		areaHR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		
		areaHR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		areaHR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		
		areaHR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		areaHR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		
		areaHR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		areaHR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		
		areaHR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleHR = new ChartTitle();
		chartTitleHR.getTextPaint().setTextSize(16.0F);
		chartTitleHR.getTextPaint().setFakeBoldText(true);
		chartTitleHR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleHR.setText("HEART RATE");
		chartTitleHR.getTextPaint().setColor(getResources().getColor(R.color.gray));
		mChartViewHR_history.getTitles().add(chartTitleHR);
		
		// RR
		areaRR.getDefaultXAxis().getScale().setMargin(0);
		areaRR.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		
		areaRR.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		areaRR.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		
		areaRR.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		areaRR.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		
		areaRR.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		areaRR.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		
		areaRR.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleRR = new ChartTitle();
		chartTitleRR.getTextPaint().setTextSize(16.0F);
		chartTitleRR.getTextPaint().setFakeBoldText(true);
		chartTitleRR.setDock(ChartLayoutElement.Dock.Left);
		chartTitleRR.setText("RESP. RATE");
		chartTitleRR.getTextPaint().setColor(getResources().getColor(R.color.gray));
		mChartViewRR_history.getTitles().add(chartTitleRR);
		
		// Act
		areaACT.getDefaultXAxis().getScale().setMargin(0);
		areaACT.getDefaultXAxis().setFormat(new SimpleDateFormat("HH:mm:ss"));
		
		areaACT.getDefaultXAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		areaACT.getDefaultYAxis().getLinePaint().setColor(getResources().getColor(R.color.gray));
		areaACT.getDefaultXAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		areaACT.getDefaultYAxis().getGridLinePaint().setColor(getResources().getColor(R.color.gray));
		areaACT.getDefaultXAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		areaACT.getDefaultYAxis().getLabelPaint().setColor(getResources().getColor(R.color.gray));
		
		areaACT.getDefaultYAxis().setLabelPosition(ChartAxis.LabelPosition.Outside);
		ChartTitle chartTitleACT = new ChartTitle();
		chartTitleACT.getTextPaint().setTextSize(16.0F);
		chartTitleACT.getTextPaint().setFakeBoldText(true);
		chartTitleACT.setDock(ChartLayoutElement.Dock.Left);
		chartTitleACT.setText("ACTIVITY");
		chartTitleACT.getTextPaint().setColor(getResources().getColor(R.color.gray));
		mChartViewACT_history.getTitles().add(chartTitleACT);
		
		// Each chart gets exactly one area, which zoom_history reaches as getAreas().get(0).
		mChartViewHRV_history.getAreas().add(areaHRV);
		mChartViewHR_history.getAreas().add(areaHR);
		mChartViewRR_history.getAreas().add(areaRR);
		mChartViewACT_history.getAreas().add(areaACT);

		// Runs after the areas are added, linking each series to the area with the same name.
		seriesHRV_history.setArea(HRV_history);
		seriesHR_history.setArea(HR_history);
		seriesRR_history.setArea(RR_history);
		seriesACT_history.setArea(ACT_history);
		
		System.out.println("---Inside Oncreate---");
		seriesHRV_history.setLineWidth(2);
		seriesHR_history.setLineWidth(2);
		seriesRR_history.setLineWidth(2);

		seriesHRV_history.setBackColor(getResources().getColor(R.color.series));
		seriesHR_history.setBackColor(getResources().getColor(R.color.series));
		seriesRR_history.setBackColor(getResources().getColor(R.color.series));
		seriesACT_history.setBackColor(getResources().getColor(R.color.series));
		
		// Set apart from the others, but it gives the activity series the same width of 2.
		seriesACT_history.setLineWidth(2);
		
		// onTouch returns false, so this listener never consumes a touch and the charts keep their
		// own handling.
		mChartViewHRV_history.setOnTouchListener(this);
		mChartViewHR_history.setOnTouchListener(this);
		mChartViewRR_history.setOnTouchListener(this);
		mChartViewACT_history.setOnTouchListener(this);
		
		// size() is called right away, so this call must return a list, possibly empty.
		listsummarydupli_history = DatabaseHelper.getLatestBiodata(ctx);
		
		// Enable the zoom buttons that the amount of stored data can fill
		if(listsummarydupli_history.size()>900 && listsummarydupli_history.size() <= 1800) {
			fifteen_history.setAlpha((float) 1.00);
			fifteen_history.setClickable(true);
			thirty_history.setAlpha((float) 0.25);
			thirty_history.setClickable(false);
			sixty_history.setAlpha((float) 0.25);
			sixty_history.setClickable(false);
			ninety_history.setAlpha((float) 0.25);
			ninety_history.setClickable(false);
		}
		else if(listsummarydupli_history.size()>1800 && listsummarydupli_history.size() <= 3600) {
			fifteen_history.setAlpha((float) 1.00);
			fifteen_history.setClickable(true);
			thirty_history.setAlpha((float) 1.00);
			thirty_history.setClickable(true);
			sixty_history.setAlpha((float) 0.25);
			sixty_history.setClickable(false);
			ninety_history.setAlpha((float) 0.25);
			ninety_history.setClickable(false);
		}
		else if(listsummarydupli_history.size()>3600 && listsummarydupli_history.size() <= 5400) {
			fifteen_history.setAlpha((float) 1.00);
			fifteen_history.setClickable(true);
			thirty_history.setAlpha((float) 1.00);
			thirty_history.setClickable(true);
			sixty_history.setAlpha((float) 1.00);
			sixty_history.setClickable(true);
			ninety_history.setAlpha((float) 0.25);
			ninety_history.setClickable(false);
		}
		else if(listsummarydupli_history.size()>5400) {
			fifteen_history.setAlpha((float) 1.00);
			fifteen_history.setClickable(true);
			thirty_history.setAlpha((float) 1.00);
			thirty_history.setClickable(true);
			sixty_history.setAlpha((float) 1.00);
			sixty_history.setClickable(true);
			ninety_history.setAlpha((float) 1.00);
			ninety_history.setClickable(true);
		}
		
		// Only a second reference to the same list, not a copy.
		List<Syuncvalues> listsummaryduplitemp = listsummarydupli_history;
		
				// Plot the first 54 records; once the data runs out, pad with
				// zero values one second apart after the last timestamp
				for (int j=0;j<54;j++) {
					
					// Example: with 50 records whose last timestamp is T, j = 50 to 53 take the
					// else branch, k runs 1 to 4 and the padding points sit at T+1000 through
					// T+4000. With an empty list lasttime is 0, so all 54 points fall at 1000 to
					// 54000.
					if (j < listsummaryduplitemp.size()) {
						
						Syuncvalues templist1 = new Syuncvalues();
						templist1 = listsummaryduplitemp.get(j);
						
						// Long.parseLong throws NumberFormatException on a non-numeric timestamp,
						// which propagates out of onCreate.
						long TS = Long.parseLong(templist1.getUnixTS());

						// Heart rate is parsed as an int, so a stored value with a decimal part,
						// such as "72.5", throws here. The other readings are parsed as floats, "" as 0.
						int HR = Integer.parseInt(templist1.getHeartR());

						float RR = templist1.getRespR().equalsIgnoreCase("") ? 0 : Float.parseFloat(templist1.getRespR());

						float ACTIV = templist1.getActivi().equalsIgnoreCase("") ? 0 : Float.parseFloat(templist1.getActivi());

						float HRV = templist1.getHRV().equalsIgnoreCase("") ? 0 : Float.parseFloat(templist1.getHRV());

						// Overwritten on each real record, so after the last one it holds the
						// timestamp of the last record in list order.
						lasttime = TS;
						
						// Every series gets the same x for each record, which lets zoom_history
						// take the range start from the heart-rate series alone.
						pointHRV_history = new ChartPoint(TS, HRV);
						pointHR_history = new ChartPoint(TS, HR);
						pointRR_history = new ChartPoint(TS, RR);
						pointACT_history = new ChartPoint(TS, ACTIV);
						
						seriesHRV_history.getPoints().add(pointHRV_history);
						seriesHR_history.getPoints().add(pointHR_history);
						seriesRR_history.getPoints().add(pointRR_history);
						seriesACT_history.getPoints().add(pointACT_history);
					} 
					else {
						// Incremented before use, so the first padding point is one second after
						// lasttime, not at it.
						k = k + 1;
						long TS = lasttime + (k * 1000);
						pointHRV_history = new ChartPoint(TS, 0);
						pointHR_history = new ChartPoint(TS, 0);
						pointRR_history = new ChartPoint(TS, 0);
						pointACT_history = new ChartPoint(TS, 0);
						
						seriesHRV_history.getPoints().add(pointHRV_history);
						seriesHR_history.getPoints().add(pointHR_history);
						seriesRR_history.getPoints().add(pointRR_history);
						seriesACT_history.getPoints().add(pointACT_history);
				}
				}

	}

	/**
	 * Returns the instance set by the most recent onCreate, or null if none has run; nothing in
	 * this class clears it when the activity finishes.
	 */
	public static waveform_history getinstanceHistory() {

		return waveform_history_instance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent touchevent) {
		// False leaves the event unconsumed, so each ChartView still receives the touch for its
		// own handling.
		return false;
	}

	/**
	 * Back closes the screen. A chart button hides or shows its chart's section; a true
	 * layout_*OnOff_history flag means hidden, as in historydata. A zoom button shows that many
	 * minutes from the first plotted reading and takes the red text of the chosen zoom.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			finish();
			break;
		case R.id.btn_hr:
			// The flag is flipped first and the new value passed on, so a first tap from false
			// hides the section.
			layout_hrOnOff_history = !layout_hrOnOff_history;
			showChart(llayout_HR_history, button_HR_history, layout_hrOnOff_history, R.drawable.graph_hr, R.drawable.graph_hr_selected);
			break;
		case R.id.btn_hrv:
			layout_hrvOnOff_history = !layout_hrvOnOff_history;
			showChart(llayout_HRV_history, button_HRV_history, layout_hrvOnOff_history, R.drawable.graph_heartrratev, R.drawable.graph_heartrratev_selected);
			break;
		case R.id.btn_rr:
			layout_rrOnOff_history = !layout_rrOnOff_history;
			showChart(llayout_RR_history, button_RR_history, layout_rrOnOff_history, R.drawable.graph_rr, R.drawable.graph_rr_selected);
			break;
		case R.id.btn_ac:
			layout_actOnOff_history = !layout_actOnOff_history;
			showChart(llayout_Activity_history, button_ACT_history, layout_actOnOff_history, R.drawable.graph_act, R.drawable.graph_act_selected);
			break;
		// Dimmed zoom buttons are not clickable, so these cases only run for buttons that onCreate
		// enabled, plus the five-minute one.
		case R.id.buttonZoom5:
			zoom_history(five_history, 5);
			break;
		case R.id.buttonZoom15:
			zoom_history(fifteen_history, 15);
			break;
		case R.id.buttonZoom30:
			zoom_history(thirty_history, 30);
			break;
		case R.id.buttonZoom60:
			zoom_history(sixty_history, 60);
			break;
		case R.id.buttonZoom90:
			zoom_history(ninety_history, 90);
			break;
		default:
			break;
		}
	}

	/**
	 * GONE also frees the section's space in the layout, unlike INVISIBLE; the button shows the
	 * unselected drawable while hidden and the selected one while shown.
	 */
	private void showChart(LinearLayout section, Button button, boolean hidden, int unselected, int selected) {
		section.setVisibility(hidden ? View.GONE : View.VISIBLE);
		button.setBackgroundResource(hidden ? unselected : selected);
	}

	/**
	 * Resets all five zoom buttons to the btn_active color before painting the chosen one red, so
	 * an earlier choice loses its red. The range starts at the first heart-rate point, which
	 * exists because onCreate always adds 54 points, and spans minutes*60*1000 ms: 900000 for 15
	 * and 5400000 for 90, well inside int range.
	 */
	private void zoom_history(Button chosen, int minutes) {
		for (Button b : new Button[] { five_history, fifteen_history, thirty_history, sixty_history, ninety_history }) {
			b.setTextColor(getResources().getColor(R.color.btn_active));
		}
		chosen.setTextColor(Color.rgb(255, 0, 0));
		double first = seriesHR_history.getPoints().get(0).getX();
		// The same range goes to all four charts, so their time axes stay aligned.
		for (ChartView chart : new ChartView[] { mChartViewHRV_history, mChartViewHR_history, mChartViewRR_history, mChartViewACT_history }) {
			chart.getAreas().get(0).getDefaultXAxis().getScale().setRange(first, first + minutes * 60 * 1000);
		}
	}
}
