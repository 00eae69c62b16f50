/*
 * Sends feedback to the server on a worker thread and reports back through the activity's handler.
 * The parameters are the trimmed text, a fixed contact email, a timestamp and a signature over
 * those three, posted through OemApiHelper. The isSubmitting flag is cleared before the result
 * goes out as message 1 for success or message 2 for anything else, with the result as obj.
 */
package me.gold.day.android.ui;

import android.os.Message;

import cn.calrenor.day.entity.response.OemApiResult;
import me.gold.day.android.service.ApiSigner;
import me.gold.day.android.service.api.OemApiHelper;

import java.util.LinkedHashMap;
import java.util.Map;

class FeedbackSubmitRunnable implements Runnable
{
	private FeedbackClickListener listener; 
	
	private String feedback;
    
	FeedbackSubmitRunnable(final FeedbackClickListener listener, final String feedback) {
		this.listener = listener;
		this.feedback = feedback;
	}
	
	public void run() {
		//防止重复点击
        try {
            // While a submit is in flight, another run does nothing and sends no message. The
            // check and the set are one step, so two quick taps cannot both pass.
            if (listener.activity.isSubmitting.compareAndSet(false, true)) {
                OemApiResult apiResult = null;
				boolean succeeded = false;
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("feedback", feedback.trim());
					params.put("email", "feedback@mail.example");
					params.put("t", "" + System.currentTimeMillis());
					// auth is added last, so the signature covers feedback, email and t but not
					// itself.
					params.put("auth", ApiSigner.signParams(listener.activity.self, params));
                    apiResult = (OemApiResult)(OemApiHelper.fetchWithParams(listener.activity.self, "http://api.host-one.example/user/feedback/insert", params, OemApiResult.class));
                    if (apiResult != null && apiResult.isSuccess()) {
                        succeeded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when the request threw, because that exception is caught above;
                // if it did not, a failed submit would block every later one.
                listener.activity.isSubmitting.set(false);
                final Message message = listener.activity.handler.obtainMessage();
                if (succeeded) {
                    message.what = 1;
                }
                else {
                    message.what = 2;
                }
                message.obj = apiResult;
                message.sendToTarget();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Reached only when something outside the inner try throws; this message carries a
            // null obj.
            final Message message = this.listener.activity.handler.obtainMessage();
            message.what = 2;
            message.sendToTarget();
        }
    }
}
