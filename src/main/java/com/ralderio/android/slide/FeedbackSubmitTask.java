/*
 * Posts the feedback form to the feedback URL off the UI thread and reports success only when the
 * JSON reply parses into a Feedback whose state code is "200". It shows a cancelable progress
 * dialog before running. Afterwards it dismisses the dialog, shows a success or failure toast and
 * finishes the activity either way.
 */
package com.ralderio.android.slide;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralderio.android.R;
import com.ralderio.android.entity.Feedback;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.HttpHelper;

import java.util.List;

import org.apache.http.NameValuePair;

final class FeedbackSubmitTask extends AsyncTask<List, Void, Boolean> {
	final FeedBackActivity activity;

	FeedbackSubmitTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	private Boolean submit(List... list) {
		List<NameValuePair> nameValuePairs = list[0];
		boolean result = false;
		String response = HttpHelper.postForString(ApiUrls.feedbackUrl, nameValuePairs, activity.context);
		// A null response counts as failure without parsing; any parse error, or a missing state
		// code, is caught and also returns false.
		if (response != null) {
			try {
				// The subclass token carries the Feedback type for Gson to target.
				com.google.gson.reflect.TypeToken<Feedback> typeToken = new FeedbackTypeToken(this);
				Gson gson = new Gson();
				Feedback feedback = gson.fromJson(response, typeToken.getType());
				String statecode = feedback.getState_code();
				if (statecode.equals("200")) {
					result = true;
				}
			} catch (Exception e) {
				return false;
			}
		}
		return result;
	}

	@Override
	protected Boolean doInBackground(List... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		activity.dismissProgress();
		if (result) {
			Toast.makeText(activity.context, activity.context.getString(R.string.feedback_success),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, activity.context.getString(R.string.feedback_fail),
					Toast.LENGTH_SHORT).show();
		}
		activity.finish();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setMessage(activity.context.getString(R.string.feedback_now));
		
		// A cancelable dialog closes on back, which triggers DismissListener.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setOnDismissListener(new DismissListener(activity));
		activity.progressDialog.show();
		super.onPreExecute();
	}
}
