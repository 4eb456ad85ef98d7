/*
 * Lists the merchant names received from Step02 and records the tapped one in the shared PosData
 * singleton before opening CashInActivity. It relies on the name and code extras being parallel
 * lists of equal length, as Step02 builds them.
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
import com.lk.qf.pay.beans.PosData;
import com.lk.qf.pay.beans.TermList;
import com.lk.qf.pay.wedget.CommonTitleBar;

import java.util.ArrayList;

public class MerchantChoiceActivityStep03 extends BaseActivity implements
		View.OnClickListener {
	ListView listView;

	private Context mContext;
	private CommonTitleBar title;
	ArrayList<String> listMerchants = new ArrayList<String>();
	ArrayList<String> listMerchantCodes = new ArrayList<String>();
	String mType = "";
	private TermList list = new TermList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantchoice);
		mContext = this;
		initData();
		initView();

	}

	public void initData() {
		// Both extras replace the fields' initial empty lists; they must be present, because
		// toString is called on them next.
		listMerchants = getIntent().getStringArrayListExtra("listMerchants");
		listMerchantCodes = getIntent().getStringArrayListExtra(
				"listMerchantCodes");
		Log.e("tracer", "=============channelList=" + listMerchants.toString());
		Log.e("tracer", "=============listMerchantCodes="
				+ listMerchantCodes.toString());

	}

	public void initView() {
		title = (CommonTitleBar) findViewById(R.id.titlebar_trade_record01);
		title.setActName("选择商户").setCanClickDestory(this, true);
		listView = (ListView) findViewById(R.id.listview);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listMerchants);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("tracer", "------------list=" + list);
				// The same position indexes both lists, so the name and code stored belong to one
				// merchant.
				PosData.getPosData().setMer_name(listMerchants.get(position));
				PosData.getPosData().setMerId(listMerchantCodes.get(position));

				// No extras are attached; the chosen merchant reaches the next screen only through
				// PosData.
				Intent cashInIntent = new Intent(mContext, CashInActivity.class);

				startActivity(cashInIntent);
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

}
