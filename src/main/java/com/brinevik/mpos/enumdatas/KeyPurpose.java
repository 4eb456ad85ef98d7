/*
 * Key usage codes 0 to 5. Codes 0 and 5 are reserved, and 1 to 4 select PIN, MAC, data-encryption
 * and authentication keys. Each code equals the constant's ordinal.
 */
package com.brinevik.mpos.enumdatas;

public enum KeyPurpose {

    /**
     * 0 - 保留
     */
    RETAIN_TERMINAL_1(0),
    /**
     * 1 - PIN 加密
     */
    PIN_ENCRYPTION_KEY(1),

    /**
     * 2 - MAC 计算
     */
    MAC_CALCULATING_KEY(2),

    /**
     * 3 - 数据加密、解密密钥
     */
    DATA_ENCRYPTION_KEY(3),

    /**
     * 4 - 认证密钥
     */
    AUTHENTICATION_KEY(4),

    /**
     * 5 - 保留
     */
    RETAIN_TERMINAL_2(5),
    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private KeyPurpose(int i){
        this.code=i;
    }
}
