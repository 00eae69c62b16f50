/*
 * Runs one article request on a new thread and hands the outcome back to this same object on the
 * main thread, through a Handler bound to the main Looper. Each execute call makes its own thread
 * and Handler, so calls never share state beyond the constructor fields.
 */
package me.gold.day.android.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.calrenor.day.entity.NewInfoBean;
import cn.calrenor.day.entity.response.CommonResponse;

import me.gold.day.android.ui.liveroom.common.NetworkClient;

/**
 * 在后台按编号取一篇资讯文章（接口地址中的 {ids} 换成编号），再在主线程交给 handleMessage：
 * 成功时 what 为 30、obj 为文章，失败时 what 为 20
 */
public class BaseMessageCallback implements Handler.Callback {

    public static final int MSG_NEWS = 30;
    public static final int MSG_FAILED = 20;

    private final String id;
    private final Activity activity;
    private final String apiUrl;

    public BaseMessageCallback(String id, Activity activity, String apiUrl) {
        this.id = id;
        this.activity = activity;
        this.apiUrl = apiUrl;
    }

    public void execute() {
        // The Handler is bound to the main Looper rather than the caller's, so execute can be
        // called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper(), this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonResponse<NewInfoBean> response = CommonResponse.fromJson(
                        NetworkClient.request(activity, apiUrl.replace("{ids}", String.valueOf(id))), NewInfoBean.class);
                // A null response, an unsuccessful flag and missing data all produce MSG_FAILED
                // with no payload.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    handler.obtainMessage(MSG_NEWS, response.getData()).sendToTarget();
                } else {
                    handler.obtainMessage(MSG_FAILED).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks the message as handled, so the Handler does not call its own
        // handleMessage afterwards.
        return true;
    }
}
