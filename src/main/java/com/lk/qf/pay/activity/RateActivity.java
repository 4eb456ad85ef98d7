/*
 * Lets the user pick a merchant whose fee type matches the "type" extra. On creation it fetches
 * the account's merchants, filters them by FEETYPE, and stores names, codes and settle types at
 * matching indexes. Tapping the rate text opens a single-choice dialog built from those names. A
 * choice writes the merchant into PosData, checks the radio button for its settle type and sets
 * flag. OK then opens CashInActivity with mer_id if a choice was made; otherwise it just closes
 * the screen.
 */
package com.lk.qf.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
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
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateActivity extends BaseActivity implements View.OnClickListener {

	private int rate = 0;
	private TextView payRateText;
	private Button mOkBUtton;
	private RadioButton rad1, rad2,rad3;
	String type2;

	private CommonTitleBar commonTitleBar;
	private Context mContext;
	private TermList list = new TermList();
	private String mer_id;
	String rateType;
	List<String> toAccountTYpes = new ArrayList<String>();
	Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_choice);
		mContext = this;
		// getExtras() must be non-null here. "type" drives the merchant filter, and "type2"
		// prefixes the prompt text.
		rateType = getIntent().getExtras().getString("type");
		type2 = getIntent().getExtras().getString("type2");
		Log.e("tracer", "rateType============" + rateType);
		initView();
	}

	private void initView() {
		commonTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
		commonTitleBar.setCanClickDestory(this, true);
		commonTitleBar.setActName("商户选择");
		payRateText = (TextView) findViewById(R.id.cashin_pay_rate_text);
		rad1 = (RadioButton) findViewById(R.id.radioButton1);
		rad2 = (RadioButton) findViewById(R.id.radioButton2);
		rad3 = (RadioButton) findViewById(R.id.radioButton3);
		mOkBUtton = (Button) findViewById(R.id.btn_ok);
		
		// The radio buttons are disabled, so they only display the chosen merchant's settle type
		// and cannot be changed by hand.
		rad1.setEnabled(false);
		rad2.setEnabled(false);
		rad3.setEnabled(false);
		payRateText.setText(type2+"请选择");

		payRateText.setOnClickListener(this);
		mOkBUtton.setOnClickListener(this);

		// The merchant request starts as soon as the views are ready; the dialog can only show
		// what its reply has stored in list.
		qeryTermListMy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashin_pay_rate_text:
			queryRate();
			break;
		case R.id.btn_ok:
			// flag becomes true only after a dialog choice, so OK without a choice closes the
			// screen without opening CashInActivity.
			if (flag) {
				Intent cashInIntent = new Intent(mContext, CashInActivity.class);
				cashInIntent.putExtra("mer_id", mer_id);
				startActivity(cashInIntent);
				finish();
			} else {
				finish();

			}

			break;
		default:
			break;
		}
	}

	private void queryRate() {
		// The names are copied into an array because setSingleChoiceItems takes one.
		ArrayList<String> lisRateDescs = list.getRateDescs();
		final String[] mer_Names = new String[lisRateDescs.size()];
		for (int i = 0; i < mer_Names.length; i++)
			mer_Names[i] = lisRateDescs.get(i);

		// Passing -1 as the checked item opens the dialog with nothing preselected.
		final Dialog dialog = new AlertDialog.Builder(this).setTitle("选择商户")
				.setNegativeButton("取    消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setSingleChoiceItems(mer_Names, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mOkBUtton.setText("确定");
						flag = true;

						// which indexes mer_Names, toAccountTYpes and the route merids alike,
						// because qeryTermListMy appends to all three together.
						rate = which;
						payRateText.setText(mer_Names[rate]);
						String toAccountTYpe = toAccountTYpes.get(rate);
						PosData.getPosData().setToAcountType(toAccountTYpe);
						// Settle type "1" checks rad1 and "2" checks rad2; any other value, for
						// example "3", checks rad3.
						if (toAccountTYpe.equals("1")) {
							rad1.setChecked(true);
							rad2.setChecked(false);
							rad3.setChecked(false);
						} else if (toAccountTYpe.equals("2")){
							rad2.setChecked(true);
							rad1.setChecked(false);
							rad3.setChecked(false);
						}else {
							rad3.setChecked(true);
							rad2.setChecked(false);
							rad1.setChecked(false);
						}

						// mer_id is kept in a field so the OK button can pass it to
						// CashInActivity.
						mer_id = list.getRouteMerids().get(rate);
						PosData.getPosData().setMerId(mer_id);
						PosData.getPosData().setMer_name(
								list.getRateDescs().get(which));

						Log.e("tracer", "===================list.getRouteMerids()[rate]"
								+ list.getRouteMerids().get(rate));

						// The dialog closes on the first tap, so the choice takes effect without a
						// confirm button.
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	private void qeryTermListMy() {
		HashMap<String, String> params = new HashMap<String, String>();
		Log.e("tracer", "===================qeryTermListMy");
		String userName = MApplication.mSharedPref.getSharePrefString(
				"userAccount", null);
		Log.e("tracer", "qeryTermListMy   userName============" + userName);
		params.put("TermSign", "1");
		params.put("PhoneNumber", userName);

		// Unlike Step02, this request sends no mType, so all the account's merchants come back and
		// are filtered here.
		MyHttpClient.postmy(mContext, Urls.ROOT_CLPAYURL + Urls.MER_DETAIL,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						Log.e("tracer", "===================response" + response);

						try {

							JSONArray jsonArray = new JSONArray(response);

							// Names and codes collect in local lists and replace those in list
							// only after the loop, while settle types are appended straight to the
							// field toAccountTYpes.
							List<String> mer_List = new ArrayList<String>();
							List<String> mer_ids = new ArrayList<String>();
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element is cast to JSONObject, and getString throws on a
								// missing key. Either failure jumps to the catch block and
								// abandons the rest of the parse.
								JSONObject jsonObject = (JSONObject) jsonArray
										.opt(i);
								String mRateType = jsonObject
										.getString("FEETYPE");

								if (mRateType != null) {
									// type "3" also accepts merchants of fee type "5"
									if (rateType.equals("3")) {
										// For example, with rateType "3" both FEETYPE "3" and "5"
										// merchants are kept, while rateType "5" keeps only "5".
										if (mRateType.equals("3")|| mRateType.equals("5"))

                                        {
											Log.e("tracer",
													"===================mRateType.equals1"
															+ mRateType);
											mer_List.add(jsonObject
													.getString("MERCH_NAME"));
											toAccountTYpes.add(jsonObject
													.getString("MER_SETTLETYPE"));

											mer_ids.add(jsonObject
													.getString("MER_CODE"));
										}

									} else {
										// Any other rateType needs an exact match: rateType "1"
										// keeps only FEETYPE "1".
										if (mRateType.equals(rateType)) {
											Log.e("tracer",
													"===================mRateType.equals2"
															+ mRateType);
											mer_List.add(jsonObject
													.getString("MERCH_NAME"));
											toAccountTYpes.add(jsonObject
													.getString("MER_SETTLETYPE"));

											mer_ids.add(jsonObject
													.getString("MER_CODE"));
										}
									}
								}
							}
							// With no match the prompt says so and stops being clickable, so the
							// choice dialog never opens on an empty list.
							if (mer_List.size() == 0) {
								Log.e("tracer",
										"===================mer_List.size()========"
												+ mer_List.size());
								Toast.makeText(mContext, "无此类", Toast.LENGTH_SHORT)
										.show();
								payRateText.setText("此类下无商户");
								payRateText.setClickable(false);
							}
							// These are set even when empty, which replaces any earlier names and
							// codes in list.
							list.setRateDescs(mer_List);
							list.setRouteMerids(mer_ids);

						} catch (JSONException e1) {
							// A parse error leaves list unchanged and shows nothing to the user.
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request only logs, so the prompt stays clickable and any
						// earlier names and codes in list remain.
						Log.e("tracer", "===================onFailurestatusCode"
								+ statusCode);

					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog shows when the request starts and is dismissed when
						// it finishes, on success or failure.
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
