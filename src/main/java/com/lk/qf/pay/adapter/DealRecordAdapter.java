/*
 * Adapts a list of TradeBean into two-line rows: the amount with "元" on the first line, and the
 * time and order number on the second. Rows are built from a platform two-line layout, and
 * existing rows are reused.
 */
package com.lk.qf.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lk.qf.pay.beans.TradeBean;

import java.util.ArrayList;

/**
 * 交易记录列表：每行显示金额、时间和订单号
 */
public class DealRecordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TradeBean> values;

	public DealRecordAdapter(Context context, ArrayList<TradeBean> values) {
		this.context = context;
		this.values = values;
	}

	/**
	 * Only the list reference is replaced. The caller has to call notifyDataSetChanged for the
	 * ListView to redraw.
	 */
	public void refreshValues(ArrayList<TradeBean> values) {
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position, since the beans carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the ListView has no recycled row to hand back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TradeBean bean = values.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getTranAmt() + "元");
		((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getTarnTime() + "  订单号:" + bean.getPrdOrdNO());
		return convertView;
	}
}
