/*
 * A GridView whose adapter must be a DragAdapter, letting the user reorder items by long-pressing
 * one and sliding a finger. The long-press picks the item, and later touch events make the adapter
 * move it. Lifting or cancelling the touch ends the drag and refreshes the grid. Positions up to
 * and including the adapter's frozen count can neither be picked nor used as targets.
 */
package me.gold.day.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import me.gold.day.android.adapter.DragAdapter;

/**
 * 可拖动排序的表格：长按一项后拖到别的位置，适配器随手指移动该项；前几项（冻结项）不能移动
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * The current position of the dragged item, or INVALID_POSITION when no drag is in progress.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    private DragAdapter dragAdapter() {
        // The cast fails with ClassCastException unless the adapter is a DragAdapter.
        return (DragAdapter) getAdapter();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The test is <=, so with a frozen count of 2 positions 0, 1 and 2 cannot be dragged.
        if (position <= dragAdapter().getFrozenCount()) {
            return false;
        }
        // Returning true consumes the long press, and from now on onTouchEvent bypasses normal
        // GridView handling.
        dragPosition = position;
        dragAdapter().setDragging(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        // This is INVALID_POSITION when the finger is over a gap or outside the items.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // After each move dragPosition follows the item. Dragging from 5 to 3 calls
            // moveItem(5, 3), and the next step starts from 3.
            if (position != INVALID_POSITION && position != dragPosition && position > dragAdapter().getFrozenCount()) {
                dragAdapter().moveItem(dragPosition, position);
                dragPosition = position;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
            dragAdapter().setDragging(false);
            dragAdapter().notifyDataSetChanged();
        }
        return true;
    }
}
