/*
 * Shows a paged, pull-to-refresh list of QR-code trade records for the merchant and terminal
 * passed in the intent's "merInfo" array. The refresh and load-more listeners set pageNo and call
 * initData, which always calls getRecord2D. getRecord2D posts the merchant, terminal and page
 * number, rebuilds adaValues from the returned JSON array, and creates or refreshes the
 * DealRecordAdapter. It then decides whether load-more stays on and posts the action code to
 * handler, which ends the list's refresh or load-more animation. Tapping a row opens
 * SalesSlipActivity with that record.
 */
package com.lk.qf.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.adapter.DealRecordAdapter;
import com.lk.qf.pay.beans.PosData;
import com.lk.qf.pay.beans.TradeBean;
import com.lk.qf.pay.golbal.MApplication;
import com.lk.qf.pay.golbal.Urls;
import com.lk.qf.pay.tool.Logger;
import com.lk.qf.pay.tool.MyHttpClient;
import com.lk.qf.pay.tool.T;
import com.lk.qf.pay.wedget.CommonTitleBar;
import com.lk.qf.pay.wedget.CustomListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码交易记录
 */
public class ErDTradeListActivityTest extends BaseActivity implements View.OnClickListener {

	private CustomListView listview,listview2d;
	private CommonTitleBar title;
	/**
	 * currentPage stays 0 here; it is only passed as initData's start argument.
	 */
	private int currentPage = 0, totalPage = 0; // 当前页的页码,总共页数
	DealRecordAdapter ada ;
	ArrayList<TradeBean> adaValues = new ArrayList<TradeBean>();
	private DealRecordAdapter adapter;
	private Context ctx;
	
	/**
	 * Reply length is compared with this to decide whether more pages may exist; each load-more
	 * adds 20 and refresh does not reset it.
	 */
	private int PAGE_SIZE = 20 ;
	/**
	 * The two action codes also serve as the handler's message codes.
	 */
	private final int ACTION_LOADMORE = 2;
	private final int ACTION_REFRESH = 1;
	private TextView tv_all, tv_cashin, tv_2d, tv_consume, tv_withdraw;
	private PopupWindow pop;
	private String type;
	private Drawable check;
	private int select_Id = 0;
	private int year;
	private int month;
	private int day;

	String userName;
	private HashMap<String, String> params;
	private TradeBean bean;
	String[] merInfo = new String[3]; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_record_refresh);
		ctx = this;
		userName = MApplication.mSharedPref.getSharePrefString("userAccount", null);
		merInfo = getIntent().getStringArrayExtra("merInfo");
		initView();
		
		// initData requests page pageNo; the action says which list animation its answer stops.
		initData(ACTION_REFRESH, currentPage);
		// setCompoundDrawables draws a drawable at its bounds, so the check mark needs bounds
		// before it can be shown beside a popup option.
		check = getResources().getDrawable(R.drawable.ok32);
		check.setBounds(0, 0, check.getMinimumWidth(),
				check.getMinimumHeight());

	}

	/**
	 * Reformats a 14-digit yyyyMMddHHmmss string as month, day and time; null gives "--" and an
	 * unparsable string gives "".
	 */
	private String datePaser(String str){
		if(str==null){
			return "--";
		}
	        SimpleDateFormat d = new SimpleDateFormat("yyyyMMddHHmmss");

	        String s="";
	        try {
	            Date date = d.parse(str);
	            SimpleDateFormat temp = new SimpleDateFormat("MM月dd日 HH:mm:ss");
	            s= temp.format(date); 
	        
	        } catch (ParseException e) {
	        }
	        return s;
	
}

	private void initView() {
		listview = (CustomListView) findViewById(R.id.listview_reade_records);
		listview.setCanRefresh(true);
		// Load-more starts off; a full page of records turns it on.
		listview.setCanLoadMore(false);
		listview.setOnRefreshListener(onrefresh);
		listview.setOnLoadListener(onloadmore);
		listview.setOnItemClickListener(onItemClick);
		title = (CommonTitleBar) findViewById(R.id.titlebar_trade_record);
		title.setActName("交易记录").setCanClickDestory(this, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	CustomListView.OnRefreshListener onrefresh = new CustomListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A refresh always starts again from page 1.
			pageNo = 1;
			initData(ACTION_REFRESH, pageNo);

		}
	};

	CustomListView.OnLoadMoreListener onloadmore = new CustomListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// After the first load-more PAGE_SIZE is 40 and pageNo is 2, so that reply must hold
			// 40 records to keep load-more on.
			PAGE_SIZE+=20;
			pageNo ++;
			initData(ACTION_LOADMORE, pageNo);

		};
	};

	/**
	 * Created on the main thread, so these calls to finish the list animation run there after each
	 * reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_REFRESH:
				listview.onRefreshComplete();
				break;

			case ACTION_LOADMORE:
				listview.onLoadMoreComplete();
				break;
			}

		};
	};

	/**
	 * start is not read; getRecord2D sends the field pageNo instead.
	 */
	private void initData(int action, int start) {

			Log.e("wang", "=========(type.equals2d");
			
		    // The dates reach getRecord2D only for logging; the request sends empty startTime and
		    // endTime.
		    getRecord2D("2015/11/11", getDefaultDateMy("endtime"), action);
	}
	/**
	 * 拼接当前日期字符串
	 * @param type
	 * @return
	 */
	private String getCurrentDate(int type){
		String temp ;
		Calendar c = Calendar.getInstance();
		if(type==1){
			temp = "" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH)+" 00:00:00";
		}else{
			temp =""+ c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + "01 23:59:59";
		}
		return temp;
	}
	
	/**
	 * Subtracts one from the list position to index adaValues, so position 1 maps to the first
	 * record.
	 */
	private void goDetail(int position) {
		Intent intentDetail = new Intent(ErDTradeListActivityTest.this,SalesSlipActivity.class);
		if(adaValues.size()>0){
		TradeBean temp = adaValues.get(position - 1);
		intentDetail.putExtra("data", temp);
		// Only records with state "01" open the slip; getRecord2D sets "01" on every record it
		// builds.
		if(temp.getTranState().equals("01")){
			intentDetail.putExtra("type","01");//交易
			startActivity(intentDetail);
		}
		}
	}

	int pageNo=1;
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position >= 0) {
				goDetail(position);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Also stores today's year, zero-based month and day in the fields; "endtime" gives today with
	 * a 1-based month and no zero padding.
	 */
	public String getDefaultDateMy(String type) {

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		String currentDate;
		if (type.equals("endtime")) {
			currentDate = year + "/" + (month + 1) + "/" + day;
		} else {
			// The int literal 01 is concatenated as 1, with no leading zero.
			currentDate = 2015 + "/" + 11 + "/" + 01;
		}

		return currentDate;
	}
	/**
	 * Builds the filter popup and wires every option to popClick; a background drawable plus
	 * outside touch lets a touch outside the popup close it.
	 */
	public void initPopwindow() {
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.popwindow_tradelist, null);
		// The last argument makes the popup focusable.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		tv_all = (TextView) view.findViewById(R.id.pop_tv_all);
		tv_all.setOnClickListener(popClick);
		tv_consume = (TextView) view.findViewById(R.id.pop_tv_consume);
		tv_consume.setOnClickListener(popClick);
		tv_2d = (TextView) view.findViewById(R.id.pop_tv_2dcode);
		tv_2d.setOnClickListener(popClick);
		tv_withdraw = (TextView) view.findViewById(R.id.pop_tv_withdraw);
		tv_withdraw.setOnClickListener(popClick);
		tv_cashin = (TextView) view.findViewById(R.id.pop_tv_cashin);
		tv_cashin.setOnClickListener(popClick);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * Cash-in and QR options each set type, reload and move the check mark to the chosen option;
	 * every click, including on the other options, closes the popup.
	 */
	View.OnClickListener popClick = new View.OnClickListener() {	
		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_tv_cashin:
				type = "00";
				initData(ACTION_REFRESH, currentPage);
				tv_all.setCompoundDrawables(null, null, null, null);
				tv_cashin.setCompoundDrawables(null, null, check, null);
				tv_2d.setCompoundDrawables(null, null, null, null);
				tv_consume.setCompoundDrawables(null, null, null, null);
				tv_withdraw.setCompoundDrawables(null, null, null, null);
				break;

			case R.id.pop_tv_2dcode:
				type = "2d";
				initData(ACTION_REFRESH, currentPage);
				Log.e("wang", "=========2dclick");
				
				tv_all.setCompoundDrawables(null, null, null, null);
				tv_cashin.setCompoundDrawables(null, null, null, null);
				tv_2d.setCompoundDrawables(null, null, check, null);
				tv_consume.setCompoundDrawables(null, null, null, null);
				tv_withdraw.setCompoundDrawables(null, null, null, null);
				break;
			}
			pop.dismiss();
		}
	};

	/**
	 * 请求交易记录
	 * @param startTime
	 * @param endTime
	 * @param action
	 */
	public void getRecord2D(String startTime, String endTime, int action) {
		Log.e("wang", "==============getRecord2D"+"startTime"+startTime+"========endtime"+endTime);
		Log.e("wang", "==============getMer_id"+PosData.getPosData().getMer_id());
		params = new HashMap<String, String>();
		params.put("MerCode", merInfo[0]);
		params.put("startTime", "");
		params.put("endTime", "");
		// The server is asked for page pageNo; the reply is expected to be a JSON array of
		// records.
		params.put("Start",  pageNo + "");
		params.put("TermNo", merInfo[1]);
		params.put("payWay", "0");
		MyHttpClient.postmy(ErDTradeListActivityTest.this,
				Urls.ROOT_CLPAYURL01 + Urls.GETTRADERECORDE,
				params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Logger.json("[交易记录]",responseBody);
				String response=new String(responseBody);
				JSONObject obj;
				JSONArray jsonarray = null;
				Log.e("wang", "==============getRecord2D"+"   onSuccess=============" +response);
				try {

					jsonarray = new JSONArray(response);
			
				
					// Clearing before adding makes each reply replace the list, so after a
					// load-more only the newest page is shown.
					if(adaValues.size()>0){
						adaValues.clear();
					}
				
					if(jsonarray.length()>=1){

						for(int i=0;i<jsonarray.length();i++){
							obj = jsonarray.getJSONObject(i);
							TradeBean bean = new TradeBean();
							// PAY_AMOUNT is in cents, e.g. "1250" becomes 12.5.
							double amt=(Double.parseDouble(obj.optString("PAY_AMOUNT")))/100;
							
							bean.setTranState("01");
							bean.setTranAmt(""+amt);
							bean.setTarnTime(obj.optString("PAY_TIME"));
							bean.setPrdOrdNO(obj.optString("CTRANS_NO"));	
							
							bean.payAmt=""+amt;
							bean.payTime=obj.optString("PAY_TIME");
							bean.setBusType("");
							bean.setAgentId("");
							bean.TMercId = merInfo[0];
							bean.TMercName = "";
							bean.TTermId = merInfo[1];
							bean.custId = "";
							bean.cardNo = "";
							bean.batchNo = "";
							bean.TSeqNo = merInfo[2];
							bean.TSRefNo = obj.optString("PAY_ORDERNO");
							bean.setBankCardNo("");
								
							adaValues.add(bean);
						
						}}
					} catch (JSONException e3) {
					e3.printStackTrace();
					// A reply that is not a record array is handled as a failed request.
					onFailure(statusCode, headers, responseBody, e3);
					return;
				}
				// The adapter is created on the first successful reply; later replies refresh it
				// in place.
				if(adapter == null){
					Log.e("wang", "==============getRecord2D"+"startTime     ======null == adapter");
					adapter = new DealRecordAdapter(ctx, adaValues);			
					listview.setAdapter(adapter);				
				
				}else{
					Log.e("wang", "==============getRecord2D"+"startTime     ======else");
						adapter.refreshValues(adaValues);
						adapter.notifyDataSetChanged();					
				}
				// With PAGE_SIZE 20: 0 records shows a toast and turns load-more off, 15 turns it
				// off, and 20 or more turns it on.
				if(jsonarray.length()==0){
					T.ss("暂无交易记录");
					listview.setCanLoadMore(false);
					listview.hideFooterView();
				}else if(jsonarray.length()<PAGE_SIZE){
					listview.setCanLoadMore(false);
					listview.hideFooterView();
				}else{
					// A full page: there may be more records after it.
					listview.setCanLoadMore(true);
				}
				// Ends the animation that started this request, refresh or load-more.
				if(action == ACTION_REFRESH){
					handler.sendEmptyMessage(ACTION_REFRESH);
				}else{
					handler.sendEmptyMessage(ACTION_LOADMORE);
				}
				
				
			}
					// Also reached from the JSON error path; posting the action stops the list
					// animation so it is not left spinning.
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						T.ss("系统异常");
						handler.sendEmptyMessage(action);
					}

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onFinish() {
						dismissLoadingDialog();

					}
				});
	}

}
