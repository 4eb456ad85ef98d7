/*
 * Runs purchase flows through MPOSControl and records every SDKListener callback as a string in
 * events, in arrival order. The listener answers a PIN request at once with EnterPin and keeps the
 * online request, so a test can inspect the card data before EnterCenterData passes a server reply
 * that finishes the transaction. events is never cleared within a test, so later purchases are
 * checked by sublist offsets.
 */
package com.brinevik.mpos.business.control;

import com.brinevik.mpos.business.listener.SDKListener;
import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeArgsPart2;
import com.brinevik.mpos.datamodels.models.PurchaseModel;
import com.brinevik.mpos.datamodels.models.ServerModel;
import com.brinevik.mpos.enumdatas.CardType;
import com.lk.qf.pay.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CardReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Copy-on-write so callbacks can add entries while the test reads and compares the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private volatile ResponeArgsPart1 online;

    private final SDKListener listener = new SDKListener() {
        public void onStart() { events.add("start"); }
        public void onSelectCards(CardType card) { events.add(card.name()); }
        public void onEnterPin() {
            events.add("pin");
            // Answering inside the callback lets the flow go on to the online request without the
            // test stepping in.
            MPOSControl.getInstance().EnterPin("123456");
        }
        public void onRequestOnline(ResponeArgsPart1 rap) { online = rap; events.add("online"); }
        public void onSucc(ResponeArgsPart2 rap) { events.add("accepted"); }
        public void onReject(ResponeArgsPart2 rap) { events.add("rejected"); }
        public void onAbort(int code, String message) { events.add("abort " + message); }
    };

    /**
     * Waits for at least count events, then requires exactly count, so an extra callback that has
     * already arrived fails the test.
     */
    private void awaitEvents(int count) throws Exception {
        Host.waitFor(() -> events.size() >= count);
        assertEquals(count, events.size());
    }

    private static ServerModel serverReply(String responseCode) {
        // Only the response code is set; the tests pick acceptance or rejection by this value
        // alone.
        ServerModel reply = new ServerModel();
        reply.setResponseCode(responseCode);
        return reply;
    }

    @Test
    public void chipPurchaseWithPinIsAcceptedOnline() throws Exception {
        Host.connectedReader("LK6601-1a2B");
        MPOSControl mpos = MPOSControl.getInstance();
        // With presentedCard left as set up, the LK6601 reader offers a contact chip card, which
        // leads to a PIN request.
        mpos.purchase(new PurchaseModel(), listener);
        awaitEvents(4);
        assertEquals(Arrays.asList("start", "CONTACT_IC_CARD", "pin", "online"), events);
        assertEquals("6222021234567890", online.getCardNumber());
        // The PIN data is an 8-byte block.
        assertEquals(8, online.getPinData().length);
        assertNotNull(online.get55FeidlByFRRM());

        mpos.EnterCenterData(serverReply("3030"));
        awaitEvents(5);
        assertEquals("accepted", events.get(4));
    }

    @Test
    public void swipedCardIsRejectedWhenTheServerDeclines() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        // A swiped card skips the PIN step, so only three events come before the online request.
        reader.presentedCard = CardReader.MAGNETIC;
        MPOSControl mpos = MPOSControl.getInstance();
        mpos.purchase(new PurchaseModel(), listener);
        awaitEvents(3);
        assertEquals(Arrays.asList("start", "MAGNETIC_STRIPE_CARD", "online"), events);
        assertNotNull(online.get3TrackSata());

        mpos.EnterCenterData(serverReply("3035"));
        awaitEvents(4);
        assertEquals("rejected", events.get(3));
    }

    @Test
    public void noCardBadArgsAndTerminateAbort() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        MPOSControl mpos = MPOSControl.getInstance();
        PurchaseModel bad = new PurchaseModel();
        bad.setCurrencyCode(new byte[1]);
        // A 1-byte currency code is refused before the transaction starts: the abort arrives
        // before purchase returns, with no start event, so no wait is used.
        mpos.purchase(bad, listener);
        assertEquals(Arrays.asList("abort CURRENCY_CODE_ERROR"), events);

        reader.presentedCard = CardReader.NO_CARD;
        mpos.purchase(new PurchaseModel(), listener);
        awaitEvents(4);
        // The sublist from 1 skips the earlier abort; a missing card ends the flow through onAbort
        // with a success status as its text.
        assertEquals(Arrays.asList("start", "NO_CARD", "abort STS_TRAN_SUCCESS"), events.subList(1, 4));

        reader.presentedCard = CardReader.CONTACT;
        PurchaseModel nothing = new PurchaseModel();
        // With a zero amount the card is read and the flow then aborts instead of going online.
        nothing.setAuthorizedAmount(0f);
        mpos.purchase(nothing, listener);
        awaitEvents(7);
        assertEquals(Arrays.asList("start", "CONTACT_IC_CARD", "abort STS_TRAN_SUCCESS"), events.subList(4, 7));
    }
}
