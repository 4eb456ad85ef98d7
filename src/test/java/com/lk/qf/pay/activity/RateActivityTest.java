package com.lk.qf.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.Host;
import com.lk.qf.pay.beans.PosData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    @Before
    public void signIn() throws Exception {
        Host.signedIn();
    }

    private RateActivity open(String type) throws Exception {
        Intent intent = new Intent().putExtra("type", type).putExtra("type2", "民生类");
        RateActivity screen = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !loading.isShowing());
        return screen;
    }

    @Test
    public void pickedMerchantSetsSettleTypeAndOkOpensCashIn() throws Exception {
        RateActivity screen = open("3");
        TextView rateText = screen.findViewById(R.id.cashin_pay_rate_text);
        assertEquals("民生类请选择", rateText.getText().toString());
        rateText.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("城东药房", dialog.getItems()[0].toString());
        assertEquals("西街超市", dialog.getItems()[1].toString());
        dialog.clickOnItem(1);

        assertEquals("西街超市", rateText.getText().toString());
        assertTrue(((RadioButton) screen.findViewById(R.id.radioButton1)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.radioButton3)).isChecked());
        assertEquals("898100058120004", PosData.getPosData().getMer_id());
        assertEquals("1", PosData.getPosData().getToAcountType());

        Button ok = screen.findViewById(R.id.btn_ok);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("898100058120004", next.getStringExtra("mer_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noMatchingMerchantSaysSoAndStopsTheDialog() throws Exception {
        RateActivity screen = open("2");
        TextView rateText = screen.findViewById(R.id.cashin_pay_rate_text);
        assertEquals("此类下无商户", rateText.getText().toString());
        assertFalse(rateText.isClickable());
    }
}
