/*
 * Reads an amount in yuan from the input field, turns it into a whole number of fen, stores that
 * in the shared PosData and opens the reader connection page. The input filter and the empty check
 * together ensure that only parseable amounts with at most two decimals reach the conversion.
 */
package com.lk.qf.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.beans.PosData;
import com.lk.qf.pay.utils.EditInputFilter;

import java.math.BigDecimal;

/**
 * 刷卡收款金额输入：金额以分为单位存入PosData，然后打开刷卡器连接页面
 */
public class CashInActivity extends BaseActivity implements View.OnClickListener {

	private EditText amountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashin);
		amountEdit = (EditText) findViewById(R.id.cashin_input);
		// The filter limits input to digits with at most two decimals, which the conversion at the
		// end of onClick depends on.
		amountEdit.setFilters(new InputFilter[] { new EditInputFilter() });
		findViewById(R.id.cashin_btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String amount = amountEdit.getText().toString().trim();
		// The filter still allows an empty field and a lone "." because both match its pattern, so
		// these two cases are rejected here.
		if (amount.equals("") || amount.equals(".")) {
			Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// 元转分，例如 "12.5" 为 "1250"
		String fen = new BigDecimal(amount).movePointRight(2).setScale(0).toPlainString();
		Log.e("wang", "=============payAmt=" + fen);
		PosData.getPosData().setPayAmt(fen);
		startActivity(new Intent(this, LJConectPosActivity.class));
	}
}
