package com.lk.qf.pay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import standin.PaymentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErDCodePayTest {

    private PaymentServer server;
    private ErDCodePay screen;

    @Before
    public void open() throws Exception {
        server = Host.signedIn();
        Intent intent = new Intent().putExtra("merInfo", new String[]{"898100058120002", "T0000007", "000123"});
        screen = Robolectric.buildActivity(ErDCodePay.class, intent).setup().get();
    }

    private void askForCode(String amount) throws Exception {
        ((TextView) screen.findViewById(R.id.input)).setText(amount);
        screen.findViewById(R.id.btn_topay).performClick();
    }

    private String checkResult() throws Exception {
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btn_result).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void qrCodeIsShownAndItsPaymentIsChecked() throws Exception {
        askForCode("19.99");
        View qr = screen.findViewById(R.id.img_erwei);
        Host.waitFor(() -> qr.getVisibility() == View.VISIBLE);
        assertEquals("扫一扫向我付款￥19.99", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        assertNotNull(shadowOf(((android.widget.ImageView) qr).getDrawable()));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_topay).getVisibility());

        assertEquals("收款失败或对方没有支付", checkResult());

        try (InputStream in = new URL(server.payLink(screen.time)).openStream()) {
            in.readAllBytes();
        }
        assertEquals("收款成功", checkResult());

        screen.findViewById(R.id.btn_reset).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.input).getVisibility());
        assertEquals(View.GONE, qr.getVisibility());
        assertEquals("", ((TextView) screen.findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void emptyAmountOnlyShowsAToast() throws Exception {
        askForCode("");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, screen.findViewById(R.id.img_erwei).getVisibility());
    }
}
