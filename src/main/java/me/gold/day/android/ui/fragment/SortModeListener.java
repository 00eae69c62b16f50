/*
 * Relabels OptionalFragment's price-change header according to whether the adapter's click count
 * is odd or even.
 */
package me.gold.day.android.ui.fragment;

import me.gold.day.android.adapter.OptionalQuoteAdapter;

class SortModeListener implements OptionalQuoteAdapter.OnClickCountListener {

    SortModeListener(OptionalFragment optionalFragment)
    {
        fragment = optionalFragment;
    }

    public void onCountChanged(int count)
    {
        // For example, count 3 gives 1 and the first label, and count 4 gives 0 and the second; a
        // negative odd count gives -1 and leaves the text unchanged.
        int mode = count % 2;
        switch (mode)
        {
        case 1:
            fragment.priceChangeView.setText("\u6DA8\u8DCC\u503C");
            break;

        case 0:
            fragment.priceChangeView.setText("\u6DA8\u8DCC\u5E45");
            break;
        }
    }

    final OptionalFragment fragment;
}
