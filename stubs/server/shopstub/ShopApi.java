package shopstub;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.time.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

/** The shop's data (all in memory, loaded from the data file) and the /?/app/... endpoints of the stand-in. */
final class ShopApi {
    static final String IMG = "/img/placeholder.png", OPEN = "进行中", DONE = "已揭晓", OK = "成功";
    private static final Set<String> NEED_LOGIN = Set.of("cart/get_code", "home/cost_shop_buylist", "home/pay_costshop",
            "home/userrecharge", "home/addmoney", "home/appcalback", "mobile/vipShop", "home/orderlist");
    private static final String[] GOODS = {"id", "title", "thumb", "zongrenshu", "shenyurenshu", "yunjiage", "xiangou",
            "xg_number", "minNumber"};

    private final List<JsonObject> users, cats, goods, items, recs, posts, orders = new ArrayList<>();
    private final Map<String, Set<String>> sessions = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private final String rsaKey;
    private long lastCode, lastRec, orderSeq;
    String base = "";

    ShopApi(String dataFile) throws IOException {
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        users = list(root, "users");
        cats = list(root, "categories");
        goods = list(root, "goods");
        items = list(root, "flash");
        recs = list(root, "records");
        posts = list(root, "posts");
        users.forEach(o -> def(o, "img", IMG));
        cats.forEach(o -> def(o, "thumb", IMG));
        for (JsonObject o : goods) {
            def(o, "thumb", IMG, "yunjiage", "1", "xiangou", "0", "xg_number", "0", "minNumber", "1",
                    "content", s(o, "title") + "，正品保障，全国包邮。");
        }
        for (JsonObject o : recs) {
            lastCode = Math.max(lastCode, num(s(o, "gocode")));
            lastRec = Math.max(lastRec, num(s(o, "id")));
        }
        for (JsonObject o : items) {
            def(o, "thumb", IMG, "type", OPEN, "waittime", "0", "tishi", "", "jiexiao_time", "0", "sale", "1");
            JsonObject w = DONE.equals(s(o, "type")) ? (JsonObject) calc(o)[1] : null;
            put(o, "q_uid", s(w, "uid"), "q_user_code", s(w, "gocode"), "q_ip", s(w, "ip"));
        }
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsaKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static JsonObject ans(int code, String msg, JsonElement data, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        o.addProperty("count", String.valueOf(count));
        return o;
    }

    private static JsonObject ok(JsonElement data) { return ans(200, OK, data, 0); }

    private static JsonObject fail(int code, String msg) { return ans(code, msg, null, 0); }

    /** Page p (1-based, 10 a page) of all through view; wrap puts the array in {"list": [...]}. */
    private static JsonObject paged(List<JsonObject> all, Map<String, String> p, String emptyMsg,
                                    Function<JsonObject, JsonObject> view, boolean wrap) {
        int n = all.size(), from = (int) (Math.max(1, num(p.getOrDefault("p", "1"))) - 1) * 10;
        if (n == 0) return fail(400, emptyMsg);
        if (from >= n) return ans(400, "没有更多了", null, n);
        JsonArray a = new JsonArray();
        all.subList(from, Math.min(n, from + 10)).forEach(o -> a.add(view.apply(o)));
        JsonObject w = new JsonObject();
        w.add("list", a);
        return ans(200, OK, wrap ? w : a, n);
    }

    private static JsonObject array(List<JsonObject> l, Function<JsonObject, JsonObject> view, String emptyMsg) {
        if (l.isEmpty()) return fail(400, emptyMsg);
        JsonArray a = new JsonArray();
        l.forEach(o -> a.add(view.apply(o)));
        return ans(200, OK, a, l.size());
    }

    JsonObject call(String route, Map<String, String> p) {
        String uid = p.getOrDefault("yhid", ""), sid = p.getOrDefault("sid", ""), cate = p.getOrDefault("cateid", "");
        if (NEED_LOGIN.contains(route) && !sessions.getOrDefault(uid, Set.of()).contains(p.getOrDefault("code", ""))) {
            return fail(302, "请先登录");
        }
        JsonObject it = find(items, "id", p.get("shopid")), r;
        switch (route) {
            case "user/userLogin": {
                JsonObject u = find(users, "mobile", p.get("mobile"));
                if (u == null) return fail(400, "用户不存在");
                if (!s(u, "password").equals(p.get("password"))) return fail(400, "密码错误");
                String token = hex(16);
                sessions.computeIfAbsent(s(u, "uid"), k -> new HashSet<>()).add(token);
                return ok(obj("uid", s(u, "uid"), "code", token, "username", s(u, "username")));
            }
            case "mobile/costshop_list": return paged(items, p, "暂无商品", o -> brief(o, uid), false);
            case "mobile/costshop_detail": return it == null ? fail(404, "商品不存在") : ok(detail(it, uid));
            case "mobile/buyrecords":
                return paged(newest(filter(recs, o -> s(o, "shopid").equals(p.get("shopid")))), p, "暂无记录", o -> {
                    JsonObject u = find(users, "uid", s(o, "uid"));
                    return put(pick(o, "uid", "ip", "ip1", "gocode", "time"), "username", s(u, "username"),
                            "uphoto", abs(s(u, "img")));
                }, false);
            case "cart/get_code": return getCode(it, uid);
            case "home/cost_shop_buylist": {
                boolean won = "1".equals(p.get("type"));
                return paged(newest(filter(recs, o -> s(o, "uid").equals(uid) && (!won || o.has("status")))), p,
                        "暂无记录", this::record, true);
            }
            case "home/pay_costshop":
                if ((r = won(uid, p.get("id"))) == null) return fail(400, "记录不存在");
                it = find(items, "id", s(r, "shopid"));
                return ok(put(pick(it, "title", "thumb"), "price", s(it, "cost_price"),
                        "name", s(find(users, "uid", uid), "username"), "over_time", s(r, "over_time")));
            case "home/userrecharge": {
                JsonArray a = new JsonArray();
                a.add(obj("pay_class", "alipay", "name", "支付宝支付"));
                a.add(obj("pay_class", "app_wxpay", "name", "微信支付"));
                return ans(200, OK, a, 2);
            }
            case "mobile/recharge": return ok(obj("value", "温馨提示：中签后请在截止时间前完成支付，逾期资格失效。"));
            case "home/addmoney": return addMoney(uid, p);
            case "home/appcalback": {
                JsonObject o = find(orders, "key", p.get("order"));
                if (o == null || !s(o, "uid").equals(uid)) return fail(400, "订单不存在");
                if (!"1".equals(p.get("status"))) return fail(400, "支付未完成");
                o.addProperty("paid", "1");
                find(recs, "id", s(o, "rid")).addProperty("status", "2");
                return fail(200, "支付成功");
            }
            case "mobile/content": return it == null ? fail(404, "商品不存在") : ok(new JsonPrimitive(contentUrl(it)));
            case "home/detaile_share": {
                JsonObject i = items.stream().filter(o -> s(o, "sid").equals(sid))
                        .max(Comparator.comparingLong(o -> num(s(o, "qishu")))).orElse(null);
                if (i == null) return fail(404, "商品不存在");
                return ok(obj("title", s(i, "title"), "url", contentUrl(i), "imgurl", abs(s(i, "thumb")),
                        "content", "我正在成本价抢购「" + s(i, "title") + "」，快来一起参与吧！"));
            }
            case "mobile/category": return array(cats, c -> pick(c, "cateid", "name", "type", "thumb"), "暂无分类");
            case "mobile/glist": {
                String word = p.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
                return paged(filter(goods, g -> (cate.isEmpty() || s(g, "cateid").equals(cate))
                        && s(g, "title").toLowerCase(Locale.ROOT).contains(word)), p, "暂无商品", this::goodsView, false);
            }
            case "mobile/vipShop": {
                Set<String> vip = cats.stream().filter(c -> "3".equals(s(c, "type"))).map(c -> s(c, "cateid"))
                        .collect(Collectors.toSet());
                return paged(filter(goods, g -> cate.isEmpty() ? vip.contains(s(g, "cateid")) : s(g, "cateid").equals(cate)),
                        p, "暂无商品", this::goodsView, false);
            }
            case "mobile/userlike": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : cats) {
                    if (l.size() < 6) goods.stream().filter(g -> s(g, "cateid").equals(s(c, "cateid"))
                            && num(s(g, "shenyurenshu")) > 0).findFirst().ifPresent(l::add);
                }
                return array(l, this::goodsView, "暂无商品");
            }
            case "mobile/userindex": {
                JsonObject u = find(users, "uid", uid);
                return u == null ? fail(400, "用户不存在") : ok(pick(u, "uid", "username", "img"));
            }
            case "home/orderlist":
                if ((r = won(uid, p.get("id"))) == null) return fail(400, "记录不存在");
                return ok(put(record(r), "price", s(find(items, "id", s(r, "shopid")), "cost_price")));
            case "mobile/detail": {
                JsonObject g = find(goods, "id", p.get("id"));
                return g == null ? fail(404, "商品不存在") : ok(put(goodsView(g), "content", s(g, "content")));
            }
            case "mobile/agoshop": {
                List<JsonObject> l = filter(items, o -> s(o, "sid").equals(sid) && DONE.equals(s(o, "type")));
                l.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "qishu"))).reversed());
                return paged(l, p, "暂无往期", o -> put(pick(o, "id", "qishu", "title", "q_uid", "q_user_code",
                        "jiexiao_time"), "username", s(find(users, "uid", s(o, "q_uid")), "username")), false);
            }
            case "shaidan/sp_shaidan":
                return paged(newest(filter(posts, o -> s(o, "sid").equals(sid))), p, "暂无晒单", o -> put(pick(o,
                        "sd_id", "title", "content", "time"), "username", s(find(users, "uid", s(o, "uid")), "username")), false);
            case "mobile/calResult":
                if (it == null) return fail(404, "商品不存在");
                return ok(put(pick(it, "title", "q_user_code"), "content",
                        DONE.equals(s(it, "type")) ? (String) calc(it)[0] : "本期尚未揭晓，揭晓后公布计算过程。"));
            case "cart/cartlist": {
                List<JsonObject> l = new ArrayList<>();
                for (String id : p.getOrDefault("shopid", "").split(",")) {
                    JsonObject g = find(goods, "id", id.trim());
                    if (g != null) l.add(g);
                }
                return array(l, this::goodsView, "购物车为空");
            }
            default: return fail(404, "未知接口");
        }
    }

    private JsonObject getCode(JsonObject it, String uid) {
        if (it == null) return fail(404, "商品不存在");
        if (held(uid, s(it, "id")) != null) return fail(400, "您已获得资格");
        long left = num(s(it, "shenyurenshu"));
        if (left <= 0) return fail(400, "名额已抢完");
        if (!OPEN.equals(s(it, "type"))) return fail(400, "本期已暂停参与");
        it.addProperty("shenyurenshu", String.valueOf(left - 1));
        String code = String.valueOf(++lastCode);
        recs.add(obj("id", String.valueOf(++lastRec), "shopid", s(it, "id"), "uid", uid, "gocode", code, "ip", "本机",
                "ip1", "127.0.0.1", "time", String.format(Locale.ROOT, "%.3f", System.currentTimeMillis() / 1000.0)));
        return ok(new JsonPrimitive(code));
    }

    private JsonObject addMoney(String uid, Map<String, String> p) {
        JsonObject r = won(uid, p.get("type"));
        if (r == null) return fail(400, "记录不存在");
        JsonObject it = find(items, "id", s(r, "shopid"));
        String money = p.getOrDefault("money", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (money.isEmpty()) money = s(it, "cost_price");
        String key = ts + String.format("%04d", ++orderSeq), nonce = hex(8), wx = "wx0000000000000000";
        orders.add(obj("key", key, "rid", s(r, "id"), "uid", uid, "money", money, "zhifu", p.get("zhifu"), "paid", "0"));
        JsonObject d = new JsonObject();
        d.add("obj", obj("key", key));
        d.add("alipayObj", obj("partner", "2088000000000000", "seller_id", "pay@shop.test", "subject", s(it, "title"),
                "body", s(it, "title") + " 第" + s(it, "qishu") + "期", "total_fee", money,
                "notify_url", base + "/notify/alipay", "out_trade_no", key, "rsa_private", rsaKey));
        String sign = "appid=" + wx + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=wx" + key
                + "&timestamp=" + ts + "&key=stub";
        d.add("weChatObj", obj("appid", wx, "partnerid", "1900000000", "prepayid", "wx" + key, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", md5(sign)));
        return ok(d);
    }

    /** HTML pages: "rule", and "content" (?id= a flash-sale item); null if unknown. */
    String page(String name, Map<String, String> q) {
        if (name.equals("rule")) {
            return html("抢购规则", "<ol><li>每位用户每期可免费领取一个参与码。</li><li>名额领完后倒计时揭晓幸运码。</li>"
                    + "<li>幸运码持有者可在截止时间前按成本价购买该商品。</li></ol>");
        }
        JsonObject it = name.equals("content") ? find(items, "id", q.get("id")) : null;
        return it == null ? null : html(s(it, "title"), "<img src=\"" + abs(s(it, "thumb")) + "\" width=\"120\"><p>第"
                + s(it, "qishu") + "期，成本价 ¥" + s(it, "cost_price") + "，共" + s(it, "zongrenshu") + "个名额。正品保障，全国包邮。</p>");
    }

    private static String html(String title, String body) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
                + "</h3>" + body + "</body></html>";
    }

    private String contentUrl(JsonObject it) { return base + "/page/content?id=" + s(it, "id"); }

    private JsonObject brief(JsonObject it, String uid) {
        return put(pick(it, "id", "thumb", "title", "cost_price", "zongrenshu", "shenyurenshu", "qishu"),
                "is_buy", held(uid, s(it, "id")) == null ? "0" : "1");
    }

    private JsonObject detail(JsonObject it, String uid) {
        JsonObject w = find(users, "uid", s(it, "q_uid"));
        return put(brief(it, uid), "sid", s(it, "sid"), "type", s(it, "type"), "waittime", s(it, "waittime"),
                "tishi", s(it, "tishi"), "q_uid", s(it, "q_uid"), "q_user_code", s(it, "q_user_code"),
                "jiexiao_time", s(it, "jiexiao_time"), "nextid", nextId(it),
                "sale", s(it, "sale"), "url", base + "/page/rule",
                "img", w == null ? "" : abs(s(w, "img")), "username", s(w, "username"), "ip", s(it, "q_ip"),
                "goucode", s(held(uid, s(it, "id")), "gocode"));
    }

    /** A later period of the same series that still has places, else the first other open item with places. */
    private String nextId(JsonObject it) {
        JsonObject any = null;
        for (JsonObject o : items) {
            if (o == it || num(s(o, "shenyurenshu")) <= 0 || !OPEN.equals(s(o, "type"))) continue;
            if (s(o, "sid").equals(s(it, "sid")) && num(s(o, "qishu")) > num(s(it, "qishu"))) return s(o, "id");
            if (any == null) any = o;
        }
        return s(any == null ? it : any, "id");
    }

    private JsonObject record(JsonObject r) {
        JsonObject it = find(items, "id", s(r, "shopid")), w = find(users, "uid", s(it, "q_uid"));
        JsonObject d = put(pick(it, "title", "thumb", "qishu", "zongrenshu", "shenyurenshu", "q_uid", "q_user_code",
                "jiexiao_time"), "id", s(r, "id"), "shopid", s(r, "shopid"), "gocode", s(r, "gocode"),
                "type", DONE.equals(s(it, "type")) ? "1" : "0", "username", s(w, "username"),
                "img", w == null ? "" : abs(s(w, "img")),
                "over_time", r.has("over_time") ? s(r, "over_time") : "2030-12-31 23:59:59");
        if (r.has("status")) d.addProperty("status", s(r, "status"));
        return d;
    }

    private JsonObject goodsView(JsonObject g) { return pick(g, GOODS); }

    /**
     * A revealed item's lucky code: A = the sum of its records' times of day (HHmmssSSS, Beijing time), r = A mod n,
     * the (r+1)-th record by time holds it. Returns {explanation, winning record}.
     */
    private Object[] calc(JsonObject it) {
        List<JsonObject> rs = filter(recs, o -> s(o, "shopid").equals(s(it, "id")));
        if (rs.isEmpty()) return new Object[] {"本期暂无参与记录。", null};
        rs.sort(Comparator.comparingDouble(o -> dbl(s(o, "time"))));
        StringBuilder sb = new StringBuilder("取本期全部参与记录的参与时间（时分秒毫秒，如 10:15:30.123 记为 101530123）求和得 A，"
                + "A 除以记录数 n 的余数为 r，按参与先后第 r+1 条记录的参与码即为幸运码。\n");
        long a = 0;
        for (JsonObject o : rs) {
            LocalTime t = Instant.ofEpochMilli(Math.round(dbl(s(o, "time")) * 1000)).atZone(ZoneId.of("Asia/Shanghai"))
                    .toLocalTime();
            long v = t.getHour() * 10000000L + t.getMinute() * 100000L + t.getSecond() * 1000L + t.getNano() / 1000000;
            a += v;
            sb.append(t).append(" → ").append(v).append("（").append(s(o, "gocode")).append("）\n");
        }
        JsonObject w = rs.get((int) (a % rs.size()));
        sb.append("A = ").append(a).append("，n = ").append(rs.size()).append("，r = ").append(a % rs.size())
                .append("，幸运码 = ").append(s(w, "gocode"));
        return new Object[] {sb.toString(), w};
    }

    private JsonObject held(String uid, String shopid) {
        for (JsonObject r : recs) if (!uid.isEmpty() && s(r, "uid").equals(uid) && s(r, "shopid").equals(shopid)) return r;
        return null;
    }

    private JsonObject won(String uid, String id) {
        JsonObject r = find(recs, "id", id);
        return r != null && s(r, "uid").equals(uid) && r.has("status") ? r : null;
    }

    private JsonObject pick(JsonObject src, String... keys) {
        JsonObject d = new JsonObject();
        for (String k : keys) d.addProperty(k, k.equals("thumb") || k.equals("img") ? abs(s(src, k)) : s(src, k));
        return d;
    }

    private String abs(String v) { return v.startsWith("/") ? base + v : v; }

    private static JsonObject put(JsonObject o, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    private static JsonObject obj(String... kv) { return put(new JsonObject(), kv); }

    private static void def(JsonObject o, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) if (!o.has(kv[i])) o.addProperty(kv[i], kv[i + 1]);
    }

    /** A table: its first row names the columns; empty values are left out (so defaults apply). */
    private static List<JsonObject> list(JsonObject root, String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray cols = null;
        for (JsonElement e : root.has(key) ? root.getAsJsonArray(key) : new JsonArray()) {
            JsonArray row = e.getAsJsonArray();
            if (cols == null) { cols = row; continue; }
            JsonObject o = new JsonObject();
            for (int i = 0; i < row.size() && i < cols.size(); i++) {
                if (!row.get(i).getAsString().isEmpty()) o.add(cols.get(i).getAsString(), row.get(i));
            }
            l.add(o);
        }
        return l;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> f) {
        return l.stream().filter(f).collect(Collectors.toCollection(ArrayList::new));
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparingDouble((JsonObject o) -> dbl(s(o, "time"))).reversed());
        return l;
    }

    private static JsonObject find(List<JsonObject> l, String key, String val) {
        for (JsonObject o : l) if (s(o, key).equals(val)) return o;
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(String v) {
        try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static double dbl(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private String hex(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return String.format("%0" + 2 * n + "x", new java.math.BigInteger(1, b));
    }

    private static String md5(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, h));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
