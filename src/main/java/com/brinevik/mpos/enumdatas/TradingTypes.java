/*
 * Transaction type codes as hex bytes, not declared in numeric order: REFUNDMENT, DEPOSIT and
 * ADJUSTMENT (0x20 to 0x22) come last, after MANAGEMENT at 0x66.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 交易类型
 */
public enum TradingTypes {

    GOOD_OR_SERIVICE(0x00),CASH(0x01),CASH_BACK(0x09),AVAILABLE_BALANCE_INQUIRY(0x30),
    BALANCE_INQUIRY(0x31),CARDHOLDER_ACCOUNT_TRANSFER(0x40),PAYMENT(0x50),MANAGEMENT(0x66),
    REFUNDMENT(0x20),DEPOSIT(0x21),ADJUSTMENT(0x22),
    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private TradingTypes(int i){
        this.code=i;
    }
}
