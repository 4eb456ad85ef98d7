/*
 * Tests the card-reader screen LJConectPosActivity end to end under Robolectric. CashInActivity
 * takes the amount, the screen discovers readers attached through CardReader, and tapping a reader
 * connects, reads the card and, on success, fills the PosData singleton and opens the next screen.
 * Each test starts from a reset of the SDK singletons and an amount of 1250 fen, because PosData
 * and the Bluetooth control are process-wide. The tests reach into the screen's names list and its
 * lv1 list view directly. Before the tap they set the reader's card, blacklist or socket to steer
 * the outcome: a chip card with a PIN, a swiped card, binding, no reader, an unreachable reader,
 * no card, or a refused card.
 */
package com.lk.qf.pay.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.Host;
import com.lk.qf.pay.activity.swing.SignaturePadActivity;
import com.lk.qf.pay.beans.PosData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.CardReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardPurchaseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        // 1250 fen matches the 12.5 typed in the first test; the tests that skip CashInActivity
        // rely on this value.
        PosData.getPosData().setPayAmt("1250");
    }

    private static LJConectPosActivity openReaders(Intent intent) throws Exception {
        LJConectPosActivity screen = Robolectric.buildActivity(LJConectPosActivity.class, intent).setup().get();
        // Returns only once the screen has started discovery, so readers attached afterwards can
        // be found.
        Host.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        return screen;
    }

    private static String message(LJConectPosActivity screen) {
        // The status line that shows failures and aborts; the tests compare it with fixed texts.
        return ((TextView) screen.findViewById(R.id.cashin_show_msg_text)).getText().toString();
    }

    /** Taps the reader in the list and waits for the screen it opens. */
    private static Intent tapAndWait(LJConectPosActivity screen, CardReader reader) throws Exception {
        // Waits for the name first, because its index in names, which is the position clicked,
        // exists only once the reader has been added.
        Host.waitFor(() -> screen.names.contains(reader.name));
        screen.lv1.performItemClick(null, screen.names.indexOf(reader.name), 0);
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void cashInThenAChipPurchaseWithPinFillsPosData() throws Exception {
        CashInActivity cashIn = Robolectric.buildActivity(CashInActivity.class).setup().get();
        cashIn.findViewById(R.id.cashin_btn_next).performClick();
        // Tapping next with an empty field shows a toast asking for an amount and starts nothing.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cashIn).getNextStartedActivity());
        ((EditText) cashIn.findViewById(R.id.cashin_input)).setText("12.5");
        cashIn.findViewById(R.id.cashin_btn_next).performClick();
        // 12.5 yuan is stored as "1250", the amount times 100.
        assertEquals("1250", PosData.getPosData().getPayAmt());
        LJConectPosActivity screen = openReaders(shadowOf(cashIn).getNextStartedActivity());
        // The reader screen formats the same amount back with two decimals and the 元 sign.
        assertEquals("12.50元", ((TextView) screen.findViewById(R.id.cashin_account_text)).getText().toString());

        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01");
        shadowOf(headset).setName("Headset");
        // A device named Headset is broadcast before the reader; the later check that names holds
        // only LK6601-1a2B shows it was not listed.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        CardReader reader = CardReader.attach(app, "LK6601-1a2B");
        Host.waitFor(() -> screen.names.contains(reader.name));
        screen.lv1.performItemClick(null, screen.names.indexOf(reader.name), 0);
        // The chip purchase asks for a PIN; keyInPin waits for the dialog, enters 6543 and
        // confirms.
        Host.keyInPin("6543");
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Arrays.asList("LK6601-1a2B"), screen.names);

        // A successful purchase goes on to the signature pad, and the reader screen finishes
        // itself, as the last assertion checks.
        assertEquals(SignaturePadActivity.class.getName(), next.getComponent().getClassName());
        PosData pos = PosData.getPosData();
        assertEquals("6222021234567890", pos.getCardNo());
        assertEquals("2812", pos.getPeriod());
        assertEquals("01", pos.getCrdnum());
        assertEquals("LKQF201612170001", pos.getTermNo());
        assertEquals("02", pos.getMediaType());
        assertEquals("6222021234567890D28122011234567800000F|", pos.getTrack());
        // The chip data must contain the 9F02 item holding 000000001250, the amount set in
        // PosData.
        assertTrue(pos.getIcdata(), pos.getIcdata().contains("9F0206000000001250"));
        // ISO 9564 format 0 of PIN 6543 and the card number
        assertEquals("046563DEDCBA9876", pos.getPinblok());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSwipedCardGivesTheStripeData() throws Exception {
        LJConectPosActivity screen = openReaders(new Intent());
        CardReader reader = CardReader.attach(app, "LK2001-00aF");
        // A swiped card is read without keyInPin being called; the media type is "01", and the
        // chip data and PIN block stay empty strings.
        reader.presentedCard = CardReader.MAGNETIC;
        tapAndWait(screen, reader);
        PosData pos = PosData.getPosData();
        assertEquals("01", pos.getMediaType());
        assertEquals("", pos.getIcdata());
        assertEquals("", pos.getPinblok());
        assertTrue(pos.getTrack().startsWith("6222021234567890D28122011234567800000F|996222021234567890D"));
    }

    @Test
    public void bindingPassesTheReadersUuidOn() throws Exception {
        LJConectPosActivity screen = openReaders(new Intent("bindDevice"));
        Intent next = tapAndWait(screen, CardReader.attach(app, "LK2001-00aF"));
        assertEquals(EquAddConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The ksn extra equals the terminal number that the purchase test reads from the same
        // reader model.
        assertEquals("LKQF201612170001", next.getStringExtra("ksn"));
    }

    @Test
    public void noReaderFoundGivesAToast() throws Exception {
        LJConectPosActivity screen = openReaders(new Intent());
        // Discovery ends with nothing attached, so the screen shows a no-device toast and makes
        // its progress bar INVISIBLE rather than GONE.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.waitFor(() -> "没有搜索到蓝牙设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cashin_swing_pb).getVisibility());
    }

    @Test
    public void aReaderThatCannotBeReachedShowsConnectionFailed() throws Exception {
        LJConectPosActivity screen = openReaders(new Intent());
        CardReader reader = CardReader.attach(app, "LK2001-00aF");
        // Closing a socket for the reader's device before the tap makes the connection attempt
        // fail; index 0 is clicked because the reader is the only entry.
        reader.device.createRfcommSocketToServiceRecord(CardReader.SPP).close();
        Host.waitFor(() -> screen.names.contains(reader.name));
        screen.lv1.performItemClick(null, 0, 0);
        // The status line reads "connection failed" and no further screen is started.
        Host.waitFor(() -> "连接失败".equals(message(screen)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void noCardAbortsThePurchase() throws Exception {
        LJConectPosActivity screen = openReaders(new Intent());
        CardReader reader = CardReader.attach(app, "LK2001-00aF");
        // With no card presented, the status line shows the transaction-aborted text.
        reader.presentedCard = CardReader.NO_CARD;
        Host.waitFor(() -> screen.names.contains(reader.name));
        screen.lv1.performItemClick(null, 0, 0);
        Host.waitFor(() -> "交易中止".equals(message(screen)));
    }

    @Test
    public void aBlacklistedCardIsRefused() throws Exception {
        LJConectPosActivity screen = openReaders(new Intent());
        CardReader reader = CardReader.attach(app, "LK2001-00aF");
        // With the card number on the reader's blacklist, the card is refused: the status reads
        // "transaction refused" and nothing is started.
        reader.blacklist.add("6222021234567890");
        Host.waitFor(() -> screen.names.contains(reader.name));
        screen.lv1.performItemClick(null, 0, 0);
        Host.waitFor(() -> "交易拒绝".equals(message(screen)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
