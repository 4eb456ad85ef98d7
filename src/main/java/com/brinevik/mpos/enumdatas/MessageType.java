/*
 * Message kinds coded 0 to 10 in declaration order. They run from the authorization request
 * through financial, batch upload, settlement, notification, correction and custom messages,
 * ending with the magnetic stripe message at 10.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 消息字
 */
public enum MessageType {

    /**
     * 授权请求消息
     */
    AUTHORIZATION_REQUEST_MESSAGE(0),
    /**
     * 金融交易请求消息
     */
    FINANCIAL_RTANSACTION__REQUEST_MESSAGE(1),
    /**
     * 金融交易确认消息
     */
    FINANCIAL_CONFIRMATION_MESSAGE(2),
    /**
     * 批上送消息
     */
    BATCH_UPDATA_MESSAGE(3),
    /**
     * 结算消息
     */
    SETTLEMENT_MESSAGE(4),
    /**
     * 联机通知消息
     */
    ONLINE_NOTIFICATION_MESSAGE(5),
    /**
     * 纠错消息
     */
    CORRECT_MESSAGE(6),
    /**
     * 金融交易流水上报消息
     */
    FINANCIAL_RECORD_MESSAGE(7),
    /**
     * 脱机通知消息
     */
    OFFLINE_NOTIFICATION_MESSAGE(8),
    /**
     * 自定义消息
     */
    CUSTOM_MESSAGE(9),
    /**
     * 磁条卡 消息
     */
    STRIPE_MESSAGE(10),

    ;

    protected int code;

    public int getCode() {
        return code;
    }

    /**
     * The argument matches the ordinal for every constant here; SETTLEMENT_MESSAGE, for example,
     * gives 4.
     */
    private MessageType(int i){
        this.code=i;
    }

}
