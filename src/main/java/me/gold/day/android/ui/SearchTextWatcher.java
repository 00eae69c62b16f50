/*
 * Runs a search with the whole field text on every edit, and clears the activity's current
 * selection just before each change.
 */
package me.gold.day.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also fires when the field is cleared, so search then receives an empty string.
        this.activity.search(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.selected = null;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
