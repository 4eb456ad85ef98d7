package com.brinevik.mpos.business.listener;

/**
 * 获取设备信息相关接口监听器
 */
public abstract class DeviceInfoListener implements BaseListener {
}
