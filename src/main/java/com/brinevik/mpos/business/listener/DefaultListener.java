package com.brinevik.mpos.business.listener;

/**
 * 不进行返回值处理的接口监听器
 */
public abstract class DefaultListener implements BaseListener {
}
