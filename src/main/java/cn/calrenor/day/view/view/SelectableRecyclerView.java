/*
 * Marks the attached item view whose adapter position matches as selected and clears the others,
 * then scrolls to that position.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 带选中项的列表：选中的一项显示为 selected，并滚动到它
 */
public class SelectableRecyclerView extends RecyclerView {

    public SelectableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPosition(int position) {
        // Only child views attached now are updated; views bound after this call are not touched
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAdapterPosition(getChildAt(i)) == position);
        }
        scrollToPosition(position);
    }
}
