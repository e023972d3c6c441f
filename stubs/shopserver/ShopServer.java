// Stand-in for the shop's backend server (every HttpService endpoint the app calls): a JDK HTTP server
// on 127.0.0.1 (free port) with its state in memory, seeded from /shopserver/seed.json. Requests are
// form-encoded POSTs routed by the URL's last two path segments; replies are {code, info, data}
// (code 100 success) computed from the state and the request. Paths with a file extension under
// /public serve a placeholder PNG, or the update apk bytes for /public/apk/haodian.apk.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class ShopServer {
    private static ShopServer instance;
    private final HttpServer server;
    private final String seed;
    private final byte[] png;
    private JsonObject state;

    /**
     * Starts the server once per JVM (per class loader) and sets the "haodian.host" property that
     * HttpService reads, so start it before HttpService is first used.
     */
    public static synchronized ShopServer start() {
        if (instance == null) {
            try {
                instance = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("haodian.host", instance.host());
        }
        return instance;
    }

    private ShopServer() throws IOException {
        seed = text(ShopServer.class.getResourceAsStream("/shopserver/seed.json"));
        reset();
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0xFF, 0xB3, 0x47));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reloads the seed state. */
    public synchronized void reset() {
        state = JsonParser.parseString(seed).getAsJsonObject();
    }

    /** The live state (seed.json's shape) for tests to read or change; lock on the server. */
    public JsonObject state() {
        return state;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> p = form((query == null ? "" : query) + "&" + text(ex.getRequestBody()));
        byte[] body;
        String type = "application/json;charset=utf-8";
        synchronized (this) {
            if (path.endsWith(".apk")) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else if (path.matches(".*/[^/]*\\.\\w+")) {
                body = png;
                type = "image/png";
            } else {
                JsonObject r;
                try {
                    r = reply(path, p);
                } catch (RuntimeException e) {
                    r = res(0, "参数错误", null);
                }
                body = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject reply(String path, Map<String, String> p) {
        String[] seg = path.split("/");
        String key = seg.length < 2 ? path : seg[seg.length - 2] + "/" + seg[seg.length - 1];
        JsonObject acc = obj(state, "account"), set = obj(state, "settings"), auth = obj(state, "auth");
        if (p.containsKey("token") && !p.get("token").equals(str(acc, "token"))) {
            return res(0, "登录已失效，请重新登录", null);
        }
        JsonObject d = new JsonObject();
        switch (key) {
            case "Login/login":
                if (!str(acc, "phone").equals(p.get("phone")) || !str(acc, "password").equals(p.get("password"))) {
                    return res(0, "账号或密码错误", null);
                }
                for (String k : new String[]{"uid", "token", "nick_name", "phone"}) d.add(k, acc.get(k));
                return res(100, "登录成功", d);
            case "Login/sendCode":
                if (!isPhone(p.get("tel"))) return res(0, "手机号格式不正确", null);
                obj(state, "codes").addProperty(p.get("tel"), "1234");
                return res(100, "验证码已发送", null);
            case "Alipay/checkPhone":
                JsonElement code = obj(state, "codes").remove(String.valueOf(p.get("tel")));
                if (code == null || !code.getAsString().equals(p.get("code"))) return res(0, "验证码错误", null);
                state.addProperty("verified", true);
                return res(100, "验证成功", null);
            case "Alipay/setAliAuth":
            case "Wxtool/wx_auth_tool":
                if (state.remove("verified") == null) return res(0, "请先验证手机号", null);
                if (key.startsWith("Alipay")) {
                    d.add("ali_name", acc.get("nick_name"));
                    auth.addProperty("is_ali", 1);
                    auth.add("ali", d);
                } else {
                    d.add("nickname", acc.get("nick_name"));
                    auth.remove("is_wx");
                    auth.remove("is_zs");
                    auth.add("wx", d);
                }
                return res(100, "绑定成功", null);
            case "Alipay/checkoutAliAuth":
                return res(100, "获取成功", auth);
            case "Alipay/getPhone":
                d.add("phone", acc.get("phone"));
                return res(100, "获取成功", d);
            case "Mine/getSet":
                return res(100, "获取成功", set);
            case "Mine/set":
                if ("1".equals(p.get("is_delivery")) && "1".equals(str(set, "is_openrider"))) {
                    return res(0, "已开启骑手配送，不能开启快递配送", null);
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    JsonElement old = set.get(e.getKey());
                    if (e.getKey().equals("closed") || old == null) continue;
                    if (old.getAsJsonPrimitive().isNumber()) set.addProperty(e.getKey(), Integer.parseInt(e.getValue()));
                    else set.addProperty(e.getKey(), e.getValue());
                }
                return res(100, "设置成功", null);
            case "Mine/setTel":
                if (!isPhone(p.get("tel"))) return res(0, "手机号格式不正确", null);
                set.addProperty("telphone", p.get("tel"));
                return res(100, "修改成功", null);
            case "Mine/setThirdDistribution":
                set.addProperty("is_openrider", "1".equals(p.get("is_openrider")) ? "1" : "0");
                if ("1".equals(p.get("is_openrider"))) set.addProperty("is_delivery", 2);
                return res(100, "设置成功", null);
            case "Mine/setFeeType":
                set.addProperty("freight_mode", p.get("freight_mode"));
                return res(100, "设置成功", null);
            case "Paramset/getParam":
                return res(100, "获取成功", obj(state, "params"));
            case "Wxhelp/downloadShopCodeUrl":
                return res(100, "获取成功", new JsonPrimitive("/qrcode/" + str(acc, "uid") + ".png"));
            case "Goods/statusShop":
                return status(null);
            case "Goods/openShop":
            case "Goods/closeShop":
                boolean open = key.endsWith("openShop");
                set.addProperty("closed", open ? 0 : 1);
                return status(open ? "店铺已恢复营业" : "店铺已关闭");
            case "Goods/getShopsManage":
                return res(100, "获取成功", state.get("shop_goods"));
            case "Goods/modifyGood":
                if (new BigDecimal(p.get("price")).signum() <= 0) return res(0, "价格需大于0", null);
                for (JsonElement group : state.getAsJsonArray("shop_goods")) {
                    JsonObject g = find(group.getAsJsonObject().getAsJsonArray("data"), "gid", p.get("gid"));
                    if (g != null) {
                        g.addProperty("price", p.get("price"));
                        return res(100, "修改成功", null);
                    }
                }
                return res(0, "商品不存在", null);
            case "Mall/mallGoodList":
                JsonArray goods = state.getAsJsonArray("goods"), list = new JsonArray();
                int num = Integer.parseInt(p.get("num")), from = (Integer.parseInt(p.get("page")) - 1) * num;
                for (int i = Math.max(from, 0); i < Math.min(from + num, goods.size()); i++) list.add(goods.get(i));
                d.add("list", list);
                return res(100, "获取成功", d);
            case "Mall/mallInfo":
                JsonObject good = find(state.getAsJsonArray("goods"), "id", p.get("id"));
                return good == null ? res(0, "商品不存在", null) : res(100, "获取成功", good);
            case "BusOrder/selAddress":
                return res(100, "获取成功", state.get("address"));
            case "BusOrder/addAddress":
                for (String k : new String[]{"name", "tel", "address"}) {
                    if (p.get(k) == null || p.get(k).isEmpty()) return res(0, "请完善信息", null);
                    d.addProperty(k, p.get(k));
                }
                state.add("address", d);
                return res(100, "保存成功", null);
            case "BusOrder/createOrder":
                return createOrder(p);
            case "Mall/getOrderList":
            case "Order/getOrderList":
                JsonArray orders = state.getAsJsonArray(key.startsWith("Mall") ? "orders" : "shop_orders"), page = new JsonArray();
                int n = Integer.parseInt(p.get("num")), skip = (Integer.parseInt(p.get("page")) - 1) * n;
                for (int i = orders.size() - 1; i >= 0 && page.size() < n; i--) {
                    JsonObject o = orders.get(i).getAsJsonObject();
                    if (str(o, "b_id").equals(p.get("b_id")) && skip-- <= 0) page.add(o);
                }
                return res(100, "获取成功", page);
            case "Mall/getOrderInfo":
                JsonObject order = find(state.getAsJsonArray("orders"), "order_id", p.get("order_id"));
                return order == null ? res(0, "订单不存在", null) : res(100, "获取成功", order);
            case "BusOrder/cancelOrder":
            case "BusOrder/finshOrder":
                return changeOrder(key.endsWith("cancelOrder"), p.get("order_id"));
            case "Pay/doPayOrder":
                return doPayOrder(p);
            case "Pay/yuePay":
            case "Pay/pay":
            case "Pay/wxPay":
                JsonObject pay = find(state.getAsJsonArray("payments"), "id", p.get("id"));
                if (pay == null) return res(0, "支付记录不存在", null);
                if (pay.get("paid").getAsBoolean()) return res(0, "订单已支付", null);
                return key.equals("Pay/yuePay") ? yuePay(pay) : thirdPay(key.equals("Pay/wxPay"), pay);
            case "Version/upVersion":
                JsonObject up = obj(state, "update");
                for (String k : new String[]{"appup_code", "appup_edition", "appup_discript", "appup_status"}) d.add(k, up.get(k));
                d.addProperty("appup_upload_url", host().substring("http://".length()) + "/public/apk/haodian.apk");
                byte[] apk = apk();
                d.addProperty("appup_size", apk.length);
                d.addProperty("md5", up.has("md5") ? str(up, "md5") : md5(apk)); // an "md5" in the update record stands in for a wrong or missing one
                return res(100, "获取成功", d);
            default:
                return res(0, "接口不存在", null);
        }
    }

    /** status 1 open within hours, 2 open outside them, 3 closed by the owner; info is the status text. */
    private JsonObject status(String info) {
        JsonObject set = obj(state, "settings");
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String a = str(set, "start_time"), b = str(set, "end_time");
        boolean within = a.compareTo(b) <= 0 ? now.compareTo(a) >= 0 && now.compareTo(b) <= 0
                : now.compareTo(a) >= 0 || now.compareTo(b) <= 0;
        int st = set.get("closed").getAsInt() == 1 ? 3 : within ? 1 : 2;
        String[] text = {"营业中", "非营业时间", "休息中"};
        String[] desc = {"店铺正在营业", "店铺将在营业时间自动开店", "店铺已停止营业"};
        JsonObject r = res(100, info == null ? text[st - 1] : info, null);
        r.addProperty("status", st);
        r.addProperty("desc", desc[st - 1]);
        r.addProperty("start_time", a);
        r.addProperty("end_time", b);
        return r;
    }

    /** code 300 when buy_num is more than the limit or the stock allows; deal type 2 (cash) is status "2", else "0" until paid. */
    private JsonObject createOrder(Map<String, String> p) {
        JsonObject g = find(state.getAsJsonArray("goods"), "id", p.get("good_id"));
        if (g == null) return res(0, "商品不存在", null);
        int num = Integer.parseInt(p.get("buy_num"));
        if (num < 1) return res(0, "购买数量有误", null);
        if (g.get("mg_status").getAsInt() == 1 || num > g.get("stock").getAsInt()) return res(300, "库存不足，请修改购买数量", null);
        if (g.get("is_limit").getAsInt() == 2 && num > g.get("limit_num").getAsInt()) return res(300, "超出限购数量，请修改购买数量", null);
        for (String k : new String[]{"name", "tel", "address"}) {
            if (p.get(k) == null || p.get(k).isEmpty()) return res(0, "请填写收货信息", null);
        }
        int deal = g.get("pay_type").getAsInt();
        BigDecimal price = new BigDecimal(str(g, "price")), fee = new BigDecimal(str(g, "feight"));
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "HD" + nextSeq());
        o.addProperty("b_id", p.get("shop_id"));
        o.addProperty("order_status", deal == 2 ? "2" : "0");
        o.addProperty("good_id", str(g, "id"));
        o.addProperty("good_name", str(g, "goods_name"));
        o.addProperty("good_pic", str(g, "head"));
        o.addProperty("good_spec", str(g, "spec"));
        o.addProperty("good_price", price);
        o.addProperty("buy_num", num);
        o.addProperty("good_trans_fee", fee);
        o.addProperty("good_trans_type", g.get("deliver_type").getAsInt());
        o.addProperty("good_deal_type", deal);
        o.addProperty("order_total", price.multiply(new BigDecimal(num)).add(fee));
        for (String k : new String[]{"name", "tel", "address"}) o.addProperty(k, p.get(k));
        o.addProperty("trans_name", "");
        o.addProperty("trans_id", "");
        o.add("desc_arr", new JsonArray());
        history(o, "订单已提交");
        state.getAsJsonArray("orders").add(o);
        g.addProperty("stock", g.get("stock").getAsInt() - num);
        if (g.get("stock").getAsInt() == 0) g.addProperty("mg_status", 1);
        return res(100, "下单成功", new JsonPrimitive(str(o, "order_id")));
    }

    /** cancel: "1"/"2" to "3", a paid online amount back to the balance; finish: "4" to "5". */
    private JsonObject changeOrder(boolean cancel, String id) {
        JsonObject o = find(state.getAsJsonArray("orders"), "order_id", id);
        if (o == null) return res(0, "订单不存在", null);
        String st = str(o, "order_status");
        if (cancel ? !st.equals("1") && !st.equals("2") : !st.equals("4")) {
            return res(0, cancel ? "当前订单不能取消" : "当前订单不能确认收货", null);
        }
        o.addProperty("order_status", cancel ? "3" : "5");
        history(o, cancel ? "已取消" : "已完成");
        if (cancel) {
            if (st.equals("1")) addBalance(o.get("order_total").getAsBigDecimal());
            JsonObject g = find(state.getAsJsonArray("goods"), "id", str(o, "good_id"));
            if (g != null) {
                g.addProperty("stock", g.get("stock").getAsInt() + o.get("buy_num").getAsInt());
                g.addProperty("mg_status", 0);
            }
        }
        return res(100, cancel ? "取消成功" : "确认收货成功", null);
    }

    /** type 1 pays an unpaid order (its total), type 2 tops up the money sent; pay_type 0 balance, 1 Alipay, 2 WeChat. */
    private JsonObject doPayOrder(Map<String, String> p) {
        String type = p.get("type");
        JsonObject pay = new JsonObject();
        if ("1".equals(type)) {
            JsonObject o = find(state.getAsJsonArray("orders"), "order_id", p.get("order_id"));
            if (o == null) return res(0, "订单不存在", null);
            if (!str(o, "order_status").equals("0")) return res(0, "订单状态已改变", null);
            pay.addProperty("order_id", str(o, "order_id"));
            pay.add("money", o.get("order_total"));
        } else if ("2".equals(type) && !"0".equals(p.get("pay_type"))) {
            BigDecimal money = new BigDecimal(p.get("money"));
            if (money.signum() <= 0) return res(0, "请输入充值金额", null);
            pay.addProperty("money", money);
        } else {
            return res(0, "参数错误", null);
        }
        pay.addProperty("id", "P" + nextSeq());
        pay.addProperty("type", type);
        pay.addProperty("pay_type", p.get("pay_type"));
        pay.addProperty("paid", false);
        state.getAsJsonArray("payments").add(pay);
        JsonObject d = new JsonObject();
        d.add("id", pay.get("id"));
        return res(100, "获取成功", d);
    }

    private JsonObject yuePay(JsonObject pay) {
        BigDecimal money = pay.get("money").getAsBigDecimal();
        if (!str(pay, "type").equals("1")) return res(0, "余额不能用于充值", null);
        if (state.get("balance").getAsBigDecimal().compareTo(money) < 0) return res(0, "余额不足", null);
        addBalance(money.negate());
        pay.addProperty("paid", true);
        JsonObject o = find(state.getAsJsonArray("orders"), "order_id", str(pay, "order_id"));
        o.addProperty("order_status", "1");
        history(o, "已付款");
        return res(100, "支付成功", null);
    }

    /** The Alipay order string or the WeChat request parameters, signed over the payment. */
    private JsonObject thirdPay(boolean wx, JsonObject pay) {
        String id = str(pay, "id"), money = pay.get("money").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toString();
        String subject = str(pay, "type").equals("1") ? "好店商城订单" : "好店余额充值";
        JsonObject d = new JsonObject(), w = new JsonObject();
        if (!wx) {
            try {
                // A real Alipay app-pay order string also carries sign_type and an RSA2 signature
                // over its sorted, encoded fields; here the sign is the MD5 of the string as
                // built, which the PayTask stub never checks because it ignores orderInfo.
                String order = "app_id=2019012800000001&method=alipay.trade.app.pay&out_trade_no=" + id
                        + "&total_amount=" + money + "&subject=" + URLEncoder.encode(subject, "UTF-8");
                d.addProperty("data", order + "&sign=" + md5(order.getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return res(100, "获取成功", d);
        }
        w.addProperty("appid", "wx0000haodian0000");
        w.addProperty("partnerid", "1500000001");
        w.addProperty("prepayid", "wx" + id + money.replace(".", ""));
        w.addProperty("noncestr", md5(id.getBytes(StandardCharsets.UTF_8)).substring(0, 16));
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.addProperty("package", "Sign=WXPay");
        // WeChat Pay's APP sign is the uppercase MD5 of the sorted key=value pairs joined with &
        // plus the merchant key; this one hashes the JSON text of the fields added so far, with no
        // key.
        w.addProperty("sign", md5(w.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        d.add("data", w);
        return res(100, "获取成功", d);
    }

    private void history(JsonObject order, String desc) {
        JsonObject h = new JsonObject();
        h.addProperty("action_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        h.addProperty("status_desc", desc);
        order.getAsJsonArray("desc_arr").add(h);
    }

    private void addBalance(BigDecimal money) {
        state.addProperty("balance", state.get("balance").getAsBigDecimal().add(money));
    }

    private int nextSeq() {
        int seq = state.get("seq").getAsInt() + 1;
        state.addProperty("seq", seq);
        return seq;
    }

    private byte[] apk() {
        return str(obj(state, "update"), "apk").getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject res(int code, String info, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("info", info);
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static boolean isPhone(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String text(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
