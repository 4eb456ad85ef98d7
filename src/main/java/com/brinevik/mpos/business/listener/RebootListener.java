package com.brinevik.mpos.business.listener;

/**
 * 固件重启相关接口监听器
 */
public abstract class RebootListener implements BaseListener {
}
