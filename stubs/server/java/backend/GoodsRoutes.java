/*
 * Stand-in backend (part of the stand-in server, not the app's real backend): goods, home, search,
 * brands, material and the web pages' goods calls. Goods live in data.json "goods" (plain fields;
 * prices, commissions, images and links are worked out here), with "channels", "brands",
 * "materials", "hotWords", "bobao", "rates", and each user's "favourites"/"footprints" (goods ids).
 * Endpoints (Url.java names): CHANNEL, CATEGORY, GOODS, GOODS_NEW, OPGOODS_OPTIONAL_GOODS,
 * HAO_KEYWORD_ITEMS, HOME_BOBAO_LIST, HOME_RECOMMENDLIST, TB_AUTH_STATUS, AUTH_TAOBAO, GOODS_ITEM,
 * GOODS_TB_DETAIL, GOODS_TB_DETALL_NEW (and the three Taobao h5 pages it points at),
 * GOODS_JD_DETAIL, GOODS_JD_NEW_DETAIL, GOODS_JD_SHOPNAME, JD_PROMOTION_URL, GOODS_PDD_DETAIL,
 * GUESS_LIKE, RANKING_LIST, TAOBAO_GUESS_LIKE, MATERIAL_DETAIL, COLLECTION, USER_DELETE_COLLECTION,
 * MYFOOD_URL, SEARCH_TAOBAO, SEARCH_TAOBAO_QUANWANG, SEARCH_TAOBAO_ZHANNEI, SEARCH_JD, SEARCH_PDD,
 * SEARCH_HOT, Brand_HAO, Brand_All, Brand_MAIN, MATERIAL_DATA, MATERIAL_SHARE_NUM_ADD,
 * TASK_COLLECTION, SHARE_IAMGE (a PNG poster drawn from the request), /amoy/user/invite (the
 * pull-new page's invitation poster, drawn from tpl and the user's invite code), UPGRADE_AGENT,
 * TAOBAO_ACTIVITY, TB_SHOP_CAR, and the pictures under /img/ (one colour and a label each).
 * Taobao authorisation is never completed here: the auth bar asks for it unless the user's
 * "tb_auth" is "1" (authorised before); such a user's channel id is its "relation_id".
 */
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class GoodsRoutes {
    static final String BASE = "http://127.0.0.1:" + Backend.PORT;
    private static final int SIZE = 10;
    private static final String TMALL = "12", JD = "21", PDD = "31";
    /** Sort codes → field (minus sign = high to low): the channel lists, and the searches. */
    private static final Map<String, String> LIST_SORT = sorts("1", "coupon_price", "2", "-coupon_price",
            "4", "-volume", "7", "volume", "5", "-commission_rate", "8", "commission_rate");
    private static final Map<String, String> SEARCH_SORT = sorts("4", "coupon_price", "5", "-coupon_price",
            "2", "-volume", "3", "volume", "6", "-commission_rate", "7", "commission_rate");

    private final Backend b;
    private final List<Map<String, Object>> goods;
    private final Map<String, List<Map<String, Object>>> favourites = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> footprints = new HashMap<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    private int nextRecord = 1;

    private GoodsRoutes(Backend b) {
        this.b = b;
        this.goods = b.list("goods");
    }

    static void register(Backend b) {
        new GoodsRoutes(b).routes();
    }

    @SuppressWarnings("unchecked")
    private void routes() {
        Map<String, Object> channels = (Map<String, Object>) b.data.get("channels");
        seed("favourites", favourites);
        seed("footprints", footprints);

        // 频道与分类
        b.route("/amoy/home/channel", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : channelList(channels, r.get("type", ""))) {
                out.add(Backend.map("from_cid", c.get("from_cid"), "title", c.get("title"),
                        "img", img("/img/cat/" + c.get("from_cid") + ".png", 96, 96)));
            }
            return out;
        });
        b.route("/amoy/user/get-category", false, r -> {
            String cid = r.get("cid", "");
            List<Object> category = new ArrayList<>(), banners = new ArrayList<>();
            for (String type : channels.keySet()) {
                for (Map<String, Object> c : channelList(channels, type)) {
                    if (!cid.equals(c.get("from_cid"))) {
                        continue;
                    }
                    List<Object> cats = (List<Object>) c.get("cats");
                    for (int i = 0; i < cats.size(); i++) {
                        category.add(Backend.map("title", cats.get(i), "img", img("/img/cat/" + cid + "_" + i + ".png", 96, 96)));
                    }
                    if (!cats.isEmpty()) {
                        banners.add(img("/img/banner/cat" + cid + ".png", 750, 300));
                    }
                }
            }
            return Backend.map("category", category, "img", banners);
        });

        // 商品列表：min_id 是下一页的页码
        b.route("/amoy/home/goods-list", false, r -> {
            String type = r.get("type", ""), cid = r.get("cid", "");
            List<Map<String, Object>> list = select(g -> (cid.isEmpty() || cid.equals(g.get("cid")))
                    && ofType(g, type) && hasWords(g, r.get("keyword", "")));
            String sort = r.get("sort", "0");
            sort(list, "5".equals(type) && "0".equals(sort) ? "-volume" : LIST_SORT.get(sort));
            int page = Math.max(1, r.getInt("page", 1));
            return Backend.map("goodsList", page(list, page), "min_id", String.valueOf(page + 1));
        });
        // 限时抢购：hour_type 2–6 昨天、7–11 今天、12–16 明天的 00/10/12/15/20 点场
        b.route("/amoy/hao/miaosha", false, r -> {
            int hour = r.getInt("hour_type", -1);
            if (hour < 2 || hour > 16) {
                return new ArrayList<>();
            }
            List<Map<String, Object>> list = select(g -> goods.indexOf(g) % 5 == (hour - 2) % 5);
            return page(list, r.getInt("page", 1));
        });
        b.route("/amoy/opgoods/optional-goods", false, r -> page(select(g -> tagged(g, "opt")), r.getInt("page", 1)));
        b.route("/amoy/hao/keyword-items", false, r -> {
            String cid = r.get("cid", ""), keyword = r.get("keyword", "");
            List<Map<String, Object>> list = select(g -> taobao(g) && (cid.isEmpty() || cid.equals(g.get("cid")))
                    && (keyword.equals(g.get("cat")) || hasWords(g, keyword)));
            sort(list, LIST_SORT.get(r.get("sort", "0")));
            return page(list, r.getInt("page", 1));
        });
        b.route("/amoy/hao/guess-like1", false, r -> {
            List<Map<String, Object>> list = select(g -> true);
            sort(list, "-volume");
            return page(list, r.getInt("page", 1));
        });
        b.route("/amoy/home/bobao-list", false, r -> {
            List<Map<String, Object>> top = select(g -> true);
            sort(top, "-volume");
            return Backend.map("commission", b.list("bobao"), "goods", page(top, 1).subList(0, 3));
        });
        b.route("/amoy/home/search-hot", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Object w : (List<Object>) b.data.get("hotWords")) {
                out.add(Backend.map("keyword", w));
            }
            return out;
        });

        // 搜索：关键词、价格区间、只看有券，排序号与分类列表不同
        b.route("/amoy/taobao/search", false, r -> search(r, this::taobao));
        b.route("/amoy/taobao/quanwang", false, r -> search(r, this::taobao));
        b.route("/amoy/taobao/zhannei", false, r -> search(r, g -> taobao(g) && !str(g.get("cid")).isEmpty()));
        b.route("/amoy/jd/search", false, r -> search(r, g -> JD.equals(g.get("type"))));
        b.route("/amoy/pdd/search", false, r -> search(r, g -> PDD.equals(g.get("type"))));

        // 淘宝授权：这里无法完成授权；用户的 tb_auth 为 "1" 表示早已授权（if_auth_taobao 0），否则要去授权
        b.route("/amoy/user/tb-auth-status", true, r -> Backend.map("if_open", "1",
                "if_auth_taobao", "1".equals(r.user.get("tb_auth")) ? "0" : "1", "oauthUrl", authUrl(r.user)));
        b.route("/app/oauth4", true, r -> authUrl(r.user));

        // 商品详情
        // 按 id 取任一商店的商品：消息、订单和网页先取商品，再按它的商店打开商品页
        b.route("/amoy/taobao/goods-item", false, r -> {
            Map<String, Object> g = known(r.get("item_id", ""), x -> true);
            return taobao(g) ? taobaoDetail(r) : detail(g, r.user);
        });
        b.route("/amoy/taobao/goods-detail", false, r -> taobaoDetail(r));
        b.route("/amoy/taobao/goods-detail-url", false, r -> {
            String id = known(r.get("item_id", ""), this::taobao).get("origin_id").toString();
            return Backend.map("rateUrl", BASE + "/taobao-h5/rate?item_id=" + id,
                    "goodsUrl", BASE + "/taobao-h5/desc?item_id=" + id,
                    "shopInfoUrl", BASE + "/taobao-h5/shop?item_id=" + id);
        });
        // 淘宝 h5 接口的替身：评论是 JSONP（app 去掉首尾包裹），详情和店铺是普通 JSON
        b.route("/taobao-h5/rate", false, r -> {
            Map<String, Object> g = known(r.get("item_id", ""), this::taobao);
            String json = b.gson.toJson(Backend.map("data", Backend.map("url", BASE + "/taobao-h5/rate?item_id=" + g.get("origin_id"),
                    "rate", rate(g))));
            return ("mtopjsonp1(" + json + ")").getBytes(StandardCharsets.UTF_8);
        });
        b.route("/taobao-h5/desc", false, r -> Backend.map("wdescContent",
                Backend.map("pages", descPages(known(r.get("item_id", ""), this::taobao)))));
        b.route("/taobao-h5/shop", false, r -> shopInfo(known(r.get("item_id", ""), this::taobao)));

        b.route("/amoy/jd/detail", false, r -> detail(known(r.get("item_id", ""), g -> JD.equals(g.get("type"))), r.user));
        b.route("/amoy/jd/new-detail", false, r -> {
            Map<String, Object> g = known(r.get("item_id", ""), x -> JD.equals(x.get("type")));
            visit(r.user, g);
            return Backend.map("img", jdImages(g), "level_name", levelName(r.user));
        });
        b.route("/amoy/jd/shop-name", false, r -> {
            Map<String, Object> g = known(r.get("item_id", ""), x -> JD.equals(x.get("type")));
            return Backend.map("shop", g.get("shop"), "url", shopUrl(g));
        });
        b.route("/amoy/jd/promotion-url", true, r -> {
            Map<String, Object> g = known(r.get("item_id", ""), x -> JD.equals(x.get("type")));
            long code = Long.parseLong(g.get("origin_id").toString()) * 31 + Long.parseLong(uid(r.user));
            // The short link is worked out locally rather than issued by JD's union service. The
            // code is origin_id × 31 + uid, written in base 36. For example, origin_id 100 and uid
            // 7 give 3107, which is "2ez". JD itself hands out u.jd.com short links, so this
            // address need not lead to the goods on JD.
            return Backend.map("shortURL", "https://u.jd.com/" + Long.toString(code, 36));
        });
        b.route("/amoy/pdd/goods-detail", false, r -> {
            Map<String, Object> g = known(r.get("item_id", ""), x -> PDD.equals(x.get("type")));
            visit(r.user, g);
            return detail(g, r.user);
        });
        // 京东商品链接、收藏、播报、推送打开商品时先查素材点击，得到商品
        b.route("/amoy/material/material-click", false, r -> {
            String from = r.get("from_id", "");
            Map<String, Object> g = known(r.get("goods_id", ""), x -> from.isEmpty() || platform(from).equals(platform(str(x.get("type")))));
            List<Object> out = new ArrayList<>();
            out.add(item(g));
            return out;
        });

        // 推荐
        b.route("/amoy/hao/guess-like", false, r -> {
            Map<String, Object> g = find(r.get("id", ""));
            if (g == null) {
                return new ArrayList<>();
            }
            String cid = str(g.get("cid"));
            List<Map<String, Object>> list = select(x -> x != g && (cid.isEmpty()
                    ? platform(str(x.get("type"))).equals(platform(str(g.get("type")))) : cid.equals(x.get("cid"))));
            sort(list, "-volume");
            return page(list, 1);
        });
        b.route("/amoy/taobao/get-ranking-list", true, r -> {
            List<Map<String, Object>> list = select(this::taobao);
            sort(list, "-volume");
            return page(list, 1);
        });
        // 猜你喜欢：先推荐用户看过的频道里的淘宝商品
        b.route("/amoy/taobao/guess-like", false, r -> {
            Set<Object> seen = new HashSet<>();
            for (Map<String, Object> rec : records(footprints, r.user)) {
                Map<String, Object> g = find(str(rec.get("origin_id")));
                if (g != null && !str(g.get("cid")).isEmpty()) {
                    seen.add(g.get("cid"));
                }
            }
            List<Map<String, Object>> list = select(this::taobao);
            sort(list, "-volume");
            list.sort(Comparator.comparingInt((Map<String, Object> g) -> seen.contains(g.get("cid")) ? 0 : 1));
            return page(list, 1);
        });

        // 收藏与足迹（按用户保存）
        b.route("/amoy_v2/user/goods-like", true, r -> {
            String id = r.get("goodsId", "");
            List<Map<String, Object>> favs = records(favourites, r.user);
            Map<String, Object> have = null;
            for (Map<String, Object> rec : favs) {
                if (id.equals(rec.get("goodsId"))) {
                    have = rec;
                }
            }
            if ("1".equals(r.get("status", ""))) {
                if (have != null) {
                    favs.remove(have);
                    have = null;
                } else {
                    have = collected(r, find(id));
                    favs.add(0, have);
                }
            }
            return Backend.map("collectStatus", have != null ? "1" : "0");
        });
        b.route("/amoy_v2/user/collection-list", true, r -> {
            List<Map<String, Object>> list = records("2".equals(r.get("status", "1")) ? footprints : favourites, r.user);
            return Backend.page(list, Math.max(1, r.getInt("page", 1)), SIZE);
        });
        b.route("/amoy_v2/user/delete-collection", true, r -> {
            Set<String> ids = new HashSet<>();
            Collections.addAll(ids, r.get("id", "").split(","));
            records(favourites, r.user).removeIf(rec -> ids.contains(str(rec.get("id"))));
            records(footprints, r.user).removeIf(rec -> ids.contains(str(rec.get("id"))));
            return null;
        });

        // 品牌
        b.route("/amoy/hao/brand", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> brand : Backend.page(b.list("brands"), Math.max(1, r.getInt("page", 1)), 5)) {
                List<Map<String, Object>> items = brandGoods(brand);
                out.add(Backend.map("id", brand.get("id"), "fq_brand_name", brand.get("fq_brand_name"),
                        "brand_logo", img("/img/brand/" + brand.get("id") + ".png", 120, 120),
                        "item", items.subList(0, Math.min(3, items.size()))));
            }
            return out;
        });
        b.route("/amoy/user/super-enter", false, r -> {
            // 第一页是品牌好货（app 从 Brand_HAO 取它的内容），其后按品牌的分类各一页店铺
            Map<String, List<Object>> tabs = new LinkedHashMap<>();
            tabs.put("品牌精选", new ArrayList<>());
            for (Map<String, Object> brand : b.list("brands")) {
                double best = 0;
                for (Map<String, Object> g : brandGoods(brand)) {
                    best = Math.max(best, num(g, "commission_rate"));
                }
                Map<String, Object> shop = Backend.map(
                        "name", brand.get("fq_brand_name"), "describe", "最高返" + money(best).replace(".00", "") + "%",
                        "img", img("/img/brand/" + brand.get("id") + ".png", 120, 120), "url", brandShop(brand));
                tabs.get("品牌精选").add(shop);
                tabs.computeIfAbsent(str(brand.get("tab")), k -> new ArrayList<>()).add(shop);
            }
            List<Object> result = new ArrayList<>();
            for (Map.Entry<String, List<Object>> t : tabs.entrySet()) {
                result.add(Backend.map("name", t.getKey(), "data", t.getValue()));
            }
            List<Object> out = new ArrayList<>();
            out.add(Backend.map("title", "超级大牌", "result", result));
            return out;
        });
        b.route("/amoy/hao/brand-info", false, r -> {
            for (Map<String, Object> brand : b.list("brands")) {
                if (r.get("id", "").equals(brand.get("id"))) {
                    return Backend.map("id", brand.get("id"), "fq_brand_name", brand.get("fq_brand_name"),
                            "introduce", brand.get("introduce"), "inside_logo", img("/img/brand/" + brand.get("id") + "_in.png", 750, 300),
                            "shopUrl", brandShop(brand), "items", brandGoods(brand));
                }
            }
            throw new Backend.Reply("1", "品牌不存在");
        });

        // 素材
        b.route("/amoy/material/material-data", false, r -> {
            String fcid = r.get("fcid", ""), cid = r.get("cid", "all");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : b.list("materials")) {
                if ((fcid.isEmpty() || fcid.equals(m.get("fcid"))) && ("all".equals(cid) || cid.equals(m.get("cid")))) {
                    list.add(m);
                }
            }
            int page = Math.max(1, r.getInt("page", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : Backend.page(list, page, 5)) {
                out.add(material(m, page + 1));
            }
            return out;
        });
        b.route("/amoy/material/share-num-add", true, r -> {
            for (Map<String, Object> m : b.list("materials")) {
                if (r.get("id", "").equals(m.get("id"))) {
                    m.put("share_num", String.valueOf(Integer.parseInt(str(m.get("share_num"))) + 1));
                    return Backend.map("share_num", m.get("share_num"));
                }
            }
            throw new Backend.Reply("1", "素材不存在");
        });
        b.route("/amoy/task/collection", true, r -> {
            int n = shares.merge(uid(r.user), 1, Integer::sum);
            return Backend.map("share_count", String.valueOf(n));
        });

        // 分享海报：app 把这个地址直接当图片用
        b.route("/amoy/user/create-share", false, r -> poster(r));
        // 邀请海报：拉新页面按模板(tpl)和用户的邀请码取图保存
        b.route("/amoy/user/invite", false, r -> {
            for (Map<String, Object> u : b.list("users")) {
                if (r.get("uid", "").equals(str(u.get("id"))) && r.get("invite_code", "").equals(str(u.get("invite_code")))) {
                    return png(600, 900, colour(r.get("tpl", "")), str(u.get("invite_code")));
                }
            }
            throw new Backend.Reply("1", "用户不存在");
        });
        b.route("/amoy/user/upgrade-agent", true, r -> {
            String order = "UA" + uid(r.user) + System.currentTimeMillis();
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The payment fields are all made up here: the order number comes from the user id and
            // the clock, prepayid is that number with "wx" in front, noncestr is its hashCode in
            // base 36, and sign is the upper-case hex of a Java hashCode of the order and
            // timestamp. WeChat Pay works differently: it issues the prepay id from its own order
            // call and checks a sign made with the merchant's key over the sorted parameters. So
            // these values can show the payment flow in the app but cannot start a real payment.
            return Backend.map("orderNo", order, "type", r.get("type", ""), "orderInfo", "out_trade_no=" + order + "&total_amount=" + r.get("terms", ""),
                    "payOrder", Backend.map("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + order,
                            "noncestr", Long.toString(order.hashCode() & 0xffffffffL, 36), "timestamp", stamp,
                            "package", "Sign=WXPay", "sign", Integer.toHexString((order + stamp).hashCode()).toUpperCase()));
        });
        b.route("/amoy_v2/taobao/activity", false, r -> {
            String id = r.get("id", "");
            if (!id.matches("\\w+")) {
                throw new Backend.Reply("1", "活动不存在");
            }
            return BASE + "/h5/taobao-activity-" + id + ".html";
        });
        // 购物车找券：按店铺和标题找到这家店的商品
        b.route("/amoy/taobao/tb-shop-car", true, r -> {
            String shop = r.get("shop", ""), title = r.get("title", "");
            for (Map<String, Object> g : select(this::taobao)) {
                String t = str(g.get("title"));
                if (shop.equals(g.get("shop")) && !title.isEmpty() && (t.contains(title) || title.contains(t))) {
                    return item(g);
                }
            }
            return "";
        });

        // 所有图片先登记，这样 app 缓存里的地址也能取到
        for (Map<String, Object> g : goods) {
            item(g);
            descPages(g);
            jdImages(g);
            shopInfo(g);
            rate(g);
        }
        for (String key : new String[]{"config", "materials"}) {
            scanImages(b.data.get(key));
        }
    }

    // ---- 商品 ----

    /** A goods as the app's lists and pages read it. */
    private Map<String, Object> item(Map<String, Object> g) {
        String id = str(g.get("origin_id")), type = str(g.get("type"));
        double price = num(g, "zk_final_price"), coupon = num(g, "coupon_money"), after = Math.max(0, price - coupon);
        double commission = after * num(g, "commission_rate") / 100;
        String thumb = img("/img/goods/" + id + ".png", 400, 400);
        List<Object> smallImages = new ArrayList<>();
        smallImages.add(thumb);
        smallImages.add(img("/img/goods/" + id + "_2.png", 400, 400));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        Map<String, Object> m = Backend.map("origin_id", id, "type", type, "title", g.get("title"),
                "description", g.get("description"), "thumb", thumb, "good_image", thumb, "small_images", smallImages,
                "zk_final_price", money(price), "origin_price", money(num(g, "origin_price")),
                "coupon_money", money(coupon).replace(".00", ""), "coupon_price", money(after),
                "commission_rate", g.get("commission_rate"), "commission_money", money(commission * 0.6),
                "level_commission_money", money(commission * 0.9), "volume", g.get("volume"), "sales_num", g.get("volume"),
                "couponnum", String.valueOf(Math.max(1000, 2 * (long) num(g, "volume"))), "couponreceive", g.get("volume"),
                "coupon_url", couponUrl(g), "coupon_start_at", day.format(new Date(now)),
                "coupon_end_at", day.format(new Date(now + 7 * 86400000L)),
                "shop", Backend.map("title", g.get("shop"), "name", g.get("shop")));
        if (JD.equals(type)) {
            m.put("extras", Backend.map("coupon_url", couponUrl(g)));
        }
        if (PDD.equals(type)) {
            m.put("shop", Backend.map("title", g.get("shop"), "name", g.get("shop"), "desc", "4.8", "serv", "4.7", "lgst", "4.9"));
        }
        return m;
    }

    /** The goods page's own call: the item with the user's links and the upgrade hint. */
    private Map<String, Object> detail(Map<String, Object> g, Map<String, Object> user) {
        Map<String, Object> m = item(g);
        m.put("level_name", levelName(user));
        if (taobao(g)) {
            // 渠道 id：淘宝授权过的用户有，未授权或未登录的没有，app 就先请他授权
            m.put("rid", user != null && "1".equals(user.get("tb_auth")) ? str(user.get("relation_id")) : "");
            m.put("oauth_url", authUrl(user));
            m.put("tbk_pwd", "￥" + Long.toString(Long.parseLong(str(g.get("origin_id"))), 36).toUpperCase() + "￥");
        }
        return m;
    }

    private Map<String, Object> taobaoDetail(Backend.Request r) {
        Map<String, Object> g = known(r.get("item_id", ""), this::taobao);
        visit(r.user, g);
        return detail(g, r.user);
    }

    private List<Object> descPages(Map<String, Object> g) {
        List<Object> pages = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // the app cuts the address out of the tag and asks for its 600x600 size
            pages.add("<img>" + img("/img/detail/" + g.get("origin_id") + "_" + i + ".png_600x600.jpg", 750, 500)
                    .replace("_600x600.jpg", "") + "</img>");
        }
        return pages;
    }

    private List<Object> jdImages(Map<String, Object> g) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            list.add(img("/img/detail/" + g.get("origin_id") + "_" + i + ".png", 750, 500));
        }
        return list;
    }

    private Map<String, Object> shopInfo(Map<String, Object> g) {
        String url = shopUrl(g);
        List<Object> scores = new ArrayList<>();
        for (String s : new String[]{"4.8", "4.8", "4.9"}) {
            scores.add(Backend.map("score", s));
        }
        return Backend.map("url", url, "seller", Backend.map("shopName", g.get("shop"),
                "taoShopUrl", url.substring("http://".length()),
                "shopIcon", img("/img/shop/" + g.get("origin_id") + ".png", 100, 100).substring("http:".length()),
                "evaluates", scores));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> rate(Map<String, Object> g) {
        List<Object> texts = (List<Object>) b.data.get("rates");
        String id = str(g.get("origin_id"));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            List<Object> pics = new ArrayList<>();
            if (i == 0) {
                pics.add(img("/img/rate/" + id + ".png", 400, 400).substring("http:".length()));
            }
            list.add(Backend.map("content", texts.get((i + id.hashCode() & 0xff) % texts.size()),
                    "dateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (i + 1) * 86400000L)),
                    "skuInfo", "颜色分类:默认", "userName", "t***" + (i + 1),
                    "headPic", img("/img/user/" + (i + 1) + ".png", 80, 80).substring("http:".length()), "images", pics));
        }
        return Backend.map("totalCount", String.valueOf((long) num(g, "volume") / 10), "rateList", list);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> material(Map<String, Object> m, int next) {
        List<Object> items = new ArrayList<>(), couponUrls = new ArrayList<>();
        double earn = 0;
        String pwd = "";
        for (Object id : (List<Object>) m.get("goods")) {
            Map<String, Object> g = find(str(id));
            if (g == null) {
                continue;
            }
            Map<String, Object> it = item(g);
            items.add(Backend.map("img_url", it.get("thumb"), "goods_id", it.get("origin_id"), "from_id", it.get("type"),
                    "coupon_url", it.get("coupon_url"), "title", it.get("title"), "coupon_money", it.get("coupon_money"),
                    "coupon_price", it.get("coupon_price"), "zk_final_price", it.get("zk_final_price")));
            couponUrls.add(it.get("coupon_url"));
            earn += Double.parseDouble(str(it.get("commission_money")));
            if (pwd.isEmpty() && taobao(g)) {
                pwd = str(detail(g, null).get("tbk_pwd"));
            }
        }
        if (m.get("images") != null) {
            for (Object url : (List<Object>) m.get("images")) {
                items.add(Backend.map("img_url", url));
            }
        }
        return Backend.map("id", m.get("id"), "type", m.get("type"), "title", m.get("title"), "items", items,
                "estimated_earn", money(earn), "share_num", m.get("share_num"), "nickname", m.get("nickname"),
                "head_img", img("/img/user/m" + m.get("id") + ".png", 80, 80), "created_at", m.get("created_at"),
                "tbk_pwd", pwd, "coupon_urls", couponUrls, "min_id", String.valueOf(next));
    }

    private List<Map<String, Object>> brandGoods(Map<String, Object> brand) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (brand.get("id").equals(g.get("brand"))) {
                out.add(item(g));
            }
        }
        return out;
    }

    private String brandShop(Map<String, Object> brand) {
        return BASE + "/shop/brand-" + brand.get("id") + ".html";
    }

    private Object search(Backend.Request r, Predicate<Map<String, Object>> shop) {
        String cid = r.get("cid", "");
        double min = price(r.get("price_min", ""), 0), max = price(r.get("price_max", ""), Double.MAX_VALUE);
        boolean couponOnly = "1".equals(r.get("isCoupon", "0"));
        List<Map<String, Object>> list = select(g -> {
            double after = num(g, "zk_final_price") - num(g, "coupon_money");
            return shop.test(g) && (cid.isEmpty() || cid.equals(g.get("cid"))) && hasWords(g, r.get("keyword", ""))
                    && after >= min && after <= max && (!couponOnly || num(g, "coupon_money") > 0);
        });
        sort(list, SEARCH_SORT.get(r.get("sort", "0")));
        return page(list, r.getInt("page", 1));
    }

    private boolean ofType(Map<String, Object> g, String type) {
        switch (type) {
            case "2": // 9块9
                return num(g, "zk_final_price") - num(g, "coupon_money") <= 9.9;
            case "4": // 聚划算
                return tagged(g, "jhs");
            case "9": // 天猫
                return TMALL.equals(g.get("type"));
            default: // 1 精选/今日上新, 5 今日热销 …
                return true;
        }
    }

    private boolean hasWords(Map<String, Object> g, String keyword) {
        for (String w : keyword.trim().split("\\s+")) {
            if (!str(g.get("title")).contains(w)) {
                return false;
            }
        }
        return true;
    }

    private boolean tagged(Map<String, Object> g, String tag) {
        return g.get("tags") instanceof List && ((List<?>) g.get("tags")).contains(tag);
    }

    private boolean taobao(Map<String, Object> g) {
        return "tb".equals(platform(str(g.get("type"))));
    }

    private static String platform(String type) {
        return type.startsWith("1") ? "tb" : type.startsWith("2") ? "jd" : "pdd";
    }

    private List<Map<String, Object>> select(Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (p.test(g)) {
                out.add(g);
            }
        }
        return out;
    }

    private void sort(List<Map<String, Object>> list, String by) {
        if (by == null) {
            return;
        }
        boolean desc = by.startsWith("-");
        String field = desc ? by.substring(1) : by;
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(g -> "coupon_price".equals(field)
                ? num(g, "zk_final_price") - num(g, "coupon_money") : num(g, field));
        list.sort(desc ? c.reversed() : c);
    }

    private List<Object> page(List<Map<String, Object>> list, int page) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : Backend.page(list, Math.max(1, page), SIZE)) {
            out.add(item(g));
        }
        return out;
    }

    private Map<String, Object> find(String id) {
        for (Map<String, Object> g : goods) {
            if (g.get("origin_id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The goods, or the error the app toasts for an id that this shop does not have. */
    private Map<String, Object> known(String id, Predicate<Map<String, Object>> shop) {
        Map<String, Object> g = find(id);
        if (g == null || !shop.test(g)) {
            throw new Backend.Reply("1", "商品不存在或已下架");
        }
        return g;
    }

    private String couponUrl(Map<String, Object> g) {
        String id = str(g.get("origin_id"));
        switch (platform(str(g.get("type")))) {
            case "tb":
                return "https://uland.taobao.com/coupon/edetail?e=" + id;
            case "jd":
                return "https://coupon.m.jd.com/coupons/show.action?key=" + id;
            default:
                return "https://mobile.yangkeduo.com/goods.html?goods_id=" + id;
        }
    }

    private String shopUrl(Map<String, Object> g) {
        return BASE + "/shop/" + g.get("origin_id") + ".html";
    }

    private String authUrl(Map<String, Object> user) {
        return BASE + "/uquanW/templates/taobao-auth.html?uid=" + uid(user);
    }

    @SuppressWarnings("unchecked")
    private String levelName(Map<String, Object> user) {
        try {
            Map<String, Object> levels = (Map<String, Object>) ((Map<String, Object>) b.data.get("userMeta")).get("levels");
            int lv = user == null ? 1 : Integer.parseInt(str(user.get("lv")));
            Object next = levels.containsKey(String.valueOf(lv + 1)) ? levels.get(String.valueOf(lv + 1)) : levels.get(String.valueOf(lv));
            return str(((Map<String, Object>) next).get("name"));
        } catch (RuntimeException e) {
            return "超级会员";
        }
    }

    // ---- 收藏与足迹 ----

    @SuppressWarnings("unchecked")
    private void seed(String key, Map<String, List<Map<String, Object>>> into) {
        Map<String, Object> seeded = (Map<String, Object>) b.data.get(key);
        for (Map.Entry<String, Object> e : seeded.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object id : (List<Object>) e.getValue()) {
                Map<String, Object> g = find(str(id));
                if (g != null) {
                    list.add(record(item(g)));
                }
            }
            into.put(e.getKey(), list);
        }
    }

    private List<Map<String, Object>> records(Map<String, List<Map<String, Object>>> all, Map<String, Object> user) {
        return user == null ? new ArrayList<>() : all.computeIfAbsent(uid(user), k -> new ArrayList<>());
    }

    private Map<String, Object> record(Map<String, Object> it) {
        return Backend.map("id", String.valueOf(nextRecord++), "goodsId", it.get("origin_id"), "origin_id", it.get("origin_id"),
                "model", "tbk", "type", it.get("type"), "title", it.get("title"), "good_image", it.get("thumb"),
                "thumb", it.get("thumb"), "coupon_price", it.get("coupon_price"), "origin_price", it.get("origin_price"),
                "sales_num", it.get("sales_num"), "coupon_money", it.get("coupon_money"),
                "commission_money", it.get("commission_money"), "level_commission_money", it.get("level_commission_money"),
                "commission_rate", it.get("commission_rate"), "item_url", it.get("coupon_url"));
    }

    /** A favourite as the goods page sent it; what it left out comes from the goods data. */
    private Map<String, Object> collected(Backend.Request r, Map<String, Object> g) {
        Map<String, Object> it = g != null ? item(g) : Backend.map("origin_id", r.get("goodsId", ""));
        String[][] sent = {{"title", "title"}, {"type", "type"}, {"thumb", "good_image"}, {"coupon_price", "coupon_price"},
                {"origin_price", "origin_price"}, {"sales_num", "sales_num"}, {"coupon_money", "coupon_money"},
                {"commission_money", "commission_money"}, {"level_commission_money", "level_commission_money"},
                {"commission_rate", "commission_rate"}, {"coupon_url", "item_url"}};
        for (String[] f : sent) {
            String v = r.get(f[1], "");
            if (!v.isEmpty() && !"null".equals(v)) {
                it.put(f[0], v);
            }
        }
        return record(it);
    }

    /** A logged-in user's footprint: the newest first, each goods once. */
    private void visit(Map<String, Object> user, Map<String, Object> g) {
        if (user == null) {
            return;
        }
        List<Map<String, Object>> list = records(footprints, user);
        list.removeIf(rec -> g.get("origin_id").equals(rec.get("origin_id")));
        list.add(0, record(item(g)));
        if (list.size() > 50) {
            list.remove(50);
        }
    }

    // ---- 图片 ----

    /** Registers a picture on the stand-in and gives its address. */
    private String img(String path, int w, int h) {
        if (images.add(path)) {
            String label = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
            b.route(path, false, r -> png(w, h, colour(path), label));
        }
        return BASE + path;
    }

    private void scanImages(Object node) {
        if (node instanceof Map) {
            for (Object v : ((Map<?, ?>) node).values()) {
                scanImages(v);
            }
        } else if (node instanceof List) {
            for (Object v : (List<?>) node) {
                scanImages(v);
            }
        } else if (node instanceof String && ((String) node).startsWith(BASE + "/img/")) {
            String path = ((String) node).substring(BASE.length());
            boolean wide = path.contains("banner") || path.contains("slide") || path.contains("super_") || path.contains("ad");
            img(path, wide ? 750 : path.contains("cube") ? 375 : 120, wide ? 300 : path.contains("cube") ? 180 : 120);
        }
    }

    /** The share poster: the goods' colour block, its prices and, where a font can show it, the title. */
    private byte[] poster(Backend.Request r) {
        String thumb = r.get("thumb", "");
        String id = r.get("num_iid", "");
        BufferedImage im = new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 900);
        g.setColor(colour(thumb.startsWith(BASE) ? thumb.substring(BASE.length()) : id));
        g.fillRect(0, 0, 600, 600);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 28));
        String title = r.get("title", "");
        if (g.getFont().canDisplayUpTo(title) == -1) {
            g.setColor(Color.DARK_GRAY);
            for (int i = 0; i * 18 < title.length() && i < 2; i++) {
                g.drawString(title.substring(i * 18, Math.min(title.length(), i * 18 + 18)), 30, 650 + i * 40);
            }
        }
        g.setColor(new Color(0xf2453a));
        g.setFont(new Font(Font.DIALOG, Font.BOLD, 56));
        g.drawString("¥" + r.get("coupon_price", ""), 30, 790);
        g.setColor(Color.GRAY);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 28));
        String was = "¥" + r.get("origin_price", "");
        g.drawString(was, 30, 840);
        g.drawLine(30, 830, 30 + g.getFontMetrics().stringWidth(was), 830);
        if (price(r.get("coupon_money", ""), 0) > 0) {
            g.setColor(new Color(0xf2453a));
            g.fillRoundRect(400, 745, 170, 60, 12, 12);
            g.setColor(Color.WHITE);
            g.drawString("-¥" + r.get("coupon_money", ""), 415, 785);
        }
        g.setColor(Color.LIGHT_GRAY);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 20));
        g.drawString("ID " + id, 30, 880);
        g.dispose();
        return encode(im);
    }

    /** A picture of one colour with its label, as the stand-in's goods, banner and icon images. */
    private static byte[] png(int w, int h, Color bg, String label) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int size = Math.max(10, h / 4);
        do {
            g.setFont(new Font(Font.DIALOG, Font.BOLD, size));
            size -= 2;
        } while (size > 8 && g.getFontMetrics().stringWidth(label) > w * 9 / 10);
        int tw = g.getFontMetrics().stringWidth(label);
        g.drawString(label, Math.max(2, (w - tw) / 2), h / 2 + g.getFont().getSize() / 3);
        g.dispose();
        return encode(im);
    }

    private static byte[] encode(BufferedImage im) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new Backend.Reply("1", "图片生成失败");
        }
    }

    private static Color colour(String seed) {
        return Color.getHSBColor((seed.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    // ---- 小工具 ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> channelList(Map<String, Object> channels, String type) {
        Object list = channels.get(type);
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    private static Map<String, String> sorts(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String uid(Map<String, Object> user) {
        return user == null ? "0" : str(user.get("id"));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static double num(Map<String, Object> g, String key) {
        return price(str(g.get(key)), 0);
    }

    private static double price(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }
}
