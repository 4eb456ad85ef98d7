/*
 * Parameter categories coded 0 to 8 in declaration order, from CA public keys through OTHER.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 参数分类
 */
public enum ArgsType {
    /**
     * CA公钥
     */
    CA(0),

    /**
     * 证书回收列表
     */
    CERTIFICATE_RECOVERY_LIST(1),

    /**
     * AID
     */
    AID(2),

    /**
     * 黑名单处理
     */
    BLACKLIST(3),

    /**
     * 终端属性
     */
    TERMINAL_ATTRIBUTE(4),

    /**
     * 商户属性
     */
    MERCHANT_ATTRIBUTE(5),

    /**
     * 交易属性
     */
    TRANSACTION_SETTINGS_1(6),

    /**
     * 交易属性
     */
    TRANSACTION_SETTINGS_2(7),

    /**
     * 其它
     */
    OTHER(8),

    /**
     * The lone semicolon ends the constant list so the field and methods can follow; the comma
     * before it is legal Java.
     */
    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private ArgsType(int i) {
        this.code = i;
    }
}
