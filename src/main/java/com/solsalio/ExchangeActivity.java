/*
 * Runs a landscape exchange-shop screen that lists items in a grid and shows a points balance.
 * onCreate computes the global scale factors if neither is set and starts the thread that requests
 * the balance. It then creates the ExchangeHandler and a popup that shares it, loads images into
 * ExchangeImageCache and rescales each view's layout from dimension resources. The static helpers
 * let other classes start the info request thread and show or forget the single progress dialog.
 * onDestroy releases the cached images and drops the view, popup, handler and dialog references.
 */
package com.solsalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.util.Logger;
import com.util.ScreenConfig;
import com.bellera.R;
import com.umeng.analytics.MobclickAgent;

public class ExchangeActivity extends Activity {
	String userName;
	private Button backButton;
	private ImageView titleImage;
	private TextView pointsLabel;
	private GridView exchangeList;
	private ExchangeAdapter adapter;
	private ImageView headerImage;
	ExchangePopup popup;
	TextView pointsText;
	Handler handler;
	/**
	 * At most one dialog is kept here: showProgressDialog closes the previous one before creating
	 * another, and onDestroy dismisses whatever is left.
	 */
	ProgressDialog progressDialog;
	String lastTitle = "";
	int pageIndex = 0;
	String exchangeCode = "";
    int pointsBalance = 0;
    int rowCount = 0;
    int columnCount = 0;
    int itemWidth = 0;
    int itemHeight = 0;
    int selectedIndex = 0;
    int retryCount = 0;
    String orderId = "";
    String goodsName = "";
    String goodsId = "";
    String imageUrl = "";
    String price = "";
    String phoneNumber = "";
    String address = "";

	/**
	 * Errors raised while starting ExchangeInfoThread are logged and swallowed, so callers never
	 * see them.
	 */
	static void requestExchangeInfo(ExchangeActivity activity) {
		try {
			Logger.log("duihuanInfo-->requestExchangeNum");
			new ExchangeInfoThread(activity).start();
		} catch (Exception err) {
			Logger.log("in duihuanInfo thread err " + err.toString());
		}
	}

	/**
	 * The old dialog is cancelled and dismissed first so repeated calls do not stack dialogs; the
	 * new one ignores touches outside it.
	 */
	static void showProgressDialog(ExchangeActivity activity, String message) {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.setMessage(message);
			activity.progressDialog.show();
		} catch (Exception e) {
			Logger.log("Exception in exchangeCreate: " + e.toString());
		}
	}

	/**
	 * Only forgets the reference; unlike showProgressDialog it does not dismiss the dialog.
	 */
	static void clearProgressDialog(ExchangeActivity activity) {
		activity.progressDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each stage below has its own try, so a failure in one is logged and later stages still
		// run. For example, a missing view makes the layout stage throw, yet the popup is still
		// created.
		try {
			Logger.log("ExchangeActivity Create");			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			setContentView(R.layout.exchangeshop);
			// Scale factors relative to a 1280x720 landscape layout
			if ((0 == ScreenConfig.scaleX) && (0 == ScreenConfig.scaleY)) {
				// Reached only when both factors are still 0, so values already set by another
				// screen are reused.
				try {
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);

					int sh = metrics.widthPixels;
					int sv = metrics.heightPixels;

					// The longer side is always treated as width, e.g. metrics reported as
					// 1080x1920 become 1920x1080.
					if (sh < sv) {
						int tmp = sh;
						sh = sv;
						sv = tmp;
					}

					// For 1920x1080 this gives scaleX 1.5 and scaleY 1.5; a 1280x720 screen gives
					// exactly 1.
					ScreenConfig.scaleX = (float) (sh / 1280.0);
					ScreenConfig.scaleY = (float) (sv / 720.0);
				} catch (Exception e) {
					Logger.log("Exception in exchangeCreate: "
							+ e.toString());
				}
			}
            
			// Null when the starting intent carries no "uname" extra.
			userName = getIntent().getStringExtra("uname");

           try {
        	   Logger.log("duihuan-->requestExchangeNum");
				// Failures in starting the balance thread are logged and onCreate carries on.
				new RequestExchangeNumThread(this).start();
				
			} catch (Exception err) {
				Logger.log("in requestFeicuiNum thread err " + err.toString());
			}
            handler = new ExchangeHandler(this);
            // Images loaded into the shared cache here are released again in onDestroy.
            ExchangeImageCache.getInstance(this).loadImages();

			try {
				titleImage = (ImageView) findViewById(R.id.exchange_img_title);

				pointsText = (TextView) findViewById(R.id.feicuinum);
				pointsLabel = (TextView) findViewById(R.id.feicuitxt);

				backButton = (Button) findViewById(R.id.backKey);
				backButton.setOnClickListener(new BackClickListener(this));

				exchangeList = (GridView) findViewById(R.id.exchangeList);
				adapter = new ExchangeAdapter(this);
				exchangeList.setAdapter(adapter);
                exchangeList.setOnItemClickListener(new ItemClickListener(this));
			} catch (Exception e) {
				Logger.log("Exception in exchangeCreate: "
						+ e.toString());
			}

			try {
				Resources r = getResources();
				LayoutParams lp = null;

				// Each size or margin is a dimension resource, already in pixels from
				// getDimension, multiplied by scaleX for horizontal values and scaleY for vertical
				// ones. For example, a 100-pixel width with scaleX 1.5 becomes 150.
				lp = (LayoutParams) titleImage.getLayoutParams();
				lp.width = (int) (ScreenConfig.scaleX * r
						.getDimension(R.dimen.dh_title_width));
				lp.height = (int) (ScreenConfig.scaleY * r
						.getDimension(R.dimen.dh_title_height));
				lp.setMargins(
						(int) (ScreenConfig.scaleX * r
								.getDimension(R.dimen.dh_title_left)),
						(int) (ScreenConfig.scaleY * r.getDimension(R.dimen.dh_title_top)),
						0, 0);
				
				// top and left are reused below for the points text and label margins.
				lp = (LayoutParams) backButton.getLayoutParams();
				int top = (int) (ScreenConfig.scaleY * r.getDimension(R.dimen.back_margintop));
				int left = (int) (ScreenConfig.scaleX * r.getDimension(R.dimen.back_marginleft));
				lp.width = (int)(ScreenConfig.scaleX *r.getDimension(R.dimen.back_width));
				lp.height = (int)(ScreenConfig.scaleY *r.getDimension(R.dimen.back_height));
				lp.setMargins(left, top, 0, 0);

				// Only the grid's four margins are set here, not its width or height.
				lp = (LayoutParams) exchangeList.getLayoutParams();
				lp.topMargin = (int) (ScreenConfig.scaleY * r
						.getDimension(R.dimen.exchangeList_top));
				lp.leftMargin = (int) (ScreenConfig.scaleX * r
						.getDimension(R.dimen.exchangeList_left));
				lp.bottomMargin = (int) (ScreenConfig.scaleY * r
						.getDimension(R.dimen.exchangeList_marginbottom));
				lp.rightMargin = (int) (ScreenConfig.scaleX * r
						.getDimension(R.dimen.exchangeList_marginright));

				lp = (LayoutParams) pointsText.getLayoutParams();
				top = (int) (ScreenConfig.scaleY * r
						.getDimension(R.dimen.feicuinum_margintop));
				left = (int) (ScreenConfig.scaleX * r.getDimension(R.dimen.feicuinum_marginleft));
				lp.setMargins(left, top, 0, 0);

				lp = (LayoutParams) pointsLabel.getLayoutParams();
				top = (int) (ScreenConfig.scaleY * r
						.getDimension(R.dimen.feicuiname_margintop));
				left = (int) (ScreenConfig.scaleX * r.getDimension(R.dimen.feicuiname_marginleft));
				lp.setMargins(left, top, 0, 0);

			} catch (Exception ex) {
				Logger.log("Exception in exchangeCreate: "
						+ ex.toString());
			}
            // Built after the layout stages with this activity's handler, and made focusable and
            // outside-touchable with a plain bitmap background.
            popup = new ExchangePopup(this, handler);
            
            popup.getPopupWindow().setFocusable(true);
            popup.getPopupWindow().setOutsideTouchable(true);
            popup.getPopupWindow().setBackgroundDrawable(new BitmapDrawable(this.getResources()));

		} catch (Exception ex) {
			Logger.log("Exception in exchangeCreate: "
					+ ex.toString());
		}
	}

	@Override
	protected void onDestroy() {
		try {
			Logger.log("销毁兑换图片");
			// Cached images are released first, before the view and handler references are
			// dropped.
			ExchangeImageCache.getInstance(null).releaseImages();
			if(handler!=null)
			{
				handler=null;
			}
             popup=null;
			try
			{
				headerImage = null;
				backButton = null;
				exchangeList = null;
				pointsText = null;
				// Dismissed before the reference is cleared so the dialog window is closed along
				// with the activity.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}catch(Exception err)
			{
				Logger.log("Exception in releaseExchangeControls err:"+err.toString());
			}
			super.onDestroy();

			Logger.log("销毁兑换图片1");
		} catch (Exception err) {
			Logger.log("Exception in exchangeActivity ondestroy() err:"+err.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both lifecycle hooks forward to MobclickAgent after the framework call, keeping
		// analytics pause and resume paired.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
