package com.lk.qf.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.Host;
import com.lk.qf.pay.beans.PosData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantChoiceTest {

    private Activity channels;

    @Before
    public void open() throws Exception {
        Host.signedIn();
        Intent intent = new Intent().putStringArrayListExtra("channelList", new ArrayList<String>(Arrays.asList(
                "0.5秒到账", "T1到账", "0.5秒到账(此类无商户请选其他类)", "T1到账(此类无商户请选其他类))")));
        channels = Robolectric.buildActivity(MerchantChoiceActivity.class, intent).setup().get();
    }

    /** Taps a row and returns the screen it opens once the server has answered. */
    private static Activity tap(Activity screen, int position) throws Exception {
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, position, 0);
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void instantChannelListsItsMerchantsAndThePickGoesToCashIn() throws Exception {
        Activity merchants = tap(channels, 0);
        assertEquals(Arrays.asList("张记餐馆"), merchants.getIntent().getStringArrayListExtra("listMerchants"));
        Activity cashIn = tap(merchants, 0);
        assertEquals(CashInActivity.class, cashIn.getClass());
        assertEquals("张记餐馆", PosData.getPosData().getMer_name());
        assertEquals("898100058120001", PosData.getPosData().getMer_id());
        assertEquals("0", PosData.getPosData().getToAcountType());
    }

    @Test
    public void otherChannelListsTheUsersTypesThenThatTypesMerchants() throws Exception {
        Activity types = tap(channels, 1);
        assertEquals(Arrays.asList("一般类0.78%", "特殊封顶类22/笔", "民生类0.38%", "餐娱类1.25%"),
                types.getIntent().getStringArrayListExtra("merTypeList"));
        Activity merchants = tap(types, 2);
        assertEquals(Arrays.asList("城东药房"), merchants.getIntent().getStringArrayListExtra("listMerchants"));
        tap(merchants, 0);
        assertEquals("898100058120003", PosData.getPosData().getMer_id());
        assertEquals("1", PosData.getPosData().getToAcountType());
    }

    @Test
    public void noMerchantLabelsOnlyGiveAToast() throws Exception {
        ListView list = channels.findViewById(R.id.listview);
        for (int position = 2; position <= 3; position++) {
            ShadowToast.reset();
            list.performItemClick(null, position, 0);
            assertEquals(",此类别没有商户,请选择其他类别", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(channels).getNextStartedActivity());
    }
}
