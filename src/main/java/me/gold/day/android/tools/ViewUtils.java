/*
 * Looks up a view by id under parent, and tolerates a null parent.
 */
package me.gold.day.android.tools;

import android.view.View;

public class ViewUtils {

    /**
     * parent 为 null 时返回 null
     */
    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
