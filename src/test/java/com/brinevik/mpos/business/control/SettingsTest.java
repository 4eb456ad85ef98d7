/*
 * Loads reader settings two ways: through MPOSControl.loadSetting, which answers on a
 * SettingListener, and through SettingBusiness.loadSetting, whose boolean result is asserted as
 * soon as it returns. The first test takes an AID list through load, read back and clean; the
 * second loads a CA key and each other settings block, then checks that the reader recorded each
 * under its ArgsType code. Each block is an Args list of model objects, and a LoadMode on the list
 * can ask for the reader's list to be cleared.
 */
package com.brinevik.mpos.business.control;

import com.brinevik.mpos.business.SettingBusiness;
import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.datamodels.AIDArgs;
import com.brinevik.mpos.datamodels.ArgsTest;
import com.brinevik.mpos.datamodels.BlacklistArgs;
import com.brinevik.mpos.datamodels.CAArgs;
import com.brinevik.mpos.datamodels.MerchantAttrArgs;
import com.brinevik.mpos.datamodels.OtherSettingArgs;
import com.brinevik.mpos.datamodels.RecoveryArgs;
import com.brinevik.mpos.datamodels.TerminalAttrArgs;
import com.brinevik.mpos.datamodels.TransSettingArgsPart1;
import com.brinevik.mpos.datamodels.TransSettingArgsPart2;
import com.brinevik.mpos.datamodels.models.AIDModel;
import com.brinevik.mpos.datamodels.models.BlacklistModel;
import com.brinevik.mpos.datamodels.models.MerchantAttrModel;
import com.brinevik.mpos.datamodels.models.OtherSettingModel;
import com.brinevik.mpos.datamodels.models.RecoveryModel;
import com.brinevik.mpos.datamodels.models.TerminalAttrModel;
import com.brinevik.mpos.datamodels.models.TransSettingModelPart1;
import com.brinevik.mpos.datamodels.models.TransSettingModelPart2;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;
import com.lk.qf.pay.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.CardReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Gives every entry the same version and indicator so only the AID value differs between
     * entries.
     */
    private static AIDModel aid(String aid) {
        AIDModel model = new AIDModel();
        model.setAID(aid);
        model.setVersion("0030");
        model.setIndicator("01");
        return model;
    }

    @Test
    public void aidsAreLoadedReadBackAndCleaned() throws Exception {
        Host.connectedReader("LK2001-00aF");
        MPOSControl mpos = MPOSControl.getInstance();
        AIDArgs args = new AIDArgs();
        args.setLoadMode(LoadMode.MULTITERM);
        args.add(aid("A000000333010101"));
        // A 16-byte AID, the longer of the two, checks that read back does not cut it short.
        args.add(aid("A0000003330101020304050607080910"));
        Outcome load = new Outcome();
        mpos.loadSetting(args, load.asSetting());
        // Success hands back the very Args object that was loaded.
        assertSame(args, load.awaitSucc());

        Outcome read = new Outcome();
        mpos.readAid(read.asSetting());
        AIDArgs stored = (AIDArgs) read.awaitSucc();
        assertEquals(2, stored.size());
        assertEquals("A0000003330101020304050607080910", converter.byteArrayToHexString(stored.get(1).getAID()));

        Outcome clean = new Outcome();
        mpos.cleanAid(clean.asSetting());
        assertEquals(Boolean.TRUE, clean.awaitSucc());
        Outcome empty = new Outcome();
        mpos.readAid(empty.asSetting());
        // Reading an empty AID table is reported through onFail, with a success status as its
        // message.
        assertEquals("STS_TRAN_SUCCESS", empty.awaitFail());
    }

    @Test
    public void caKeyAndTheOtherBlocksReachTheReader() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        CAArgs ca = new CAArgs();
        ca.add(ArgsTest.caKey());
        Outcome load = new Outcome();
        MPOSControl.getInstance().loadSetting(ca, load.asSetting());
        load.awaitSucc();

        SettingBusiness settings = new SettingBusiness();
        BlacklistArgs blacklist = new BlacklistArgs();
        BlacklistModel card = new BlacklistModel();
        card.setPan("6222021234567890");
        card.setSerial("01");
        blacklist.add(card);
        // SettingBusiness returns its result directly, so no Outcome or wait is needed.
        assertTrue(settings.loadSetting(blacklist));
        assertEquals(Arrays.asList("6222021234567890"), reader.blacklist);
        BlacklistArgs cleanList = new BlacklistArgs();
        // An empty list with LoadMode.CLEAN empties the reader's blacklist.
        cleanList.setLoadMode(LoadMode.CLEAN);
        assertTrue(settings.loadSetting(cleanList));
        assertTrue(reader.blacklist.isEmpty());

        TerminalAttrArgs terminal = new TerminalAttrArgs();
        terminal.add(new TerminalAttrModel());
        MerchantAttrArgs merchant = new MerchantAttrArgs();
        merchant.add(new MerchantAttrModel());
        TransSettingArgsPart1 trans1 = new TransSettingArgsPart1();
        TransSettingModelPart1 limits = new TransSettingModelPart1();
        // Both limit fields are given 6-byte arrays before loading.
        limits.setOfflineTransactionLimit(new byte[6]);
        limits.setReferenceCurrencyAmount(new byte[6]);
        trans1.add(limits);
        TransSettingArgsPart2 trans2 = new TransSettingArgsPart2();
        trans2.add(new TransSettingModelPart2());
        OtherSettingArgs other = new OtherSettingArgs();
        OtherSettingModel checksums = new OtherSettingModel();
        checksums.setSettingChecksum("01020304");
        checksums.setCoreChecksum("05060708");
        other.add(checksums);
        RecoveryArgs recovery = new RecoveryArgs();
        RecoveryModel revoked = new RecoveryModel();
        revoked.setCertificateNum("000000000001");
        revoked.setRID("A000000333");
        revoked.setCANum("08");
        recovery.add(revoked);
        assertTrue(settings.loadSetting(terminal));
        assertTrue(settings.loadSetting(merchant));
        assertTrue(settings.loadSetting(trans1));
        assertTrue(settings.loadSetting(trans2));
        assertTrue(settings.loadSetting(other));
        assertTrue(settings.loadSetting(recovery));
        // Every ArgsType except AID must now have an entry in reader.settings; no AIDs were loaded
        // in this test.
        for (ArgsType type : ArgsType.values()) {
            if (type != ArgsType.AID) {
                assertTrue(type.name(), reader.settings.containsKey(type.getCode()));
            }
        }
    }
}
