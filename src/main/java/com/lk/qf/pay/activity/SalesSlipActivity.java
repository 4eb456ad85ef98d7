package com.lk.qf.pay.activity;

/**
 * 由其它页面带参数打开，本工程中没有它自己的内容
 */
public class SalesSlipActivity extends BaseActivity {
}
