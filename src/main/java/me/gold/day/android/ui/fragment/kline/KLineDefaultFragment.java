/*
 * Adds no members, so it behaves exactly as CurrentMinuteFragment.
 */
package me.gold.day.android.ui.fragment.kline;

public class KLineDefaultFragment extends CurrentMinuteFragment {
}
