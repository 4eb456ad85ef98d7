/*
 * Drives several app screens under Robolectric with the extras their callers would send, and
 * prints what each shows instead of asserting. open builds each screen, and print flattens the
 * visible text of its view tree. Host supplies the signed-in user, the payment server, looper
 * waits and the reset of the SDK's singletons. serverScreens walks through QR payment, trade
 * records, channel choice and rates against the PaymentServer; cardReaderScreen follows the reader
 * screen to an attached CardReader and on to the screen it opens, once as a purchase with a PIN
 * and once as device binding.
 */
package com.lk.qf.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.activity.ErDCodePay;
import com.lk.qf.pay.activity.ErDTradeListActivityTest;
import com.lk.qf.pay.activity.LJConectPosActivity;
import com.lk.qf.pay.activity.MerchantChoiceActivity;
import com.lk.qf.pay.activity.RateActivity;
import com.lk.qf.pay.beans.PosData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import standin.CardReader;
import standin.PaymentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app. Each screen that nothing in the app opens is opened with
 * the extras its caller would send, against the payment-server and card-reader stand-ins, and what
 * it shows is printed. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The merInfo extra passed to the QR and records screens; paidOrder reuses its first two
     * entries as merchant code and terminal number.
     */
    private static final String[] MER_INFO = {"898100058120002", "T0000001", "000001"};

    /**
     * Flattens the visible text under a view, depth first in child order. A hidden or gone view
     * adds nothing; a TextView, buttons and edit fields included, adds its text in brackets unless
     * the text is empty; a layout joins its children. A visible layout holding "12.50" and an
     * empty field gives " [12.50]".
     */
    private static String shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() == 0 ? "" : " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder sb = new StringBuilder();
        // Testing instanceof in the loop condition makes views that are neither text nor layout
        // run zero iterations and yield "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(shows(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void print(Activity screen) {
        System.out.println(screen.getClass().getSimpleName() + ":" + shows(screen.getWindow().getDecorView()));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() creates, starts and resumes the activity and makes its window visible, so the
        // views exist when the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void awaitLoaded() throws Exception {
        // Takes the dialog shown most recently at the time of the call, so it must be called right
        // after a screen shows its loading dialog; the wait then runs the looper until that dialog
        // is no longer showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void serverScreens() throws Exception {
        PaymentServer server = Host.signedIn();
        System.out.println("payment server stand-in at " + server.getRoot());
        ErDCodePay qr = open(ErDCodePay.class, new Intent().putExtra("merInfo", MER_INFO));
        ((TextView) qr.findViewById(R.id.input)).setText("12.5");
        qr.findViewById(R.id.btn_topay).performClick();
        Host.waitFor(() -> qr.findViewById(R.id.img_erwei).getVisibility() == View.VISIBLE);
        print(qr);

        // Creates and pays an order of 1250 fen, that is 12.50, so the records screen opened next
        // has a paid entry to list.
        Host.paidOrder(server, MER_INFO[0], MER_INFO[1], 1250);
        ErDTradeListActivityTest records = open(ErDTradeListActivityTest.class, new Intent().putExtra("merInfo", MER_INFO));
        awaitLoaded();
        print(records);

        MerchantChoiceActivity channels = open(MerchantChoiceActivity.class, new Intent()
                .putStringArrayListExtra("channelList", new ArrayList<String>(Arrays.asList("0.5秒到账", "T1到账"))));
        print(channels);
        ((ListView) channels.findViewById(R.id.listview)).performItemClick(null, 1, 0);
        Host.waitFor(() -> shadowOf(channels).peekNextStartedActivity() != null);
        Intent types = shadowOf(channels).getNextStartedActivity();
        print(open(Class.forName(types.getComponent().getClassName()).asSubclass(Activity.class), types));

        // The rate screen loads behind a dialog; tapping the rate text then opens an AlertDialog,
        // whose items are printed.
        RateActivity rate = open(RateActivity.class, new Intent().putExtra("type", "3").putExtra("type2", "民生类"));
        awaitLoaded();
        rate.findViewById(R.id.cashin_pay_rate_text).performClick();
        System.out.println("RateActivity dialog: " + Arrays.toString(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    private static void cardReaderScreen(Intent intent, String readerName, String pin) throws Exception {
        // Resets the SDK's Bluetooth singletons so that a link from an earlier test does not carry
        // over into this screen.
        Host.freshProcess();
        LJConectPosActivity screen = open(LJConectPosActivity.class, intent);
        // The reader is attached only after discovery has started; the list in the screen's latest
        // dialog must then hold exactly one entry.
        Host.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        CardReader.attach(RuntimeEnvironment.getApplication(), readerName);
        ListView readers = ShadowDialog.getLatestDialog().findViewById(R.id.mylist);
        Host.waitFor(() -> readers.getCount() == 1);
        print(screen);
        System.out.println("LJConectPosActivity reader list: [" + readers.getAdapter().getItem(0) + "]");
        // Tapping the only entry connects to the reader; when a PIN is given, the PIN dialog is
        // answered, and otherwise the flow goes on without one.
        readers.performItemClick(null, 0, 0);
        if (pin != null) {
            AlertDialog dialog = Host.keyInPin(pin);
            System.out.println("LJConectPosActivity asks: " + shadowOf(dialog).getTitle() + ", keyed in " + pin);
        }
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Prints the short class name of the started screen and the ksn extra, when the intent
        // carries one.
        System.out.println("LJConectPosActivity opened " + next.getComponent().getShortClassName()
                + (next.hasExtra("ksn") ? " ksn=" + next.getStringExtra("ksn") : ""));
    }

    @Test
    public void cardPurchase() throws Exception {
        // 1250 fen, that is 12.50, is put into PosData before the reader screen opens.
        PosData.getPosData().setPayAmt("1250");
        cardReaderScreen(new Intent(), "LK6601-1a2B", "1234");
        PosData pos = PosData.getPosData();
        System.out.println("PosData: card " + pos.getCardNo() + ", period " + pos.getPeriod() + ", terminal "
                + pos.getTermNo() + ", media " + pos.getMediaType() + ", PIN block " + pos.getPinblok()
                + ", track " + pos.getTrack() + ", field 55 " + pos.getIcdata());
    }

    @Test
    public void deviceBinding() throws Exception {
        // The "bindDevice" action sends the reader screen down the binding path, so no PIN is
        // keyed in.
        cardReaderScreen(new Intent("bindDevice"), "LK2001-00aF", null);
    }
}
