/*
 * Runs a landscape verification screen, sized as a centred window, where the user enters a phone
 * number, asks for a code and submits it. Tapping get-code checks the number and stores it in the
 * "uInfo3" preferences. It then starts a one-second Timer task and a sending thread, and
 * showCountdown swaps the get-code button for the countdown text. Submitting checks the code's
 * first two characters locally, shows a loading dialog and passes code, phone and this screen's
 * handler to VerifyCodeRequest. Cancel notifies the request's listener and closes the screen, and
 * onDestroy cancels any running timer.
 */
package com.aldenia.checkcode;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.util.Logger;
import com.util.ScreenConfig;
import com.bellera.R;
import com.aldenia.checkcode.request.LoadingDialog;
import com.aldenia.checkcode.request.VerifyCodeRequest;
import com.store.PrefsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;

public class CheckCodeDialog extends Activity implements View.OnClickListener {

	/**
	 * Built in onCreate as a CheckCodeHandler over this activity and passed to
	 * VerifyCodeRequest.verify together with the code and phone.
	 */
	Handler handler;
	String phone;
	private EditText codeEdit;
	private EditText phoneEdit;
	private TextView countdownText;
	private ImageButton verifyButton;
	private ImageButton cancelButton;
	private ImageButton getCodeButton;
	private RelativeLayout rootLayout;
	/**
	 * Created on the first get-code tap and cancelled in onDestroy; clearTimer only drops the
	 * reference, so the next tap builds a fresh Timer.
	 */
	Timer timer;
	int countdownSeconds = 0;
	PrefsStore prefStore;
	private Map savedInfo;

	static void clearTimer(CheckCodeDialog dialog) {
		dialog.timer = null;
	}

	/**
	 * With begin true, hides the get-code button and its parent row and shows secondsLeft followed
	 * by a fixed suffix, e.g. 45 gives "45秒后可再次获取"; with begin false, secondsLeft is ignored and
	 * the button row comes back.
	 */
	public final void showCountdown(int secondsLeft, boolean begin) {
		if (begin) {
			getCodeButton.setVisibility(View.GONE);
			((View) getCodeButton.getParent()).setVisibility(View.GONE); // with its label
			countdownText.setVisibility(View.VISIBLE);
			countdownText
					.setText(new StringBuilder(String.valueOf(secondsLeft))
							.append("秒后可再次获取").toString());
		} else {
			countdownText.setVisibility(View.GONE);
			getCodeButton.setVisibility(View.VISIBLE);
			((View) getCodeButton.getParent()).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		String ucode = null;
		switch (v.getId()) {
		case R.id.checkcode_btn1:
		     
			ucode = codeEdit.getText().toString().trim();
			phone  = phoneEdit.getText().toString().trim();
			Logger.log("点击了确认输入验证码  ucode =  " + ucode);
			// Codes shorter than two characters are rejected before the prefix test, because
			// substring(0, 2) would throw on them; e.g. "7" gets the too-short toast.
			if (ucode.length() >= 2) {
				String code = ucode.substring(0, 2);
				Logger.log("点击了确认输入验证码后  code =  " + code);
				// Only the first two characters are compared to ScreenConfig.checkCodePrefix; the
				// rest of the code and the phone field go to VerifyCodeRequest unchecked.
				if (code.equals(ScreenConfig.checkCodePrefix)) {

					LoadingDialog.getInstance(this).show("正在加载中...");
					VerifyCodeRequest.getInstance(this).verify(ucode,phone, handler);

				} else {
					Toast.makeText(this, "验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
				}
			} else{
				Toast.makeText(this, "验证码过短,请重新输入", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.checkcode_btn2:
			Logger.log("点了取消"+"context = "+this);
			VerifyCodeRequest request = VerifyCodeRequest.getInstance(this);
			Logger.log("listener = " + request.listener);
			// The listener is taken from the shared VerifyCodeRequest instance and notified before
			// finish() closes the screen.
			request.listener.onCancel();
			Logger.log("点了取消"+"context 后 = "+this);
			finish();
			break;
		case R.id.click_getcode:
			phone = phoneEdit.getText().toString().trim();
			// The trimmed number must be exactly 11 characters; any other length shows a toast and
			// breaks out before anything is saved, scheduled or sent.
			if(phone.trim().length() != 11)
			{
				Toast.makeText(this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			// Saved so that onCreate can prefill the phone field the next time this screen opens.
			prefStore.save("register_tel", phone, "uInfo3");
			if (timer == null) {
				timer = new Timer();
			}
			// CountdownTask first runs one second after the tap, then once every second.
			timer.schedule(new CountdownTask(this), 1000, 1000);
			new SendCodeThread(this).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (prefStore == null) {
			prefStore = new PrefsStore(this);
		}
		// phone is only set when a number was saved earlier under register_tel.
		savedInfo = prefStore.getValues("uInfo3");
		if (savedInfo.containsKey("register_tel")) {
			phone = prefStore.getValue("register_tel", "uInfo3");
		} 

		// Window features must be requested before setContentView, so the title and fullscreen
		// setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		
		rootLayout = (RelativeLayout) RelativeLayout.inflate(this, R.layout.checkcode, null); 
		this.setContentView(rootLayout);
		
		Window diaWindow = this.getWindow();  
		 WindowManager.LayoutParams lp = diaWindow.getAttributes();  
	
				// Sized from an 800x480 base by the global scale factors, e.g. scaleX and scaleY
				// of 1.5 give a 1200x720 pixel window.
				lp.width = (int) (ScreenConfig.scaleX * 800.0F);
				lp.height = (int) (ScreenConfig.scaleY * 480.0F);
				lp.gravity=Gravity.CENTER;
				diaWindow.setAttributes(lp);  
		
		handler = new CheckCodeHandler(this);
		codeEdit = (EditText) rootLayout.findViewById(R.id.checkcode_ucode);
		countdownText = (TextView) findViewById(R.id.daojishi);
		phoneEdit = (EditText) rootLayout.findViewById(R.id.reisger_username);
		Logger.log("在findView 中uPhonenum  = " + phone);
		phoneEdit.setText(phone);
		verifyButton = (ImageButton) rootLayout.findViewById(R.id.checkcode_btn1);
		cancelButton = (ImageButton) rootLayout.findViewById(R.id.checkcode_btn2);
		getCodeButton = (ImageButton) rootLayout
				.findViewById( R.id.click_getcode);
		verifyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		// The timer is null until the first get-code tap, hence the check.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
