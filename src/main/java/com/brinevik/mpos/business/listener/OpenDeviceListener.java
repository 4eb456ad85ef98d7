package com.brinevik.mpos.business.listener;

/**
 * 开启设备相关接口监听器
 */
public abstract class OpenDeviceListener implements BaseListener {
}
