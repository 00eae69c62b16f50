package me.gold.day.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Searches on every change using the full current text, which may be empty.
        this.activity.search(arg0.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Runs before each edit, so an earlier selection is cleared before the new search result
        // arrives.
        this.activity.selected = null;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
