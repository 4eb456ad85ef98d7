/*
 * Holds three byte-array AID parameters, AID, Version and Indicator, each settable either from a
 * byte array, which is stored as given, or from hex text, which goes through
 * converter.hexStringToByteArray; the getters return the stored array itself.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * Description: <br>
 * AID 参数
 */

public class AIDModel {

    //region P34 AID
    private byte[] AID;
    private byte[] Version;
    private byte[] Indicator;
    public byte[] getAID() {
        return AID;
    }

    /**
     * The array is kept by reference, so later changes the caller makes to it show through getAID.
     */
    public void setAID(byte[] _AID) {
        AID = _AID;
    }

    public void setAID(String _AID) {
        AID = converter.hexStringToByteArray(_AID);
    }

    public byte[] getVersion() {
        return Version;
    }

    public void setVersion(byte[] _Version) {
        Version = _Version;
    }


    public void setVersion(String _Version) {
        Version = converter.hexStringToByteArray(_Version);
    }


    public byte[] getIndicator() {
        return Indicator;
    }

    public void setIndicator(byte[] _Indicator) {
        Indicator = _Indicator;
    }


    public void setIndicator(String _Indicator) {
        Indicator = converter.hexStringToByteArray(_Indicator);
    }

    //endregion
}
