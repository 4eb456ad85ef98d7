/*
 * Validates and builds blacklist parameter blocks from BlacklistModel items. After a two-byte
 * header of argument type and load mode, each item becomes a length byte followed by TLVs 5A for
 * the PAN and 5F34 for the serial. There is no padding, so records vary in size.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.BlacklistArgsError;
import com.brinevik.mpos.common.tlv.TLVModel;
import com.brinevik.mpos.common.tlv.TLVPackage;
import com.brinevik.mpos.datamodels.models.BlacklistModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public class BlacklistArgs extends BaseArgs<BlacklistModel> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean checkArgs() {
        // CLEAN sends no records, so item contents are not checked.
        if (loadMode == LoadMode.CLEAN) {
            return true;
        } else {
            for (BlacklistModel item : this) {
                // A PAN of up to 12 bytes and a one-byte serial keep each record at 2+1+12 plus
                // 2+1+1 = 18 TLV bytes at most, so the length byte stays below 0x80.
                if (item.getPan() == null || item.getPan().length > 12) {
                    setError(BlacklistArgsError.BLACKLIST_PAN_ERROR);
                    return false;
                } else if (item.getSerial() == null || item.getSerial().length != 1) {
                    setError(BlacklistArgsError.BLACKLIST_PAN_SERIAL_ERROR);
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public byte[] bulidArgs() {
        if (!checkArgs()) {
            return null;
        } else {
            if (loadMode == LoadMode.CLEAN) {
                // CLEAN sends only the type and mode header.
                return new byte[]{(byte) ArgsType.BLACKLIST.getCode(), (byte) loadMode.getCode()};
            } else {
                ArrayList<Byte> buf = new ArrayList<>();
                buf.add((byte) ArgsType.BLACKLIST.getCode());
                buf.add((byte) loadMode.getCode());
                for (BlacklistModel model : this) {
                    TLVPackage tlvPackage = new TLVPackage();
                    TLVModel pan = new TLVModel();
                    pan.setTag("5A");
                    pan.setValue(model.getPan());

                    tlvPackage.add(pan);

                    TLVModel serial = new TLVModel();
                    serial.setTag("5F34");
                    serial.setValue(model.getSerial());

                    tlvPackage.add(serial);

                    ArrayList<Byte> temp_buf = converter.bytetToArrayList(tlvPackage.bulidArgs());
                    // The length byte counts only TLV bytes, since size is read before the insert;
                    // an 8-byte PAN gives 11 + 4 = 15.
                    temp_buf.add(0,(byte)temp_buf.size());

                    buf.addAll(temp_buf);
                }
                return converter.ArrayListToBytes(buf);
            }
        }

    }
}
