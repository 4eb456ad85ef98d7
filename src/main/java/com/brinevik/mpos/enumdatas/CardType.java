/*
 * Card presence kinds coded 0x00 (none) through 0x04 (unknown), with magnetic stripe, contact IC
 * and contactless IC at 0x01 to 0x03.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 卡类型
 */
public enum CardType {

    NO_CARD(0x00),MAGNETIC_STRIPE_CARD(0x01),CONTACT_IC_CARD(0x02),CONTACTLESS_IC_CARD(0x03),
    UNKNOW_CARD(0x04);

    protected int code;

    public int getCode() {
        return code;
    }

    private CardType(int i){
        this.code =i;
    }
}
