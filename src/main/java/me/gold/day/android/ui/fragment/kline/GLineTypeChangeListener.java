/*
 * Reacts to the cross-line type radio group. Each of the three line choices shows crossLineChart,
 * copies normChart's draw offset and stick width into it so both charts share one horizontal
 * scale, sets the matching line type and checks the matching radio button. The hide choice only
 * makes the cross line invisible.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.calrenor.day.api.R;

class GLineTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RadioButton highButton;
    final RadioButton lowButton;
    final RadioButton normalButton;
    final KLineFragment fragment;

    /**
     * Buttons are taken in the order normal, high, low; passing them in another order checks the
     * wrong button.
     */
    GLineTypeChangeListener(KLineFragment f, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3) {
        this.fragment = f;
        this.normalButton = radioButton;
        this.highButton = radioButton2;
        this.lowButton = radioButton3;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.Id.popup_gline) {
            // Unlike the long-press handler, this handler does not copy the last x position.
            this.fragment.crossLineChart.setVisibility(View.VISIBLE);
            this.fragment.crossLineChart.setDrawOffset(this.fragment.normChart.getDrawOffset());
            this.fragment.crossLineChart.setStickWidth(this.fragment.normChart.getStickWidth());
            this.fragment.crossLineChart.setGlineType("NORMAL_CROSS_LINE_TYPE");
            this.normalButton.setChecked(true);
        } else if (checkedId == R.Id.popup_high_gline) {
            this.fragment.crossLineChart.setVisibility(View.VISIBLE);
            this.fragment.crossLineChart.setDrawOffset(this.fragment.normChart.getDrawOffset());
            this.fragment.crossLineChart.setStickWidth(this.fragment.normChart.getStickWidth());
            this.fragment.crossLineChart.setGlineType("HIGH_CROSS_LINE_TYPE");
            this.highButton.setChecked(true);
        } else if (checkedId == R.Id.popup_low_gline) {
            this.fragment.crossLineChart.setVisibility(View.VISIBLE);
            this.fragment.crossLineChart.setDrawOffset(this.fragment.normChart.getDrawOffset());
            this.fragment.crossLineChart.setStickWidth(this.fragment.normChart.getStickWidth());
            this.fragment.crossLineChart.setGlineType("LOW_CROSS_LINE_TYPE");
            this.lowButton.setChecked(true);
        } else if (checkedId == R.Id.popup_hide_gline) {
            // INVISIBLE keeps the chart's layout space, so showing it again does not shift the
            // layout. Any other id is ignored.
            this.fragment.crossLineChart.setVisibility(View.INVISIBLE);
        }
    }
}
