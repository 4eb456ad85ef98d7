/*
 * Lists the arrival-speed channels passed in through the "channelList" intent extra and, on a tap,
 * either warns that the category has no merchants or posts the user's phone number to the server.
 * A "0.5秒到账" tap queries merchants with mType "0" and records arrival type "0". Any label not
 * matched opens the T1 category query and records type "1". Each query shows a loading dialog
 * around the request and passes its parsed JSON array to the next step's screen as string-list
 * extras.
 */
package com.lk.qf.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.beans.PosData;
import com.lk.qf.pay.beans.TermList;
import com.lk.qf.pay.golbal.MApplication;
import com.lk.qf.pay.golbal.Urls;
import com.lk.qf.pay.tool.MyHttpClient;
import com.lk.qf.pay.wedget.CommonTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantChoiceActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private CommonTitleBar title;
	ListView listView;
	ArrayList<String> channelList = new ArrayList<String>();
	ArrayList<String> merTypeList = new ArrayList<String>();
	String mType = "";
	private TermList list = new TermList();

	ArrayList<String> listMerchants = new ArrayList<String>();
	ArrayList<String> listMerchantCodes = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantchoice);
		mContext = this;
		initData();
		initView();
	}

	public void initData() {
		// The list is taken only from the launching intent, so that intent must supply
		// "channelList".
		channelList = getIntent().getStringArrayListExtra("channelList");
		Log.e("wang", "=============channelList=" + channelList.toString());

	}

	public void initView() {
		title = (CommonTitleBar) findViewById(R.id.titlebar_trade_record01);
		title.setActName("选择到账类型").setCanClickDestory(this, true);

		listView = (ListView) findViewById(R.id.listview);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				channelList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Labels are compared exactly; only these three strings get special handling, and
				// every other label falls through to the T1 branch.
				if (channelList.get(position).equals("0.5秒到账")) {
					mType = "0";
					queryMerchantStep2();
					// The arrival type is stored right after the request is started, so it is
					// already set before the response comes back.
					PosData.getPosData().setToAcountType("0");
				} else if (channelList.get(position).equals("0.5秒到账(此类无商户请选其他类)")) {
					Toast.makeText(mContext, "," + "此类别没有商户,请选择其他类别", Toast.LENGTH_LONG).show();
				} else if (channelList.get(position).equals(
						"T1到账(此类无商户请选其他类))")) {
					Toast.makeText(mContext, "," + "此类别没有商户,请选择其他类别", Toast.LENGTH_LONG).show();
				} else {
					queryMerchantT1Step2();
					PosData.getPosData().setToAcountType("1");

				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取T1 商户类型
	 **/
	public void queryMerchantT1Step2() {

		// Clearing first stops categories from a previous tap from piling up in the list sent to
		// the next screen.
		merTypeList.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		Log.e("wang", "===================qeryTermListMy");
		// The phone number is the account saved in shared preferences and is sent as
		// "PhoneNumber".
		String userName = MApplication.mSharedPref.getSharePrefString(
				"userAccount", null);
		Log.e("wang", "qeryTermListMy   userName============" + userName);
		params.put("PhoneNumber", userName);
		MyHttpClient.postmy(mContext, Urls.ROOT_CLPAYURL + Urls.CHECKMERTYPE,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						// The body is decoded with the platform's default charset.
						String response = new String(responseBody);
						Log.e("wang", "===================response" + response);
						try {
							JSONArray jsonArray = new JSONArray(response);
							// Only the first array element is read; an empty array or a missing
							// flag key throws JSONException, which is caught, so no next screen
							// opens.
							JSONObject json = jsonArray.getJSONObject(0);
							// Each flag equal to "1" adds one category label, in a fixed order.
							// For example, GENERIC "1" and LIVEHOOD "1" give two entries, the
							// general one first.
							if (json.getString("GENERIC").equals("1")) {
								merTypeList.add("一般类0.78%");
							}
							if (json.getString("TOPCLASS").equals("1")) {
								merTypeList.add("一般封顶类30/笔");
							}
							if (json.getString("SPE_TOPCLASS").equals("1")) {
								merTypeList.add("特殊封顶类22/笔");
							}
							if (json.getString("LIVEHOOD").equals("1")) {
								merTypeList.add("民生类0.38%");
							}
							if (json.getString("RECREATION").equals("1")) {
								merTypeList.add("餐娱类1.25%");
							}

							startActivity(new Intent(mContext,MerchantChoiceActivityStep02.class)
									.putStringArrayListExtra("merTypeList",merTypeList));

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("wang", "===================onFailurestatusCode"
								+ statusCode);
					}

					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * 到账类型选择后查询商户
	 **/
	public void queryMerchantStep2() {

		listMerchants.clear();
		listMerchantCodes.clear();

		HashMap<String, String> params = new HashMap<String, String>();
		Log.e("wang", "===================qeryTermListMy");
		String userName = MApplication.mSharedPref.getSharePrefString(
				"userAccount", null);
		Log.e("wang", "qeryTermListMy   userName============" + userName);

		// mType is "0" whenever this query runs, since only the "0.5秒到账" branch calls it.
		params.put("TermSign", "1");
		params.put("mType", mType);

		params.put("PhoneNumber", userName);
		MyHttpClient.postmy(mContext, Urls.ROOT_CLPAYURL + Urls.CHECKDETAIL,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						String response = new String(responseBody);
						Log.e("wang", "===================response" + response);
						try {
							JSONArray jsonArray = new JSONArray(response);

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								// optString returns an empty string for a missing key, so the name
								// and code lists stay the same length and aligned by index.
								listMerchants.add(json.optString("MERCH_NAME"));
								listMerchantCodes.add(json
										.optString("MERCH_CODE"));
							}

							list.setRateDescs(listMerchants);
							list.setRouteMerids(listMerchantCodes);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// This start sits outside the try, so the next screen opens even when
						// parsing fails; the lists then hold whatever entries were added before
						// the exception.
						startActivity(new Intent(mContext,
								MerchantChoiceActivityStep03.class).putStringArrayListExtra(
								"listMerchants", listMerchants)
								.putStringArrayListExtra("listMerchantCodes",
										listMerchantCodes));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("wang", "===================onFailurestatusCode"
								+ statusCode);
					}

					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissLoadingDialog();
					}
				});
	}
}
