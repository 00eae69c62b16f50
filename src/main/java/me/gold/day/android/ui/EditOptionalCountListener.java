/*
 * Keeps the delete button label in step with the adapter's checked-item count whenever the adapter
 * reports a change.
 */
package me.gold.day.android.ui;

import me.gold.day.android.adapter.EditOptionalAdapter;

class EditOptionalCountListener implements EditOptionalAdapter.Callback {

    final EditOptionalActivity activity;

    EditOptionalCountListener(EditOptionalActivity editOptionalActivity) {
        this.activity = editOptionalActivity;
    }

    @Override
    public void onChanged() {
        // Rebuilds the whole label on each call, so a checked count of 3 gives "删除(3)".
        this.activity.deleteButton.setText("删除(" + this.activity.adapter.getCheckedCount() + ")");
    }
}
