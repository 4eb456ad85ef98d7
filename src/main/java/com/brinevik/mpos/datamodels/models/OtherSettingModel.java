/*
 * Keeps two checksums, one for settings and one for the application core, each settable from a
 * byte array kept as given or from hex text converted with converter.hexStringToByteArray.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * Description: <br>
 * 其它设置 Checksum
 */


public class OtherSettingModel {
    //region P62 Setting checksum
    private byte[] SettingChecksum;

    public byte[] getSettingChecksum() {
        return SettingChecksum;
    }

    public void setSettingChecksum(byte[] _SettingChecksum) {
        SettingChecksum = _SettingChecksum;
    }

    public void setSettingChecksum(String _SettingChecksum) {
        SettingChecksum = converter.hexStringToByteArray(_SettingChecksum);
    }

    public byte[] getCoreChecksum() {
        return CoreChecksum;
    }

    public void setCoreChecksum(byte[] _CoreChecksum) {
        CoreChecksum = _CoreChecksum;
    }

    public void setCoreChecksum(String _CoreChecksum) {
        CoreChecksum = converter.hexStringToByteArray(_CoreChecksum);
    }


    //应用核心
    private  byte [] CoreChecksum;

    //endregion
}
