/*
 * Loads candle history on a background task, derives indicator series from it and configures the
 * main candle chart, its cross-line overlay and the two gold-line charts. onCreateView restores
 * the top and bottom indicator types, inflates and wires the views, then starts LoadKlineTask. The
 * task fetches raw candles if none are held yet, builds a reversed copy in allKlineData and
 * derives stickData. On success, showResult runs setupMainChart, setupCrossLineChart,
 * setupGoldLineToolsChart and setupGoldLineChart in that order. The apply methods recompute one
 * indicator from allKlineData, push it to both normChart and crossLineChart, and record the choice
 * in topNormType or bottomNormType.
 */
package me.gold.day.android.ui.fragment.kline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.KlineCycle;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.helper.KLineDataSource;
import cn.calrenor.day.api.R;
import cn.calrenor.day.util.DensityUtils;
import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.IndicatorCalculator;
import cn.calrenor.day.view.model.EntityList;
import cn.calrenor.day.view.view.DKChart;
import cn.calrenor.day.view.view.DKCrossLineChart;
import cn.calrenor.day.view.view.DKGLineToolsChart;
import cn.calrenor.day.view.view.DKGoldLineChart;
import cn.calrenor.day.view.view.SelectableRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.data.HistoryLoader;
import me.gold.day.android.ui.ProductActivity;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

/**
 * K线
 *
 **/

public class KLineFragment extends BaseFragment implements DKCrossLineChart.CrossLineMoveListener {
	/**
	 * Log tag used in onCreateView.
	 */
	public static final String TAG = "KLineFragment";
    /**
     * Kept so onDestroy can cancel the load while it is still running.
     */
    private LoadKlineTask klineTask;//初始化Kline的Task
    //kline 内容
    DKChart normChart;
    /**
     * Linked both ways with normChart, in initViews and in setupCrossLineChart. It is given the
     * same indicator data as normChart and reports cross-line moves back through onCrossLineMove.
     */
    DKCrossLineChart crossLineChart;
    DKGLineToolsChart goldLineToolsChart;
    DKGoldLineChart goldLineChart;
    /**
     * Top indicator series (SMA, EMA or BOLL) last computed from allKlineData. The same list
     * object is handed to both normChart and crossLineChart.
     */
    private List<EntityList<Candle>> linesData;
    /** 底部 普通折线 */
    private List<EntityList<Candle>> bottomNormLines;
    /** 底部 柱状 */
    private List<Candle> bottomStickData;
    /**
     * rawKlineData in reverse order, rebuilt on every load. Every indicator calculation in the
     * apply methods and setupMainChart reads this list, not rawKlineData.
     */
    private List<Candle> allKlineData;
    /**
     * Built by IndicatorCalculator.calcStickData from both candle orders and the KDJ and BOLL
     * settings. Given to normChart and crossLineChart as their stick data.
     */
    private List<Candle> stickData;
    private Optional optionalInfo;
    /**
     * Labels for showIndicatorDialog; AlertDialog passes the tapped label's position in this array
     * to TopNormDialogListener.
     */
    private final String[] indicatorMenuItems = new String[]{"清除指标", "SMA均线", "EMA均线", "BOLL布林线", "MACD指标", "KDJ随机指标", "RSI强弱指标",};

	/**
	 * Shown by onPreExecute and hidden again by showResult; both null-check it.
	 */
	View loadingView = null;
	/**
	 * Hidden while loading and whenever a load fails or returns no data.
	 */
	View contentView = null;
	/**
	 * Assigned in onAttach by a cast, so attaching to any other activity type throws
	 * ClassCastException.
	 */
	ProductActivity productActivity;
    /**
     * Saved under "bottomtype" in onSaveInstanceState. applyMacd, applyKdj and applyRsi overwrite
     * it.
     */
    String bottomNormType = "NORM_MACD";//默认底部指标
    /**
     * Saved under "toptype" in onSaveInstanceState. applySma, applyBoll and applyEma overwrite it.
     */
    String topNormType = "NORM_SMA";//默认顶部指标
    /**
     * May be missing from the layout. The adapter is attached only when it exists, which lets
     * createItemHolder read its size without a null check.
     */
    SelectableRecyclerView typeRecycler = null;
    /**
     * Filled in onCreate and shared by reference with KlineTypeAdapter, so clearItems empties this
     * same list.
     */
    List<KlineCycle> klineCycles = new ArrayList<KlineCycle>();
    String klineTag;

    private View.OnClickListener clickListener=new GLineClearClickListener(this);

    /**
     * Candles as fetched. loadKlineData fetches only while this is null, so a list given through
     * setRawKlineData is used instead of a fetch.
     */
    private List<Candle> rawKlineData=null;
    private UserSettings settings;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment relies on ProductActivity for showEntityInfo and for the dialog context.
		productActivity = (ProductActivity) activity;
	}

	/**
	 * The arguments are read elsewhere under the keys "treaty", "type", "interval", "code",
	 * "source" and the int "dkType".
	 */
	public static KLineFragment newInstance(Bundle args){
		KLineFragment sample = new KLineFragment();
		sample.setArguments(args);
		return sample;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the reads in onCreateView.
		outState.putString("toptype", topNormType);
		outState.putString("bottomtype", bottomNormType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each entry pairs a label with a type string. Its position in this list is the index
		// IndicatorClickListener receives and the one compared with selectedTypeIndex.
		klineCycles.add(new KlineCycle("SMA", "NORM_SMA"));
		klineCycles.add(new KlineCycle("EMA", "NORM_EMA"));
		klineCycles.add(new KlineCycle("BOLL", "NORM_BOLL"));
		klineCycles.add(new KlineCycle("MACD", "NORM_MACD"));
		klineCycles.add(new KlineCycle("KDJ", "NORM_KDJ"));
		klineCycles.add(new KlineCycle("RSI", "NORM_RSI"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LiveRoomLog.log(TAG, "onCreateView--");
		// Restored indicator types replace the defaults only when non-blank. The keys "toptype"
		// and "bottomtype" must match those written in onSaveInstanceState.
		if (null != savedInstanceState) {
			String topTypeCache = savedInstanceState.getString("toptype");
			String bottomTypeCache = savedInstanceState.getString("bottomtype");
			if (null != topTypeCache && topTypeCache.trim().length() > 0) {
				topNormType = topTypeCache;
			}
			if (null != bottomTypeCache && bottomTypeCache.trim().length() > 0) {
				bottomNormType = bottomTypeCache;
			}
		}
        // The toggle lives in the host activity's layout, not the fragment's, and is absent in
        // some layouts.
        View ytypeTap = productActivity.findViewById(R.Id.kline_typeView);
        if (ytypeTap != null) {
            ytypeTap.setOnClickListener(new ToggleClickListener(this));
        }
        final View dkLayout = inflater.inflate(R.Layout.fragment_dk, null);
        // initViews must run before bindListeners, because bindListeners uses the chart fields
        // that initViews assigns.
        initViews(dkLayout);
        bindListeners();

        klineTask = new LoadKlineTask();
        // The load is started again every time the view is created. Its result reaches showResult
        // on the main thread.
        klineTask.execute(getArguments().getString("treaty"),getArguments().getString("type"),getArguments().getString("interval"));
        contentView = dkLayout.findViewById(R.Id.layoutContent);
        loadingView = dkLayout.findViewById(R.Id.layoutLoding);
        return dkLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running task is cancelled. With cancel(true) the worker thread is interrupted,
        // and AsyncTask then calls onCancelled in place of onPostExecute, so showResult is
        // skipped.
        if(klineTask!=null&&klineTask.getStatus()== AsyncTask.Status.RUNNING) {
            klineTask.cancel(true);
        }
    }

    @Override
	public void onCrossLineMove(Candle kline) {
		// Both branches behave the same: a null candle or a candle with a null value shows "--" in
		// place of its figures.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			if (null != kline && null != kline.getValue()) {
				productActivity.showEntityInfo(kline, null);
			} else {
				productActivity.showEntityInfo(kline, "--");
			}
		} else {
			if (null != kline && null != kline.getValue()) {
				productActivity.showEntityInfo(kline, null);
			} else {
				productActivity.showEntityInfo(kline, "--");
			}
		}
	}

	/**
	 * Values above 1000 are rounded half-up to a whole number and everything else to two decimals.
	 * For example, 3.14159 gives "3.14", 2.5 gives "2.5" because the double drops trailing zeros,
	 * and exactly 1000 takes the second branch and gives "1000.0". NaN or infinity makes
	 * BigDecimal throw, and the method then returns "0".
	 */
	public String formatPrice(double price) {
		String text = "0";
		try {
			if (price > 1000) {
				BigDecimal fixed = new BigDecimal(price);
				// The int cast clamps values above Integer.MAX_VALUE to that maximum.
				text = (int) fixed.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
			} else {
				BigDecimal fixed = new BigDecimal(price);
				price = fixed.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				text = price + "";
			}
		} catch (Exception e) {
		}
		return text;
	}

    @SuppressLint("WrongViewCast")
	public void initViews(View view) {
        // The casts assume these ids hold the chart types named here; a different view type throws
        // ClassCastException.
        normChart = (DKChart) view.findViewById(R.Id.norm_union_candle_stick_chart);
        crossLineChart = (DKCrossLineChart) view.findViewById(R.Id.cross_line_chart);
        goldLineToolsChart = (DKGLineToolsChart) view.findViewById(R.Id.gline_tools_chart);
        goldLineChart = (DKGoldLineChart) view.findViewById(R.Id.gold_line_chart);
        // Called again in setupMainChart once data has arrived.
        normChart.setmCrossLineChart(crossLineChart);
		typeRecycler = (SelectableRecyclerView)view.findViewById(R.Id.landRecycleViewType);
        if (typeRecycler!=null) {
			final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			typeRecycler.setLayoutManager(layoutManager);
			typeRecycler.setAdapter(new KlineTypeAdapter(klineCycles));
		}
        // Cross-line moves then arrive in onCrossLineMove.
        crossLineChart.setMoveListener(this);
	}

	public void bindListeners() {
        // A long press on the main chart and a tap on the overlay are handled by separate listener
        // classes that hold this fragment.
        normChart.setOnLongClickListener(new UnionCandleLongClickListener(this));
        crossLineChart.setOnClickListener(new CrossLineToggleClickListener(this));
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            if (crossLineChart != null && crossLineChart.getVisibility() == View.VISIBLE) {
            }
        }
    }

    /**
     * Recomputes the MACD lines and sticks from allKlineData with the user's fast, slow and signal
     * periods. Both results go to normChart and crossLineChart. The overlay is redrawn only while
     * it is visible. It needs allKlineData from a finished load.
     */
    void applyMacd() {
        bottomNormLines = IndicatorCalculator.calcMacdLines(allKlineData,
                UserSettings.getInstance(getActivity()).getMacdFast(),
                UserSettings.getInstance(getActivity()).getMacdSlow(),
                UserSettings.getInstance(getActivity()).getMacdSignal());
        bottomStickData = IndicatorCalculator.calcMacdSticks(allKlineData, UserSettings.getInstance(getActivity()).getMacdFast(), UserSettings.getInstance(getActivity()).getMacdSlow(), UserSettings.getInstance(getActivity()).getMacdSignal());
        normChart.setButtomNormLineDatas(bottomNormLines);
        normChart.setButtomStickData(bottomStickData);
        normChart.setButtomNormType("NORM_MACD");
        crossLineChart.setButtomNormType("NORM_MACD");
        crossLineChart.setButtomNormLineDatas(bottomNormLines);
        crossLineChart.setButtomStickData(bottomStickData);
        // A hidden overlay keeps the new data and shows it when next drawn.
        if (crossLineChart.getVisibility() == View.VISIBLE) {
            crossLineChart.refreshChart(crossLineChart);
        }
        bottomNormType = "NORM_MACD";
    }

    /**
     * Replaces only the bottom lines with KDJ lines. bottomStickData is left as it was, so the
     * charts keep whatever stick data they already held.
     */
    void applyKdj() {
        bottomNormLines = IndicatorCalculator.calcKdj(allKlineData, UserSettings.getInstance(getActivity()).getKdjPeriod());
        normChart.setButtomNormLineDatas(bottomNormLines);
        normChart.setButtomNormType("NORM_KDJ");
        bottomNormType = "NORM_KDJ";
        crossLineChart.setButtomNormType("NORM_KDJ");
        crossLineChart.setButtomNormLineDatas(bottomNormLines);
        if (crossLineChart.getVisibility() == View.VISIBLE) {
            crossLineChart.refreshChart(crossLineChart);
        }
    }

    /**
     * Computes three RSI lines from the short, middle and long periods; the bottom sticks are left
     * unchanged, as in applyKdj.
     */
    void applyRsi() {
        bottomNormLines = IndicatorCalculator.calcRsi(allKlineData,
                UserSettings.getInstance(getActivity()).getRsiShort(),
                UserSettings.getInstance(getActivity()).getRsiMiddle(),
                UserSettings.getInstance(getActivity()).getRsiLong());
        normChart.setButtomNormLineDatas(bottomNormLines);
        normChart.setButtomNormType("NORM_RSI");
        crossLineChart.setButtomNormType("NORM_RSI");
        crossLineChart.setButtomNormLineDatas(bottomNormLines);
        if (crossLineChart.getVisibility() == View.VISIBLE) {
            crossLineChart.refreshChart(crossLineChart);
        }
        bottomNormType = "NORM_RSI";
    }

    /**
     * Top-indicator switches such as this one update both charts' data but, unlike the bottom
     * ones, never call refreshChart.
     */
    void applySma() {
        linesData = IndicatorCalculator.calcSma(allKlineData,
                UserSettings.getInstance(getActivity()).getSmaShort(), UserSettings.getInstance(getActivity()).getSmaMiddle(), UserSettings.getInstance(getActivity()).getSmaLong());
        normChart.setLinesData(linesData);
        normChart.setTopNormType("NORM_SMA");
        topNormType = "NORM_SMA";
        crossLineChart.setLinesData(linesData);
        crossLineChart.setTopNormType(topNormType);
    }

    void applyBoll() {
        linesData = IndicatorCalculator.calcBoll(allKlineData, UserSettings.getInstance(getActivity()).getBollPeriod(), UserSettings.getInstance(getActivity()).getBollWidth());
        normChart.setTopNormType("NORM_BOLL");
        normChart.setLinesData(linesData);
        topNormType = "NORM_BOLL";
        crossLineChart.setLinesData(linesData);
        crossLineChart.setTopNormType(topNormType);
    }

    /**
     * EMA yields one series, so it is wrapped in a new single-element list to match the multi-line
     * type the charts take.
     */
    void applyEma() {
        linesData = new ArrayList<EntityList<Candle>>();
        linesData.add(IndicatorCalculator.calcEma(allKlineData, UserSettings.getInstance(getActivity()).getEmaPeriod()));
        normChart.setLinesData(linesData);
        normChart.setTopNormType("NORM_EMA");
        topNormType = "NORM_EMA";
        crossLineChart.setTopNormType(topNormType);
        crossLineChart.setLinesData(linesData);
    }

    /**
     * Uses productActivity as the dialog context; a tap outside dismisses the dialog.
     */
    public void showIndicatorDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(productActivity).setItems(indicatorMenuItems, new TopNormDialogListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sizes, colours and data setup for the main chart. It runs after a successful load, because
     * it reads stickData and allKlineData.
     */
    public void setupMainChart() {
        int textSize;
        int quadrantWidth;
        int quadrantHeight;
        int stickWidth;
        // Stays 10 when the fragment is not added, and in that case 10 is also the top tip size.
        int bottomTextSize = 10;
        if (isAdded()) {
            textSize = (int)getResources().getDimension(R.Dimen.kline_textsize);
            quadrantWidth = (int)getResources().getDimension(R.Dimen.kline_quadrantWidth);
            quadrantHeight = (int)getResources().getDimension(R.Dimen.kline_quadrantHeight);
            stickWidth = (int)getResources().getDimension(R.Dimen.candle_stickwidth);
            bottomTextSize = (int)getResources().getDimension(R.Dimen.bottom_tip_fontsize);
        } else {
            // Fallback sizes used only when isAdded() is false; the top tip font stays at the bottom
            // default of 10.
            textSize = 18;
            quadrantWidth = 100;
            quadrantHeight = 30;
            stickWidth = 10;
        }
        // The top tip font always equals the bottom one.
        final int topTextSize = bottomTextSize;

        // Top and middle quadrant heights are given in dp: 1 dp and 15 dp, converted to pixels.
        normChart.setQuadrantHeightTop(DensityUtils.dip2px(getActivity(), 1.0f));
        normChart.setQuadrantHeightMiddle(DensityUtils.dip2px(getActivity(), 15.0f));
        normChart.setStickWidth(stickWidth);
        normChart.setmCommonTextSize(textSize);
        normChart.setBottomTipFontSize(bottomTextSize);
        normChart.setTopTipFontSize(topTextSize);
        normChart.setBorderColor(Color.parseColor("#2D2D2D"));
        normChart.setNegativeStickFillColor(getResources().getColor(R.Color.color_opt_lt));
        normChart.setPositiveStickFillColor(getResources().getColor(R.Color.color_opt_gt));
        normChart.setLongitudeFontSize(textSize);
        normChart.setLatitudeFontSize(textSize);
        normChart.setLongitudeFontColor(getResources().getColor(R.Color.app_common_content));
        normChart.setLatitudeColor(getActivity().getResources().getColor(R.Color.kline_line));
        normChart.setLatitudeFontColor(getResources().getColor(R.Color.app_common_content));
        normChart.setLongitudeColor(getActivity().getResources().getColor(R.Color.kline_line));
        normChart.setDisplayLongitudeTitle(true);
        normChart.setDisplayLatitudeTitle(true);
        normChart.setDisplayLatitude(true);
        normChart.setDisplayLongitude(true);
        normChart.setLatitudeNum(4);
        normChart.setLongitudeNum(4);
        normChart.setAxisYTitleQuadrantWidth(quadrantWidth);
        normChart.setAxisXTitleQuadrantHeight(quadrantHeight);
        normChart.setButtomLatitudeNum(3);
        normChart.setmCrossLineChart(crossLineChart);
        normChart.setStickData(stickData);
        // Bundle.getInt returns 0 when "dkType" is absent.
        int dkType=getArguments().getInt("dkType");
        normChart.setDkType( dkType);
        normChart.setShowAverageLine(false);
        normChart.setButtomStickData(bottomStickData);
        normChart.setButtomNormLineDatas(bottomNormLines);
        // The bottom data handed over above is replaced below: MACD and SMA lines computed from
        // allKlineData, which a restored KDJ, RSI, EMA or BOLL type then replaces with its own.
        normChart.setTempKlineCount(8);
        //默认的指标
        bottomNormLines = IndicatorCalculator.calcMacdLines(allKlineData,
                UserSettings.getInstance(getActivity()).getMacdFast(),
                UserSettings.getInstance(getActivity()).getMacdSlow(),
                UserSettings.getInstance(getActivity()).getMacdSignal());
        bottomStickData = IndicatorCalculator.calcMacdSticks(allKlineData, UserSettings.getInstance(getActivity()).getMacdFast(),
                UserSettings.getInstance(getActivity()).getMacdSlow(),
                UserSettings.getInstance(getActivity()).getMacdSignal());
        normChart.setButtomNormLineDatas(bottomNormLines);
        normChart.setButtomStickData(bottomStickData);
        linesData = IndicatorCalculator.calcSma(allKlineData,
                UserSettings.getInstance(getActivity()).getSmaShort(),
                UserSettings.getInstance(getActivity()).getSmaMiddle(),
                UserSettings.getInstance(getActivity()).getSmaLong());
        normChart.setLinesData(linesData);
        // Only the type labels are restored here. The data computed above is MACD and SMA whatever
        // the restored types are, so the branches below recompute the data for other types.
        normChart.setTopNormType(topNormType);
        normChart.setButtomNormType(bottomNormType);
        // A restored "NORM_MACD" or "NORM_SMA" needs no branch. Any unknown type keeps the MACD
        // and SMA data under that unknown label.
        if ("NORM_KDJ".equalsIgnoreCase(bottomNormType)) {
            // applyKdj and applyRsi also push to crossLineChart. setupCrossLineChart, which runs
            // next, sets the same fields again.
            applyKdj();
        } else if ("NORM_RSI".equalsIgnoreCase(bottomNormType)) {
            applyRsi();
        }
        if ("NORM_EMA".equalsIgnoreCase(topNormType)) {
            applyEma();
        } else if ("NORM_BOLL".equalsIgnoreCase(topNormType)) {
            applyBoll();
        }
        normChart.setLasteDKPosCallBack(new CrossHairTimeListener(this));
    }

	/**
	 * K线面板
	 */
	private void setupCrossLineChart() {
		// Reads the indicator fields setupMainChart just filled, so showResult must call it after
		// setupMainChart.
		crossLineChart.setUnionCandleStickChart(normChart);
		// Defaults of 24, 100 and 30 apply only when isAdded() is false; otherwise the dimension
		// resources are used.
		int textSize = 24;
		int quadrantWidth = 100;
		int quadrantHeight = 30;
		int bottomTextSize = 10;
		// Without isAdded() the getResources calls would throw IllegalStateException, which is why
		// the defaults exist.
		if (isAdded()) {
			textSize = (int) getResources().getDimension(R.Dimen.kline_textsize);
			quadrantWidth = (int) getResources().getDimension(R.Dimen.kline_quadrantWidth);
			quadrantHeight = (int) getResources().getDimension(R.Dimen.kline_quadrantHeight);
			bottomTextSize = (int)getResources().getDimension(R.Dimen.bottom_tip_fontsize);
		}

		// As in the main chart, the top tip uses the bottom tip size.
		crossLineChart.setTopTipFontSize(bottomTextSize);
		crossLineChart.setBottomTipFontSize(bottomTextSize);
		crossLineChart.setmCommonTextSize(textSize);
		crossLineChart.setCrossLinesColor(getActivity().getResources().getColor(R.Color.kline_crossline));
		crossLineChart.setLatitudeColor(getActivity().getResources().getColor(R.Color.kline_crossline));
		crossLineChart.setLongitudeColor(getActivity().getResources().getColor(R.Color.kline_crossline));
		crossLineChart.setBorderColor(Color.parseColor("#2D2D2D"));
		crossLineChart.setLongitudeFontColor(getActivity().getResources().getColor(R.Color.app_common_content));
		crossLineChart.setLatitudeFontColor(getActivity().getResources().getColor(R.Color.app_common_content));
		crossLineChart.setTempKlineCount(8);
		crossLineChart.setNegativeStickFillColor(getActivity().getResources().getColor(R.Color.color_opt_lt));
		crossLineChart.setPositiveStickFillColor(getActivity().getResources().getColor(R.Color.color_opt_gt));
		// A fully transparent background, alpha 0.
		crossLineChart.setBackgroundColor(0x00000000);
		crossLineChart.setAxisYTitleQuadrantWidth(quadrantWidth);
		crossLineChart.setAxisXTitleQuadrantHeight(quadrantHeight);
		crossLineChart.setStickData(stickData);
		crossLineChart.setButtomStickData(bottomStickData);
		crossLineChart.setButtomNormLineDatas(bottomNormLines);
		crossLineChart.setButtomNormType(bottomNormType);
		crossLineChart.setTopNormType(topNormType);
		crossLineChart.setLinesData(linesData);

	}

	/**
	 * 金线工具面板
	 */
	private void setupGoldLineToolsChart() {
		int textSize = 24;
		int quadrantWidth = 100;
		int quadrantHeight = 30;
		if (isAdded()) {
			textSize = (int) getResources().getDimension(R.Dimen.kline_textsize);
			quadrantWidth = (int) getResources().getDimension(R.Dimen.kline_quadrantWidth);
			quadrantHeight = (int) getResources().getDimension(R.Dimen.kline_quadrantHeight);
		}
		goldLineToolsChart.setLatitudeColor(getActivity().getResources().getColor(R.Color.kline_line));
		goldLineToolsChart.setLongitudeColor(getActivity().getResources().getColor(R.Color.kline_line));
		goldLineToolsChart.setBorderColor(Color.parseColor("#2D2D2D"));
		goldLineToolsChart.setLongitudeFontColor(getActivity().getResources().getColor(R.Color.app_common_content));
		goldLineToolsChart.setLatitudeFontColor(getActivity().getResources().getColor(R.Color.app_common_content));
		goldLineToolsChart.setLatitudeFontSize(textSize);
		goldLineToolsChart.setLongitudeFontSize(textSize);
		goldLineToolsChart.setBackgroundColor(0x00000000);
		goldLineToolsChart.setAxisYTitleQuadrantWidth(quadrantWidth);
		goldLineToolsChart.setAxisXTitleQuadrantHeight(quadrantHeight);
	}

    private void setupGoldLineChart() {
        int textSize = 24;
        int quadrantWidth = 100;
        int quadrantHeight = 30;
        // Skips the resource lookups when detached, using the defaults of 24, 100 and 30 instead.
        if (isAdded()) {
            textSize = (int) getResources().getDimension(R.Dimen.kline_textsize);
            quadrantWidth = (int) getResources().getDimension(R.Dimen.kline_quadrantWidth);
            quadrantHeight = (int) getResources().getDimension(R.Dimen.kline_quadrantHeight);
        }
        goldLineChart.setLatitudeColor(getActivity().getResources().getColor(R.Color.kline_line));
        goldLineChart.setLongitudeColor(getActivity().getResources().getColor(R.Color.kline_line));
        goldLineChart.setBorderColor(Color.parseColor("#2D2D2D"));
        goldLineChart.setLongitudeFontColor(getActivity().getResources().getColor(R.Color.app_common_content));
        goldLineChart.setLatitudeFontColor(getActivity().getResources().getColor(R.Color.app_common_content));
        goldLineChart.setLatitudeFontSize(textSize);
        goldLineChart.setLongitudeFontSize(textSize);
        goldLineChart.setBackgroundColor(0x00000000);
        goldLineChart.setAxisYTitleQuadrantWidth(quadrantWidth);
        goldLineChart.setAxisXTitleQuadrantHeight(quadrantHeight);
        // Links to the main chart, unlike the tools chart.
        goldLineChart.setmUnionCandleStickChart(normChart);
    }

	/**
	 * The popup window and its view are created lazily, on the first showPopupWindow call, and
	 * reused after that.
	 */
	PopupWindow popupWindow;
    private View popupView;

    /**
     * The popup view is bound again on every call, so the radio buttons reflect the current types
     * and their listeners are replaced.
     */
    public void showPopupWindow() {
        if(popupView==null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.Layout.popup_norm, null);
        }
        bindNormPopup(popupView);
        if(popupWindow==null) {
            popupWindow = DensityUtils.createPopupWindow(getActivity());
            popupWindow.setContentView(popupView);
        }
		// Shown only when isAdded() holds and the header exists, anchored at x 0 and y equal to the
		// header height with no gravity, so it opens just below the header.
		if (isAdded()) {
			View headerView = getActivity().findViewById(R.Id.heand_view_oritation);
			if (null != headerView) {
				popupWindow.showAtLocation(headerView, 0, 0, headerView.getHeight());
			}
		}
	}

    public void bindNormPopup(View view) {
        if (view != null) {
            // Refreshes the settings field from the current activity on each bind.
            settings = UserSettings.getInstance(getActivity());
            final RadioButton clearButton = (RadioButton) view.findViewById(R.Id.popup_norm_clear);
            final RadioButton bollButton = (RadioButton) view.findViewById(R.Id.popup_norm_boll);
            final RadioButton emaButton = (RadioButton) view.findViewById(R.Id.popup_norm_ema);
            final RadioButton kdjButton = (RadioButton) view.findViewById(R.Id.popup_norm_kdj);
            final RadioButton macdButton = (RadioButton) view.findViewById(R.Id.popup_norm_macd);
            final RadioButton rsiButton = (RadioButton) view.findViewById(R.Id.popup_norm_rsi);
            final RadioButton smaButton = (RadioButton) view.findViewById(R.Id.popup_norm_sma);

            // A type matching none of the cases leaves that group's buttons as they were.
            if(topNormType.equalsIgnoreCase("NORM_SMA")) {
                smaButton.setChecked(true);
            } else if(topNormType.equalsIgnoreCase("NORM_EMA")) {
                emaButton.setChecked(true);
            } else if(topNormType.equalsIgnoreCase("NORM_BOLL")) {
                bollButton.setChecked(true);
            }
            if(bottomNormType.equalsIgnoreCase("NORM_MACD")) {
                macdButton.setChecked(true);
            } else if(bottomNormType.equalsIgnoreCase("NORM_KDJ")) {
                kdjButton.setChecked(true);
            } else if(bottomNormType.equalsIgnoreCase("NORM_RSI")) {
                rsiButton.setChecked(true);
            }

            // The clear button alone is optional in the layout. The other six buttons are used
            // without null checks, so the layout must contain them.
            if (null != clearButton) {
                clearButton.setOnClickListener(new HorizontalClearPopupListener(this));
            }

            bollButton.setOnClickListener(new HorizontalBollPopupListener(this));
            emaButton.setOnClickListener(new HorizontalEmaPopupListener(this));
            kdjButton.setOnClickListener(new HorizontalKdjPopupListener(this));
            macdButton.setOnClickListener(new HorizontalMacdPopupListener(this));
            rsiButton.setOnClickListener(new HorizontalRsiPopupListener(this));
            smaButton.setOnClickListener(new HorizontalSmaPopupListener(this));
        }
    }

	/**
	 * Wires only the group's change listener. The listener gets the gline, high and low buttons to
	 * tell which one was checked.
	 */
	public void bindGoldLinePopup(View view) {
		if (null != view) {
			final RadioGroup groupButton = (RadioGroup) view.findViewById(R.Id.rg_popup_gline);
			final RadioButton gLineButton = (RadioButton) view.findViewById(R.Id.popup_gline);
			final RadioButton highButton = (RadioButton) view.findViewById(R.Id.popup_high_gline);
			final RadioButton lowButton = (RadioButton) view.findViewById(R.Id.popup_low_gline);
			final RadioButton hideButton = (RadioButton) view.findViewById(R.Id.popup_hide_gline);
			groupButton.setOnCheckedChangeListener(new GlineTypeCheckedListener(this,gLineButton, highButton, lowButton));
		}
	}

    public String getBottomNormType() {
        return bottomNormType;
    }

    /**
     * Only the field is changed. The charts' data and type labels are not updated until an apply
     * method or setupMainChart runs.
     */
    public void setBottomNormType(String bottomNormType) {
        this.bottomNormType = bottomNormType;
    }

    public String getTopNormType() {
        return topNormType;
    }

    public void setTopNormType(String topNormType) {
        this.topNormType = topNormType;
    }

    public List<Candle> getRawKlineData() {
        return rawKlineData;
    }

    /**
     * A non-null value makes the next load skip the history fetch and use this list.
     */
    public void setRawKlineData(List<Candle> rawKlineData) {
        this.rawKlineData = rawKlineData;
    }

    /**
	 * 加载K线任务
	 */
	class LoadKlineTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and ignores the execute parameters, reading the fragment
			// arguments instead.
			return loadKlineData();
		}

        @Override
        protected void onPostExecute(String result) {
			showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(contentView!=null) {
                contentView.setVisibility(View.INVISIBLE);
            }
            if(loadingView!=null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fetches history only when rawKlineData is null and AppConfig.historyEnabled is set,
         * using the "source", "code" and "interval" arguments. Any exception during the fetch
         * gives "error". More than 20 raw candles are required: with 21, allKlineData receives
         * them from index 20 down to 0.
         */
        protected String loadKlineData(String... params) {
            KLineDataSource klineDataSource = new KLineDataSource(getActivity());
			String source=null;
			try {
				source=getArguments().getString("source");
				if(rawKlineData==null && AppConfig.historyEnabled) {
                    String treaty=getArguments().getString("code");
                    String  interval=getArguments().getString("interval");
                    rawKlineData = HistoryLoader.fetchHistory(source, treaty, interval);
                }
			} catch (Exception e) {
				return "error";
			}
            allKlineData = new ArrayList<Candle>();
            // A null or short list, including exactly 20 candles, gives "error".
            if (rawKlineData != null && rawKlineData.size() > 20) {
                // 倒序复制
                for (int i = rawKlineData.size() - 1; i >= 0; i--) {
                    allKlineData.add(rawKlineData.get(i));
                }
                List<Candle> dataCopy = rawKlineData;
				stickData = new ArrayList<Candle>();
				// getActivity and getArguments below need the fragment to still be attached.
				if (!isAdded()) {
					return "ERROR";
				}
                UserSettings settings=UserSettings.getInstance(getActivity());
                stickData = IndicatorCalculator.calcStickData(rawKlineData, allKlineData, settings.getKdjPeriod(),
						settings.getBollPeriod(), settings.getBollWidth());
				int dkType= getArguments().getInt("dkType");
				// For dkType 1 the derived sticks must number at least 25; 24 or fewer gives
				// "ERROR".
				if (dkType==1) {
					if (stickData == null || stickData.size() < 25) {
						return "ERROR";
					}
				}
				return "success";
			} else {
				return "error";
			}
		}

		/**
		 * Called from onPostExecute with the background result.
		 */
		protected void showResult(String result) {
			super.onPostExecute(result);
			// Views and charts are touched only when isAdded() holds; otherwise the result is dropped
			// and the loading view stays as it was.
			if(isAdded()) {
				if(contentView!=null) {
					contentView.setVisibility(View.VISIBLE);
				}
				if(loadingView!=null) {
					loadingView.setVisibility(View.GONE);
				}
				// Both the lower-case and upper-case error strings show the same failure toast and
				// hide the content.
				if ("success".equals(result)) {
					if(allKlineData.size()<20){
						Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
						if(contentView!=null) {
							contentView.setVisibility(View.INVISIBLE);
						}
					}else {
						if (typeRecycler!=null) {
							if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							}
						}
						// Order matters: the cross-line setup reuses data computed by
						// setupMainChart.
						setupMainChart();
						setupCrossLineChart();
						setupGoldLineToolsChart();
						setupGoldLineChart();
					}
				} else if ("error".equals(result)) {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
					if(contentView!=null) {
						contentView.setVisibility(View.INVISIBLE);
					}
				} else {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
					if(contentView!=null) {
						contentView.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}
	/**
	 * Lists the indicator types vertically in typeRecycler. Every row gets an equal share of the
	 * list's height.
	 */
	class KlineTypeAdapter extends RecyclerView.Adapter {

		List<KlineCycle> cycles;
		KLineFragment fragment = KLineFragment.this;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return createItemHolder(viewGroup, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			bindItem((KlineTypeHolder) viewHolder, i);
		}

		class KlineTypeHolder extends RecyclerView.ViewHolder {
			TextView nameView;
			public KlineTypeHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.Id.item_name);
			}
		}

		public KlineTypeAdapter(List<KlineCycle> cycles) {
			this.cycles = cycles;
		}

		/**
		 * Uses the recycler's size, or 50 dp wide and 40 dp tall while it has not been laid out,
		 * then divides the height evenly by the entry count. For example, 300 px tall with six
		 * entries gives 50-px rows. RecyclerView asks for holders only when getItemCount is above
		 * 0, so the division never sees zero.
		 */
		public KlineTypeHolder createItemHolder(ViewGroup parentView, int viewType) {
			final View convertView = View.inflate(parentView.getContext(), R.Layout.product_land_klinetype_item, null);
			int w = typeRecycler.getWidth();
			int h = typeRecycler.getHeight();
			if (w==0){
				w=DensityUtils.dip2px(getActivity(),50.0f);
			}
			if (h==0){
				h=DensityUtils.dip2px(getActivity(),40.0f);
			}
			// 每项平分列表高度
			h=h/cycles.size();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w,h);
			convertView.setLayoutParams(params);
			final KlineTypeHolder holder = new KlineTypeHolder(convertView);
			return holder;
		}

		/**
		 * Empties the fragment's shared klineCycles list too, because the adapter holds the same
		 * reference.
		 */
		public void clearItems() {
			if (cycles != null) {
				cycles.clear();
				notifyDataSetChanged();
			}
		}

		/**
		 * Records the row's name view as selectedTypeView when its position equals
		 * selectedTypeIndex. A click listener carrying the position is attached on every bind.
		 */
		public void bindItem(KlineTypeHolder holder, int position) {
			if (holder.nameView != null) {
				if (position ==selectedTypeIndex) {
					selectedTypeView = holder.nameView;
				}
				holder.nameView.setOnClickListener(new IndicatorClickListener(this, position));
				holder.nameView.setText(cycles.get(position).getName());
			}
		}

		@Override
		public int getItemCount() {
			return cycles.size();
		}
	}
    /**
     * Index into klineCycles of the selected row; 0 is the SMA entry.
     */
    int selectedTypeIndex = 0;
    /**
     * Set by bindItem to the name view of the row at selectedTypeIndex.
     */
    View selectedTypeView = null;

}
