package com.brinevik.mpos.enumdatas;

/**
 * 密钥体系类型
 */
public enum KeyType {

    /**
     * 无
     */
    NO_DEY(0x00),

    /**
     * 铁卡 3Des
     */
    TK_3DES(0x01),
    /**
     * 铁卡 RSA
     */
    TK_RSA(0x02),
    /**
     * 铁卡 3Des 和 RSA 都支持
     */
    TK_3DES_RSA(0x03)
    ;

    /**
     * TK_3DES_RSA is 0x03, the two single-system codes 0x01 and 0x02 combined bitwise.
     */
    protected int code;

    public int getCode() {
        return code;
    }

    private KeyType(int i){
        this.code=i;
    }

}
