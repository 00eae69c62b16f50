/*
 * Toggles the select-all checkbox and sets the delete button's count to match, either 0 or every
 * item in the adapter.
 */
package me.gold.day.android.ui;

import android.view.View;

class EditOptionalSelectAllListener implements View.OnClickListener {

    final EditOptionalActivity activity;

    EditOptionalSelectAllListener(EditOptionalActivity editOptionalActivity) {
        this.activity = editOptionalActivity;
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of the current one, so each click flips it.
        if (this.activity.checkAll.isChecked()) {
            this.activity.checkAll.setChecked(false);
            this.activity.deleteButton.setText("删除(0)");
        } else {
            this.activity.checkAll.setChecked(true);
            // Uses the adapter's full item count, not its checked count, on the assumption that
            // every row is now selected.
            this.activity.deleteButton.setText("删除(" + this.activity.adapter.getCount() + ")");
        }
    }
}
