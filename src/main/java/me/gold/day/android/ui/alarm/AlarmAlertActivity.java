/*
 * Shows a price alert for one stored notice and loops the default alarm sound until the alert is
 * closed. onCreate reads the notice id from the launching intent's "id" extra and loads that
 * notice. It marks the notice as executed with setHostory(true) and saves it, then shows the
 * dialog and starts the sound. When no notice is found it finishes at once. Dismissing the dialog,
 * or destroying the activity, stops and releases the shared MediaPlayer. The "查看" button opens
 * PortOptionalActivity for the notice's symbol.
 */
package me.gold.day.android.ui.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.CustomNoticeDao;
import cn.calrenor.day.entity.CustomNotice;

import java.io.IOException;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.PortOptionalActivity;

/**
 * The activity is its own click and dismiss listener, so the dialog callbacks reach the notice and
 * player fields set up in onCreate.
 */
public class AlarmAlertActivity extends BaseActivity implements
		DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	private CustomNotice notice;
	private int noticeId;
	/**
	 * Set to null once released, so a later stopRingtone call does nothing.
	 */
	MediaPlayer player;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window win = getWindow();
		// Lets the alert window appear over the lock screen.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// The wake and keep-on flags are added only when the screen is off.
		if (!isScreenOn()) {
			win.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}

		try {
			// -1 is returned when the extra is missing; the lookup is then skipped, notice stays
			// null and the activity finishes below.
			noticeId = getIntent().getIntExtra("id", -1);
			if (noticeId != -1) {
				notice = new CustomNoticeDao(this).getNoticeById(noticeId);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		}
		this.player = new MediaPlayer();
		if (notice != null) {
			// The notice is saved as executed before the dialog and the sound start.
			notice.setHostory(true);// 已执行
			new CustomNoticeDao(this).updateNotice(notice);
			showAlertDialog();
			playRingtone();
		} else {
			finish();
		}
	}

	// 屏幕是否亮着
	private boolean isScreenOn() {
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	private void playRingtone() {
		final Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
				this, RingtoneManager.TYPE_ALARM);

		// Reads the bitmask of streams affected by ringer mode, defaulting to 0 when the setting
		// is absent, and tests the alarm stream's bit.
		int mode = Settings.System.getInt(getContentResolver(),
				Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0);
		if ((mode & (1 << AudioManager.STREAM_ALARM)) != 0) {
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
		} else {
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
		}
		try {
			// Preparation is synchronous. Looping keeps the sound going until stopRingtone runs.
			// If any step fails, the error is printed and the dialog stays up without sound.
			player.setDataSource(this, ringtoneUri);
			player.prepare();
			player.setLooping(true);
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.String.app_name);
		StringBuffer sb = new StringBuffer();
		sb.append(notice.getName());
		// Orientation 1 appends 大于 (greater than), 2 appends 小于 (less than), and any other value
		// appends 等于 (equals), the same coding AlarmService uses when it decides to fire.
		if (notice.getOritation() == 1) {
			sb.append("大于");
		} else if (notice.getOritation() == 2) {
			sb.append("小于");
		} else {
			sb.append("等于");
		}
		sb.append("你设定的提醒价格").append(notice.getSetPrice());
		builder.setMessage(sb.toString());
		builder.setPositiveButton("取消", this);
		// The view button is offered only when the screen is on at this point; otherwise the
		// dialog has just the cancel button.
		if (isScreenOn()) {
			builder.setNegativeButton("查看", this);
		}
		// Either button dismisses the dialog, and the dismiss listener then stops the sound and
		// closes the activity.
		AlertDialog alertDialog = builder.show();
		alertDialog.setOnDismissListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only the negative button needs its own action; the positive one relies on the dismiss
		// that follows every click.
		case DialogInterface.BUTTON_NEGATIVE:
			Intent intent = new Intent(this,
					PortOptionalActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("symbol",
					notice.getSymbol());
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		stopRingtone();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Destroyed while the dialog is still open, for example on rotation: the sound stops here.
		stopRingtone();
		super.onDestroy();
	}

	/**
	 * Stop comes before release. The null guard lets onDismiss and onDestroy both call this
	 * without a second release.
	 */
	private void stopRingtone() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

}
