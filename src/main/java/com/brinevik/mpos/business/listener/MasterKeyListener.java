package com.brinevik.mpos.business.listener;

/**
 * 主密钥初始化相关接口监听器
 */
public abstract class MasterKeyListener implements BaseListener {
}
