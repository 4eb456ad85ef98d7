package com.brinevik.mpos.business.listener;

/**
 * 验证消费金额相关接口监听器<br>
 * include BaseListener<br>
 */
public abstract class SMEListener implements BaseListener {
}
