package com.zalrevex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zalrevex.stub.ApiServer.obj;

/**
 * The stand-in server's in-memory state: the seed file stubs/server/seed.json (users, shops,
 * catalogue, regions, coupons, texts) plus everything requests create. Public, so tests can read
 * what the server holds.
 */
public class Data {
    public List<User> users = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Region> regions = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public JsonArray cancel_reasons, business_models;
    public JsonObject about, home;

    public Map<String, String> tokens = new HashMap<>();
    public List<CartLine> cart = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<UserCoupon> user_coupons = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<Procurement> procurements = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public Map<String, byte[]> files = new HashMap<>();
    private long seq = 100000;

    public static class User {
        public String id, phone, password, nickname = "", company = "", business_model = "", main_business = "", photo = "";
        public int user_type = 1;
    }

    public static class Shop {
        public String id, owner, shop_name = "", image = "", background = "", main_business = "", announcement = "",
                company_name = "", registered_n = "", descriptions = "", linkman = "", tel = "",
                company_type = "", business_class = "", address = "";
        public int is_certified;
        public List<IdName> classes = new ArrayList<>(), styles = new ArrayList<>();
        public List<String> dealers = new ArrayList<>();
    }

    public static class IdName {
        public String id, name;
    }

    public static class Category {
        public String id, name, icon;
        public List<Category> children;
    }

    /** status: 1 on sale, 2 taken down, 3 in the warehouse, 0 deleted. */
    public static class Goods {
        public String id, shop_id, class_id = "", custom_class_id = "", name, code = "", brand = "",
                goods_material = "", style = "", goods_origin = "", body = "", freight_type = "1";
        public int status = 1, recommend;
        public List<String> images = new ArrayList<>();
        public List<Spec> specs = new ArrayList<>();
    }

    /** price is the trade (dealer) price, retail_price the price for everyone else. */
    public static class Spec {
        public String id, color = "", size = "";
        public double price, retail_price;
        public int storage_num, sale_num;
    }

    public static class Region {
        public int id;
        public String name;
        public List<Region> children = new ArrayList<>();
    }

    public static class Coupon {
        public String id, shop_id, begin_time, end_time;
        public int coupon_type = 2, shop_range = 1, goods_range, total;
        public double face_value, enough_money;
    }

    public static class CartLine {
        public String id, user, spec_id;
        public int num;
    }

    /** order_status: 0 closed, 1 awaiting payment, 2 paid, 3 shipped, 4 completed. */
    public static class Order {
        public String id, sn, user, shop_id, return_type = "", consignee = "", phone = "",
                province = "", city = "", country = "", address = "";
        public int order_status = 1, return_status, reason_id;
        public double freight_payable, amount_payable, amount_paid;
        public long add_time, pay_time, delivery_time, finish_time;
        public boolean buyer_deleted;
        public Delivery delivery = new Delivery();
        public List<Line> lines = new ArrayList<>();

        public int totalNum() {
            return lines.stream().mapToInt(l -> l.quantity).sum();
        }

        public void total() {
            amount_payable = money(lines.stream().mapToDouble(l -> l.subtotal).sum() + freight_payable);
        }
    }

    public static class Line {
        public String id, goods_id, spec_id, goods_name, goods_code, image, color, size;
        public int quantity;
        public double deal_price, subtotal;
    }

    public static class Delivery {
        public String express_company = "", tracking_number = "", send_time = "";
    }

    public static class Payment {
        public String out_trade_no, user;
        public List<String> order_ids;
        public boolean paid;
    }

    public static class Address {
        public String id, user, consignee, consignee_phone, consignee_address, zip_code;
        public int area_id, is_default;
    }

    /** item_type 1 goods, 2 shop. */
    public static class Favourite {
        public String id, user, item_id;
        public int item_type;
    }

    /** status 1 unused, 2 used (expired is computed from the coupon's end_time). */
    public static class UserCoupon {
        public String id, user, coupon_id;
        public int status = 1;
    }

    /** status 1 pending, 2 refused, 3 agreed. */
    public static class Application {
        public String id, user, shop_id, apply_reason;
        public int status = 1;
    }

    public static class Procurement {
        public String id, user, goods_name, goods_class_id, phone, descriptions;
        public int buy_num, deadline;
        public List<String> images;
        public long add_time;
    }

    public static class Feedback {
        public String user, content, contact_way;
    }

    static Data load() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Data.class);
        }
    }

    public String id() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long t) {
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public User userByToken(String token) {
        return tokens.containsKey(token) ? user(tokens.get(token)) : null;
    }

    public User userByPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    public User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    public Shop shop(String id) {
        return shops.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
    }

    public Shop shopOf(User u) {
        return u == null || u.user_type != 2 ? null : shops.stream().filter(s -> s.owner.equals(u.id)).findFirst().orElse(null);
    }

    /** A goods item that is not deleted. */
    public Goods goods(String id) {
        return goods.stream().filter(g -> g.id.equals(id) && g.status != 0).findFirst().orElse(null);
    }

    public Goods goodsOfSpec(String specId) {
        return goods.stream().filter(g -> g.status != 0 && g.specs.stream().anyMatch(s -> s.id.equals(specId))).findFirst().orElse(null);
    }

    public static Spec spec(Goods g, String specId) {
        return g.specs.stream().filter(s -> s.id.equals(specId)).findFirst().orElse(null);
    }

    public boolean dealer(User u, String shopId) {
        Shop s = shop(shopId);
        return u != null && s != null && s.dealers.contains(u.id);
    }

    /** The unit price a buyer pays: the trade price for a dealer of the shop, else the retail price. */
    public double unitPrice(User u, Goods g, Spec s) {
        return dealer(u, g.shop_id) ? s.price : s.retail_price;
    }

    public static int sales(Goods g) {
        return g.specs.stream().mapToInt(s -> s.sale_num).sum();
    }

    public static int stock(Goods g) {
        return g.specs.stream().mapToInt(s -> s.storage_num).sum();
    }

    public static double minRetail(Goods g) {
        return g.specs.stream().mapToDouble(s -> s.retail_price).min().orElse(0);
    }

    /** The lowest trade price, shown only to dealers of the goods' shop (0 for anyone else). */
    public double minTrade(Goods g, User u) {
        return dealer(u, g.shop_id) ? g.specs.stream().mapToDouble(s -> s.price).min().orElse(0) : 0;
    }

    public static String icon(Goods g) {
        return g.images.isEmpty() ? "" : g.images.get(0);
    }

    public Map<String, Object> card(Goods g, User u) {
        return obj("id", g.id, "name", g.name, "icon", icon(g), "code", g.code, "min_price", minTrade(g, u),
                "min_retail_price", minRetail(g), "sale_num", sales(g));
    }

    public Map<String, Object> specOut(Spec s, Goods g, User u) {
        return obj("id", s.id, "color", s.color, "size", s.size, "price", dealer(u, g.shop_id) ? s.price : 0.0,
                "retail_price", s.retail_price, "sale_num", s.sale_num, "storage_num", s.storage_num);
    }

    /** Regions from the root to the given one (empty when unknown). */
    public List<Region> regionPath(int id) {
        List<Region> path = new ArrayList<>();
        findRegion(regions, id, path);
        return path;
    }

    private static boolean findRegion(List<Region> level, int id, List<Region> path) {
        for (Region r : level) {
            path.add(r);
            if (r.id == id || findRegion(r.children, id, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    public Address defaultAddress(User u) {
        Address first = null;
        for (Address a : addresses) {
            if (!a.user.equals(u.id)) continue;
            if (a.is_default == 1) return a;
            if (first == null) first = a;
        }
        return first;
    }

    /** Paid by WeChat: the payment's orders go from awaiting payment to paid. */
    void paid(String outTradeNo) {
        for (Payment p : payments) {
            if (!p.out_trade_no.equals(outTradeNo)) continue;
            p.paid = true;
            for (Order o : orders) {
                if (!p.order_ids.contains(o.id) || o.order_status != 1) continue;
                o.order_status = 2;
                o.pay_time = now();
                o.amount_paid = o.amount_payable;
                for (Line l : o.lines) {
                    Goods g = goods(l.goods_id);
                    Spec s = g == null ? null : spec(g, l.spec_id);
                    if (s != null) s.sale_num += l.quantity;
                }
            }
        }
    }
}
