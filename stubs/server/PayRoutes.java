/*
 * Stand-in for the pay server (a billing service, which can't be had here): the app check at init,
 * the pay channels (both refuse a blank appId, mchId or sign), placing a trade and querying it. A
 * trade stays unpaid (payStatus 0) unless a test's own call to markPaid marks it paid. Signatures
 * are not checked: the stand-in has no merchant public key.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayRoutes {
    public static final String BASE = "/cloud-intermodal-core/api/v1/";
    public static final String AUTHORIZE = BASE + "oauth/authorize";
    public static final String CHANNELS = BASE + "payment/channels";
    public static final String TRADE = BASE + "pay/trade";
    public static final String QUERY = BASE + "pay/query/trade";

    /** The trades placed: trade number -> its request's parameters; paid ones are in PAID. */
    public static final Map<String, Map<String, String>> TRADES = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> PAID = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(20240001L);

    private PayRoutes() {
    }

    /** For a test only: the trade has been paid. */
    public static void markPaid(String tradeNo) {
        PAID.put(tradeNo, true);
    }

    private interface JsonRoute {
        LocalServer.Reply handle(LocalServer.Request request) throws JSONException;
    }

    private static void route(LocalServer server, String path, JsonRoute route) {
        server.route(path, request -> {
            try {
                return route.handle(request);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static void register(LocalServer server) {
        route(server, AUTHORIZE, request -> appChecked(request, null));
        route(server, CHANNELS, request -> appChecked(request, new JSONArray()
                .put(group(0, channel(0, "WX_H5"), channel(1, "ALI_H5"), channel(2, "QR_CODE")))
                .put(group(1, channel(1, "ALI_DK")))));
        route(server, TRADE, request -> {
            Map<String, String> p = request.params();
            if (isBlank(p, "appId", "mchId", "mchNo", "payAmount", "goodsName", "productCode", "sign")) {
                return reply(40002, "missing trade parameters", null);
            }
            String tradeNo = String.valueOf(NEXT.getAndIncrement());
            TRADES.put(tradeNo, p);
            String product = p.get("productCode");
            String url = product.equals("QR_CODE") ? "https://qr.pay.example/" + tradeNo
                    : product.equals("ALI_DK") ? "alipays://platformapi/startapp?tradeNo=" + tradeNo
                    : "https://h5.pay.example/cashier?tradeNo=" + tradeNo;
            return reply(10000, "success", new JSONObject().put("tradeNo", tradeNo).put("tradeUrl", url));
        });
        route(server, QUERY, request -> {
            String tradeNo = request.params().get("tradeNo");
            Map<String, String> trade = tradeNo == null ? null : TRADES.get(tradeNo);
            if (trade == null) {
                return reply(40004, "no such trade", null);
            }
            boolean paid = PAID.containsKey(tradeNo);
            return reply(10000, "success", new JSONObject().put("tradeNo", Long.parseLong(tradeNo))
                    .put("payAmount", Long.parseLong(trade.get("payAmount"))).put("payStatus", paid ? 1 : 0)
                    .put("payTime", paid ? "2024-01-01 12:00:00" : "").put("serialsNo", paid ? "S" + tradeNo : ""));
        });
    }

    /** The app check: a blank appId, mchId or sign is refused, else the answer carries data. */
    private static LocalServer.Reply appChecked(LocalServer.Request request, Object data) throws JSONException {
        return isBlank(request.params(), "appId", "mchId", "sign") ? reply(40001, "unknown app or merchant", null)
                : reply(10000, "success", data);
    }

    private static boolean isBlank(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (params.get(key) == null || params.get(key).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject channel(int platform, String productCode) throws JSONException {
        return new JSONObject().put("platform", platform).put("productCode", productCode);
    }

    private static JSONObject group(int dk, JSONObject... channels) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject channel : channels) {
            list.put(channel);
        }
        return new JSONObject().put("dk", dk).put("channels", list);
    }

    private static LocalServer.Reply reply(int code, String message, Object data) throws JSONException {
        JSONObject body = new JSONObject().put("code", code).put("message", message);
        return LocalServer.Reply.json(data == null ? body.toString() : body.put("data", data).toString());
    }
}
