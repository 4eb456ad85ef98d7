/*
 * Shows the merchant category labels passed in the "merTypeList" extra and turns a tapped label
 * into a numeric type code. It then posts that code, with the stored user account, to the
 * merchant-detail endpoint. The JSON array reply becomes two lists, names and codes, kept in step
 * by index, and both are handed to Step03. onCreate must run initData before initView, since the
 * adapter is built from merTypeList.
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

import com.lk.bhb.pay.R;
import com.lk.qf.pay.beans.TermList;
import com.lk.qf.pay.golbal.MApplication;
import com.lk.qf.pay.golbal.Urls;
import com.lk.qf.pay.tool.MyHttpClient;
import com.lk.qf.pay.tool.T;
import com.lk.qf.pay.wedget.CommonTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantChoiceActivityStep02 extends BaseActivity implements
		View.OnClickListener {
	ListView listView;

	private Context mContext;
	ArrayList<String> merTypeList = new ArrayList<String>();
	String mType = "";

	private CommonTitleBar title;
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
		// The intent must carry this extra; it replaces the empty list the field starts with.
		merTypeList = getIntent().getStringArrayListExtra("merTypeList");
		Log.e("tracer", "=============channelList=" + merTypeList.toString());

	}

	public void initView() {
		title = (CommonTitleBar) findViewById(R.id.titlebar_trade_record01);
		title.setActName("选择商户类型").setCanClickDestory(this, true);
		listView = (ListView) findViewById(R.id.listview);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, merTypeList);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// map the chosen merchant category label to its server type code
				if (merTypeList.get(position).equals("一般类0.78%")) {
					// A label matching none of the five leaves mType as it was: empty on the first
					// tap, or the previous tap's code.
					mType = "1";
				}
				else if (merTypeList.get(position).equals("一般封顶类30/笔")) {
					mType = "2";
				} else if (merTypeList.get(position).equals("民生类0.38%")) {
					mType = "3";
				} else if (merTypeList.get(position).equals("餐娱类1.25%")) {
					mType = "4";
				} else if (merTypeList.get(position).equals("特殊封顶类22/笔")) {
					mType = "5";

				}
				// The request reads the mType field, so the assignment above must come first.
				queryMerchantStep2();
			}
		});

	}

	public void queryMerchantStep2() {
		// Both lists are reused and later passed to Step03, so clearing them stops a second tap
		// from stacking entries onto the first reply.
		listMerchants.clear();
		listMerchantCodes.clear();

		HashMap<String, String> params = new HashMap<String, String>();
		Log.e("tracer", "===================qeryTermListMy");
		String userName = MApplication.mSharedPref.getSharePrefString(
				"userAccount", null);
		Log.e("tracer", "qeryTermListMy   userName============" + userName);
		params.put("TermSign", "1");
		params.put("mType", mType);
		params.put("PhoneNumber", userName);

		MyHttpClient.postmy(mContext, Urls.ROOT_CLPAYURL + Urls.CHECKDETAIL,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						Log.e("tracer", "===================response" + response);

						try {

							// The reply must be a top-level JSON array of objects. For example,
							// [{"MERCH_NAME":"A","MERCH_CODE":"01"}] gives listMerchants ["A"] and
							// listMerchantCodes ["01"].
							JSONArray jsonArray = new JSONArray(response);

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject json = jsonArray.getJSONObject(i);

								// optString yields an empty string for a missing key, so a missing
								// field still adds an entry and the two lists stay the same
								// length.
								listMerchants.add(json.optString("MERCH_NAME"));
								listMerchantCodes.add(json
										.optString("MERCH_CODE"));

							}
							list.setRateDescs(listMerchants);
							list.setRouteMerids(listMerchantCodes);

						} catch (JSONException e1) {
							e1.printStackTrace();
							// A malformed reply opens nothing.
							T.ss("系统异常");
							return;
						}

						// This runs even when the array is empty, so Step03 can open with an empty
						// list.
						startActivity(new Intent(mContext,
								MerchantChoiceActivityStep03.class)
								.putStringArrayListExtra("listMerchants",
										listMerchants)
								.putStringArrayListExtra("listMerchantCodes",
										listMerchantCodes));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request only logs; no screen opens and the user sees no
						// message.
						Log.e("tracer", "===================onFailurestatusCode"
								+ statusCode);

					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog covers the request from start to finish, whatever the
						// outcome.
						showLoadingDialog();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissLoadingDialog();

					}

				});

	}

	@Override
	public void onClick(View v) {
	}

}
