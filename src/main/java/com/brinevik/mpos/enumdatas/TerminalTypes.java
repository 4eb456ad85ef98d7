/*
 * Terminal types coded as two hex digits. The high digit picks FINANCIAL (1), MERCHANT (2) or
 * PERSONAL (3). The low digit is 1 to 3 for SERV and 4 to 6 for SELF, each in the order
 * ONLINE_ONLY, ONLINE_ABLE, OFFLINE_ONLY. PERSONAL has only the SELF codes 0x34 to 0x36.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 终端类型
 */
public enum TerminalTypes {

    FINANCIAL_SERV_ONLINE_ONLY(0x11),
    FINANCIAL_SERV_ONLINE_ABLE(0x12),
    FINANCIAL_SERV_OFFLINE_ONLY(0x13),

    FINANCIAL_SELF_ONLINE_ONLY(0x14),
    FINANCIAL_SELF_ONLINE_ABLE(0x15),
    FINANCIAL_SELF_OFFLINE_ONLY(0x16),

    MERCHANT_SERV_ONLINE_ONLY(0x21),
    MERCHANT_SERV_ONLINE_ABLE(0x22),
    MERCHANT_SERV_OFFLINE_ONLY(0x23),

    MERCHANT_SELF_ONLINE_ONLY(0x24),
    MERCHANT_SELF_ONLINE_ABLE(0x25),
    MERCHANT_SELF_OFFLINE_ONLY(0x26),

    PERSONAL_SELF_ONLINE_ONLY(0x34),
    PERSONAL_SELF_ONLINE_ABLE(0x35),
    PERSONAL_SELF_OFFLINE_ONLY(0x36),
    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private TerminalTypes(int i){
        this.code=i;
    }
}
