/*
 * Holds the terminal attribute parameters as raw byte arrays, each given a default by the
 * constructor through the same setters that callers use. Every field has a getter and a byte[]
 * setter that stores the array as passed. Each field also has a String setter that runs hex text
 * through converter.hexStringToByteArray. A few fields also take an enum or a float, which other
 * converter methods turn into bytes. No setter checks length, so the sizes in the field comments
 * are expectations the caller must meet, and getters hand back the stored array itself.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.enumdatas.CountryCodes;
import com.brinevik.mpos.enumdatas.TerminalTypes;

/**
 * 终端属性模型
 */
public class TerminalAttrModel {
    /**
     * 终端号（8位）
     */
    private byte[] TerminalNum;
    /**
     * 终端识别号（8位）
     */
    private byte[] TerminalIden;
    /**
     * IFD序列号
     */
    private byte[] TerminalIFD;
    /**
     * 终端类型
     */
    private byte[] TerminalType;
    /**
     * 终端性能
     */
    private byte[] TerminalPerf;
    /**
     * 附加终端性能，4+1字节
     */
    private byte[] AdditionPerf;
    /**
     * 交易属性，4字节
     */
    private byte[] TransactionAttr;
    /**
     * 终端输入能力，1字节 为%05
     */
    private byte[] InputType;
    /**
     * 国家代码，2字节
     */
    private byte[] CountryCode;
    /**
     * 低值收付款类型限额设置
     */
    private byte[] MinimumLimit;
    /**
     * 风险管理数据
     */
    private byte[] RiskManagement;

    /**
     * 终端行为选项
     */
    private byte[] TerminalBehavior;

    /**
     * Fills every field through its public setter, so the defaults pass through the same
     * conversions as later calls. The IFD serial and risk management fields start as empty arrays
     * rather than null, so their getters return a zero-length array until a caller sets something
     * else.
     */
    public TerminalAttrModel() {
        // Both identifiers default to eight bytes of 0x01, matching the eight-byte length given in
        // the field comments.
        setTerminalNum(new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01});
        setTerminalIden(new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01});
        setTerminalIFD(new byte[]{});
        // Uses the enum overload, which passes the enum's code and a length argument of 1 to
        // converter.int2Byte.
        setTerminalType(TerminalTypes.MERCHANT_SERV_ONLINE_ONLY);
        setTerminalPerf(new byte[]{0x60, 0x68, 0x00});
        // Five bytes, the 4+1 layout the field comment describes.
        setAdditionPerf(new byte[]{(byte) 0xF0, 0x00, (byte) 0xF0, (byte) 0xA0, 0x01});
        setTransactionAttr(new byte[]{0x06, (byte) 0xC0, 0x00, 0x00});
        setInputType(new byte[]{0x05});
        // Uses the enum overload: the country's numeric code becomes bytes through
        // converter.intToByteArray2, and the field comment expects two bytes.
        setCountryCode(CountryCodes.CN);
        // Uses the float overload, so 150.00 is handed to converter.amountToBCD and the stored
        // bytes are whatever that method produces, not the float's own bits.
        setMinimumLimit(150.00f);
        setRiskManagement(new byte[]{

        });
        setTerminalBehavior(new byte[]{(byte) 0xD2});
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that writes into it changes
     * this model.
     */
    public byte[] getTerminalNum() {
        return TerminalNum;
    }

    /**
     * Keeps the caller's array by reference, with no copy and no length check. Later writes into
     * that array by the caller show up here.
     */
    public void setTerminalNum(byte[] _TerminalNum) {
        TerminalNum = _TerminalNum;
    }

    /**
     * Parses hex text through converter.hexStringToByteArray; every String setter in this class
     * follows the same path.
     */
    public void setTerminalNum(String _TerminalNum) {
        this.TerminalNum = converter.hexStringToByteArray(_TerminalNum);
    }


    public byte[] getTerminalIden() {
        return TerminalIden;
    }

    public void setTerminalIden(byte[] _TerminalIden) {
        TerminalIden = _TerminalIden;
    }

    public void setTerminalIden(String _TerminalIden) {
        this.TerminalIden = converter.hexStringToByteArray(_TerminalIden);
    }


    public byte[] getTerminalIFD() {
        return TerminalIFD;
    }

    public void setTerminalIFD(byte[] _TerminalIFD) {
        TerminalIFD = _TerminalIFD;
    }

    public void setTerminalIFD(String _TerminalIFD) {
        this.TerminalIFD = converter.hexStringToByteArray(_TerminalIFD);
    }


    public byte[] getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(byte[] _TerminalType) {
        TerminalType = _TerminalType;
    }

    /**
     * With hex text, the stored length follows the text rather than the length argument of 1 that
     * the enum overload passes to int2Byte.
     */
    public void setTerminalType(String _TerminalType) {
        this.TerminalType = converter.hexStringToByteArray(_TerminalType);
    }

    public void setTerminalType(TerminalTypes _TerminalType) {
        this.TerminalType = converter.int2Byte(_TerminalType.getCode(), 1);
    }

    public byte[] getTerminalPerf() {
        return TerminalPerf;
    }

    public void setTerminalPerf(byte[] _TerminalPerf) {
        TerminalPerf = _TerminalPerf;
    }

    public void setTerminalPerf(String _TerminalPerf) {
        this.TerminalPerf = converter.hexStringToByteArray(_TerminalPerf);
    }


    public byte[] getAdditionPerf() {
        return AdditionPerf;
    }

    public void setAdditionPerf(byte[] _AdditionPerf) {
        AdditionPerf = _AdditionPerf;
    }

    public void setAdditionPerf(String _AdditionPerf) {
        this.AdditionPerf = converter.hexStringToByteArray(_AdditionPerf);
    }

    public byte[] getTransactionAttr() {
        return TransactionAttr;
    }

    public void setTransactionAttr(byte[] _TransactionAttr) {
        TransactionAttr = _TransactionAttr;
    }

    public void setTransactionAttr(String _TransactionAttr) {
        this.TransactionAttr = converter.hexStringToByteArray(_TransactionAttr);
    }

    public byte[] getInputType() {
        return InputType;
    }

    public void setInputType(byte[] _InputType) {
        InputType = _InputType;
    }

    public void setInputType(String _InputType) {
        this.InputType = converter.hexStringToByteArray(_InputType);
    }


    public byte[] getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(byte[] _CountryCode) {
        CountryCode = _CountryCode;
    }

    public void setCountryCode(String _CountryCode) {
        this.CountryCode = converter.hexStringToByteArray(_CountryCode);
    }

    /**
     * Turns the enum's numeric code into bytes through converter.intToByteArray2; the String and
     * byte[] overloads bypass this conversion entirely.
     */
    public void setCountryCode(CountryCodes _CountryCode) {
        this.CountryCode = converter.intToByteArray2(_CountryCode.getCode());
    }

    public byte[] getMinimumLimit() {
        return MinimumLimit;
    }

    public void setMinimumLimit(byte[] _MinimumLimit) {
        MinimumLimit = _MinimumLimit;
    }

    public void setMinimumLimit(String _MinimumLimit) {
        this.MinimumLimit = converter.hexStringToByteArray(_MinimumLimit);
    }

    /**
     * The constructor uses this overload; the float-to-bytes work is done entirely by
     * converter.amountToBCD.
     */
    public void setMinimumLimit(float _MinimumLimit) {
        this.MinimumLimit = converter.amountToBCD(_MinimumLimit);
    }


    public byte[] getRiskManagement() {
        return RiskManagement;
    }

    public void setRiskManagement(byte[] _RiskManagement) {
        RiskManagement = _RiskManagement;
    }

    public void setRiskManagement(String _RiskManagement) {
        this.RiskManagement = converter.hexStringToByteArray(_RiskManagement);
    }


    public byte[] getTerminalBehavior() {
        return TerminalBehavior;
    }

    public void setTerminalBehavior(byte[] _TerminalBehavior) {
        TerminalBehavior = _TerminalBehavior;
    }

    public void setTerminalBehavior(String _TerminalBehavior) {
        this.TerminalBehavior = converter.hexStringToByteArray(_TerminalBehavior);
    }

}
