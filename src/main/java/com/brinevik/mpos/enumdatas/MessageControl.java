/*
 * Message control values for authorization responses, in three groups that each restart at 0.
 * TRADING_OFFLINE, UNABLE_CONNECT and TRADING_REJECT all return 0 from getCode, so a code alone
 * does not identify a single constant.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 授权请求应答 消息控制
 */
public enum MessageControl {

    /**
     * 0 - 脱机拒绝
     */
    TRADING_OFFLINE(0),
    /**
     * 1 - 请求联机
     */
    REQUEST_ONLINE(1),

    /**
     * 2 - 要求终止并返回错误信息
     */
    REQUEST_TERMINATE(2),

    /**
     * 0 - 无法联机,交易脱机拒绝
     */
    UNABLE_CONNECT(0),
    /**
     * 1 - 正常联机处理
     */
    NORMAL_ONLINE(1),

    /**
     * 0 - 交易拒绝
     */
    TRADING_REJECT(0),
    /**
     * 1 - 交易接受
     */
    TRADING_ACCEPT(1),

    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private MessageControl(int i){
        this.code=i;
    }
}
