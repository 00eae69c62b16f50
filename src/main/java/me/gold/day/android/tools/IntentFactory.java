/*
 * Builds an Intent to target that carries action under the "action" extra, plus every map entry as
 * a string extra.
 */
package me.gold.day.android.tools;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * 打开登录等界面的 Intent，带上登录后要执行的动作（action）和附加参数
 */
public class IntentFactory {

    public static Intent createIntent(Activity activity, Class<?> target, String action, Map extras) {
        Intent intent = new Intent(activity, target).putExtra("action", action);
        if (extras != null) {
            for (Object key : extras.keySet()) {
                // Keys and values both go through String.valueOf, so a null value arrives as the
                // text "null".
                intent.putExtra(String.valueOf(key), String.valueOf(extras.get(key)));
            }
        }
        return intent;
    }
}
