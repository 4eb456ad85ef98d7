package com.lk.qf.pay.activity.swing;

import com.lk.qf.pay.activity.BaseActivity;

/**
 * 刷卡成功后打开的签名页面，读取PosData中的交易数据，本工程中没有它自己的内容
 */
public class SignaturePadActivity extends BaseActivity {
}
