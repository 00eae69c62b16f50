package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Umeng update SDK (no update server here): a check answers "no update" (status
 * 1) unless a test has set another answer with {@link #setAnswer}.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static int answerStatus = 1;
    private static UpdateResponse answer;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(answerStatus, answer);
        }
    }

    /**
     * Only an OK box; Umeng's dialog offers to download the update.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void setAnswer(int status, UpdateResponse response) {
        answerStatus = status;
        answer = response;
    }
}
