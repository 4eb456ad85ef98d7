package com.brinevik.mpos.business.listener;

/**
 * 设置相关接口监听器
 */
public abstract class SettingListener implements BaseListener {
}
