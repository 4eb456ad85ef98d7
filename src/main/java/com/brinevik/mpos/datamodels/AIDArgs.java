/*
 * Builds and parses AID parameter blocks from AIDModel items. bulidArgs validates with checkArgs,
 * writes a two-byte header of argument type and load mode, then one 29-byte record per item. Each
 * record is a length byte, then TLVs 9F06 for the AID, 9F09 for the version and DF01 for the
 * indicator, zero-padded. parseBuffer reads the same fixed record layout back into models, so both
 * sides depend on that size.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.AIDArgsError;
import com.brinevik.mpos.common.tlv.TLVModel;
import com.brinevik.mpos.common.tlv.TLVPackage;
import com.brinevik.mpos.datamodels.models.AIDModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public class AIDArgs extends BaseArgs<AIDModel> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean checkArgs() {
        // CLEAN and READ send no records, so item contents are not checked.
        if (loadMode == LoadMode.CLEAN || loadMode == LoadMode.READ) {
            return true;
        } else {
            for (AIDModel item : this) {
                // These limits keep each record within 29 bytes: an AID of up to 16 bytes, a
                // version of 2 and an indicator of 1.
                if (item.getAID() == null || item.getAID().length > 16) {
                    setError(AIDArgsError.AID_DATA_ERROR);
                    return false;
                } else if (item.getVersion() == null || item.getVersion().length != 2) {
                    setError(AIDArgsError.AID_VERSION_ERROR);
                    return false;
                } else if (item.getIndicator() == null || item.getIndicator().length != 1) {
                    setError(AIDArgsError.AID_INDICATOR_ERROR);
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
            ArrayList<Byte> buf = new ArrayList<>();
            buf.add((byte) ArgsType.AID.getCode());
            buf.add((byte) loadMode.getCode());
            // 清空或者读取数据
            if (loadMode == LoadMode.CLEAN || loadMode == LoadMode.READ) {
                // This empties the list as a side effect, so only the header is sent.
                this.clear();
            } else {
                for (AIDModel aidModel : this) {
                    TLVPackage tlvPackage = new TLVPackage();
                    TLVModel aid_aid = new TLVModel();
                    aid_aid.setTag("9F06");
                    aid_aid.setValue(aidModel.getAID());
                    tlvPackage.add(aid_aid);

                    TLVModel aid_version = new TLVModel();
                    aid_version.setTag("9F09");
                    aid_version.setValue(aidModel.getVersion());
                    tlvPackage.add(aid_version);

                    TLVModel aid_indactor = new TLVModel();
                    aid_indactor.setTag("DF01");
                    aid_indactor.setValue(aidModel.getIndicator());
                    tlvPackage.add(aid_indactor);

                    // Worst case, the tags take 2+1+16, 2+1+2 and 2+1+1 bytes, which is 28; with
                    // the length byte that makes 29, and padding fills shorter records to that
                    // width.
                    ArrayList<Byte> temp_buf = converter.bytetToArrayList(tlvPackage.bulidArgs());
                    // Size is read before the insert, so it counts only TLV bytes; a 5-byte AID
                    // gives 8+5+4 = 17.
                    temp_buf.add(0,(byte)temp_buf.size());
                    while (temp_buf.size() < 29) {
                        temp_buf.add((byte)0);
                    }
                    buf.addAll(temp_buf);
                }
            }
            return converter.ArrayListToBytes(buf);
        }
    }

    // 解析 AID 数据(每组29字节: 长度 + TLV数据)
    // 解析后自动添加至列表
    public boolean parseBuffer(byte[] buff) {
        // Null input records NO_DATA but still returns true, leaving the list unchanged.
        if (buff == null) {
            setError(AIDArgsError.NO_DATA);
            return true;
        } else {
            int i = 0;
            while (i < buff.length && buff[i] == 0) i++;
            int len = 29;
            if (buff == null || (buff.length - i) % len != 0) {
                setError(AIDArgsError.AID_DATA_ERROR);
                return false;
            } else {
                clear();
                while (i < buff.length) {
                    // The length byte must lie within 0..29, and its TLV bytes must fit in the
                    // buffer.
                    if (buff[i] < 0 || buff[i] > len || i + 1 + buff[i] > buff.length) {
                        setError(AIDArgsError.AID_DATA_ERROR);
                        return false;
                    } else {
                        byte[] temp = subBytes(buff, i + 1, buff[i]);
                        // Each record gets its own TLVPackage, so elements from different records
                        // never mix.
                        TLVPackage tlvPackage = new TLVPackage();
                        tlvPackage.parseArgs(temp);
                        AIDModel am = new AIDModel();
                        byte[] val = tlvPackage.getTLVEntityByStringTag("9F 06").getValue();
                        // All three values are required; a null value ends parsing with false
                        // without setting an error, and records already added stay in the list.
                        if (val != null) {
                            am.setAID(val);
                            val = tlvPackage.getTLVEntityByStringTag("DF 01").getValue();
                            if (val != null) {
                                am.setIndicator(val);
                                val = tlvPackage.getTLVEntityByStringTag("9F 09").getValue();
                                if (val != null) {
                                    am.setVersion(val);
                                    // add follows the current load mode: in the default SINGLE
                                    // mode each add clears the list, so only the last record
                                    // remains.
                                    this.add(am);
                                }else {
                                    return false;
                                }
                            }else {
                                return false;
                            }
                        }else {
                            return false;
                        }
                        // Steps over a whole 29-byte record, including its padding, whatever the
                        // length byte said.
                        i += len;
                    }
                }
                return true;
            }
        }
    }

    /**
     * Copies count bytes starting at begin; callers must keep begin + count within src.
     */
    public byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++) {
            bs[i - begin] = src[i];
        }
        return bs;
    }
}
