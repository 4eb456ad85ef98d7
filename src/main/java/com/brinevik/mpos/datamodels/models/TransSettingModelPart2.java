/*
 * Holds transaction parameters as raw byte arrays: three five-byte TAC values and a set of DOL
 * byte strings, all defaulted in the constructor. Every field has a getter, a byte[] setter that
 * stores the array by reference, and a String setter that parses hex text through
 * converter.hexStringToByteArray. The class never parses or checks the DOL contents: the bytes are
 * kept and returned exactly as set, so the code that reads them must interpret their layout.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * 交易设置交易参数实体类
 */
public class TransSettingModelPart2 {
    /**
     * TAC Default
     */
    private byte[] TACDefault;
    /**
     * TAC Online
     */
    private byte[] TACOnline;
    /**
     * TAC Reject
     */
    private byte[] TACReject;
    /**
     * PDOL
     */
    private byte[] PDOL;
    /**
     * DDOL
     */
    private byte[] DDOL;
    /**
     * CDOL 1
     */
    private byte[] CDOL1;
    /**
     * CDOL 2
     */
    private byte[] CDOL2;
    /**
     * TDOL
     */
    private byte[] TDOL;
    /**
     * 上传DOL
     */
    private byte[] UploadDOL;
    /**
     * 交易结束后DOL
     */
    private byte[] TransEndDOL;
    /**
     * PAN
     */
    private byte[] DOL_PAN;


    /**
     * PDOL, DDOL and both CDOL fields start as empty arrays rather than null, so their getters
     * return a zero-length array until they are set.
     */
    public TransSettingModelPart2() {
        // Each of the three TAC defaults is a separate five-byte zero array, so writing into one
        // leaves the other two unchanged.
        setTACDefault(new byte[]{0, 0, 0, 0, 0});
        setTACOnline(new byte[]{0, 0, 0, 0, 0});
        setTACReject(new byte[]{0, 0, 0, 0, 0});
        setPDOL(new byte[]{});
        setDDOL(new byte[]{});
        setCDOL1(new byte[]{});
        setCDOL2(new byte[]{});
        // Six bytes, stored verbatim.
        setTDOL(new byte[]{(byte) 0x9F, 0x4E, 0x00, (byte) 0x9F, 0x1E, 0x00});
        // A single fixed byte literal stored verbatim. Changing this default means editing the
        // exact bytes here or replacing the whole field through a setter.
        setUploadDOL(new byte[]{(byte) 0x95, 0x05, (byte) 0x9A, 0x03, (byte) 0x9F, 0x21, 0x03, (byte) 0x9C, 0x01, (byte) 0x9F, 0x37, 0x04, (byte) 0x82, 0x02, (byte) 0x9F, 0x33, 0x03, (byte) 0x9F, 0x36, 0x02, (byte) 0x9F, 0x27, 0x01, (byte) 0x9F, 0x26, 0x08, (byte) 0x9F, 0x10, 0x00, (byte) 0x9F, 0x34, 0x03, (byte) 0x9F, 0x41, 0x00, (byte) 0x84, 0x00, (byte) 0x9F, 0x09, 0x02, (byte) 0x9F, 0x02, 0x06, (byte) 0x9F, 0x03, 0x06, 0x5F, 0x2A, 0x02, (byte) 0x9F, 0x1A, 0x02});
        // Also stored verbatim. It shares some byte sequences with the upload list, but the two
        // arrays are independent objects.
        setTransEndDOL(new byte[]{(byte) 0xDF, 0x31, 0x00, (byte) 0x95, 0x00, (byte) 0x9F, 0x36, 0x00, (byte) 0x9F, 0x27, 0x00, (byte) 0x9F, 0x26, 0x00, (byte) 0x9F, 0x10, 0x00, (byte) 0x9F, 0x4E, 0x00, (byte) 0x9F, 0x06, 0x00, (byte) 0x9B, 0x00, 0x5A, 0x00, 0x5F, 0x34, 0x00, 0x57, 0x00, (byte) 0x99, 0x00, (byte) 0x9F, 0x34, 0x00, (byte) 0x9A, 0x00, (byte) 0x9F, 0x21, 0x00});
        // Ten bytes stored verbatim; the casts keep byte values of 0x80 and above within Java's
        // signed byte type.
        setDOL_PAN(new byte[]{0x5A, 0x00, 0x5F, 0x34, 0x01, 0x57, (byte) 0x81, (byte) 0x80, (byte) 0x99, 0x08});
    }


    public byte[] getTACDefault() {
        return TACDefault;
    }

    public void setTACDefault(byte[] _TACDefault) {
        TACDefault = _TACDefault;
    }

    public void setTACDefault(String _TACDefault) {
        this.TACDefault = converter.hexStringToByteArray(_TACDefault);
    }

    public byte[] getTACOnline() {
        return TACOnline;
    }

    public void setTACOnline(byte[] _TACOnline) {
        TACOnline = _TACOnline;
    }

    public void setTACOnline(String _TACOnline) {
        this.TACOnline = converter.hexStringToByteArray(_TACOnline);
    }

    public byte[] getTACReject() {
        return TACReject;
    }

    public void setTACReject(byte[] _TACReject) {
        TACReject = _TACReject;
    }

    public void setTACReject(String _TACReject) {
        this.TACReject = converter.hexStringToByteArray(_TACReject);
    }

    public byte[] getPDOL() {
        return PDOL;
    }

    public void setPDOL(byte[] _PDOL) {
        PDOL = _PDOL;
    }

    public void setPDOL(String _PDOL) {
        this.PDOL = converter.hexStringToByteArray(_PDOL);
    }


    public byte[] getDDOL() {
        return DDOL;
    }

    public void setDDOL(byte[] _DDOL) {
        DDOL = _DDOL;
    }

    public void setDDOL(String _DDOL) {
        this.DDOL = converter.hexStringToByteArray(_DDOL);
    }


    public byte[] getCDOL1() {
        return CDOL1;
    }

    public void setCDOL1(byte[] _CDOL1) {
        CDOL1 = _CDOL1;
    }

    public void setCDOL1(String _CDOL1) {
        this.CDOL1 = converter.hexStringToByteArray(_CDOL1);
    }


    public byte[] getCDOL2() {
        return CDOL2;
    }

    public void setCDOL2(byte[] _CDOL2) {
        CDOL2 = _CDOL2;
    }

    public void setCDOL2(String _CDOL2) {
        this.CDOL2 = converter.hexStringToByteArray(_CDOL2);
    }


    public byte[] getTDOL() {
        return TDOL;
    }

    public void setTDOL(byte[] _TDOL) {
        TDOL = _TDOL;
    }

    public void setTDOL(String _TDOL) {
        this.TDOL = converter.hexStringToByteArray(_TDOL);
    }


    public byte[] getUploadDOL() {
        return UploadDOL;
    }

    public void setUploadDOL(byte[] _UploadDOL) {
        UploadDOL = _UploadDOL;
    }

    public void setUploadDOL(String _UploadDOL) {
        this.UploadDOL = converter.hexStringToByteArray(_UploadDOL);
    }


    public byte[] getTransEndDOL() {
        return TransEndDOL;
    }

    public void setTransEndDOL(byte[] _TransEndDOL) {
        TransEndDOL = _TransEndDOL;
    }

    public void setTransEndDOL(String _TransEndDOL) {
        this.TransEndDOL = converter.hexStringToByteArray(_TransEndDOL);
    }

    public byte[] getDOL_PAN() {
        return DOL_PAN;
    }

    /**
     * Keeps the caller's array by reference without a copy, as every byte[] setter in this class
     * does.
     */
    public void setDOL_PAN(byte[] _DOL_PAN) {
        DOL_PAN = _DOL_PAN;
    }

    public void setDOL_PAN(String _DOL_PAN) {
        this.DOL_PAN = converter.hexStringToByteArray(_DOL_PAN);
    }

}
