package com.brinevik.mpos.business.listener;

/**
 * 会话密钥相关接口监听器
 */
public abstract class SessionKeyListener implements BaseListener {
}
