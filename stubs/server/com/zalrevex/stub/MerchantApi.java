package com.zalrevex.stub;

import com.zalrevex.stub.ApiServer.Req;
import com.zalrevex.stub.Data.Application;
import com.zalrevex.stub.Data.Goods;
import com.zalrevex.stub.Data.IdName;
import com.zalrevex.stub.Data.Line;
import com.zalrevex.stub.Data.Order;
import com.zalrevex.stub.Data.Shop;
import com.zalrevex.stub.Data.Spec;
import com.zalrevex.stub.Data.User;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import static com.zalrevex.stub.ApiServer.SHOP;
import static com.zalrevex.stub.ApiServer.fail;
import static com.zalrevex.stub.ApiServer.obj;
import static com.zalrevex.stub.Data.money;
import static com.zalrevex.stub.Data.now;
import static com.zalrevex.stub.Data.time;

/**
 * Merchant (supplier) requests of the stand-in REST server (shared notes api-merchant.md): the
 * caller's shop, its classes and styles, goods release and management, orders, dealers, store
 * profile and statistics. Every path needs a supplier's token (else 401, or 406 for a buyer).
 */
final class MerchantApi {
    private final Data d;

    MerchantApi(ApiServer s) {
        d = s.data;
        s.on("GET /v1/users/switch/supplier", SHOP, r -> obj("id", r.shop.id, "shop_name", r.shop.shop_name,
                "is_certified", r.shop.is_certified, "company_name", r.shop.company_name));
        s.on("GET /v1/shop/class/{}", SHOP, r -> obj("list", shop(r.arg(0)).classes.stream().map(c -> obj("id", c.id, "name", c.name,
                "num", d.goods.stream().filter(g -> g.status != 0 && c.id.equals(g.custom_class_id)).count())).collect(Collectors.toList())));
        s.on("POST /v1/shop/manage/class", SHOP, r -> {
            if (r.s("class_name").trim().isEmpty()) throw fail(500, "分类名称不能为空");
            IdName c = new IdName();
            c.id = d.id();
            c.name = r.s("class_name").trim();
            r.shop.classes.add(c);
            return obj();
        });
        s.on("GET /v1/shop/style/{}", SHOP, r -> obj("list", shop(r.arg(0)).styles));
        s.on("GET /v1/shop/images/uptoken/{}", SHOP, r -> s.uptoken(r.arg(0)));
        s.on("POST /v1/shop/manage/goods", SHOP, this::release);
        s.on("GET /v1/shop/manage/list/goods", SHOP, r -> {
            List<Object> rows = new ArrayList<>();
            for (Goods g : d.goods) {
                if (!g.shop_id.equals(r.shop.id) || g.status != r.i("goods_status")) continue;
                rows.add(0, obj("id", g.id, "name", g.name, "code", g.code, "num", Data.stock(g),
                        "retail_price", Data.minRetail(g), "icon", Data.icon(g), "recommend", g.recommend));
            }
            return obj("counts", rows.size(), "rows", rows);
        });
        s.on("POST /v1/shop/manage/down/goods", SHOP, r -> move(r, 1, 2));
        s.on("POST /v1/shop/manage/up/goods", SHOP, r -> move(r, 3, 1));
        s.on("DELETE /v1/shop/manage/goods", SHOP, r -> move(r, r.i("status"), 0));

        s.on("GET /v1/shop/order/{}", SHOP, r -> r.has("page") ? orders(r) : orderDetails(order(r)));
        s.on("POST /v1/shop/order/{}/change_order_price", SHOP, this::changePrice);
        s.on("POST /v1/shop/order/{}/deliver", SHOP, r -> {
            Order o = order(r);
            if (o.order_status != 2) throw fail(400, "该订单不能发货");
            if (r.s("express_company").trim().isEmpty() || r.s("tracking_number").trim().length() < 5) throw fail(400, "请填写快递公司和运单号");
            o.delivery.express_company = r.s("express_company").trim();
            o.delivery.tracking_number = r.s("tracking_number").trim();
            o.delivery_time = now();
            o.delivery.send_time = time(o.delivery_time);
            o.order_status = 3;
            return obj();
        });

        s.on("GET /v1/shop/supplier/apply/dealers", SHOP, r -> {
            List<Object> rows = new ArrayList<>();
            for (Application a : d.applications) {
                User u = d.user(a.user);
                if (a.shop_id.equals(r.shop.id)) {
                    rows.add(0, obj("id", a.id, "username", u.phone, "apply_reason", a.apply_reason, "photo", u.photo, "status", a.status));
                }
            }
            return obj("counts", rows.size(), "rows", rows);
        });
        s.on("GET /v1/shop/supplier/apply/dealer/{}", SHOP, r -> {
            Application a = application(r);
            User u = d.user(a.user);
            Data.Address home = d.defaultAddress(u);
            return obj("status", a.status, "phone", u.phone, "apply_reason", a.apply_reason, "company", u.company,
                    "business_model", u.business_model, "business_class", u.main_business, "linkman", u.nickname,
                    "business_phone", u.phone, "email", "",
                    "area", home == null ? "" : d.regionPath(home.area_id).stream().map(x -> x.name).collect(Collectors.joining()),
                    "address", home == null ? "" : home.consignee_address);
        });
        s.on("PUT /v1/shop/supplier/dealer/{}/agree", SHOP, r -> {
            Application a = application(r);
            if (r.shop.dealers.contains(a.user)) throw fail(215, "已经是经销商了");
            a.status = 3;
            r.shop.dealers.add(a.user);
            return obj();
        });
        s.on("PUT /v1/shop/supplier/dealer/{}/refuse", SHOP, r -> {
            Application a = application(r);
            if (a.status != 1) throw fail(500, "该申请已处理");
            a.status = 2;
            return obj();
        });
        s.on("GET /v1/shop/supplier/dealers", SHOP, r -> {
            List<Object> rows = r.shop.dealers.stream().map(d::user).map(u -> obj("photo", u.photo,
                    "name", u.nickname.isEmpty() ? u.phone : u.nickname, "phone", u.phone)).collect(Collectors.toList());
            return obj("counts", rows.size(), "rows", rows);
        });

        s.on("GET /v1/shop/manage/shop", SHOP, r -> obj("shop_name", filled(r.shop.shop_name),
                "main_business", filled(r.shop.main_business), "descriptions", filled(r.shop.descriptions),
                "announcement", filled(r.shop.announcement), "tel", filled(r.shop.tel), "linkman", filled(r.shop.linkman)));
        profile(s, "name", "name", (sh, v) -> sh.shop_name = v);
        profile(s, "business", "main_business", (sh, v) -> sh.main_business = v);
        profile(s, "descriptions", "descriptions", (sh, v) -> sh.descriptions = v);
        profile(s, "announcement", "announcement", (sh, v) -> sh.announcement = v);
        profile(s, "tel", "tel", (sh, v) -> sh.tel = v);
        profile(s, "linkman", "linkman", (sh, v) -> sh.linkman = v);

        s.on("GET /v1/shop/statistics/orders/{}", SHOP, this::statistics);
    }

    private Shop shop(String id) {
        Shop sh = d.shop(id);
        if (sh == null) throw fail(500, "店铺不存在");
        return sh;
    }

    private static String filled(String v) {
        return v.isEmpty() ? "未填写" : v;
    }

    /** PUT /v1/shop/manage/shop/{path} with one form field; only the announcement may be empty. */
    private void profile(ApiServer s, String path, String field, BiConsumer<Shop, String> set) {
        s.on("PUT /v1/shop/manage/shop/" + path, SHOP, r -> {
            if (r.s(field).trim().isEmpty() && !field.equals("announcement")) throw fail(400, "内容不能为空");
            set.accept(r.shop, r.s(field));
            return obj();
        });
    }

    /** Creates goods: status 1 lists it on sale, 2 puts it in the warehouse (goods_status 3). */
    private Object release(Req r) {
        if (r.s("name").trim().length() < 2) throw fail(400, "商品标题至少2个字符");
        if (r.list("images").isEmpty()) throw fail(400, "请上传商品图片");
        Goods g = new Goods();
        g.id = d.id();
        g.shop_id = r.shop.id;
        g.class_id = r.s("class_id");
        g.custom_class_id = r.s("custom_class_id");
        g.name = r.s("name").trim();
        g.code = r.s("code");
        g.brand = r.s("brand_name");
        g.style = r.shop.styles.stream().filter(x -> x.id.equals(r.s("style_id"))).map(x -> x.name).findFirst().orElse("");
        g.body = r.s("body");
        g.freight_type = r.s("freight_type");
        g.images = r.list("images");
        g.status = "2".equals(r.s("status")) ? 3 : 1;
        for (String row : r.list("attributes")) {
            String[] p = row.split("\\|", -1);
            Spec sp = new Spec();
            sp.id = d.id();
            sp.color = p[0].equals("null") ? "" : p[0];
            sp.size = p[1].equals("null") ? "" : p[1];
            sp.retail_price = Double.parseDouble(p[2]);
            sp.price = Double.parseDouble(p[3]);
            sp.storage_num = (int) Double.parseDouble(p[6]);
            g.specs.add(sp);
        }
        d.goods.add(g);
        return obj();
    }

    /** Moves the listed goods (or, with is_all=1, every goods item in status from) to status to (0 = deleted). */
    private Object move(Req r, int from, int to) {
        boolean all = "1".equals(r.s("is_all"));
        List<String> ids = r.list("goods_ids");
        int n = 0;
        for (Goods g : d.goods) {
            if (!g.shop_id.equals(r.shop.id) || g.status == 0) continue;
            if (all ? g.status == from : ids.contains(g.id) && (to == 0 || g.status == from)) {
                g.status = to;
                n++;
            }
        }
        if (n == 0) throw fail(400, "没有可操作的商品");
        return obj();
    }

    private Order order(Req r) {
        return d.orders.stream().filter(o -> o.id.equals(r.arg(0)) && o.shop_id.equals(r.shop.id)).findFirst()
                .orElseThrow(() -> fail(500, "订单不存在"));
    }

    private static List<Object> lines(Order o) {
        return o.lines.stream().map(l -> obj("id", l.id, "goods_name", l.goods_name, "color", l.color, "size", l.size,
                "quantity", l.quantity, "subtotal", l.subtotal, "goods_code", l.goods_code)).collect(Collectors.toList());
    }

    /** Tab: 0 all, 1 awaiting payment, 2 paid, 3 shipped, 4 after-sales, 5 completed. */
    private Object orders(Req r) {
        int tab = Integer.parseInt(r.arg(0));
        int[] status = {-1, 1, 2, 3, -1, 4};
        List<Object> rows = new ArrayList<>();
        for (Order o : d.orders) {
            if (!o.shop_id.equals(r.shop.id) || (tab == 4 ? o.return_status != 1 : tab != 0 && o.order_status != status[tab])) continue;
            rows.add(0, obj("id", o.id, "sn", o.sn, "phone", d.user(o.user).phone, "order_status", o.order_status,
                    "return_status", o.return_status, "amount_payable", o.amount_payable, "amount_paid", o.amount_paid,
                    "freight_payable", o.freight_payable, "total_num", o.totalNum(), "goods_list", lines(o)));
        }
        return ApiServer.page(r, rows);
    }

    private Object orderDetails(Order o) {
        User buyer = d.user(o.user);
        return obj("id", o.id, "order_status", o.order_status, "return_status", o.return_status,
                "add_time", time(o.add_time), "pay_time", time(o.pay_time), "delivery_time", time(o.delivery_time),
                "finish_time", time(o.finish_time), "amount_payable", o.amount_payable, "freight_payable", o.freight_payable,
                "amount_paid", o.amount_paid,
                "buyer", obj("sn", o.sn, "name", buyer.nickname.isEmpty() ? buyer.phone : buyer.nickname,
                        "company_name", buyer.company, "tel", buyer.phone),
                "consignee", obj("address", o.consignee + " " + o.phone + " " + o.province + o.city + o.country + o.address),
                "dealer_remark", obj("msg", ""), "delivery", o.delivery, "goods_list", lines(o));
    }

    /** details: "lineId|new line amount" items; freight: the new freight. Only before payment. */
    private Object changePrice(Req r) {
        Order o = order(r);
        if (o.order_status != 1) throw fail(400, "只能修改待付款订单的价格");
        List<Line> changed = new ArrayList<>();
        List<Double> amounts = new ArrayList<>();
        for (String item : r.list("details")) {
            String[] p = item.split("\\|");
            Line l = o.lines.stream().filter(x -> x.id.equals(p[0])).findFirst().orElseThrow(() -> fail(400, "订单商品不存在"));
            double amount = p.length > 1 ? Double.parseDouble(p[1]) : 0;
            if (amount <= 0) throw fail(400, "价格必须大于0");
            changed.add(l);
            amounts.add(amount);
        }
        for (int i = 0; i < changed.size(); i++) {
            Line l = changed.get(i);
            l.subtotal = money(amounts.get(i));
            l.deal_price = money(l.subtotal / l.quantity);
        }
        if (r.has("freight")) o.freight_payable = money(r.d("freight"));
        o.total();
        return obj();
    }

    private Application application(Req r) {
        return d.applications.stream().filter(a -> a.id.equals(r.arg(0)) && a.shop_id.equals(r.shop.id)).findFirst()
                .orElseThrow(() -> fail(500, "申请不存在"));
    }

    /** Paid orders of the shop: last_day = yesterday, last_week / last_month = the last 7 / 30 days. */
    private Object statistics(Req r) {
        long day = 86400000L, today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long from, to = now() + 1;
        switch (r.arg(0)) {
            case "last_day":
                from = today - day;
                to = today;
                break;
            case "last_week":
                from = to - 7 * day;
                break;
            case "last_month":
                from = to - 30 * day;
                break;
            default:
                throw fail(500, "统计区间不存在");
        }
        double money = 0;
        int orders = 0, goods = 0;
        List<String> buyers = new ArrayList<>();
        for (Order o : d.orders) {
            if (!o.shop_id.equals(r.shop.id) || o.pay_time < from || o.pay_time >= to || o.order_status == 0) continue;
            money += o.amount_paid;
            orders++;
            goods += o.totalNum();
            if (!buyers.contains(o.user)) buyers.add(o.user);
        }
        return obj("total_money", money(money), "dealer_num", buyers.size(), "order_num", orders, "goods_num", goods);
    }
}
