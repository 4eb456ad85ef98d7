/*
 * Turns an amount the user types into a payment QR code fetched from the server, then asks the
 * server whether that order has been paid. query2DCode converts the amount to cents, posts it with
 * the three merchant values from the intent, draws the returned BODY as a 400-pixel QR image and
 * keeps the returned OrderNo in the field time. searchPayResult posts that same time value back
 * and shows a success or failure dialog. The reset button puts back the input controls that a
 * successful query hid.
 */
package com.lk.qf.pay.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.lk.bhb.pay.R;
import com.lk.qf.pay.golbal.MApplication;
import com.lk.qf.pay.golbal.Urls;
import com.lk.qf.pay.tool.MyHttpClient;
import com.lk.qf.pay.utils.EditInputFilter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zxing.encoding.EncodingHandler;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErDCodePay extends BaseActivity implements View.OnClickListener{

	EditText edt_input;
	ImageView img_erwei;
	String userName;
	Button btn_back;
	Button btn_topay;
	
	TextView btn_result;
	TextView tv_money,tv_ac;
	Button btn_reset;
	/**
	 * Holds the amount in cents once query2DCode has run; it is divided by 100 again for display.
	 */
	Double money = null;
	int imgOk = R.drawable.chenggong;
	int imgNo = R.drawable.shibai;
	/**
	 * Replaced in onCreate by the intent's "merInfo" array; elements 0, 1 and 2 are sent as
	 * Mer_code, Term_no and Vouch_no.
	 */
	String[] merInfo = new String[3];
	
	@Override
	/**
	 * 扫码消费，1.本页面用来获取二维码，流程应为，
	 * 1.用户填写交易金额，2，服务器返回二维码，3，用户扫码，点击完成支付，4，服务器返回支付成功失败通知标志		
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erdcode);
		this.merInfo = getIntent().getStringArrayExtra("merInfo");
		initView();
	}
	
	
	
	public void initView(){
		tv_ac = (TextView) findViewById(R.id.tv_ac);
		btn_result = (Button) findViewById(R.id.btn_result);
		btn_back = (Button) findViewById(R.id.btn_mback);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_topay = (Button) findViewById(R.id.btn_topay);
		img_erwei = (ImageView) findViewById(R.id.img_erwei);
		edt_input = (EditText) findViewById(R.id.input);
		tv_money  =(TextView) findViewById(R.id.tv_money);
		InputFilter[] filters = { new EditInputFilter() };
		edt_input.setFilters(filters);
		
		btn_result.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_topay.setOnClickListener(this);
		userName = MApplication.mSharedPref.getSharePrefString("userAccount", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mback:
			finish();
			break;
			
		case R.id.btn_topay:
			Log.e("wang", "click==========执行了");
			// A blank or whitespace-only amount shows a toast instead of sending a request.
			if(!edt_input.getText().toString().trim().equals("")){
				query2DCode();
			}else{
				Toast.makeText(ErDCodePay.this, "请输入金额", Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Undoes the success branch of query2DCode: shows the input controls again and hides the
		// QR image, amount and result buttons.
		case R.id.btn_reset:
			btn_topay.setVisibility(View.VISIBLE);
			edt_input.setVisibility(View.VISIBLE);
			edt_input.setText("");
			tv_ac.setVisibility(View.VISIBLE);
			
			img_erwei.setVisibility(View.GONE);
			tv_money.setVisibility(View.GONE);
			btn_result.setVisibility(View.GONE);
			btn_reset.setVisibility(View.GONE);
			break;
			
		case R.id.btn_result:
			Log.e("wang", "btn_result   click==========执行了");
			searchPayResult();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 1.向服务器查询二维码
	 * 最后保存服务器返回的订单号
	 */
	public void query2DCode(){
		Log.e("wang", "query2DCode==========执行了");
		// The leading "0" lets an input such as ".5" parse as 0.5; "12" becomes "012", which still
		// parses as 12.
		String temp = "0";
		temp += edt_input.getText().toString().trim();
		money = Double.parseDouble(temp);
		// The amount is sent in whole cents as the string form of a double, e.g. 12.5 becomes
		// "1250.0"; rounding keeps 19.99 at "1999.0".
		money = (double) Math.round(money * 100);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Money", "" + money);// 乘以100，换成分为单位
		params.put("Mer_code", merInfo[0]);
		params.put("Term_no", merInfo[1]);
		params.put("Vouch_no", merInfo[2]);
		Log.e("wang", "query2DCode==========timeStame"+time+"==========money"+money);
		MyHttpClient.postmy(ErDCodePay.this, Urls.ROOT_CLPAYURL01 + Urls.GET2D, params,
	    		new AsyncHttpResponseHandler() {


					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("wang", "response2D=========="+ new String(responseBody));	
					
						JSONObject jso;
						try {
							jso = new JSONObject(new String(responseBody));

							// Only RESULT "0" counts as success; any other value, or a missing key
							// (getString throws JSONException), ends in the same failure toast.
							if(jso.getString("RESULT").equals("0")){
								Bitmap bitmap = EncodingHandler.createQRCode(
								jso.getString("BODY"), 400);
								img_erwei.setImageBitmap(bitmap);
								// Kept for searchPayResult, which sends it as OrderNo.
								time = jso.getLong("OrderNo");
								// Converts cents back for display, e.g. 1250.0 shows as 12.5.
								tv_money.setText("扫一扫向我付款￥" + (money/100));
								img_erwei.setVisibility(View.VISIBLE);
								tv_money.setVisibility(View.VISIBLE);
								btn_result.setVisibility(View.VISIBLE);
								btn_reset.setVisibility(View.VISIBLE);
								
								// Swaps the amount input for the QR result view so the user sees
								// only the code, the amount and the result and reset buttons.
								btn_topay.setVisibility(View.GONE);
								edt_input.setVisibility(View.GONE);
								tv_ac.setVisibility(View.GONE);
							}else {
								Toast.makeText(ErDCodePay.this, "二维码获取失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							Toast.makeText(ErDCodePay.this, "二维码获取失败", Toast.LENGTH_SHORT).show();
						} catch (WriterException e1) {
							e1.printStackTrace();
							Toast.makeText(ErDCodePay.this, "二维码获取失败", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						Log.e("wang", "===================onFailure"+"statusCode"+statusCode);
						Toast.makeText(ErDCodePay.this, "系统异常", Toast.LENGTH_SHORT).show();
					
					}

					@Override
					public void onStart() {
						// The loading dialog opened here is closed in onFinish.
						showLoadingDialog();
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissLoadingDialog();
					}
				});
	}
	
	@Override
	protected void onResume() {
		Log.e("wang", "queryres300==========执行了");
		super.onResume();

	}
	/**
	 * Order number from the last successful QR request; 0 until one succeeds.
	 */
	long time;
	public void searchPayResult(){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("OrderNo",time+"");
		MyHttpClient.postmy(this, Urls.ROOT_CLPAYURL01+Urls.GETPAYRESURLT, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("wang", "queryres200==========执行了");
				String response = new String(responseBody);
				Log.e("wang", "response  result==========" + new String(responseBody));
				boolean paid = false;
				try {
					// Paid only when the reply parses as a JSON array with at least one element;
					// "[]" or text that is not an array gives the failure dialog.
					paid = new JSONArray(response.trim()).length() > 0;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(!paid){
					buildDialog(imgNo, "收款失败或对方没有支付");
				}else{
					buildDialog(imgOk, "收款成功");
				}		
				 
			}
			
			@Override
			public void onStart() {
				showLoadingDialog();
			}
			
			@Override
			public void onFinish() {
				dismissLoadingDialog();
			}
			
			// On a network or HTTP error no result dialog appears; onFinish still closes the
			// loading dialog.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				
			}
		});
	}
	
	
	/**
	 * Shows the given icon (imgOk or imgNo) and message; the button has no listener and only
	 * closes the dialog.
	 */
	public void buildDialog(int id,String result){
		Log.e("wang", "queryres400==========执行了");
		new AlertDialog.Builder(ErDCodePay.this).setTitle("收款结果").setIcon(id)
		.setMessage(result)
		.setPositiveButton("确定", null).show();	
	}
	
	public String timeStamp() {
		// Whole seconds since the epoch, e.g. 123456789 ms gives "123456".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * Parses date_str with the given SimpleDateFormat pattern and returns whole seconds as a
	 * string; any parse failure returns "".
	 */
	public String date2TimeStamp(String date_str, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return String.valueOf(sdf.parse(date_str).getTime() / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
}
