/*
 * Puts the code chosen in the optional list into the source text field of the add-source screen,
 * replacing any text already there.
 */
package me.gold.day.android.ui;

import me.gold.day.android.adapter.OptionalAdapter;

class AddBakSourceCallback implements OptionalAdapter.OnOptionalSelectedListener {
    final AddBakSourceOptionalActivity activity;

    AddBakSourceCallback(AddBakSourceOptionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String code) {
        activity.sourceText.setText(code);
    }
}
