/*
 * Collects feedback text and an optional email and submits them through FeedbackSubmitTask from an
 * action bar button. The activity shares its context, progress dialog and current task with that
 * task and with DismissListener, which read and replace these fields directly. Empty content shows
 * a toast and sends nothing.
 */
package com.ralderio.android.slide;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralderio.android.DemoListActivity;
import com.ralderio.android.R;
import com.ralderio.android.net.common.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends SherlockFragmentActivity {

	Context context;

	private EditText contentEdit;

	private EditText emailEdit;
	
	/**
	 * Replaced on each submit; DismissListener checks that it is non-null before cancelling the
	 * dialog.
	 */
	FeedbackSubmitTask submitTask;
	
	ProgressDialog progressDialog;

	/**
	 * Called from onDestroy and from the task's onPostExecute; the showing check skips the call
	 * when the dialog is already gone.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(DemoListActivity.currentTheme);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.title_bg));
		setContentView(R.layout.activity_feedback);
		context = this;

		contentEdit = (EditText) findViewById(R.id.feedback_content);
		emailEdit = (EditText) findViewById(R.id.feedback_email);

	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Item id 7 is matched in onOptionsItemSelected to start a submit.
		menu.add(0, 7, 0, context.getString(R.string.handup)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case 7:
			String content = contentEdit.getText().toString().trim();

			if (content == null || content.length() == 0) {
				Toast.makeText(context, context.getString(R.string.no_feedback_content), Toast.LENGTH_SHORT)
						.show();
				return super.onOptionsItemSelected(item);
			}
			String email = emailEdit.getText().toString().trim();
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			submitTask = new FeedbackSubmitTask(this);
			// trim never returns null, so an email is sent only when AppUtil.isEmail accepts it;
			// anything else is sent as an empty email field.
			if (email == null) {
				formparams.add(new BasicNameValuePair("email", ""));
			} else if (AppUtil.isEmail(email)) {
				formparams.add(new BasicNameValuePair("email", email));
			} else {
				formparams.add(new BasicNameValuePair("email", ""));
			}
			formparams.add(new BasicNameValuePair("content", content));

			// The list travels as the task's single parameter and is read as list[0] in its submit
			// method.
			submitTask.execute(formparams);
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
