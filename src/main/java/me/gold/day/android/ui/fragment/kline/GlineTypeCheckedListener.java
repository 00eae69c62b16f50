/*
 * Reacts to the cross-line style radio group. Each of the three visible styles shows
 * crossLineChart, aligns it with normChart, sets its line type and checks the matching button; the
 * hide choice only hides the overlay.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.calrenor.day.api.R;

class GlineTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final KLineFragment fragment;
    /**
     * Buttons checked to mirror the chosen style; the hide choice leaves all three untouched.
     */
    final RadioButton normalButton;
    final RadioButton highButton;
    final RadioButton lowButton;

    GlineTypeCheckedListener(KLineFragment fragment, RadioButton normalButton, RadioButton highButton, RadioButton lowButton) {
        this.fragment = fragment;
        this.normalButton = normalButton;
        this.highButton = highButton;
        this.lowButton = lowButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.Id.popup_gline) {
            // Offset and stick width are copied from normChart on every change, so the overlay is
            // drawn with the candles' current offset and width.
            fragment.crossLineChart.setVisibility(View.VISIBLE);
            fragment.crossLineChart.setDrawOffset(fragment.normChart.getDrawOffset());
            fragment.crossLineChart.setStickWidth(fragment.normChart.getStickWidth());
            fragment.crossLineChart.setGlineType("NORMAL_CROSS_LINE_TYPE");
            normalButton.setChecked(true);
        } else if (checkedId == R.Id.popup_high_gline) {
            fragment.crossLineChart.setVisibility(View.VISIBLE);
            fragment.crossLineChart.setDrawOffset(fragment.normChart.getDrawOffset());
            fragment.crossLineChart.setStickWidth(fragment.normChart.getStickWidth());
            fragment.crossLineChart.setGlineType("HIGH_CROSS_LINE_TYPE");
            highButton.setChecked(true);
        } else if (checkedId == R.Id.popup_low_gline) {
            fragment.crossLineChart.setVisibility(View.VISIBLE);
            fragment.crossLineChart.setDrawOffset(fragment.normChart.getDrawOffset());
            fragment.crossLineChart.setStickWidth(fragment.normChart.getStickWidth());
            fragment.crossLineChart.setGlineType("LOW_CROSS_LINE_TYPE");
            lowButton.setChecked(true);
        } else if (checkedId == R.Id.popup_hide_gline) {
            // Hiding keeps the last style and button state. Any other id is ignored.
            fragment.crossLineChart.setVisibility(View.INVISIBLE);
        }
    }
}
