/*
 * Holds a card number and a card serial number as byte arrays. Each can be set from raw bytes or
 * from a hex string that converter.hexStringToByteArray turns into bytes.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * Description: <br>
 * 黑名单参数: 卡号和卡序列号
 */

public class BlacklistModel {

    private byte[] Pan;
    private byte[] Serial;

    public byte[] getPan() {
        return Pan;
    }

    public void setPan(byte[] _Pan) {
        // The byte[] setters and getters keep the caller's array reference rather than a copy.
        Pan = _Pan;
    }

    public void setPan(String _Pan) {
        Pan = converter.hexStringToByteArray(_Pan);
    }

    public byte[] getSerial() {
        return Serial;
    }

    public void setSerial(byte[] _Serial) {
        Serial = _Serial;
    }

    public void setSerial(String _Serial) {
        Serial = converter.hexStringToByteArray(_Serial);
    }
}
