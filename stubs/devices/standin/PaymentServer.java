/*
 * Stand-in for the company's payment server, which cannot be had here (see README).
 * A small HTTP server on this machine that serves the paths named in com.lk.qf.pay.golbal.Urls,
 * computing each reply from the posted form, the merchants in merchants.csv and an in-memory
 * store of QR orders.
 */
package standin;

import com.lk.qf.pay.golbal.Urls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PaymentServer {

    /** The system property golbal.Urls reads the server root from. */
    public static final String ROOT_PROPERTY = "lk.pay.server";
    /** Path of the link a QR code carries; fetching it pays that order. */
    public static final String PAY_PATH = "pay";
    private static final int PAGE_SIZE = 20;
    private static PaymentServer running;

    private final HttpServer server;
    private final String root;
    private final List<String[]> merchants = new ArrayList<String[]>();
    private final Map<Long, Order> orders = new LinkedHashMap<Long, Order>();
    private final AtomicLong nextOrderNo = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong nextTransNo = new AtomicLong(100001);

    private static class Order {
        long orderNo;
        String merCode;
        String termNo;
        String vouchNo;
        long amountFen;
        String payTime;
        String transNo;
    }

    /**
     * Starts the server on a free port of this machine (once per class loader) and points the
     * app's server root at it.
     */
    public static synchronized PaymentServer start() throws IOException {
        if (running == null) {
            running = new PaymentServer();
            System.setProperty(ROOT_PROPERTY, running.root);
        }
        return running;
    }

    private PaymentServer() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                PaymentServer.class.getResourceAsStream("merchants.csv"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                merchants.add(line.split(","));
            }
        }
        in.close();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public String getRoot() {
        return root;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String reply;
        int status = 200;
        try {
            if (path.equals(Urls.GET2D)) {
                reply = createOrder(form);
            } else if (path.equals(PAY_PATH)) {
                reply = pay(query.get("OrderNo"));
            } else if (path.equals(Urls.GETPAYRESURLT)) {
                reply = payResult(form.get("OrderNo"));
            } else if (path.equals(Urls.GETTRADERECORDE)) {
                reply = tradeRecords(form);
            } else if (path.equals(Urls.CHECKMERTYPE)) {
                reply = merchantTypes(form.get("PhoneNumber"));
            } else if (path.equals(Urls.CHECKDETAIL)) {
                reply = merchantsOfType(form.get("PhoneNumber"), form.get("mType"));
            } else if (path.equals(Urls.MER_DETAIL)) {
                reply = merchantDetails(form.get("PhoneNumber"));
            } else {
                status = 404;
                reply = "no such path: " + path;
            }
        } catch (JSONException e) {
            status = 500;
            reply = e.toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Money is the amount in whole fen as the screen sends it, e.g. "1250.0"; a part of a fen is refused. */
    private synchronized String createOrder(Map<String, String> form) throws JSONException {
        JSONObject json = new JSONObject();
        long fen;
        try {
            fen = new BigDecimal(form.get("Money")).longValueExact();
        } catch (RuntimeException e) {
            fen = 0;
        }
        if (fen <= 0 || findMerchant(form.get("Mer_code")) == null) {
            return json.put("RESULT", "1").put("MSG", fen <= 0 ? "金额错误" : "商户不存在").toString();
        }
        Order order = new Order();
        order.orderNo = nextOrderNo.incrementAndGet();
        order.merCode = form.get("Mer_code");
        order.termNo = form.get("Term_no");
        order.vouchNo = form.get("Vouch_no");
        order.amountFen = fen;
        orders.put(order.orderNo, order);
        return json.put("RESULT", "0").put("BODY", payLink(order.orderNo)).put("OrderNo", order.orderNo).toString();
    }

    /** The text a QR code carries for an order. */
    public String payLink(long orderNo) {
        return root + PAY_PATH + "?OrderNo=" + orderNo;
    }

    /** What a payer's wallet does after scanning: the order is paid now. */
    private synchronized String pay(String orderNo) {
        Order order = orders.get(parseLong(orderNo));
        if (order == null) {
            return "订单不存在";
        }
        if (order.payTime == null) {
            order.payTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            order.transNo = String.valueOf(nextTransNo.getAndIncrement());
        }
        return "支付成功";
    }

    private synchronized String payResult(String orderNo) throws JSONException {
        JSONArray array = new JSONArray();
        Order order = orders.get(parseLong(orderNo));
        if (order != null && order.payTime != null) {
            array.put(record(order));
        }
        return array.toString();
    }

    /** Paid records of one merchant and terminal, newest first; Start is the page number. */
    private synchronized String tradeRecords(Map<String, String> form) throws JSONException {
        List<Order> paid = new ArrayList<Order>();
        for (Order order : orders.values()) {
            if (order.payTime != null && order.merCode.equals(form.get("MerCode"))
                    && order.termNo != null && order.termNo.equals(form.get("TermNo"))) {
                paid.add(order);
            }
        }
        Collections.sort(paid, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                int byTime = b.payTime.compareTo(a.payTime);
                return byTime != 0 ? byTime : Long.compare(b.orderNo, a.orderNo);
            }
        });
        int count = Math.min(paid.size(), (int) Math.max(1, parseLong(form.get("Start"))) * PAGE_SIZE);
        JSONArray array = new JSONArray();
        for (Order order : paid.subList(0, count)) {
            array.put(record(order));
        }
        return array.toString();
    }

    private JSONObject record(Order order) throws JSONException {
        return new JSONObject().put("PAY_ORDERNO", String.valueOf(order.orderNo))
                .put("PAY_AMOUNT", String.valueOf(order.amountFen))
                .put("PAY_TIME", order.payTime).put("CTRANS_NO", order.transNo);
    }

    /** "1" for each fee type the user has a merchant of. */
    private String merchantTypes(String phone) throws JSONException {
        String[] keys = {"GENERIC", "TOPCLASS", "LIVEHOOD", "RECREATION", "SPE_TOPCLASS"};
        JSONObject json = new JSONObject();
        for (int type = 1; type <= keys.length; type++) {
            json.put(keys[type - 1], merchantsOf(phone, String.valueOf(type), null).isEmpty() ? "0" : "1");
        }
        return new JSONArray().put(json).toString();
    }

    /** mType 1-5 selects that fee type; "0" the merchants that settle at once. */
    private String merchantsOfType(String phone, String mType) throws JSONException {
        List<String[]> found = "0".equals(mType) ? merchantsOf(phone, null, "0") : merchantsOf(phone, mType, null);
        JSONArray array = new JSONArray();
        for (String[] m : found) {
            array.put(new JSONObject().put("MERCH_NAME", m[1]).put("MERCH_CODE", m[2]));
        }
        return array.toString();
    }

    private String merchantDetails(String phone) throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] m : merchantsOf(phone, null, null)) {
            array.put(new JSONObject().put("FEETYPE", m[3]).put("MERCH_NAME", m[1])
                    .put("MER_SETTLETYPE", m[4]).put("MER_CODE", m[2]));
        }
        return array.toString();
    }

    private List<String[]> merchantsOf(String phone, String feeType, String settleType) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] m : merchants) {
            if (m[0].equals(phone) && (feeType == null || m[3].equals(feeType))
                    && (settleType == null || m[4].equals(settleType))) {
                found.add(m);
            }
        }
        return found;
    }

    private String[] findMerchant(String code) {
        for (String[] m : merchants) {
            if (m[2].equals(code)) {
                return m;
            }
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }
}
