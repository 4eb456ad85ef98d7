/*
 * Builds and parses a frame with a 12-byte header followed by command data. The header holds head
 * byte 0x5A, a flag, two CRC bytes, then two bytes each for total length, command id, status and
 * data length. BuildBuffer fills a frame from Args and stamps it with the CRC computed by
 * CRC.getCRC16. ParseBuffer validates a received frame's length and CRC, then copies its fields
 * back into the same Args. A parse therefore overwrites the flag, id, status and CRC that a later
 * build would send.
 */
package com.brinevik.mpos.protocol;

import com.brinevik.mpos.common.CRC;
import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.datamodels.models.LKmPosProtocolModel;

public class LKmPosProtocol extends BaseProtocol {

    public LKmPosProtocolModel Args=new LKmPosProtocolModel();

    /**
     * Status and CRC start as two zero bytes so BuildBuffer can copy them before any real value
     * exists.
     */
    public LKmPosProtocol(){
        Args.setHead((byte)0x5A);
        Args.setCrc(new byte[2]);
        Args.setCmdSTS(new byte[2]);
    }

    @Override
    public byte[] BuildBuffer() {
        // getPackageLen must cover the 12 header bytes plus getCmdDataLen, or a System.arraycopy
        // below throws IndexOutOfBoundsException.
        byte[] bpackage=new byte[Args.getPackageLen()];
        bpackage[0] = Args.getHead();
        bpackage[1] = Args.getFlag();
        System.arraycopy(Args.getCrc(), 0, bpackage, 2, 2);
        System.arraycopy(Args.getBytePackageLen(), 0, bpackage, 4, 2);
        System.arraycopy(Args.getCmdId(), 0, bpackage, 6, 2);
        System.arraycopy(Args.getCmdSTS(), 0, bpackage, 8, 2);
        System.arraycopy(Args.getByteCmdDataLen(), 0, bpackage, 10, 2);
        // The copy is skipped when the length is zero, so header-only frames work with null
        // cmdData; arraycopy throws on a null source even at length 0.
        if (Args.getCmdDataLen() != 0)
        {
            System.arraycopy(Args.getCmdData(), 0, bpackage, 12, Args.getCmdDataLen());
        }
        // The checksum covers the whole frame with bytes 2 and 3 as they stand, then overwrites
        // them.
        byte[] retcrc= CRC.getCRC16(bpackage);
        System.arraycopy(retcrc, 0, bpackage, 2, 2);
        return bpackage;
    }

    @Override
    public boolean ParseBuffer(byte[] reBuf) {
        boolean ret=false;
        Args.setCmdData(null);
        // Clearing cmdData and presetting timeout means any early exit leaves no stale payload;
        // null and empty input both report COM_TIMEOUT.
        setError(CommondError.COM_TIMEOUT);
        if(null==reBuf)
            setError(CommondError.COM_TIMEOUT);
        else if(reBuf.length==0)
            setError(CommondError.COM_TIMEOUT);
        else if(reBuf.length<12)
            setError(CommondError.COM_DATA_ERROR);
        else {
            // The length field counts the entire frame, high byte first; masking stops sign
            // extension. For example, 0x00 0x0F gives 15.
            int dataLen = ((reBuf[4]&0xFF)<<8)+(reBuf[5]&0xFF);
            if (reBuf.length == dataLen) {
                // Stored before the check, so Args keeps the received CRC even when the frame is
                // rejected.
                Args.setCrc(new byte[]{reBuf[2], reBuf[3]});
                int reCrc = ((reBuf[2]&0xFF)<<8) + (reBuf[3]&0xFF);
                // Zeroing writes into the caller's array, which stays changed after return.
                reBuf[2] = 0;
                reBuf[3] = 0;
                int crc = converter.byteArrayToInt2(CRC.getCRC16(reBuf));
                // a CRC mismatch is recorded and the frame is rejected
                if (crc != reCrc) {
                    setError(CommondError.COM_CRC_ERROR);
                    return false;
                }
                Args.setCmdId(new byte[]{reBuf[6], reBuf[7]});
                Args.setCmdSTS(new byte[]{reBuf[8], reBuf[9]});
                Args.setFlag(reBuf[1]);

                // Data is whatever follows the header: a 15-byte frame yields 3 bytes, and a
                // 12-byte frame leaves cmdData null.
                int reDatalen=reBuf.length-12;
                if(reDatalen!=0) {
                    byte[] receiveData = new byte[reBuf.length - 12];
                    System.arraycopy(reBuf, 12, receiveData, 0, reDatalen);
                    Args.setCmdData(receiveData);
                }else{
                    Args.setCmdData(null);
                }
                setError(CommondError.COM_SUCCESS);
                ret=true;
            }else{
                setError(CommondError.COM_DATA_ERROR);
            }
        }
        return ret;
    }
}
