/*
 * Registers the buyer-side HTTP routes on ApiServer from the constructor: account, home and
 * catalogue, shops, favourites, cart, checkout and payment, orders, addresses, coupons, suppliers,
 * purchase requests and feedback. Each handler reads fields of the request through Req and reads
 * or changes the in-memory Data owned by the server. It answers with maps built by obj, or throws
 * the error from fail with a code and message. Checkout runs in two calls: settle previews the
 * orders, one per shop, and confirm creates them, takes the quantities out of storage_num and
 * removes the used cart lines. Cancelling an order puts those quantities back.
 */
package com.zalrevex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrevex.stub.ApiServer.Req;
import com.zalrevex.stub.Data.Address;
import com.zalrevex.stub.Data.Application;
import com.zalrevex.stub.Data.CartLine;
import com.zalrevex.stub.Data.Coupon;
import com.zalrevex.stub.Data.Favourite;
import com.zalrevex.stub.Data.Goods;
import com.zalrevex.stub.Data.Line;
import com.zalrevex.stub.Data.Order;
import com.zalrevex.stub.Data.Payment;
import com.zalrevex.stub.Data.Procurement;
import com.zalrevex.stub.Data.Region;
import com.zalrevex.stub.Data.Shop;
import com.zalrevex.stub.Data.Spec;
import com.zalrevex.stub.Data.User;
import com.zalrevex.stub.Data.UserCoupon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.zalrevex.stub.ApiServer.PUBLIC;
import static com.zalrevex.stub.ApiServer.USER;
import static com.zalrevex.stub.ApiServer.fail;
import static com.zalrevex.stub.ApiServer.obj;
import static com.zalrevex.stub.Data.icon;
import static com.zalrevex.stub.Data.minRetail;
import static com.zalrevex.stub.Data.money;
import static com.zalrevex.stub.Data.now;
import static com.zalrevex.stub.Data.sales;
import static com.zalrevex.stub.Data.time;

/**
 * Buyer requests of the stand-in REST server (shared notes api-buyer.md): account, home and
 * catalogue, shops, favourites, cart, checkout and payment, orders, addresses, coupons, suppliers,
 * purchase requests, feedback.
 */
final class BuyerApi {
    private final ApiServer server;
    private final Data d;

    BuyerApi(ApiServer s) {
        server = s;
        d = s.data;
        s.on("POST /v1/users/login", PUBLIC, this::login);
        s.on("GET /v1/users/check/phone", PUBLIC, r -> {
            if (d.userByPhone(r.s("phone")) != null) throw fail(113, "该手机号已注册");
            return obj();
        });
        s.on("POST /v1/users", PUBLIC, this::register);
        s.on("PUT /v1/users/password/{}", PUBLIC, r -> {
            User u = d.userByPhone(r.arg(0));
            if (r.s("code").isEmpty()) throw fail(104, "验证码错误");
            if (u == null) throw fail(110, "该手机号未绑定账号");
            u.password = password(r.s("new_password"));
            return obj();
        });
        s.on("PUT /v1/users/change/password", USER, r -> {
            if (!r.user.password.equals(r.s("old_password"))) throw fail(114, "原密码错误");
            r.user.password = password(r.s("new_password"));
            return obj();
        });
        s.on("PUT /v1/users/change/phone", USER, r -> {
            if (!r.s("phone").matches("1\\d{10}")) throw fail(400, "手机号码格式不正确");
            User other = d.userByPhone(r.s("phone"));
            if (other != null && other != r.user) throw fail(113, "该手机号已注册");
            r.user.phone = r.s("phone");
            return obj();
        });
        s.on("POST /v1/users/logout", USER, r -> {
            d.tokens.remove(r.s("token"));
            return obj();
        });
        s.on("GET /v1/users/images/uptoken/{}", USER, r -> s.uptoken(r.arg(0)));
        s.on("PUT /v1/users/change/profile", USER, r -> {
            r.user.photo = r.s("photo");
            return obj();
        });
        s.on("PUT /v1/users/change/nickname", USER, r -> obj("nickname", r.user.nickname = r.s("nickname")));
        s.on("PUT /v1/users/company/name", USER, r -> obj("company_name", r.user.company = r.s("company_name")));
        s.on("PUT /v1/users/company/business", USER, r -> obj("main_business", r.user.main_business = r.s("main_business")));
        s.on("GET /v1/users/company/model", USER, r -> obj("list", d.business_models));

        s.on("GET /v1/homes", PUBLIC, this::home);
        s.on("GET /v1/homes/class", PUBLIC, r -> obj("class_list", d.categories));
        s.on("GET /v1/homes/goods", PUBLIC, r -> ApiServer.page(r, cards(search(r, null), r.user)));
        s.on("GET /v1/homes/goods/{}", PUBLIC, this::goodsDetails);
        s.on("GET /v1/homes/goods/{}/sku", PUBLIC, r -> {
            Goods g = goods(r.arg(0));
            return obj("icon", icon(g), "total_storage", Data.stock(g),
                    "color_list", distinct(g, x -> x.color), "size_list", distinct(g, x -> x.size), "specification_list", specs(g, r.user));
        });
        s.on("GET /v1/homes/about/us", PUBLIC, r -> d.about);

        s.on("GET /v1/shop/home/{}", PUBLIC, this::shopHome);
        s.on("GET /v1/shop/goods/{}", PUBLIC, r -> ApiServer.page(r, cards(search(r, r.arg(0)), r.user)));
        s.on("POST /v1/users/favorite", USER, this::addFavourite);
        s.on("DELETE /v1/users/favorite/{}/{}", USER, r -> {
            d.favourites.removeIf(f -> f.user.equals(r.user.id) && String.valueOf(f.item_type).equals(r.arg(0)) && f.item_id.equals(r.arg(1)));
            return obj();
        });
        s.on("GET /v1/users/favorite", USER, this::favourites);
        s.on("DELETE /v1/users/favorite", USER, r -> {
            d.favourites.removeIf(f -> f.user.equals(r.user.id) && f.id.equals(r.s("favorite_id")));
            return obj();
        });
        s.on("POST /v1/users/shop/dealer", USER, this::applyDealer);

        s.on("GET /v1/users/shopcart", USER, this::cart);
        s.on("POST /v1/users/shopcart", USER, this::addToCart);
        s.on("PUT /v1/users/shopcart/{}", USER, r -> {
            CartLine l = d.cart.stream().filter(c -> c.id.equals(r.arg(0)) && c.user.equals(r.user.id)).findFirst().orElse(null);
            Goods g = l == null ? null : d.goodsOfSpec(l.spec_id);
            if (g == null) throw fail(200, "商品不存在");
            if (r.i("goods_num") < 1) throw fail(400, "商品数量至少为1");
            if (r.i("goods_num") > Data.spec(g, l.spec_id).storage_num) throw fail(216, "商品库存不足");
            l.num = r.i("goods_num");
            return obj();
        });
        s.on("DELETE /v1/users/shopcart", USER, r -> {
            d.cart.removeIf(c -> c.user.equals(r.user.id) && r.list("cart_id").contains(c.id));
            return obj();
        });
        s.on("POST /v1/users/shopcart/favorite", USER, r -> {
            for (CartLine c : d.cart) {
                Goods g = d.goodsOfSpec(c.spec_id);
                if (c.user.equals(r.user.id) && r.list("cart_id").contains(c.id) && g != null && favourite(r.user, 1, g.id) == null) {
                    addFavourite(r.user, 1, g.id);
                }
            }
            d.cart.removeIf(c -> c.user.equals(r.user.id) && r.list("cart_id").contains(c.id));
            return obj();
        });

        s.on("POST /v1/order/settle/accounts", USER, r -> settle(r, false));
        s.on("POST /v1/order/confirm", USER, r -> settle(r, true));
        s.on("POST /v1/pay/order", USER, this::pay);
        s.on("POST /v1/pay/order/{}/check", USER, r -> {
            Payment p = d.payments.stream().filter(x -> x.out_trade_no.equals(r.arg(0)) && x.user.equals(r.user.id)).findFirst().orElse(null);
            if (p == null) throw fail(400, "支付单不存在");
            return obj("paid_status", p.paid ? 1 : 0);
        });

        s.on("GET /v1/users/order/search", USER, this::replenish);
        s.on("GET /v1/users/order/cancel/reason", USER, r -> obj("reason_list", d.cancel_reasons));
        s.on("GET /v1/users/order/{}", USER, r -> r.has("page") ? orders(r) : orderDetails(order(r)));
        s.on("PUT /v1/users/order/{}/cancel", USER, r -> {
            Order o = order(r);
            if (o.order_status != 1) throw fail(400, "该订单不能取消");
            o.order_status = 0;
            o.reason_id = r.i("reason_id");
            for (Line l : o.lines) {
                Goods g = d.goods(l.goods_id);
                Spec sp = g == null ? null : Data.spec(g, l.spec_id);
                if (sp != null) sp.storage_num += l.quantity;
            }
            return obj();
        });
        s.on("PUT /v1/users/order/{}/receipt", USER, r -> {
            Order o = order(r);
            if (o.order_status != 3) throw fail(400, "该订单不能确认收货");
            o.order_status = 4;
            o.finish_time = now();
            return obj();
        });
        s.on("DELETE /v1/users/order/{}", USER, r -> {
            Order o = order(r);
            if (o.order_status != 0 && o.order_status != 4 && o.return_status != 2) throw fail(400, "该订单不能删除");
            o.buyer_deleted = true;
            return obj();
        });

        s.on("GET /v1/users/consignees", USER, r -> obj("consignee_list", d.addresses.stream()
                .filter(a -> a.user.equals(r.user.id)).map(this::addressOut).collect(Collectors.toList())));
        s.on("POST /v1/users/consignee", USER, r -> {
            Address a = new Address();
            a.id = d.id();
            a.user = r.user.id;
            fill(a, r);
            d.addresses.add(a);
            if (a.is_default == 1 || d.defaultAddress(r.user) == a) makeDefault(a);
            return obj();
        });
        s.on("PUT /v1/users/consignee/{}", USER, r -> {
            Address a = address(r);
            if (!"2".equals(r.s("type"))) fill(a, r);
            if ("2".equals(r.s("type")) || a.is_default == 1) makeDefault(a);
            return obj();
        });
        s.on("DELETE /v1/users/consignee/{}", USER, r -> {
            d.addresses.remove(address(r));
            Address first = d.defaultAddress(r.user);
            if (first != null) makeDefault(first);
            return obj();
        });
        s.on("GET /v1/users/region", PUBLIC, r -> {
            List<Region> level = r.i("rid") == 1 ? d.regions : d.regionPath(r.i("rid")).stream()
                    .filter(x -> x.id == r.i("rid")).findFirst().map(x -> x.children).orElse(new ArrayList<>());
            return obj("region_list", level.stream().map(x -> obj("id", x.id, "name", x.name)).collect(Collectors.toList()));
        });

        s.on("GET /v1/users/coupons", USER, this::myCoupons);
        s.on("GET /v1/users/shop/supplier", USER, r -> ApiServer.page(r, d.shops.stream().filter(x -> x.dealers.contains(r.user.id))
                .map(x -> obj("shop_id", x.id, "shop_name", x.shop_name, "image", x.image,
                        "coupon_num", d.coupons.stream().filter(c -> c.shop_id.equals(x.id) && !expired(c)).count(),
                        "goods_num", onSale(x.id).size()))
                .collect(Collectors.toList())));
        s.on("DELETE /v1/users/shop/supplier", USER, r -> {
            for (Shop x : d.shops) {
                if ("1".equals(r.s("del_all")) || r.list("shop_id").contains(x.id)) x.dealers.remove(r.user.id);
            }
            return obj();
        });
        s.on("GET /v1/users/shop/recommend/supplier", USER, r -> ApiServer.page(r, d.shops.stream()
                .filter(x -> !x.dealers.contains(r.user.id) && !x.owner.equals(r.user.id))
                .map(x -> obj("shop_id", x.id, "shop_name", x.shop_name, "image", x.image)).collect(Collectors.toList())));
        s.on("GET /v1/users/shop/supplier/search", USER, r -> ApiServer.page(r, d.shops.stream()
                .filter(x -> x.shop_name.contains(r.s("key")) || x.company_name.contains(r.s("key")))
                .map(x -> obj("shop_id", x.id, "shop_name", x.shop_name, "company_name", x.company_name,
                        "business_model", d.user(x.owner).business_model, "main_business", x.main_business, "tel", x.tel, "linkman", x.linkman))
                .collect(Collectors.toList())));
        s.on("GET /v1/users/{}/coupons", USER, r -> ApiServer.page(r, d.coupons.stream()
                .filter(c -> c.shop_id.equals(r.arg(0)) && !expired(c))
                .map(c -> obj("id", c.id, "shop_range", c.shop_range, "goods_range", c.goods_range,
                        "face_value", c.face_value, "enough_money", c.enough_money)).collect(Collectors.toList())));
        s.on("POST /v1/users/coupon/{}", USER, this::receiveCoupon);

        s.on("GET /v1/users/procurements", USER, r -> {
            List<Object> rows = new ArrayList<>();
            for (Procurement p : d.procurements) {
                if (!p.user.equals(r.user.id)) continue;
                boolean open = now() < p.add_time + p.deadline * 86400000L;
                rows.add(0, obj("id", p.id, "goods_name", p.goods_name, "image", p.images.get(0), "buy_num", p.buy_num,
                        "num", quotes(p).size(), "status", open ? 1 : 2));
            }
            return ApiServer.page(r, rows);
        });
        s.on("POST /v1/users/procurements", USER, this::publish);
        s.on("GET /v1/users/procurements/{}", USER, r -> {
            Procurement p = d.procurements.stream().filter(x -> x.id.equals(r.arg(0)) && x.user.equals(r.user.id)).findFirst()
                    .orElseThrow(() -> fail(400, "采购不存在"));
            return ApiServer.page(r, quotes(p).stream().map(g -> obj("goods_id", g.id, "name", g.name, "icon", icon(g),
                    "min_price", d.minTrade(g, r.user), "min_retail_price", minRetail(g), "status", g.status == 1 ? 1 : 2))
                    .collect(Collectors.toList()));
        });
        s.on("POST /v1/users/feedback", USER, r -> {
            if (r.s("content").trim().isEmpty()) throw fail(400, "请输入反馈内容");
            Data.Feedback f = new Data.Feedback();
            f.user = r.user.id;
            f.content = r.s("content");
            f.contact_way = r.s("contact_way");
            d.feedback.add(f);
            return obj();
        });
    }

    private static String password(String p) {
        if (p.length() < 6) throw fail(400, "密码至少6个字符");
        return p;
    }

    private Object login(Req r) {
        User u = d.userByPhone(r.s("username"));
        if (u == null) throw fail(107, "用户不存在");
        if (!u.password.equals(r.s("password"))) throw fail(106, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        d.tokens.put(token, u.id);
        return obj("token", token, "secret_key", UUID.randomUUID().toString().replace("-", ""),
                "user", obj("id", u.id, "username", u.phone, "phone", u.phone, "nickname", u.nickname, "company", u.company,
                        "business_model", u.business_model, "main_business", u.main_business, "user_type", u.user_type, "photo", u.photo));
    }

    private Object register(Req r) {
        if (!r.s("username").matches("1\\d{10}")) throw fail(400, "手机号码格式不正确");
        if (d.userByPhone(r.s("username")) != null) throw fail(113, "该手机号已注册");
        if (r.s("code").isEmpty()) throw fail(104, "验证码错误");
        User u = new User();
        u.id = d.id();
        u.phone = r.s("username");
        u.password = password(r.s("password"));
        d.users.add(u);
        return obj();
    }

    /** Home items show the price the viewer pays: the trade price to a dealer, else the retail price. */
    private double shownPrice(Goods g, User u) {
        return d.dealer(u, g.shop_id) ? d.minTrade(g, u) : minRetail(g);
    }

    private Object home(Req r) {
        JsonObject h = d.home;
        JsonObject floor1 = h.getAsJsonObject("floor_1").deepCopy();
        List<Object> items = new ArrayList<>(), recommend = new ArrayList<>();
        for (JsonElement id : floor1.remove("goods").getAsJsonArray()) {
            Goods g = d.goods(id.getAsString());
            if (g != null && g.status == 1) items.add(obj("goods_id", g.id, "icon", icon(g), "min_price", shownPrice(g, r.user)));
        }
        floor1.add("items", server.gson.toJsonTree(items));
        for (JsonElement id : h.getAsJsonArray("recommend")) {
            Goods g = d.goods(id.getAsString());
            if (g != null && g.status == 1) {
                recommend.add(obj("goods_id", g.id, "name", g.name, "icon", icon(g), "min_price", shownPrice(g, r.user)));
            }
        }
        return obj("banners", h.get("banners"), "floor_1", floor1, "floor_2", h.get("floor_2"), "floor_3", h.get("floor_3"),
                "floor_4", h.get("floor_4"), "floor_5", h.get("floor_5"), "recommend_goods_list", recommend);
    }

    /** On-sale goods filtered by key (name) and class_id (catalogue class, or shop class in a shop), then sorted. */
    private List<Goods> search(Req r, String shopId) {
        String key = r.s("key"), cls = r.s("class_id");
        List<Goods> list = new ArrayList<>();
        for (Goods g : d.goods) {
            if (g.status != 1 || shopId != null && !g.shop_id.equals(shopId) || !g.name.contains(key)) continue;
            if (!cls.isEmpty() && !(shopId != null ? cls.equals(g.custom_class_id) : cls.equals(g.class_id) || cls.equals(parentClass(g.class_id)))) continue;
            list.add(g);
        }
        Comparator<Goods> by;
        switch (r.i("sort")) {
            case 2: // comprehensive: recommended first, then sales
                by = Comparator.comparingInt((Goods g) -> g.recommend).thenComparingInt(Data::sales);
                break;
            case 4:
                by = Comparator.comparingInt(Data::sales);
                break;
            case 5:
                by = Comparator.comparingDouble(Data::minRetail);
                break;
            default: // 0 listing order, 3 newest (the later listed, the newer)
                by = Comparator.comparingInt(d.goods::indexOf);
        }
        list.sort("desc".equals(r.s("order")) ? by.reversed() : by);
        return list;
    }

    private String parentClass(String childId) {
        for (Data.Category c : d.categories) {
            if (c.children != null && c.children.stream().anyMatch(x -> x.id.equals(childId))) return c.id;
        }
        return "";
    }

    private List<Object> cards(List<Goods> list, User u) {
        return list.stream().map(g -> d.card(g, u)).collect(Collectors.toList());
    }

    private List<Object> specs(Goods g, User u) {
        return g.specs.stream().map(x -> d.specOut(x, g, u)).collect(Collectors.toList());
    }

    private static List<String> distinct(Goods g, java.util.function.Function<Spec, String> f) {
        return g.specs.stream().map(f).filter(x -> !x.isEmpty()).distinct().collect(Collectors.toList());
    }

    private Goods goods(String id) {
        Goods g = d.goods(id);
        if (g == null) throw fail(200, "商品不存在");
        return g;
    }

    private List<Goods> onSale(String shopId) {
        return d.goods.stream().filter(g -> g.status == 1 && g.shop_id.equals(shopId)).collect(Collectors.toList());
    }

    private Object goodsDetails(Req r) {
        Goods g = goods(r.arg(0));
        Shop sh = d.shop(g.shop_id);
        String selected = g.specs.stream().filter(x -> x.storage_num > 0).findFirst()
                .orElse(g.specs.isEmpty() ? new Spec() : g.specs.get(0)).id;
        return obj("id", g.id, "name", g.name, "total_sale_num", sales(g), "collected", favourite(r.user, 1, g.id) == null ? 0 : 1,
                "is_dealer", d.dealer(r.user, g.shop_id) ? 1 : 0, "images", g.images, "body", g.body, "brand", g.brand,
                "code", g.code, "goods_material", g.goods_material, "style", g.style, "size_list", distinct(g, x -> x.size),
                "goods_origin", g.goods_origin, "select_spc_id", selected == null ? "" : selected,
                "shop", obj("id", sh.id, "shop_name", sh.shop_name, "image", sh.image, "is_certified", sh.is_certified),
                "specification_list", specs(g, r.user));
    }

    private Object shopHome(Req r) {
        Shop sh = d.shop(r.arg(0));
        if (sh == null) throw fail(500, "店铺不存在");
        List<Goods> goods = onSale(sh.id);
        boolean applying = r.user != null && d.applications.stream().anyMatch(a -> a.shop_id.equals(sh.id) && a.user.equals(r.user.id) && a.status == 1);
        return obj("collected", favourite(r.user, 2, sh.id) == null ? 0 : 1,
                "dealer_status", d.dealer(r.user, sh.id) ? 1 : applying ? 2 : 0,
                "shop", obj("id", sh.id, "shop_name", sh.shop_name, "image", sh.image, "background", sh.background, "is_certified", sh.is_certified),
                "company", obj("company_name", sh.company_name, "registered_n", sh.registered_n, "descriptions", sh.descriptions,
                        "linkman", sh.linkman, "tel", sh.tel, "company_type", sh.company_type, "business_class", sh.business_class,
                        "address", sh.address, "goods_num", goods.size()),
                "recommend_goods_list", cards(goods.stream().filter(g -> g.recommend == 1).collect(Collectors.toList()), r.user),
                "class_list", sh.classes.stream().map(c -> obj("id", c.id, "name", c.name,
                        "count", goods.stream().filter(g -> c.id.equals(g.custom_class_id)).count())).collect(Collectors.toList()));
    }

    private Favourite favourite(User u, int type, String itemId) {
        return u == null ? null : d.favourites.stream()
                .filter(f -> f.user.equals(u.id) && f.item_type == type && f.item_id.equals(itemId)).findFirst().orElse(null);
    }

    private void addFavourite(User u, int type, String itemId) {
        Favourite f = new Favourite();
        f.id = d.id();
        f.user = u.id;
        f.item_type = type;
        f.item_id = itemId;
        d.favourites.add(0, f);
    }

    private Object addFavourite(Req r) {
        int type = r.i("item_type");
        String id = r.s("item_id");
        if (type == 1 ? d.goods(id) == null : type != 2 || d.shop(id) == null) throw fail(500, "收藏的商品或店铺不存在");
        if (favourite(r.user, type, id) != null) throw fail(203, "已经收藏过了");
        addFavourite(r.user, type, id);
        return obj();
    }

    private Object favourites(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Favourite f : d.favourites) {
            if (!f.user.equals(r.user.id) || f.item_type != r.i("item_type")) continue;
            if (f.item_type == 1) {
                Goods g = d.goods(f.item_id);
                if (g != null) rows.add(obj("id", f.id, "goods_id", g.id, "name", g.name, "icon", icon(g),
                        "min_price", d.minTrade(g, r.user), "min_retail_price", minRetail(g)));
            } else {
                Shop sh = d.shop(f.item_id);
                List<Goods> goods = onSale(sh.id);
                rows.add(obj("id", f.id, "shop_id", sh.id, "company_name", sh.company_name, "image", sh.image, "total_num", goods.size(),
                        "goods_list", goods.stream().map(g -> obj("id", g.id, "icon", icon(g))).collect(Collectors.toList())));
            }
        }
        return ApiServer.page(r, rows);
    }

    private Object applyDealer(Req r) {
        Shop sh = d.shop(r.s("shop_id"));
        if (sh == null) throw fail(500, "店铺不存在");
        if (sh.owner.equals(r.user.id)) throw fail(226, "不能申请成为自己的经销商");
        if (sh.dealers.contains(r.user.id) || d.applications.stream()
                .anyMatch(a -> a.shop_id.equals(sh.id) && a.user.equals(r.user.id) && a.status == 1)) {
            throw fail(208, "您已申请过，不能重复申请");
        }
        if (r.s("apply_reason").trim().isEmpty()) throw fail(400, "请输入申请理由");
        Application a = new Application();
        a.id = d.id();
        a.user = r.user.id;
        a.shop_id = sh.id;
        a.apply_reason = r.s("apply_reason").trim();
        d.applications.add(a);
        return obj();
    }

    private Object cart(Req r) {
        Map<String, List<Object>> byShop = new LinkedHashMap<>();
        for (CartLine c : d.cart) {
            Goods g = d.goodsOfSpec(c.spec_id);
            if (!c.user.equals(r.user.id) || g == null) continue;
            Spec sp = Data.spec(g, c.spec_id);
            byShop.computeIfAbsent(g.shop_id, k -> new ArrayList<>()).add(obj("id", c.id, "goods_id", g.id, "goods_name", g.name,
                    "goods_image", icon(g), "color", sp.color, "size", sp.size, "retail_price", sp.retail_price, "num", c.num));
        }
        List<Object> list = new ArrayList<>();
        byShop.forEach((shopId, lines) -> list.add(obj("shop_id", shopId, "shop_name", d.shop(shopId).shop_name, "goods_list", lines)));
        return obj("cart_list", list);
    }

    /** A chosen spec and quantity, from a cart line or a "spec_id|quantity" entry. */
    private static class Item {
        Goods goods;
        Spec spec;
        int num;
    }

    private Item item(String specId, int num) {
        Goods g = d.goodsOfSpec(specId);
        if (g == null) throw fail(200, "商品不存在");
        if (g.status != 1) throw fail(205, "商品已下架");
        Item it = new Item();
        it.goods = g;
        it.spec = Data.spec(g, specId);
        it.num = Math.max(num, 1);
        return it;
    }

    private List<Item> entries(Req r) {
        List<Item> items = new ArrayList<>();
        for (String e : r.list("spec_ids")) {
            String[] p = e.split("\\|");
            items.add(item(p[0], p.length > 1 ? Integer.parseInt(p[1].trim()) : 1));
        }
        return items;
    }

    private Object addToCart(Req r) {
        for (Item it : entries(r)) {
            CartLine line = d.cart.stream().filter(c -> c.user.equals(r.user.id) && c.spec_id.equals(it.spec.id)).findFirst().orElse(null);
            if (line == null) {
                line = new CartLine();
                line.id = d.id();
                line.user = r.user.id;
                line.spec_id = it.spec.id;
                d.cart.add(line);
            }
            line.num += it.num;
        }
        return obj();
    }

    /** Settle (the would-be orders, one per shop) or, with create, confirm them into orders. */
    private Object settle(Req r, boolean create) {
        boolean fromCart = "1".equals(r.s("from_card"));
        List<Item> items = new ArrayList<>();
        List<CartLine> lines = new ArrayList<>();
        if (fromCart) {
            for (String id : r.list("ids")) {
                CartLine c = d.cart.stream().filter(x -> x.id.equals(id) && x.user.equals(r.user.id)).findFirst()
                        .orElseThrow(() -> fail(200, "商品不存在"));
                items.add(item(c.spec_id, c.num));
                lines.add(c);
            }
        } else {
            items = entries(r);
        }
        if (items.isEmpty()) throw fail(400, "请选择商品");
        Map<String, List<Item>> byShop = new LinkedHashMap<>();
        for (Item it : items) byShop.computeIfAbsent(it.goods.shop_id, k -> new ArrayList<>()).add(it);
        if (create) return confirm(r, byShop, lines);

        List<Object> orders = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, List<Item>> e : byShop.entrySet()) {
            double money = 0;
            int number = 0;
            List<Object> goods = new ArrayList<>();
            for (Item it : e.getValue()) {
                double price = d.unitPrice(r.user, it.goods, it.spec);
                money += price * it.num;
                number += it.num;
                goods.add(obj("goods_name", it.goods.name, "goods_image", icon(it.goods), "color", it.spec.color,
                        "size", it.spec.size, "num", it.num, "deal_price", price));
            }
            total += money;
            orders.add(obj("shop_name", d.shop(e.getKey()).shop_name, "freight_money", 0.0, "total_number", number,
                    "total_money", money(money), "goods_list", goods));
        }
        Address a = d.defaultAddress(r.user);
        Map<String, Object> consignee = a == null
                ? obj("id", "", "consignee", "", "consignee_phone", "", "consignee_area", "", "consignee_address", "")
                : obj("id", a.id, "consignee", a.consignee, "consignee_phone", a.consignee_phone,
                "consignee_area", area(a.area_id), "consignee_address", a.consignee_address);
        return obj("order_total_money", money(total), "consignee", consignee, "order_list", orders);
    }

    private Object confirm(Req r, Map<String, List<Item>> byShop, List<CartLine> lines) {
        Address a = d.addresses.stream().filter(x -> x.id.equals(r.s("consignee_id")) && x.user.equals(r.user.id)).findFirst()
                .orElseThrow(() -> fail(400, "请选择收货地址"));
        Map<Spec, Integer> wanted = new LinkedHashMap<>();
        byShop.values().forEach(list -> list.forEach(it -> wanted.merge(it.spec, it.num, Integer::sum)));
        wanted.forEach((sp, n) -> {
            if (n > sp.storage_num) throw fail(216, "商品库存不足");
        });
        List<Region> path = d.regionPath(a.area_id);
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, List<Item>> e : byShop.entrySet()) {
            Order o = new Order();
            o.id = d.id();
            o.sn = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + o.id;
            o.user = r.user.id;
            o.shop_id = e.getKey();
            o.add_time = now();
            o.consignee = a.consignee;
            o.phone = a.consignee_phone;
            o.province = path.get(0).name;
            o.city = path.get(1).name;
            o.country = path.get(2).name;
            o.address = a.consignee_address;
            for (Item it : e.getValue()) {
                Line l = new Line();
                l.id = d.id();
                l.goods_id = it.goods.id;
                l.spec_id = it.spec.id;
                l.goods_name = it.goods.name;
                l.goods_code = it.goods.code;
                l.image = icon(it.goods);
                l.color = it.spec.color;
                l.size = it.spec.size;
                l.quantity = it.num;
                l.deal_price = d.unitPrice(r.user, it.goods, it.spec);
                l.subtotal = money(l.deal_price * l.quantity);
                it.spec.storage_num -= it.num;
                o.lines.add(l);
            }
            o.total();
            d.orders.add(o);
            ids.add(o.id);
        }
        d.cart.removeAll(lines);
        return obj("order_ids", ids);
    }

    private Object pay(Req r) {
        List<String> ids = r.list("order_ids");
        for (String id : ids) {
            if (d.orders.stream().noneMatch(o -> o.id.equals(id) && o.user.equals(r.user.id) && o.order_status == 1)) {
                throw fail(305, "支付失败");
            }
        }
        if (ids.isEmpty()) throw fail(305, "支付失败");
        Payment p = new Payment();
        p.out_trade_no = "T" + d.id();
        p.user = r.user.id;
        p.order_ids = new ArrayList<>(ids);
        d.payments.add(p);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The payment parameters here are invented: partnerid is a fixed value, prepayid is just
        // "wx" plus the local trade number, and sign is the first 16 characters of the random
        // nonce in upper case. WeChat Pay works differently: the prepay id comes back from its
        // unified-order call, and the sign is computed over the parameters with the merchant's API
        // key.
        return obj("out_trade_no", p.out_trade_no, "partnerid", "1000000001", "prepayid", "wx" + p.out_trade_no,
                "package", "Sign=WXPay", "_package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", String.valueOf(now() / 1000), "sign", nonce.substring(0, 16).toUpperCase());
    }

    private Order order(Req r) {
        return d.orders.stream().filter(o -> o.id.equals(r.arg(0)) && o.user.equals(r.user.id) && !o.buyer_deleted).findFirst()
                .orElseThrow(() -> fail(400, "订单不存在"));
    }

    /** Path status: 0 all, 1 closed, 2 awaiting payment, 3 awaiting shipment, 4 shipped, 5 completed, 6 after-sales. */
    private Object orders(Req r) {
        int st = Integer.parseInt(r.arg(0));
        List<Object> rows = new ArrayList<>();
        for (Order o : d.orders) {
            if (!o.user.equals(r.user.id) || o.buyer_deleted) continue;
            if (st == 6 ? o.return_status == 0 : st != 0 && o.order_status != st - 1) continue;
            rows.add(0, obj("id", o.id, "shop_id", o.shop_id, "shop_name", d.shop(o.shop_id).shop_name,
                    "order_status", o.order_status, "return_status", o.return_status, "return_type", o.return_type,
                    "amount_payable", o.amount_payable, "freight_payable", o.freight_payable, "total_num", o.totalNum(),
                    "goods_list", o.lines.stream().map(l -> obj("goods_spec_id", l.spec_id, "goods_name", l.goods_name,
                            "image", l.image, "color", l.color, "size", l.size, "quantity", l.quantity, "deal_price", l.deal_price))
                            .collect(Collectors.toList())));
        }
        return ApiServer.page(r, rows);
    }

    private Object orderDetails(Order o) {
        return obj("id", o.id, "sn", o.sn, "add_time", time(o.add_time), "order_status", o.order_status,
                "return_status", o.return_status, "return_type", o.return_type, "shop_name", d.shop(o.shop_id).shop_name,
                "consignee", o.consignee, "phone", o.phone, "province", o.province, "city", o.city, "country", o.country,
                "address", o.address, "freight_payable", o.freight_payable, "total_num", o.totalNum(),
                "amount_payable", o.amount_payable, "delivery", o.delivery,
                "goods_list", o.lines.stream().map(l -> obj("goods_spec_id", l.spec_id, "goods_name", l.goods_name, "image", l.image,
                        "color", l.color, "size", l.size, "quantity", l.quantity, "subtotal", l.subtotal)).collect(Collectors.toList()));
    }

    /** The goods of the user's completed orders, per shop, with their specs, for buying again. */
    private Object replenish(Req r) {
        Map<String, Map<String, List<Object>>> byShop = new LinkedHashMap<>();
        for (Order o : d.orders) {
            if (!o.user.equals(r.user.id) || o.order_status != 4 || o.buyer_deleted) continue;
            for (Line l : o.lines) {
                Goods g = d.goods(l.goods_id);
                Spec sp = g == null ? null : Data.spec(g, l.spec_id);
                List<Object> specs = byShop.computeIfAbsent(o.shop_id, k -> new LinkedHashMap<>()).computeIfAbsent(l.goods_id, k -> new ArrayList<>());
                if (sp != null && specs.stream().noneMatch(x -> sp.id.equals(((Map<?, ?>) x).get("goods_spec_id")))) {
                    specs.add(obj("goods_spec_id", sp.id, "color", sp.color, "size", sp.size, "retail_price", sp.retail_price));
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        byShop.forEach((shopId, goods) -> {
            List<Object> list = new ArrayList<>();
            goods.forEach((goodsId, specs) -> {
                Goods g = d.goods(goodsId);
                if (g != null) list.add(obj("code", g.code, "name", g.name, "spec_list", specs));
            });
            rows.add(obj("shop_name", d.shop(shopId).shop_name, "goods_list", list));
        });
        return ApiServer.page(r, rows);
    }

    private String area(int districtId) {
        return d.regionPath(districtId).stream().map(x -> x.name).collect(Collectors.joining());
    }

    private Object addressOut(Address a) {
        return obj("id", a.id, "consignee", a.consignee, "consignee_phone", a.consignee_phone, "consignee_area", area(a.area_id),
                "consignee_address", a.consignee_address, "zip_code", a.zip_code, "consignee_area_id", a.area_id,
                "is_default", a.is_default, "areas", d.regionPath(a.area_id).stream().map(x -> obj("id", x.id, "name", x.name))
                        .collect(Collectors.toList()));
    }

    private Address address(Req r) {
        return d.addresses.stream().filter(a -> a.id.equals(r.arg(0)) && a.user.equals(r.user.id)).findFirst()
                .orElseThrow(() -> fail(400, "收货地址不存在"));
    }

    private void fill(Address a, Req r) {
        if (r.s("consignee").trim().length() < 2) throw fail(400, "收货人至少2个字符");
        if (r.s("consignee_phone").trim().isEmpty()) throw fail(400, "请输入联系电话");
        if (d.regionPath(r.i("consignee_area_id")).size() != 3) throw fail(400, "请选择所在地区");
        if (r.s("consignee_address").trim().length() < 4) throw fail(400, "详细地址至少4个字符");
        a.consignee = r.s("consignee").trim();
        a.consignee_phone = r.s("consignee_phone").trim();
        a.area_id = r.i("consignee_area_id");
        a.consignee_address = r.s("consignee_address").trim();
        a.zip_code = r.s("zip_code");
        a.is_default = r.i("is_default");
    }

    private void makeDefault(Address a) {
        d.addresses.stream().filter(x -> x.user.equals(a.user)).forEach(x -> x.is_default = x == a ? 1 : 0);
    }

    private static boolean expired(Coupon c) {
        return c.end_time.compareTo(time(now())) < 0;
    }

    /** status 1 unused, 2 used, 3 expired. */
    private Object myCoupons(Req r) {
        List<Object> rows = new ArrayList<>();
        for (UserCoupon uc : d.user_coupons) {
            Coupon c = d.coupons.stream().filter(x -> x.id.equals(uc.coupon_id)).findFirst().get();
            int status = uc.status == 1 && expired(c) ? 3 : uc.status;
            if (!uc.user.equals(r.user.id) || status != r.i("status")) continue;
            Shop sh = d.shop(c.shop_id);
            rows.add(obj("id", uc.id, "coupon_type", c.coupon_type, "shop_name", sh == null ? "平台" : sh.shop_name,
                    "goods_range", c.goods_range, "face_value", c.face_value, "enough_money", c.enough_money,
                    "begin_time", c.begin_time, "end_time", c.end_time));
        }
        return ApiServer.page(r, rows);
    }

    private Object receiveCoupon(Req r) {
        Coupon c = d.coupons.stream().filter(x -> x.id.equals(r.arg(0))).findFirst().orElseThrow(() -> fail(300, "优惠券不存在"));
        if (expired(c)) throw fail(301, "优惠券已过期");
        if (c.total <= 0) throw fail(303, "优惠券已领取完");
        if (d.user_coupons.stream().anyMatch(uc -> uc.user.equals(r.user.id) && uc.coupon_id.equals(c.id) && uc.status == 1)) {
            throw fail(305, "已领取该优惠券且未使用");
        }
        c.total--;
        UserCoupon uc = new UserCoupon();
        uc.id = d.id();
        uc.user = r.user.id;
        uc.coupon_id = c.id;
        d.user_coupons.add(uc);
        return obj();
    }

    /** Suppliers quote with their goods of the requested class. */
    private List<Goods> quotes(Procurement p) {
        return d.goods.stream().filter(g -> g.status != 0 && g.class_id.equals(p.goods_class_id)).collect(Collectors.toList());
    }

    private Object publish(Req r) {
        List<String> images = r.list("images");
        if (r.s("goods_name").trim().length() < 2 || r.s("goods_class_id").isEmpty() || r.i("buy_num") <= 0
                || images.isEmpty() || images.size() > 4 || !List.of(10, 15, 30).contains(r.i("deadline"))) {
            throw fail(400, "采购信息不完整");
        }
        Procurement p = new Procurement();
        p.id = d.id();
        p.user = r.user.id;
        p.goods_name = r.s("goods_name").trim();
        p.goods_class_id = r.s("goods_class_id");
        p.buy_num = r.i("buy_num");
        p.phone = r.s("phone");
        p.deadline = r.i("deadline");
        p.descriptions = r.s("descriptions");
        p.images = images;
        p.add_time = now();
        d.procurements.add(p);
        return obj();
    }
}
