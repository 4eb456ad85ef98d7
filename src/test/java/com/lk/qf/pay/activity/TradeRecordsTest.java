package com.lk.qf.pay.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lk.bhb.pay.R;
import com.lk.qf.pay.Host;
import com.lk.qf.pay.beans.TradeBean;
import com.lk.qf.pay.wedget.CustomListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeRecordsTest {

    private static final String MERCHANT = "898100058120001";
    private PaymentServer server;
    private String terminal;

    @Before
    public void signIn() throws Exception {
        server = Host.signedIn();
        terminal = "T" + System.nanoTime();
    }

    private ErDTradeListActivityTest open() {
        Intent intent = new Intent().putExtra("merInfo", new String[]{MERCHANT, terminal, "000001"});
        return Robolectric.buildActivity(ErDTradeListActivityTest.class, intent).setup().get();
    }

    private static int rows(CustomListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    private static String footerText(CustomListView list) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(adapter.getCount() - 1, null, list)).getText().toString();
    }

    private static void touch(CustomListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    @Test
    public void recordsShowRefreshAndOpenTheirSlip() throws Exception {
        Host.paidOrder(server, MERCHANT, terminal, 1250);
        long newest = Host.paidOrder(server, MERCHANT, terminal, 300);
        ErDTradeListActivityTest screen = open();
        CustomListView list = screen.findViewById(R.id.listview_reade_records);
        Host.waitFor(() -> rows(list) == 2);

        long paidLater = Host.paidOrder(server, MERCHANT, terminal, 99);
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_UP, 200);
        Host.waitFor(() -> rows(list) == 3);

        list.performItemClick(null, 1, 0);
        Intent slip = shadowOf(screen).getNextStartedActivity();
        assertEquals(SalesSlipActivity.class.getName(), slip.getComponent().getClassName());
        TradeBean bean = (TradeBean) slip.getSerializableExtra("data");
        assertEquals(String.valueOf(paidLater), bean.TSRefNo);
        assertEquals("0.99", bean.getTranAmt());
        assertEquals(terminal, bean.TTermId);
    }

    @Test
    public void loadMoreAsksForTheNextPageAndEndsAsALoadMore() throws Exception {
        for (int i = 0; i < 25; i++) {
            Host.paidOrder(server, MERCHANT, terminal, 100 + i);
        }
        ErDTradeListActivityTest screen = open();
        CustomListView list = screen.findViewById(R.id.listview_reade_records);
        Host.waitFor(() -> rows(list) == 20);

        list.onScroll(list, 0, list.getCount(), list.getCount());
        assertEquals("正在加载...", footerText(list));
        Host.waitFor(() -> rows(list) == 25);
        assertEquals("加载更多", footerText(list));
    }

    @Test
    public void noRecordsGivesAToast() throws Exception {
        open();
        Host.waitFor(() -> "暂无交易记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
