/*
 * A landscape, full-screen purchase hub that swaps whole screens in and out of one activity with
 * setContentView: a pay-type screen with a coin tab and a member tab, a shared goods list, a
 * second goods list for pay type 6, and a card-entry form. onCreate reads the user name and grade
 * from the intent, fills the member tier tables, derives carrierType from the subscriber ID and
 * then shows the pay-type screen. Every click is routed through onClick, which opens a screen or
 * starts a payment helper, while GoodsAdapter rows report back through payItemClicked, which
 * dispatches on a payType number. Each screen's view tree is inflated once, cached in a field and
 * reattached on later visits. Payment results arrive in onActivityResult and leave through
 * finishWithResult.
 */
package com.evrevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellera.R;
import com.k.ByteUtil;
import com.util.Logger;
import com.util.ScreenConfig;
import com.umeng.analytics.MobclickAgent;
import com.evrevan.a.AlipayPay;
import com.evrevan.b.CardPayHelper;
import com.evrevan.c.RechargeCardPay;
import com.evrevan.d.PayManager;

import java.util.HashMap;
import java.util.List;

import loader.GoodsInfoLoader;

public class PayHallActivity extends Activity implements View.OnClickListener, PayItemListener
{

	/**
	 * Points to the live instance from onCreate until onDestroy clears it, so it is null whenever
	 * no instance is alive.
	 */
	public static PayHallActivity activityInstance;
	private ImageButton  pay1Button; // 短信充值按钮
	private ImageButton  pay2Button; // 支付宝充值按钮
	private ImageButton  pay3Button;
	private ImageButton pay4Button;
	private ImageButton pay5Button; // 微信支付按钮
	private ImageButton backButton;
	private RelativeLayout payTypeView; // 充值选择界面 
	private ListView weixinGoodList; // 商品列表 
	private ListView goodList; 
	private GoodsAdapter weixinGoodListAdapter;
	private GoodsAdapter goodListAdapter;
	private RelativeLayout goodListView;
	private RelativeLayout weixinGoodListView;
	private RelativeLayout cardPayView;
	private ImageButton goodListClose;
	private ImageButton weixinClose;
	private ImageButton cardpayBackButton;
	private TextView goodListTitle;
	private TextView weixinTitle;
	/**
	 * Stays 0 when the subscriber ID is missing or matches none of the prefixes checked in
	 * onCreate, otherwise 1, 2 or 3; it selects the SMS goods list and hides pay1 when 0.
	 */
	private int carrierType = 0;
	private TextView weixinNoGoodsTip;
	private TextView weixinInfoTip;
	private LinearLayout noGoodLayout;
	private RelativeLayout buyLayout;
	private Button buyButton;
	private EditText cardNumEdit;
	private EditText cardPwdEdit;
	private RelativeLayout layoutBuyCoin;
	private RelativeLayout layoutBuyMember;
	private LinearLayout coinCenter;
	private LinearLayout memberCenter;
	private TextView noGoodsTip;
	private ImageButton buyMemberButton;
	
	// 会员中心控件
	private TextView testDesc1;
	private TextView testDesc2;
	private TextView testDesc3;
	private TextView moneyShow;
	private RadioGroup monthGroup;
	private TextView textGrade;
	
	public Handler handler = new MessageHandler(this);
	private ImageView[] memberImages = new ImageView[6];
	
	/**
	 * Handed to AlipayPay, CardPayHelper and RechargeCardPay so they can report back; onCreate
	 * creates it before any of them can be started.
	 */
	Handler callbackHandler;
	
	/**
	 * Keys 0..5 map to a String[4] per tier: three description lines, then the monthly price as a
	 * decimal string at index 3.
	 */
	private HashMap gradeInfos = new HashMap();
	/**
	 * Maps a radio position in monthGroup to a month count: 0→1, 1→2, 2→3, 3→6.
	 */
	private SparseArray monthCounts = new SparseArray();
	/**
	 * Tier names indexed 0..5; a 1-based grade g reads gradeNames[g-1].
	 */
	private String[] gradeNames = new String[6];
	/**
	 * 0-based tier index shared by gradeInfos, gradeNames and memberImages; initPayViews starts it
	 * at 2.
	 */
	private int selectedMemberIndex = 0;
	private int grade;
	String userName;
	private CardPayHelper cardPayHelper;
	
	/**
	 * Maps good_type 1 (SMS, per carrier), 2, 3 and 4 to payType 1..6, which the adapter hands
	 * back to payItemClicked when a row is tapped.
	 */
	private void showGoodList(int good_type){
		if(goodListAdapter != null){
			goodListAdapter = null;
		}
		// findViewById searches the current content view, so the cached layout must be set before
		// its children are looked up.
		if(goodListView == null){
			goodListView = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.goodlist, null);
			setContentView(goodListView);
			goodList = (ListView)findViewById(R.id.goodList);
			goodListClose = (ImageButton)findViewById(R.id.close);
			goodListClose.setOnClickListener(this);
			goodListTitle = (TextView)findViewById(R.id.goodList_title);
			noGoodsTip = (TextView)findViewById(R.id.noGoods_Tip);
		}else{
			setContentView(goodListView);
		}
		List goods = null;
		int payType = 0;
		// Example: good_type 1 with carrierType 2 picks unicomSmsGoods and payType 2; with
		// carrierType 0 goods stays null and the no-goods tip is shown.
		if(1 == good_type){
			if(1 == carrierType){ // 移动 
				goods = ShopData.mobileSmsGoods;
				goodListTitle.setText("移动短信充值");
				payType = 1;
			}else if(2 == carrierType){ // 联通
				goods = ShopData.unicomSmsGoods;
				goodListTitle.setText("联通短信充值");
				payType = 2;
			}else if(3 == carrierType){ // 电信
				goods = ShopData.telecomSmsGoods;
				goodListTitle.setText("电信短信充值");
				payType = 3;
			}
		}else if(2 == good_type){
			goods = ShopData.alipayGoods;
			goodListTitle.setText("支付宝充值");
			payType = 4;
		}else if(3 == good_type){
			goods = ShopData.cardGoods;
			goodListTitle.setText("神州行充值");
			payType = 5;
		}else if(4 == good_type){
			goods = PayManager.getInstance().goodList;
			goodListTitle.setText("微信充值");
			payType = 6;
		}
		// A null or empty list hides the ListView and shows the tip instead, and no adapter is
		// built.
		if(goods != null && goods.size() > 0){
			noGoodsTip.setVisibility(View.GONE);
			goodList.setVisibility(View.VISIBLE);
			goodListAdapter = new GoodsAdapter(this, goods, payType);
			goodListAdapter.setPayItemListener(this);
			goodList.setAdapter(goodListAdapter);
		}else{
			goodList.setVisibility(View.GONE);
			noGoodsTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The first call builds the screen; later calls only reattach it, so the selected tab, tier
	 * and month radio survive a round trip to another screen.
	 */
	private void showPayTypeView(){
		if(payTypeView == null){
			payTypeView = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.paytype, null);
			setContentView(payTypeView);
			
			testDesc1 = (TextView)findViewById(R.id.testDesc1);
			testDesc2 = (TextView)findViewById(R.id.testDesc2);
			testDesc3 = (TextView)findViewById(R.id.testDesc3);
			moneyShow = (TextView)findViewById(R.id.moneyShow);
			textGrade = (TextView)findViewById(R.id.textGrade);
			// Example: grade 3 shows gradeNames[2]; grade 0 gets the fixed label instead.
			if (0 == grade) {
				textGrade.setText("您当前是" + "  " + "芸芸众生");
			} else {
				textGrade.setText("您当前是" + "  " + gradeNames[grade -1]);
			}
			// initPayViews writes to testDesc1..3 and moneyShow, so they must be looked up first.
			initPayViews();
			
			layoutBuyCoin = (RelativeLayout)findViewById(R.id.layout_buyCoin);
			layoutBuyMember = (RelativeLayout)findViewById(R.id.layout_buyMember);
			layoutBuyCoin.setBackgroundResource(R.drawable.select_down);
			layoutBuyMember.setBackgroundResource(R.drawable.select_normal);
			layoutBuyCoin.setOnClickListener(this);
			layoutBuyMember.setOnClickListener(this);
			coinCenter = (LinearLayout)findViewById(R.id.linear_coin_center);
			memberCenter = (LinearLayout)findViewById(R.id.linear_member_center);
			coinCenter.setVisibility(View.VISIBLE);
			memberCenter.setVisibility(View.GONE);
			monthGroup = (RadioGroup)findViewById(R.id.monthGroup);
			((RadioButton)monthGroup.getChildAt(0)).setChecked(true);
		}else{
			setContentView(payTypeView);
		}
	}
	/**
	 * Wires the pay buttons, back, buy-member and the six tier images to onClick, and preselects
	 * tier index 2.
	 */
	private void initPayViews(){
		pay1Button = (ImageButton)findViewById(R.id.pay1);
		pay1Button.setOnClickListener(this);
		// Hiding the parent too removes the whole SMS slot, so the SMS list cannot be reached
		// without a known carrier.
		if(carrierType == 0){ // 未知手机卡
			pay1Button.setVisibility(View.GONE);
			((View)pay1Button.getParent()).setVisibility(View.GONE); // its slot and label too
		}
		pay2Button = (ImageButton)findViewById(R.id.pay2);
		pay2Button.setOnClickListener(this);
		pay3Button = (ImageButton)findViewById(R.id.pay3);
		pay3Button.setOnClickListener(this);
		pay4Button = (ImageButton)findViewById(R.id.pay4);
		pay4Button.setOnClickListener(this);
		pay5Button = (ImageButton)findViewById(R.id.pay5);
		pay5Button.setOnClickListener(this);
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		buyMemberButton = (ImageButton)findViewById(R.id.imgBuyMember);
		buyMemberButton.setOnClickListener(this);
		if (grade > 1) {
			buyMemberButton.setBackgroundResource(R.drawable.open_member_press);
			buyMemberButton.setClickable(false);
		}
		
		memberImages[0] = (ImageView)findViewById(R.id.member1);
		memberImages[1] = (ImageView)findViewById(R.id.member2);
		memberImages[2] = (ImageView)findViewById(R.id.member3);
		memberImages[2].setBackgroundResource(R.drawable.member_select);
		// The boxed key 2 matches gradeInfos.put(2, ...) in onCreate, which must run first; tier
		// 2's price "20" shows as "20元/月".
		String[] infos = (String[])gradeInfos.get(2);
		selectedMemberIndex = 2;
		testDesc1.setText(infos[0]);
		testDesc2.setText(infos[1]);
		testDesc3.setText(infos[2]);
		moneyShow.setText(infos[3] + "元" + "/" +"月");
		memberImages[2].setBackgroundResource(R.drawable.member_select);
		memberImages[3] = (ImageView)findViewById(R.id.member4);
		memberImages[4] = (ImageView)findViewById(R.id.member5);
		memberImages[5] = (ImageView)findViewById(R.id.member6);
		// Runs only after all six slots are filled, since earlier entries would still be null.
		for(int i = 0; i < memberImages.length; i++){
			memberImages[i].setOnClickListener(this);
		}
	}
	public final void refreshPayType(){
		showPayTypeView();
	}
	/**
	 * which_item is the row position in the list the adapter was built from; payTypes 1–3 index
	 * that same carrier list again to read the price, and payType 5 has no case, so its rows do
	 * nothing here.
	 */
	@Override
	public final void payItemClicked(int which_item, int payType) {
		Logger.log("paytype = "+ payType);
		switch(payType){
		case 4: { // 支付宝充值
			new AlipayPay(this,userName,which_item,callbackHandler).start();
			break;
		}
		case 1:
			ByteUtil.getInstance().pay(this, ScreenConfig.channelId, "601", "0", ShopData.mobileSmsGoods.get(which_item).price, userName, new MobileCallback(this));
			break;
		case 2:
			ByteUtil.getInstance().pay(this, ScreenConfig.channelId, "601", "0", ShopData.unicomSmsGoods.get(which_item).price, userName, new UnicomCallback(this));
			break;
		case 3:
			ByteUtil.getInstance().pay(this, ScreenConfig.channelId, "601", "0", ShopData.telecomSmsGoods.get(which_item).price, userName, new TelecomCallback(this));
			break;
		case 6:
			// Pays by user name and row index into PayManager's goodList, the list that backed
			// this adapter.
			PayManager.getInstance().pay(userName, which_item);
		default:
			break;
		}
	}
	/**
	 * Returns result code 1000 with "result" 0 for success and 1 for failure, the same convention
	 * onActivityResult reads.
	 */
	public final void finishWithResult(boolean result){
		Intent intent = new Intent();
		intent.putExtra("result", result ? 0 : 1);
		this.setResult(1000, intent);
		finish();
	}
	/**
	 * Follows showGoodList's inflate-once pattern with its own layout and fields, always using
	 * payType 6 and PayManager's goodList; both layouts use the same view ids, which resolve
	 * against whichever layout is current.
	 */
	public final void showWeixinGoodList(){
		if(weixinGoodListAdapter != null){
			weixinGoodListAdapter = null;
		}
		if(weixinGoodListView == null){
			weixinGoodListView = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.weixingoodlist, null);
			setContentView(weixinGoodListView);
			weixinGoodList = (ListView)findViewById(R.id.goodList);
			weixinClose = (ImageButton)findViewById(R.id.close);
			weixinClose.setOnClickListener(this);
			weixinTitle = (TextView)findViewById(R.id.goodList_title);
			weixinNoGoodsTip = (TextView)findViewById(R.id.noGoods_Tip);
			weixinInfoTip = (TextView)findViewById(R.id.infotip);
		}else{
			setContentView(weixinGoodListView);
		}
		List goods = PayManager.getInstance().goodList;
		weixinTitle.setText("微信充值");
		if(goods != null && goods.size() > 0){
			weixinNoGoodsTip.setVisibility(View.GONE);
			weixinGoodList.setVisibility(View.VISIBLE);
			weixinGoodListAdapter = new GoodsAdapter(this, goods, 6);
			weixinGoodListAdapter.setPayItemListener(this);
			weixinGoodList.setAdapter(weixinGoodListAdapter);
		}else{
			weixinGoodList.setVisibility(View.GONE);
			weixinNoGoodsTip.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * For request 1000 a missing "result" defaults to 1 (failure), and null data is ignored; 0
	 * finishes with success, anything else shows errorstr in a toast, and all other request codes
	 * go to PayManager.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("---lx payhallactivity onactivityresult requestCode = " + requestCode + ", resultCode = " + resultCode);
		if (requestCode == 1000) {
			if (data != null) {
				int result = data.getIntExtra("result", 1);
				if (result == 0) {
					finishWithResult(true);
				} else {
					String other = data.getStringExtra("errorstr");
					Toast.makeText(this, other + ",购买失败", Toast.LENGTH_LONG).show();
				}
			}
		}else{
			PayManager.getInstance().onResult(data);
		}
	}
	/**
	 * One handler for every clickable view: ids are compared in order and the first match wins,
	 * and each view is null-checked because screens not yet opened have not been inflated.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(pay1Button != null && id == pay1Button.getId()){
			Logger.log("短信充值");
			showGoodList(1);
		}else if(pay2Button != null && id == pay2Button.getId()){
			Logger.log("支付宝充值");
			showGoodList(2);
		}else if(pay3Button != null && id == pay3Button.getId()){
			// Created on the first pay3 click and reused afterwards.
			if(cardPayHelper == null){
				cardPayHelper = new CardPayHelper(this, userName, callbackHandler);
			}
			cardPayHelper.start();
		}else if(pay4Button != null && id == pay4Button.getId()){ // 神州行充值卡充值
			Logger.log("神州行充值卡充值");
			if(cardPayView == null){
				cardPayView = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.cardpay, null);
				setContentView(cardPayView);
				
				noGoodLayout = (LinearLayout)findViewById(R.id.linear_noGood);
				buyLayout = (RelativeLayout)findViewById(R.id.linear_buy);
				buyButton = (Button)findViewById(R.id.buy);
				buyButton.setOnClickListener(this);
				cardpayBackButton = (ImageButton)findViewById(R.id.cardpay_back);
				cardpayBackButton.setOnClickListener(this);
				cardNumEdit = (EditText)findViewById(R.id.cardnum);
				cardPwdEdit = (EditText)findViewById(R.id.cardpwd);
			}else{
				// Reopening the card form clears both fields before reattaching it.
				cardNumEdit.setText("");
				cardPwdEdit.setText("");
				setContentView(cardPayView);
			}
			// The buy row appears only when ShopData.cardGoods is non-empty.
			List goods = ShopData.cardGoods;
			if(goods != null && goods.size() > 0){
				noGoodLayout.setVisibility(View.GONE);
				buyLayout.setVisibility(View.VISIBLE);
			}else{
				noGoodLayout.setVisibility(View.VISIBLE);
				buyLayout.setVisibility(View.GONE);
			}
		}
		else if(pay5Button != null && id == pay5Button.getId()){
			Logger.log("lx 微信充值");
			PayManager.getInstance().startWeixinPay();
		}else if(backButton != null && id == backButton.getId()){
			finish();
		}else if(goodListClose != null && id == goodListClose.getId()){
			// Reattaches the cached pay-type view without rebuilding it, so its state is kept.
			setContentView(payTypeView);
		}else if(weixinClose != null && id == weixinClose.getId()){
			setContentView(payTypeView);
		}
		else if (layoutBuyCoin != null && id == layoutBuyCoin.getId()) {

			// Acts only if the coin tab is not already showing, swapping panel visibility and tab
			// backgrounds together.
			if (coinCenter.getVisibility() != View.VISIBLE) {
				coinCenter.setVisibility(View.VISIBLE);
				memberCenter.setVisibility(View.GONE);
				layoutBuyCoin.setBackgroundResource(R.drawable.select_down);
				layoutBuyMember.setBackgroundResource(R.drawable.select_normal);
			}
		}else if (layoutBuyMember != null && id == layoutBuyMember.getId()) {
			if (memberCenter.getVisibility() != View.VISIBLE) {
				memberCenter.setVisibility(View.VISIBLE);
				coinCenter.setVisibility(View.GONE);
				layoutBuyCoin.setBackgroundResource(R.drawable.select_normal);
				layoutBuyMember.setBackgroundResource(R.drawable.select_down);
			}
		}else if(buyMemberButton != null && id == buyMemberButton.getId()){
			// Scans monthGroup's children for the checked id; example: the third radio gives index
			// 2, which maps to 3 months.
			int radioId = monthGroup.getCheckedRadioButtonId();
			int index = 0;
			while(index < monthGroup.getChildCount() && radioId != monthGroup.getChildAt(index).getId()){
				index++;
			}
			String months = String.valueOf(monthCounts.get(index));
			String gradeName = gradeNames[selectedMemberIndex];
			int count = (Integer)monthCounts.get(index);
			// Total is monthly price times months, e.g. tier index 2 at "20" for 3 months gives
			// 60.
			Logger.log("开通会员月份为:" + months + " 选中的会员为:" + gradeName + "总花费:" + (Integer.valueOf(((String[])gradeInfos.get(selectedMemberIndex))[3]) * count));
			
			String message = "您确定要购买" + months + "个月的【" + gradeName + "】" + "总共花费￥" + Integer.valueOf(((String[])gradeInfos.get(selectedMemberIndex))[3]) * count + "元";
			String price = ((String[])gradeInfos.get(selectedMemberIndex))[3];
			String month = String.valueOf(monthCounts.get(index));
			// A 1-based tier number, so tier index 2 sends "3".
			String groupId = String.valueOf(selectedMemberIndex + 1);
	 		// Nothing is bought unless the user confirms; the confirm listener gets the monthly
	 		// price string, tier name, month count and group id.
	 		new AlertDialog.Builder(this)
	 		.setTitle("会员购买提示").setMessage(message)
	 		.setNegativeButton("取消", new MemberCancelListener(this))
	 		.setPositiveButton("确认", new MemberBuyConfirmListener(this, price, gradeName, month, groupId)).show();
			
		}
		else if(cardpayBackButton != null && id == cardpayBackButton.getId()){
			setContentView(payTypeView);
		}else if(buyButton != null && id == buyButton.getId()){ // 点击神州行充值卡购买按钮 
			// Both fields must be non-blank after trim, yet the untrimmed strings are what
			// RechargeCardPay receives.
			String cardNum = cardNumEdit.getText().toString();
			String cardPwd = cardPwdEdit.getText().toString();
			boolean isValidate = false;
			if(cardNum != null && cardPwd != null){
				if(cardNum.trim().length() > 0 && cardPwd.trim().length() > 0){
					isValidate = true;
				}
			}
			if(isValidate){
				new RechargeCardPay(this, userName, callbackHandler, cardNum, cardPwd).start();
			}else{
				Toast.makeText(this, "卡号或者密码不能为空", Toast.LENGTH_SHORT).show();
			}
		}else{
			// Any other id is tested against the tier images; the second loop marks the tapped one
			// member_select and resets the other five to member_normal.
			boolean isClickMember = false;
			for(int i = 0; i < memberImages.length; i++){
				if(id == memberImages[i].getId()){
					isClickMember = true;
					break;
				}
			}
			if(isClickMember){
				Logger.log("click member!");
				for (int i = 0; i < memberImages.length; i++) {
					if (id == memberImages[i].getId()) {
						String[] infos = (String[])gradeInfos.get(i);
						selectedMemberIndex = i;
						testDesc1.setText(infos[0]);
						testDesc2.setText(infos[1]);
						testDesc3.setText(infos[2]);
						moneyShow.setText(infos[3] + "元" + "/" +"月");
						Logger.log("i = " + i + " grade = " + grade);
						memberImages[i].setBackgroundResource(R.drawable.member_select);
						// Example: grade 4 with tier index 2 (tier 3) disables buying; grade 3 on
						// the same tier leaves it enabled.
						if (grade > selectedMemberIndex + 1) {
							buyMemberButton.setBackgroundResource(R.drawable.open_member_press);
							buyMemberButton.setClickable(false);
						} else {
							buyMemberButton.setBackgroundResource(R.drawable.open_member);
							buyMemberButton.setClickable(true);
						}
					} else {
						memberImages[i].setBackgroundResource(R.drawable.member_normal);
					}
				}
			}
				
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to precede any setContentView, which showPayTypeView calls
		// later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activityInstance = this;
		Intent intent = getIntent();
		if (intent.hasExtra("uname")) {
			userName = intent.getStringExtra("uname");
		}
		if (intent.hasExtra("grade")) {
			// When the extra is absent, grade keeps its field value 0.
			grade = intent.getIntExtra("grade", -1);
		}
		Logger.log("server grade = " + grade);
		callbackHandler = new CallbackHandler(this);
		// The tier tables must be filled before showPayTypeView, because initPayViews reads
		// gradeInfos and the grade label reads gradeNames.
		String[] infos1 = {"1.立即赠送:100000金币","2.白色vip标志,炫彩会员昵称", "", "5"};
		gradeInfos.put(0, infos1);
		String[] infos2 = {"1.立即赠送:200000金币","2.金色vip标志,炫彩会员昵称", "", "10"};
		gradeInfos.put(1, infos2);
		String[] infos3 = {"1.立即赠送:400000金币","2.白银vip标志,炫彩会员昵称", "", "20"};
		gradeInfos.put(2, infos3);
		String[] infos4 = {"1.立即赠送:1000000金币","2.黄金vip标志,炫彩会员昵称", "", "50"};
		gradeInfos.put(3, infos4);
		String[] infos5 = {"1.立即赠送:2000000金币","2.蓝钻vip标志,炫彩会员昵称", "", "100"};
		gradeInfos.put(4, infos5);
		String[] infos6 = {"1.立即赠送:10000000金币","2.紫钻vip标志,炫彩会员昵称", "", "500"};
		gradeInfos.put(5, infos6);
		
		monthCounts.put(0, 1);
		monthCounts.put(1, 2);
		monthCounts.put(2, 3);
		monthCounts.put(3, 6);
		gradeNames[0] = "初级会员";
		gradeNames[1] = "高级会员";
		gradeNames[2] = "白银会员";
		gradeNames[3] = "黄金会员";
		gradeNames[4] = "铂金会员";
		gradeNames[5] = "钻石会员";
		ShopData.appId = ScreenConfig.appId;
		ShopData.appKey = ScreenConfig.appKey;
		// 获得运营商
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE); 
		int type = 0;
		if(telManager != null){
			// getSubscriberId can return null, which leaves type at 0; the three prefix groups map
			// to carrierType 1, 2 and 3, matching the carrier comments in showGoodList.
			String operator = telManager.getSubscriberId();
			if(operator != null){
				if((operator.startsWith("46000")||operator.startsWith("46002")||operator.startsWith("46007"))){
					type = 1;
				}else if(operator.startsWith("46001")){ 
					type = 2;
				}else if(operator.startsWith("46003")){
					type = 3;
				}
			}
		}
		carrierType = type;
		// Must follow the carrierType assignment, since initPayViews decides from it whether to
		// hide pay1.
		showPayTypeView(); // 显示充值类型界面 
		// 初始化微信支付
		PayManager.getInstance().init(activityInstance);
		// Goods info is fetched only while ShopData.goodsInfo is still unset.
		if(ShopData.goodsInfo == null) // 从服务器读取商品信息
		{
			String url = "http://func.shop.example:81/gameshop_test.xml";
			new GoodsInfoLoader(this).load(new String[]{url, null});
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static handle keeps it from pointing at a destroyed activity.
		activityInstance = null;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics library can track the
		// session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
