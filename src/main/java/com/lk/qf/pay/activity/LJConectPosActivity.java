/*
 * Lets the user pick a card reader found by Bluetooth discovery, connect to it and read its
 * terminal ID, then either open device binding or start a purchase for the stored amount. onCreate
 * must build the dialog before initComponent and initReceiver, since both use builder. The
 * broadcast receiver fills the parallel devices and names lists, and a tap on a row connects to
 * the matching device. The reader's purchase events arrive on ReadPurchase; the online request
 * copies card data into the shared PosData and hands off to the signature screen.
 */
package com.lk.qf.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.mpos.business.control.BluetoothControl;
import com.brinevik.mpos.business.control.MPOSControl;
import com.brinevik.mpos.business.listener.ConnectListener;
import com.brinevik.mpos.business.listener.DefaultListener;
import com.brinevik.mpos.business.listener.SDKListener;
import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeArgsPart2;
import com.brinevik.mpos.datamodels.models.PurchaseModel;
import com.brinevik.mpos.datamodels.models.ServerModel;
import com.brinevik.mpos.enumdatas.CardType;
import com.lk.bhb.pay.R;
import com.lk.qf.pay.activity.swing.SignaturePadActivity;
import com.lk.qf.pay.beans.PosData;
import com.lk.qf.pay.utils.AmountUtils;
import com.lk.qf.pay.wedget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LJConectPosActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private CommonTitleBar commonTitleBar;
	private MPOSControl sdkReader;
	/**
	 * Unused in the code shown; the amount actually charged comes from money, which holds
	 * PosData's pay amount.
	 */
	private String amount = "";
	private TextView showAccountText;
	private TextView showMsgText;
	private LinearLayout amountLayout;
	Dialog builder;
	BluetoothControl bluetoothControl;
	private List<BluetoothDevice> devices;
	private ProgressBar progressBar;
	ArrayAdapter<String> adapter;
	List<String> names = new ArrayList<String>();

	private String cardNo;
	private String track55;
	private String pinblock;
	private String encTrackData;
	private String mer_id;
	private String period;
	private String trmmodno;

	private int count = 0;// 交易记数

	String money = "";
	int i = 1;
	/**
	 * Only devices whose whole name fits this shape are listed, such as "LK1234-ab0F" (letters in
	 * either case, four digits, a dash, four hex digits); "LK123-ab0F" or a null name is skipped.
	 */
	private Pattern pattern = Pattern.compile("([lL][kK][0-9]{4}-[a-fA-F0-9]{4})");
	int n = 1;
	/** 是否交易 */
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swing_hx_card);
		mContext = this;
		// The Bluetooth control is opened only after creatDialog and initComponent have run, so
		// the dialog and list adapter exist before any device is found.
		bluetoothControl = BluetoothControl.getInstance(mContext);

		// 初始化蓝牙设备列表
		creatDialog();
		initComponent();// 初始化资源
		bluetoothControl.open();
		// 动态注册广播接收
		initReceiver();

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	public void creatDialog1() {

	}

	// 创建对话框
	public void creatDialog() {
		Log.e("wang", "=============creatDialog执行" + i++);
		// The dialog's content view is set later, in initComponent, and it is shown by
		// initReceiver.
		builder = new Dialog(mContext);
		builder.setTitle("请选择蓝牙设备:");
		
	}

	@Override
	protected void onDestroy() {
		// Unregistering once is enough for both filters because initReceiver registered the same
		// receiver object twice.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void initReceiver() {
		// 注册广播接收器，接收并处理搜索结果
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(mReceiver, filter);

		IntentFilter filterfinish = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filterfinish);
		// The picker dialog appears as soon as the receivers are in place; it is closed by a row
		// tap or the cancel button.
		builder.show();

	}

	View view;

	public void initComponent() {
		// An intent action of "bindDevice" switches the screen to device binding: no amount is
		// shown, and the terminal ID is passed on instead of starting a purchase.
		action = getIntent().getAction();
		view = LayoutInflater.from(mContext).inflate(R.layout.devicesmylist, null);
		builder.setContentView(view);

		lv1 = ((ListView) view.findViewById(R.id.mylist));
		view.findViewById(R.id.cancel).setOnClickListener(this);

		adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, names);
		lv1.setAdapter(adapter);
		// 添加listview的条目点击事件
		lv1.setOnItemClickListener(this);

		amountLayout = (LinearLayout) findViewById(R.id.cashin_amount_layout);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.titlebar_swing_ldcard);
		commonTitleBar.setCanClickDestory(this, true);// 左上角返回键
		showAccountText = (TextView) findViewById(R.id.cashin_account_text);
		if (action != null && action.equals("bindDevice")) {
			commonTitleBar.setActName("设备绑定");
			showAccountText.setVisibility(View.INVISIBLE);
		} else {
			money = PosData.getPosData().getPayAmt();
			// The stored amount is in fen and is shown converted to yuan; the same converted
			// string is parsed again when the purchase starts.
			showAccountText.setText(AmountUtils.changeFen2Yuan(money) + "元");
		}
		progressBar = (ProgressBar) findViewById(R.id.cashin_swing_pb);

		showMsgText = (TextView) findViewById(R.id.cashin_show_msg_text);
		amountLayout.setVisibility(View.VISIBLE);

		devices = new ArrayList<BluetoothDevice>();

		// ReadPurchase receives every purchase callback from the reader control obtained here.
		sdkReader = MPOSControl.getInstance(new ReadPurchase());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// 当listview点击后 创建蓝牙连接
		bluetoothControl.connect(devices.get(position), new ConnectListener() {

			@Override
			public void onSucc(Object result) {

				sdkReader.getDeviceUUID(new DefaultListener() {
					@Override
					public void onSucc(Object uuid) {

						// The UUID is kept as the terminal number; it is later written to PosData
						// as termNo when card data arrives.
						trmmodno = (String) uuid;

						if (action != null && action.equals("bindDevice")) {
							Log.e("wang", "==========onActivityResult==action="
									+ action);
							Log.e("wang", "==========设备号=" + trmmodno);
							Intent mIntent = new Intent(mContext,EquAddConfirmActivity.class);
							mIntent.putExtra("ksn", trmmodno);
							startActivity(mIntent);
						} else {
							// The converted yuan string is parsed into a Float for the purchase's
							// authorized amount.
							Float moneyf = Float.parseFloat(AmountUtils
									.changeFen2Yuan(money));
							PurchaseModel pm = new PurchaseModel();
							pm.setAuthorizedAmount(moneyf);
							sdkReader.purchase(pm);
						}

					}

					@Override
					public void onFail(int code, String message, Object data) {
						Toast.makeText(mContext, "获取设备终端号失败请重新连接", Toast.LENGTH_LONG).show();
						Log.e("wang", "=====================code=" + code);
						Log.e("wang", "=====================message=" + message);
						Log.e("wang", "=====================data=" + data);
					}
				});
			}

			@Override
			public void onFail(int code, String message, Object data) {
				showMsgText.setText("连接失败");
			}

			@Override
			public void onDisconnected(int code, String message, Object data) {
				showMsgText.setText("连接断开");
			}
		});
		// The dialog closes as soon as the connect call is made, before its success or failure
		// callback arrives.
		builder.dismiss();
	}

	/**
	 * 动态广播必须必须自动的注册
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("wang", "=============onReceive执行" + n++);
			String action = intent.getAction();
			// 发现设备
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// 生成一个BluetoothDevice对象
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String name = device.getName();
				String deviceName = name == null ? "" : name;
				Matcher matcher = pattern.matcher(deviceName);
				// Duplicate found events for the same device are dropped by the contains check, so
				// each reader appears once.
				if (matcher.matches()) {
					// 判断该设备是否已存在
					if (!devices.contains(device)) {
						// 添加到蓝牙设备集合
						devices.add(device);
						// 将设备信息添加到数据源
						names.add(name);
					}
				}

				Log.e("wang", "=============devices.size==" + devices.size());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// When discovery ends with no match, a toast tells the user, and the spinner is
				// hidden either way.
				if (devices.size() <= 0) {
					Toast.makeText(mContext, "没有搜索到蓝牙设备", Toast.LENGTH_LONG).show();

				}
				progressBar.setVisibility(View.INVISIBLE);
			}

			// 刷新listview
			adapter.notifyDataSetChanged();
		}
	};
	ListView lv1;
	private String action;

	private class ReadPurchase extends SDKListener {
		@Override
		public void onStart() {
			// %2d pads the running count to two characters, so the first purchase shows " 1" and
			// the tenth shows "10".
			showMsgText
					.setText(String.format("----->第 %2d 次交易<-----", ++count));
		}

		@Override
		public void onSelectCards(CardType cardType) {

			showMsgText.setText("正在操作");
		}

		@Override
		public void onRequestOnline(ResponeArgsPart1 args) {

			cardNo = args.getCardNumber();
			track55 = converter.byteArrayToHexString(args
					.get55FeidlByFRRM());// 银联ic卡组包过程中的走acm冲正卡数据55域
			// 根据doc 刷卡器返回数据
			pinblock = converter.byteArrayToHexString(args
					.getPinData());// pinBlok数据
			String track2 = converter.byteArrayToHexString(args
					.get2TrackSata());// 磁道2数据

			// An empty hex string for field 55 is treated as a magnetic-stripe swipe: media type
			// "01" and "track2|track3". Otherwise it is a chip card: media type "02" and only
			// "track2|", with field 55 carried as the IC data.
			if ("".equals(track55)) {
				PosData.getPosData().setMediaType("01");
				String track3 = converter.byteArrayToHexString(args
						.get3TrackSata());// 磁道3数据
				encTrackData = track2 + "|" + track3;
			} else {
				PosData.getPosData().setMediaType("02");
				encTrackData = track2 + "|";
			}
			period = args.getValidityPeriod();

			PosData.getPosData().setPeriod(period);
			PosData.getPosData().setType("亮今刷卡器");
			PosData.getPosData().setPayType("02");
			PosData.getPosData().setTermType("01");
			PosData.getPosData().setRate("1");// 设置费率
			PosData.getPosData().setTermNo(trmmodno);
			PosData.getPosData().setCrdnum(args.getCardSerialNumber());

			PosData.getPosData().setCardNo(cardNo);// 卡号
			PosData.getPosData().setTrack(encTrackData);
			PosData.getPosData().setRandom("");// 随机数
			PosData.getPosData().setPinblok(pinblock);
			PosData.getPosData().setIcdata(track55);// ic55域

			Log.e("wang", "=============termNo="
					+ PosData.getPosData().getTermNo());
			Log.e("wang", "==============mediaType="
					+ PosData.getPosData().getMediaType());
			Log.e("wang", "==============crdnum="
					+ PosData.getPosData().getCrdnum());

			// All PosData fields must be set before this call, because the next screen reads them
			// after this activity finishes.
			gotoPay();

		}

		private void gotoPay() {
			Intent intent = new Intent(LJConectPosActivity.this,
					SignaturePadActivity.class);
			startActivity(intent);
			// Finishing here removes the card-reading screen, so going back from the signature
			// screen does not return to it.
			finish();
		}

		@Override
		public void onRequestOffline(ResponeArgsPart1 args) {
			showMsgText.setText("连接断开");
			// Offline requests are answered with an empty server model.
			sdkReader.EnterCenterData(new ServerModel());

		}

		@Override
		public void onFail(int code, String message) {
			showMsgText.setText("交易失败");
		}

		@Override
		public void onEnterPin() {
			// The cardholder keys the PIN in; OK hands it to the reader.
			final EditText pinInput = new EditText(mContext);
			// The number-password input type shows a digit keypad and masks the PIN as it is
			// typed.
			pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			// The dialog cannot be cancelled, so the reader is only ever given a PIN through the
			// OK button.
			new AlertDialog.Builder(mContext).setTitle("请输入密码").setView(pinInput).setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sdkReader.EnterPin(pinInput.getText().toString());
						}
					}).show();
		}

		@Override
		public void onSucc(ResponeArgsPart2 args) {
			showMsgText.setText("交易成功");

		}

		@Override
		public void onAbort(int code, String message) {
			showMsgText.setText("交易中止");
		}

		@Override
		public void onReject(ResponeArgsPart2 args) {
			showMsgText.setText("交易拒绝");
		}
	}

	@Override
	public void onClick(View v) {
		// 取消窗口
		builder.dismiss();
	}

}
