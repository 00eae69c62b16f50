/*
 * Shows one text live room: the title comes from the extras, and today's notice and the analyst
 * names are fetched from the network. onCreate resolves roomId, binds the two text views and
 * starts RoomTask. RoomTask requests the room's JSON and parses it with LiveRoomApi off the main
 * thread, then fills the views on the main thread.
 */
package me.gold.day.android.ui.liveroom.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.calrenor.day.api.R;

import java.util.List;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.common.LiveRoomApi;
import me.gold.day.android.ui.liveroom.common.NetworkClient;
import me.gold.day.android.ui.liveroom.common.entity.Analysts;
import me.gold.day.android.ui.liveroom.common.entity.LiveRoom;

/**
 * 文字直播室：标题、今日主题和分析师。附加参数 roomid（long）或登录后跳转带的 roomidStr，以及 title
 */
public class LiveRoomDetailActivity extends BaseActivity {

    long roomId;
    private TextView noticeView;
    private TextView analystsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.tabroom_detail_act);
        roomId = getIntent().getLongExtra("roomid", 0);
        // A roomid of 0 counts as absent, so roomidStr is parsed only in that case. If both extras
        // are missing, roomId stays 0 and that value goes into the request.
        if (roomId == 0 && getIntent().getStringExtra("roomidStr") != null) {
            roomId = Long.parseLong(getIntent().getStringExtra("roomidStr"));
        }
        setTitleText(getIntent().getStringExtra("title"));
        noticeView = (TextView) findViewById(R.Id.tv_content);
        analystsView = (TextView) findViewById(R.Id.name_tv);
        new RoomTask().execute();
    }

    public void back(View view) {
        finish();
    }

    class RoomTask extends AsyncTask<Void, Void, List<LiveRoom>> {

        @Override
        protected List<LiveRoom> doInBackground(Void... params) {
            String json = NetworkClient.request(LiveRoomDetailActivity.this, "http://api.liverooms.example/liverooms/" + roomId + "?appkey=YOUR_APP_KEY");
            // A null body from a failed request skips parsing, and the resulting null is reported
            // as a connection failure.
            return json == null ? null : LiveRoomApi.parseLiveRooms(LiveRoomDetailActivity.this, json);
        }

        @Override
        protected void onPostExecute(List<LiveRoom> rooms) {
            if (rooms == null || rooms.isEmpty()) {
                showToast("网络连接失败！");
                return;
            }
            // Only the first room in the parsed list is shown.
            LiveRoom room = rooms.get(0);
            noticeView.setText("今日主题：" + (room.getNotice() == null ? "" : room.getNotice()));
            // Each name is appended with a trailing space and the result is trimmed, so analysts A
            // and B show as 分析师：A B. With no analysts, the label stands alone.
            StringBuilder names = new StringBuilder("分析师：");
            if (room.getAnalystsList() != null) {
                for (Analysts analyst : room.getAnalystsList()) {
                    names.append(analyst.getUananame()).append(' ');
                }
            }
            analystsView.setText(names.toString().trim());
        }
    }
}
