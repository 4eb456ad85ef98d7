/*
 * Holds the transaction system operating parameters as raw byte arrays, with defaults set by the
 * constructor through the public setters. Each field has a getter, a byte[] setter that keeps the
 * array by reference, and a String setter that parses hex text with
 * converter.hexStringToByteArray. Several fields add an enum, int or float overload. The int
 * overloads take two routes: the currency index goes through converter.int2Byte with a length of
 * 1, while the percentage and retry setters format the number as uppercase hex and pass that text
 * to converter.hexString2Byte. Nothing checks sizes or ranges.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.enumdatas.CurrencyCodes;

/**
 * 交易设置系统操作参数实体类
 */
public class TransSettingModelPart1 {
    /**
     * 收单系统标识
     */
    private byte[] AcquirerIden;
    /**
     * 连续脱机交易上限
     */
    private byte[] UpperConsecutiveOfflineLimit;
    /**
     * 连续脱机交易下限
     */
    private byte[] LowerConsecutiveOfflineLimit;
    /**
     * 脱机交易限额
     */
    private byte[] OfflineTransactionLimit;
    /**
     * 参考货币金额
     */
    private byte[] ReferenceCurrencyAmount;
    /**
     * 参考货币代码
     */
    private byte[] ReferenceCurrencyCode;
    /**
     * 参考货币转换
     */
    private byte[] ReferenceCurrencyIndex;
    /**
     * 应用选择指示器
     */
    private byte[] ApplyingSelectionIndicator;
    /**
     * 偏向性随机选择
     */
    private byte[] BiasedRandomSelection;
    /**
     * 随机选择最大百分比
     */
    private byte[] SelectedPercentMax;
    /**
     * 目标随机百分数（默认为0）
     */
    private byte[] TargetRandomSelectedPercent;
    /**
     * TPDU
     */
    private byte[] TPDU;
    /**
     * 超时时间
     */
    private byte[] TimeOut;
    /**
     * 重发次数
     */
    private byte[] Retries;
    /**
     * CVM限制
     */
    private byte[] CVMRestrictions;


    /**
     * 设置默认值信息
     */
    public TransSettingModelPart1() {
        // The defaults mix raw arrays and typed overloads. Each setter writes only its own field,
        // so the order of these calls carries no dependency.
        setAcquirerIden(new byte[]{0x1});
        // The upper limit of 3 and the lower limit of 0 are stored as single raw bytes, not as hex
        // text.
        setUpperConsecutiveOfflineLimit(new byte[]{3});
        setLowerConsecutiveOfflineLimit(new byte[]{0});
        setOfflineTransactionLimit(new byte[]{0});
        setReferenceCurrencyAmount(new byte[]{0});
        // Uses the enum overload: the currency's numeric code becomes bytes through
        // converter.intToByteArray2.
        setReferenceCurrencyCode(CurrencyCodes.RMB);
        // The int literal selects the int overload, not the byte[] one, so 2 goes through
        // converter.int2Byte with a length argument of 1.
        setReferenceCurrencyIndex(2);
        setApplyingSelectionIndicator(new byte[]{1});
        // 123f goes through the float overload into converter.amountToBCD, the same conversion
        // TerminalAttrModel uses for its minimum limit.
        setBiasedRandomSelection(123f);
        // Trace: 99 is formatted as "63", and that text is then converted by
        // converter.hexString2Byte.
        setSelectedPercentMax(99);
        // The int overload formats 0 as "00" before conversion.
        setTargetRandomSelectedPercent(0);
        // TPDU starts as an empty array rather than null.
        setTPDU(new byte[]{});
        // Stored as the raw byte 0x0f, which is decimal 15, with no conversion.
        setTimeOut(new byte[]{0x0f});
        // The int overload formats 3 as "03" before conversion.
        setRetries(3);
        // Five zero bytes, kept as a raw array.
        setCVMRestrictions(new byte[]{0, 0, 0, 0, 0});
    }


    public byte[] getAcquirerIden() {
        return AcquirerIden;
    }

    /**
     * Stores the caller's array by reference; later writes by the caller into that array change
     * this model.
     */
    public void setAcquirerIden(byte[] _AcquirerIden) {
        AcquirerIden = _AcquirerIden;
    }

    public void setAcquirerIden(String _AcquirerIden) {
        this.AcquirerIden = converter.hexStringToByteArray(_AcquirerIden);
    }

    public byte[] getUpperConsecutiveOfflineLimit() {
        return UpperConsecutiveOfflineLimit;
    }

    public void setUpperConsecutiveOfflineLimit(byte[] _UpperConsecutiveOfflineLimit) {
        UpperConsecutiveOfflineLimit = _UpperConsecutiveOfflineLimit;
    }

    public void setUpperConsecutiveOfflineLimit(String _UpperConsecutiveOfflineLimit) {
        this.UpperConsecutiveOfflineLimit = converter.hexStringToByteArray(_UpperConsecutiveOfflineLimit);
    }

    public byte[] getLowerConsecutiveOfflineLimit() {
        return LowerConsecutiveOfflineLimit;
    }

    public void setLowerConsecutiveOfflineLimit(byte[] _LowerConsecutiveOfflineLimit) {
        LowerConsecutiveOfflineLimit = _LowerConsecutiveOfflineLimit;
    }

    public void setLowerConsecutiveOfflineLimit(String _LowerConsecutiveOfflineLimit) {
        this.LowerConsecutiveOfflineLimit = converter.hexStringToByteArray(_LowerConsecutiveOfflineLimit);
    }

    public byte[] getOfflineTransactionLimit() {
        return OfflineTransactionLimit;
    }

    public void setOfflineTransactionLimit(byte[] _OfflineTransactionLimit) {
        OfflineTransactionLimit = _OfflineTransactionLimit;
    }

    public void setOfflineTransactionLimit(String _OfflineTransactionLimit) {
        this.OfflineTransactionLimit = converter.hexStringToByteArray(_OfflineTransactionLimit);
    }

    public byte[] getReferenceCurrencyAmount() {
        return ReferenceCurrencyAmount;
    }

    public void setReferenceCurrencyAmount(byte[] _ReferenceCurrencyAmount) {
        ReferenceCurrencyAmount = _ReferenceCurrencyAmount;
    }

    public void setReferenceCurrencyAmount(String _ReferenceCurrencyAmount) {
        this.ReferenceCurrencyAmount = converter.hexStringToByteArray(_ReferenceCurrencyAmount);
    }

    public byte[] getReferenceCurrencyCode() {
        return ReferenceCurrencyCode;
    }

    public void setReferenceCurrencyCode(byte[] _ReferenceCurrencyCode) {
        ReferenceCurrencyCode = _ReferenceCurrencyCode;
    }

    public void setReferenceCurrencyCode(CurrencyCodes _ReferenceCurrencyCode) {
        this.ReferenceCurrencyCode = converter.intToByteArray2(_ReferenceCurrencyCode.getCode());
    }

    public void setReferenceCurrencyCode(String _ReferenceCurrencyCode) {
        this.ReferenceCurrencyCode = converter.hexStringToByteArray(_ReferenceCurrencyCode);
    }


    public byte[] getReferenceCurrencyIndex() {
        return ReferenceCurrencyIndex;
    }

    public void setReferenceCurrencyIndex(byte[] _ReferenceCurrencyIndex) {
        ReferenceCurrencyIndex = _ReferenceCurrencyIndex;
    }

    /**
     * Unlike the percentage and retry setters, this int overload skips the hex text step and calls
     * converter.int2Byte directly with a length of 1.
     */
    public void setReferenceCurrencyIndex(int _ReferenceCurrencyIndex) {
        this.ReferenceCurrencyIndex = converter.int2Byte(_ReferenceCurrencyIndex, 1);
    }

    public void setReferenceCurrencyIndex(String _ReferenceCurrencyIndex) {
        this.ReferenceCurrencyIndex = converter.hexStringToByteArray(_ReferenceCurrencyIndex);
    }

    public byte[] getApplyingSelectionIndicator() {
        return ApplyingSelectionIndicator;
    }

    public void setApplyingSelectionIndicator(byte[] _ApplyingSelectionIndicator) {
        ApplyingSelectionIndicator = _ApplyingSelectionIndicator;
    }

    public void setApplyingSelectionIndicator(String _ApplyingSelectionIndicator) {
        this.ApplyingSelectionIndicator = converter.hexStringToByteArray(_ApplyingSelectionIndicator);
    }


    public byte[] getBiasedRandomSelection() {
        return BiasedRandomSelection;
    }

    public void setBiasedRandomSelection(byte[] _BiasedRandomSelection) {
        BiasedRandomSelection = _BiasedRandomSelection;
    }

    /**
     * The float is treated as an amount and encoded by converter.amountToBCD, not formatted as
     * hex.
     */
    public void setBiasedRandomSelection(float _BiasedRandomSelection) {
        this.BiasedRandomSelection = converter.amountToBCD(_BiasedRandomSelection);
    }

    public void setBiasedRandomSelection(String _BiasedRandomSelection) {
        this.BiasedRandomSelection = converter.hexStringToByteArray(_BiasedRandomSelection);
    }

    public byte[] getSelectedPercentMax() {
        return SelectedPercentMax;
    }

    public void setSelectedPercentMax(byte[] _SelectedPercentMax) {
        SelectedPercentMax = _SelectedPercentMax;
    }

    /**
     * %02X yields at least two uppercase hex digits. For example, 99 becomes "63" and 5 becomes
     * "05", but 300 becomes "12C". A negative value prints its 32-bit two's-complement form, so -1
     * becomes "FFFFFFFF". The text passed to converter.hexString2Byte is therefore exactly two
     * digits only for 0 to 255.
     */
    public void setSelectedPercentMax(int _SelectedPercentMax) {
        this.SelectedPercentMax = converter.hexString2Byte(String.format("%02X", _SelectedPercentMax));
    }

    public void setSelectedPercentMax(String _SelectedPercentMax) {
        this.SelectedPercentMax = converter.hexStringToByteArray(_SelectedPercentMax);
    }

    public byte[] getTargetRandomSelectedPercent() {
        return TargetRandomSelectedPercent;
    }

    public void setTargetRandomSelectedPercent(byte[] _TargetRandomSelectedPercent) {
        TargetRandomSelectedPercent = _TargetRandomSelectedPercent;
    }

    /**
     * Uses the same formatting as setSelectedPercentMax(int), so the same 0 to 255 two-digit range
     * applies.
     */
    public void setTargetRandomSelectedPercent(int _TargetRandomSelectedPercent) {
        this.TargetRandomSelectedPercent = converter.hexString2Byte(String.format("%02X", _TargetRandomSelectedPercent));
    }

    public void setTargetRandomSelectedPercent(String _TargetRandomSelectedPercent) {
        this.TargetRandomSelectedPercent = converter.hexStringToByteArray(_TargetRandomSelectedPercent);
    }


    public byte[] getTPDU() {
        return TPDU;
    }

    public void setTPDU(byte[] _TPDU) {
        TPDU = _TPDU;
    }

    public void setTPDU(String _TPDU) {
        this.TPDU = converter.hexStringToByteArray(_TPDU);
    }

    public byte[] getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(byte[] _TimeOut) {
        TimeOut = _TimeOut;
    }

    public void setTimeOut(String _TimeOut) {
        this.TimeOut = converter.hexStringToByteArray(_TimeOut);
    }

    public byte[] getRetries() {
        return Retries;
    }

    public void setRetries(byte[] _Retries) {
        Retries = _Retries;
    }

    /**
     * Uses the same %02X route; for example, 3 becomes "03" before conversion.
     */
    public void setRetries(int _Retries) {
        this.Retries = converter.hexString2Byte(String.format("%02X", _Retries));
    }

    public void setRetries(String _Retries) {
        this.Retries = converter.hexStringToByteArray(_Retries);
    }

    public byte[] getCVMRestrictions() {
        return CVMRestrictions;
    }

    public void setCVMRestrictions(byte[] _CVMRestrictions) {
        CVMRestrictions = _CVMRestrictions;
    }

    public void setCVMRestrictions(String _CVMRestrictions) {
        this.CVMRestrictions = converter.hexStringToByteArray(_CVMRestrictions);
    }
}
