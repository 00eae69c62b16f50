/*
 * Shows ETF report rows, each with a date, a total value and a signed percentage change whose
 * colour and dot image follow its sign. The adapter keeps its own copy of the reports, which
 * setReports replaces wholesale before redrawing. getView reuses recycled rows through a view
 * holder stored in each view's tag. The dot1 and dot2 views are hidden on the first and last rows
 * respectively.
 */
package me.gold.day.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.ETFReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class EtfReportAdapter extends BaseAdapter {
  private LayoutInflater      inflater;

  /**
   * The adapter owns this copy: lists passed in are copied, so later changes to them are not seen
   * until setReports is called.
   */
  private List<ETFReport>     reports     = new ArrayList<ETFReport>();;
  private Context             context;
  String                      datePattern = "MM-dd";

  public EtfReportAdapter(Context context, List<ETFReport> reportList) {
    this.context = context;
    if (reportList != null) {
      this.reports.addAll(reportList);
    }
    this.inflater = LayoutInflater.from(this.context);
  }

  public void setReports(List<ETFReport> reportList) {
    this.reports.clear();
    if (reportList != null) {
      this.reports.addAll(reportList);
    }
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return reports.size();
  }

  public ETFReport getReport(int index) {
    return reports.get(index);
  }

  @Override
  public long getItemId(int index) {
    return index;
  }

  @Override
  public Object getItem(int position) {
    return getReport(position);
  }

  @Override
  public View getView(int position, View view, ViewGroup group) {
    EtfReportViewHolder holder = null;
    if (view == null) {
      // Inflating against the parent without attaching keeps the layout's own layout params.
      // findViewById runs only for new rows, and the holder is cached in the tag.
      view = inflater.inflate(R.Layout.item_etf_report, group, false);
      holder = new EtfReportViewHolder();
      holder.changeView = (TextView) view.findViewById(R.Id.change_tv);
      holder.dateView = (TextView) view.findViewById(R.Id.date_tv);
      holder.dot1View = (TextView) view.findViewById(R.Id.dot01tv);
      holder.dot2View = (TextView) view.findViewById(R.Id.dot02tv);
      holder.valueView = (TextView) view.findViewById(R.Id.value_tv);
      holder.dotImage = (ImageView) view.findViewById(R.Id.dotimg);
      view.setTag(holder);
    }
    else {
      holder = (EtfReportViewHolder) view.getTag();
    }
    // Both dots are reset to visible first, because a recycled row may have come from the first or
    // last position with a dot hidden.
    if (holder.dot1View != null) holder.dot1View.setVisibility(View.VISIBLE);
    if (holder.dot2View != null) holder.dot2View.setVisibility(View.VISIBLE);
    if (position == 0) {
      if (holder.dot1View != null) {
        holder.dot1View.setVisibility(View.INVISIBLE);
      }
      else {
        holder.dot1View.setVisibility(View.VISIBLE);
      }
    }
    else if (position == getCount() - 1) {
      if (holder.dot2View != null) {
        holder.dot2View.setVisibility(View.INVISIBLE);
      }
      else {
        holder.dot2View.setVisibility(View.VISIBLE);
      }
    }

    ETFReport report = reports.get(position);
  //涨跌幅
    try {
    if (report.getChange() == 0) {
      holder.changeView.setText("0%");
      holder.changeView.setTextColor(context.getResources().getColor(R.Color.color_opt_eq));
      holder.dotImage.setImageDrawable(context.getResources().getDrawable(
          R.Drawable.etf_dot_normal));
    }
    else if (report.getChange() < 0) {
      // The change is a fraction scaled to percent, built from the double's exact binary value and
      // rounded half up to two places. For example, -0.01234 becomes -1.23; BigDecimal supplies
      // the minus sign, so no prefix is added.
      BigDecimal bg = new BigDecimal(report.getChange() * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
      holder.changeView.setText(bg + "%");
      holder.changeView.setTextColor(context.getResources().getColor(R.Color.color_opt_lt));
      holder.dotImage.setImageDrawable(context.getResources()
          .getDrawable(R.Drawable.etf_dot_green));
    }
    else {
      BigDecimal bg = new BigDecimal(report.getChange() * 100).setScale(2, BigDecimal.ROUND_HALF_UP);

      // Positive values get an explicit plus sign, so 0.005 shows as +0.50%.
      holder.changeView.setText("+" + bg + "%");
      holder.changeView.setTextColor(context.getResources().getColor(R.Color.color_opt_gt));
      holder.dotImage.setImageDrawable(context.getResources().getDrawable(R.Drawable.etf_dot_red));
    }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    String date = report.getTime();
    // A null or blank date leaves the date view's text unchanged.
    if (date != null && date.trim().length() > 0) {
      try {
        holder.dateView.setText(date);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The value is appended as-is after a fixed label, with no number formatting.
    holder.valueView.setText("总价值：" + report.getVal());
    return view;
  }

  class EtfReportViewHolder {
    TextView dot1View;
    TextView dot2View;
    TextView dateView;
    TextView changeView;
    TextView spareView;
    TextView valueView;
    ImageView dotImage;
  }
}
