// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the store,
// cart, checkout, orders, payments (always unpaid), addresses, coupons, reviews, after-sale,
// courses and favourites, and a parent's packages, orders and teachers, over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each result has the field names of the bean its presenter parses (named per method). Seed lists:
 * products (big "1" toys, sent by courier; "2" courses), carts, collections, addresses, couriers,
 * coupons (a teacher's stock to hand out, with quantity_num), received_coupons (the ones a user
 * holds: product coupons cover product_num units of product_id, order coupons the rest; discount_num
 * is the factor paid), orders, payments, product_comments, after_sales, after_sale_questions,
 * parent_packages.
 */
class StoreApi implements ClapServer.Api {
    private static final int LIMIT = 2;
    private final ClapData data;

    StoreApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/product/new_product_type_list": return typeList(r);
            case "/product/product_search": return search(r);
            case "/product/product_info": return productInfo(r);
            case "/product/product_like": return like(r);
            case "/product/add_collection": return addCollection(r);
            case "/product/add_cart": return addCart(r);
            case "/product/cart_list": return cartList(r);
            case "/product/update_cart": return updateCart(r);
            case "/product/delete_cart": return deleteCart(r);
            case "/product/settlement2": return settlement(r);
            case "/product/buy_goods2": return buy(r);
            case "/product/my_order_pay": return orderPay(r);
            case "/product/my_order_list": return myOrders(r, false);
            case "/user/my_order_list": return myOrders(r, true);
            case "/user/user_order_list": return myOrders(r, false);
            case "/product/my_order_info2": return orderInfo(r);
            case "/product/activity_share": return orderInfo(r);
            case "/product/address_list": return addressList(r);
            case "/product/update_address": return updateAddress(r);
            case "/product/default_adds": return defaultAddress(r);
            case "/product/del_address": return deleteAddress(r);
            case "/user/my_coupon": return myCoupons(r);
            case "/user/coupon_info": return couponInfo(r);
            case "/user/send_coupon ": return sendCoupon(r);
            case "/product/my_order_comment": return comment(r);
            case "/product/product_comment": return comments(r);
            case "/product/after_sale": return afterSaleForm(r, "product");
            case "/activity/after_sale": return afterSaleForm(r, "activity");
            case "/product/add_after_sale": return addAfterSale(r, "product");
            case "/activity/add_after_sale": return addAfterSale(r, "activity");
            case "/activity/order_activity_info": return activityOrder(r);
            case "/user/my_course": return myCourses(r);
            case "/user/my_collection": return myCollection(r);
            case "/user/package_page": return packages(r);
            case "/user/user_teacher ": return parentTeachers(r);
            default: return ClapServer.NO;
        }
    }

    /** The user a request acts for: user_uniqid, else the teacher_uniqid every BaseBean carries. */
    private static String uid(ClapServer.Req r) throws ClapServer.Fail {
        String uid = r.get("user_uniqid");
        if (uid.isEmpty()) uid = r.get("teacher_uniqid");
        if (uid.isEmpty()) throw new ClapServer.Fail(100, "请先登录");
        return uid;
    }

    /** download {product_type, page} → ClapProductClassification, LIMIT a page. */
    private Object typeList(ClapServer.Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : all("products")) {
            if (r.get("product_type").isEmpty() || r.get("product_type").equals(p.getString("product_type"))) found.add(product(p));
        }
        JSONObject page = data.page(found, r, LIMIT, "product_list");
        JSONArray ads = new JSONArray();
        for (JSONObject a : all("product_adverts")) {
            if (r.get("product_type").equals(a.getString("product_type"))) ads.add(a);
        }
        page.put("product_advert", ads);
        return page;
    }

    /** goods {product_name, page} → ClapProductPage of the products whose name holds the text. */
    private Object search(ClapServer.Req r) throws ClapServer.Fail {
        String text = r.need("product_name", "请输入商品名称");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : all("products")) {
            if (p.getString("product_name").contains(text)) found.add(product(p));
        }
        return data.page(found, r, LIMIT, "product_list");
    }

    /** goods {product_id} → ClapProductInfo {product_info: ClapProduct, product_comment}. */
    private Object productInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = productOf(r.get("product_id"));
        JSONObject info = new JSONObject();
        info.put("product_info", product(p));
        info.put("product_type", p.getString("product_type"));
        info.put("product_type_name", p.getString("product_type_name"));
        info.put("product_comment", commentsOf(p.getString("product_id")));
        return info;
    }

    /** goods {product_id} → "1" if the user has collected it, else "0". */
    private Object like(ClapServer.Req r) throws ClapServer.Fail {
        return collection(uid(r), r.get("product_id")) != null ? "1" : "0";
    }

    /**
     * goods {product_id}: collects the product, or uncollects it when already collected. A success
     * whose message says which (code 0), for the presenter toasts the message.
     */
    private Object addCollection(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        JSONObject p = productOf(r.get("product_id"));
        JSONObject c = collection(uid, p.getString("product_id"));
        if (c != null) {
            data.list("collections").remove(c);
            throw new ClapServer.Fail(0, "已取消收藏");
        }
        c = new JSONObject();
        c.put("user_uniqid", uid);
        c.put("product_id", p.getString("product_id"));
        data.list("collections").add(c);
        throw new ClapServer.Fail(0, "收藏成功");
    }

    private JSONObject collection(String uid, String productId) {
        for (JSONObject c : all("collections")) {
            if (uid.equals(c.getString("user_uniqid")) && productId.equals(c.getString("product_id"))) return c;
        }
        return null;
    }

    /** goods {product_id, product_num, product_color, lease_time, …}: a line, or more of the same line. */
    private Object addCart(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        JSONObject p = productOf(r.get("product_id"));
        int num = count(r.get("product_num"));
        for (JSONObject c : all("carts")) {
            if (uid.equals(c.getString("user_uniqid")) && p.getString("product_id").equals(c.getString("product_id"))
                    && r.get("product_color").equals(c.getString("product_color"))) {
                c.put("product_num", c.getIntValue("product_num") + num);
                return null;
            }
        }
        JSONObject c = line(p, num);
        c.put("car_id", next("carts", "car_id", 1));
        c.put("user_uniqid", uid);
        c.put("product_color", r.get("product_color"));
        c.put("lease_time", r.get("lease_time"));
        data.list("carts").add(c);
        return null;
    }

    /** goods {page} → ClapCartInfo {car_list}. */
    private Object cartList(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject info = new JSONObject();
        info.put("car_list", mine("carts", uid(r)));
        return info;
    }

    /** goods {car_id, product_num}. */
    private Object updateCart(ClapServer.Req r) throws ClapServer.Fail {
        cartLine(uid(r), r.get("car_id")).put("product_num", count(r.get("product_num")));
        return null;
    }

    /** goods {car_id}. */
    private Object deleteCart(ClapServer.Req r) throws ClapServer.Fail {
        data.list("carts").remove(cartLine(uid(r), r.get("car_id")));
        return null;
    }

    private JSONObject cartLine(String uid, String carId) throws ClapServer.Fail {
        for (JSONObject c : all("carts")) {
            if (uid.equals(c.getString("user_uniqid")) && carId.equals(c.getString("car_id"))) return c;
        }
        throw new ClapServer.Fail("购物车中没有该商品");
    }

    /**
     * goods {cart_id "5,9"} or one product {product_id, product_num, product_color, lease_time} →
     * ClapOrderInfo: the lines (car_data, each with the user's coupons for it), the order coupons
     * (data_coupon), the couriers, the default address (or a placeholder asking for one), the
     * price of the goods and whether they travel by courier.
     */
    private Object settlement(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        JSONArray lines = lines(uid, r);
        JSONObject info = new JSONObject();
        BigDecimal price = BigDecimal.ZERO;
        boolean logistics = false;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            price = price.add(l.getBigDecimal("product_price").multiply(BigDecimal.valueOf(l.getIntValue("product_num"))));
            logistics |= "1".equals(productOf(l.getString("product_id")).getString("big"));
            l.put("coupon", coupons(uid, l.getString("product_id")));
        }
        info.put("car_data", lines);
        info.put("cart_id", r.get("cart_id"));
        info.put("product_id", r.get("product_id"));
        info.put("product_num", r.get("product_num"));
        info.put("product_type", r.get("product_type"));
        info.put("order_price", price);
        info.put("is_logistics", logistics ? 1 : 0);
        info.put("data_courier", data.list("couriers"));
        info.put("data_coupon", coupons(uid, ""));
        JSONObject add = null;
        for (JSONObject a : all("addresses")) {
            if (uid.equals(a.getString("user_uniqid")) && (add == null || a.getIntValue("state") == 1)) add = a;
        }
        if (add == null) {
            add = new JSONObject();
            add.put("add_info", "请选择收货地址");
        }
        info(add);
        info.put("data_add", add);
        return info;
    }

    /** The lines of a settlement or order: the cart lines named in cart_id, or the one product sent. */
    private JSONArray lines(String uid, ClapServer.Req r) throws ClapServer.Fail {
        JSONArray lines = new JSONArray();
        if (!r.get("cart_id").isEmpty()) {
            for (String id : r.get("cart_id").split(",")) {
                lines.add(new JSONObject(new HashMap<String, Object>(cartLine(uid, id.trim()))));
            }
        } else {
            JSONObject l = line(productOf(r.get("product_id")), count(r.get("product_num")));
            l.put("product_color", r.get("product_color"));
            l.put("lease_time", r.get("lease_time"));
            lines.add(l);
        }
        return lines;
    }

    /** A line of a cart or an order: the product's name, image and price, and a quantity. */
    private JSONObject line(JSONObject p, int num) {
        JSONObject l = new JSONObject();
        l.put("product_id", p.getString("product_id"));
        l.put("product_type", p.getString("product_type"));
        l.put("product_name", p.getString("product_name"));
        l.put("product_image", p.getString("product_image"));
        l.put("product_price", p.getBigDecimal("display_price"));
        l.put("product_num", num);
        return l;
    }

    /**
     * OrderData {cart_id or product_*, add_id, courier_id, coupon "r1,0" (one per line),
     * data_coupon, pay_type, invoice_type, invoice_rise} → ClapOrderPayInfo. The order is priced
     * here: each line's coupon covers its first product_num units, the order coupon every other
     * unit, then the courier's fee. The cart lines go, the coupons are used, and the payment waits.
     */
    private Object buy(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        JSONArray lines = lines(uid, r);
        int payType = r.body.getIntValue("pay_type");
        if (payType < 1 || payType > 3) throw new ClapServer.Fail("请选择支付方式");
        boolean logistics = false;
        for (int i = 0; i < lines.size(); i++) {
            logistics |= "1".equals(productOf(lines.getJSONObject(i).getString("product_id")).getString("big"));
        }
        JSONObject address = null;
        BigDecimal courier = BigDecimal.ZERO;
        if (logistics) {
            address = find("addresses", "add_id", r.get("add_id"), uid);
            if (address == null) throw new ClapServer.Fail("请选择地址");
            JSONObject c = data.find("couriers", "courier_id", r.get("courier_id"));
            if (c == null) throw new ClapServer.Fail("请选择配送方式");
            courier = c.getBigDecimal("courier_price");
        }
        String[] lineCoupons = r.get("coupon").split(",");
        JSONObject orderCoupon = received(uid, r.get("data_coupon"), "");
        BigDecimal goods = BigDecimal.ZERO, total = BigDecimal.ZERO, orderSaved = BigDecimal.ZERO;
        List<JSONObject> used = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            JSONObject c = received(uid, i < lineCoupons.length ? lineCoupons[i].trim() : "", l.getString("product_id"));
            BigDecimal unit = l.getBigDecimal("product_price"), line = BigDecimal.ZERO;
            for (int n = 0; n < l.getIntValue("product_num"); n++) {
                goods = goods.add(unit);
                if (c != null && n < c.getIntValue("product_num")) {
                    line = line.add(unit.multiply(c.getBigDecimal("discount_num")));
                } else {
                    BigDecimal paid = orderCoupon == null ? unit : unit.multiply(orderCoupon.getBigDecimal("discount_num"));
                    orderSaved = orderSaved.add(unit.subtract(paid));
                    line = line.add(paid);
                }
            }
            total = total.add(line);
            l.put("remaining_price", line.setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (c != null) {
                used.add(c);
                JSONObject one = new JSONObject();
                one.put("name", c.getString("name"));
                one.put("coupon_price", unit.multiply(BigDecimal.valueOf(l.getIntValue("product_num"))).subtract(line).setScale(2, RoundingMode.HALF_UP).toPlainString());
                l.put("coupon_one", one);
            }
        }
        if (orderCoupon != null) {
            used.add(orderCoupon);
            orderCoupon = new JSONObject(new HashMap<String, Object>(orderCoupon));
            orderCoupon.put("data_coupon_price", orderSaved.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        total = total.add(courier).setScale(2, RoundingMode.HALF_UP);
        JSONObject o = new JSONObject();
        o.put("order_id", String.valueOf(next("orders", "order_id", 9001)));
        o.put("user_uniqid", uid);
        o.put("product_type", lines.getJSONObject(0).getIntValue("product_type"));
        o.put("title", lines.getJSONObject(0).getString("product_name"));
        o.put("order_detail", lines);
        o.put("count", lines.size());
        o.put("order_price", goods.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.put("courier_price", courier.toPlainString());
        o.put("courier_id", logistics ? r.body.getIntValue("courier_id") : 0);
        o.put("order_total_price", total.toPlainString());
        o.put("pay_type", payType);
        o.put("invoice_type", r.body.getIntValue("invoice_type"));
        o.put("invoice_rise", r.get("invoice_rise"));
        o.put("address", address);
        o.put("add_id", logistics ? address.getIntValue("add_id") : 0);
        o.put("data_coupon", orderCoupon);
        o.put("created_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        status(o, total.signum() == 0 ? 1 : 0);
        data.list("orders").add(o);
        for (JSONObject c : used) c.put("is_use", "1");
        if (!r.get("cart_id").isEmpty()) {
            for (String id : r.get("cart_id").split(",")) data.list("carts").remove(cartLine(uid, id.trim()));
        }
        return payInfo(o, payType);
    }

    /** OrderMy {order_id} → ClapOrderPayInfo for an order still to pay, with a new payment record. */
    private Object orderPay(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject o = orderOf(r);
        if (o.getIntValue("order_type") != 0) throw new ClapServer.Fail("订单已支付");
        return payInfo(o, o.getIntValue("pay_type"));
    }

    /**
     * A payment record (unpaid until the payment service reports otherwise, which its stand-in
     * never does) and what the app hands to Alipay (pay.data) or WeChat (the PayReq fields). An
     * order that costs nothing needs no payment: pay_type 0.
     */
    private JSONObject payInfo(JSONObject o, int payType) {
        JSONObject info = new JSONObject();
        info.put("order_id", o.getString("order_id"));
        JSONObject pay = new JSONObject();
        if (o.getIntValue("order_type") != 0) {
            info.put("pay_type", 0);
        } else {
            JSONObject p = new JSONObject();
            p.put("payment_id", "pay" + (data.list("payments").size() + 1));
            p.put("order_id", o.getString("order_id"));
            p.put("pay_type", payType);
            p.put("amount", o.getString("order_total_price"));
            p.put("status", "unpaid");
            data.list("payments").add(p);
            info.put("pay_type", payType);
            pay.put("data", "out_trade_no=\"" + p.getString("payment_id") + "\"&subject=\"" + o.getString("title")
                    + "\"&total_fee=\"" + o.getString("order_total_price") + "\"");
            pay.put("appid", "wx-clap");
            pay.put("partnerid", "clap");
            pay.put("prepayid", p.getString("payment_id"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", data.token());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", "unsigned");
        }
        info.put("pay", pay);
        return info;
    }

    private static final String[] PAY = {"免支付", "支付宝", "微信", "银联"};
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成", "售后中"};

    private static void status(JSONObject o, int type) {
        o.put("order_type", type);
        o.put("order_type_name", STATUS[type]);
        o.put("pay_status", type == 0 ? 0 : 1);
    }

    /**
     * download {user_uniqid, product_type, page} → ClapMyOrderPage {data}, newest first: activity
     * orders (product_type 5) on /user/my_order_list, product orders (of the type sent, or all) on
     * the others.
     */
    private Object myOrders(ClapServer.Req r, boolean activities) throws ClapServer.Fail {
        String type = r.get("product_type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : mine("orders", uid(r))) {
            boolean activity = o.getIntValue("product_type") == 5;
            if (activity == activities && (activities || type.isEmpty() || type.equals(o.getString("product_type")))) found.add(0, o);
        }
        return data.page(found, r, 10, "data");
    }

    /** OrderMy {user_uniqid (empty: the teacher's own), order_id} → ClapOrderDetailsInfoAll {order_info}. */
    private Object orderInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject o = new JSONObject(new HashMap<String, Object>(orderOf(r)));
        JSONObject activity = data.find("activities", "activity_id", o.getString("activity_id"));
        if (activity != null && !o.containsKey("address")) {
            // An activity order's address is where the activity takes place.
            JSONObject venue = new JSONObject();
            venue.put("add_info", activity.getString("activity_address"));
            o.put("address", venue);
        }
        JSONObject add = o.getJSONObject("address");
        if (add != null) o.put("add_info", add.getString("add_info"));
        o.put("pay_type_name", PAY[o.getIntValue("pay_type")]);
        JSONArray lines = o.getJSONArray("order_detail");
        if (lines != null && !lines.isEmpty()) {
            o.put("product_name", lines.getJSONObject(0).getString("product_name"));
            o.put("product_image", lines.getJSONObject(0).getString("product_image"));
        }
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            l.put("price", l.get("product_price"));
            if (!l.containsKey("remaining_price")) l.put("remaining_price", l.getBigDecimal("product_price").multiply(BigDecimal.valueOf(l.getIntValue("product_num"))));
            if (!l.containsKey("is_comment")) l.put("is_comment_name", o.getIntValue("order_type") >= 2 ? "评价产品" : "");
        }
        JSONObject all = new JSONObject();
        all.put("order_info", o);
        return all;
    }

    private JSONObject orderOf(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject o = find("orders", "order_id", r.need("order_id", "订单不存在"), null);
        if (o == null) throw new ClapServer.Fail("订单不存在");
        String uid = r.get("user_uniqid").isEmpty() ? r.get("teacher_uniqid") : r.get("user_uniqid");
        if (!uid.equals(o.getString("user_uniqid"))) throw new ClapServer.Fail("订单不存在");
        return o;
    }

    /** BaseBean {page} → ClapAddressInfo {address_list}, the default first. */
    private Object addressList(ClapServer.Req r) throws ClapServer.Fail {
        List<JSONObject> list = mine("addresses", uid(r));
        for (JSONObject a : new ArrayList<>(list)) {
            if (a.getIntValue("state") == 1) {
                list.remove(a);
                list.add(0, a);
            }
        }
        for (JSONObject a : list) info(a);
        JSONObject info = new JSONObject();
        info.put("address_list", list);
        return info;
    }

    /** address {add_id (empty: a new one), name, mobile, province, city, area, address}. */
    private Object updateAddress(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        String name = r.need("name", "请输入收货人");
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ClapServer.Fail("手机号格式不正确");
        if (r.get("province").isEmpty() || r.get("city").isEmpty() || r.get("area").isEmpty()) throw new ClapServer.Fail("请选择省市");
        String detail = r.need("address", "请输入详细地址");
        JSONObject a;
        if (r.get("add_id").isEmpty()) {
            a = new JSONObject();
            a.put("add_id", String.valueOf(next("addresses", "add_id", 1)));
            a.put("user_uniqid", uid);
            a.put("state", mine("addresses", uid).isEmpty() ? 1 : 0);
            data.list("addresses").add(a);
        } else {
            a = find("addresses", "add_id", r.get("add_id"), uid);
            if (a == null) throw new ClapServer.Fail("地址不存在");
        }
        a.put("name", name);
        a.put("mobile", mobile);
        a.put("province", r.get("province"));
        a.put("city", r.get("city"));
        a.put("area", r.get("area"));
        a.put("address", detail);
        a.remove("add_info");
        info(a);
        return a;
    }

    /** add_info, the whole address in one line, for an address that has none yet. */
    private static void info(JSONObject a) {
        if (!a.containsKey("add_info")) a.put("add_info", a.getString("province") + a.getString("city") + a.getString("area") + a.getString("address"));
    }

    /** address {add_id}: this address becomes the default (state 1), the others not. */
    private Object defaultAddress(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        JSONObject a = find("addresses", "add_id", r.get("add_id"), uid);
        if (a == null) throw new ClapServer.Fail("地址不存在");
        for (JSONObject o : mine("addresses", uid)) o.put("state", 0);
        a.put("state", 1);
        return null;
    }

    /** address {add_id}. */
    private Object deleteAddress(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = find("addresses", "add_id", r.get("add_id"), uid(r));
        if (a == null) throw new ClapServer.Fail("地址不存在");
        data.list("addresses").remove(a);
        return null;
    }

    /** coupons {page} → ClapCouponsList {data}: the coupons the teacher hands out, with what is left. */
    private Object myCoupons(ClapServer.Req r) throws ClapServer.Fail {
        return data.page(mine("coupons", uid(r)), r, LIMIT, "data");
    }

    /** coupons {coupon_id} → ClapCouponsList {data: [the coupon]}. */
    private Object couponInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject c = find("coupons", "coupon_id", r.need("coupon_id", "优惠券不存在"), null);
        if (c == null) throw new ClapServer.Fail("优惠券不存在");
        JSONObject list = new JSONObject();
        list.put("data", new JSONArray(java.util.Collections.<Object>singletonList(c)));
        return list;
    }

    /** coupons {coupon_id, user_uniqid ",p101,p102"}: one coupon to each parent, from the teacher's stock. */
    private Object sendCoupon(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.get("teacher_uniqid");
        JSONObject c = find("coupons", "coupon_id", r.need("coupon_id", "优惠券不存在"), teacher);
        if (c == null) throw new ClapServer.Fail("优惠券不存在");
        List<String> parents = new ArrayList<>();
        for (String p : r.get("user_uniqid").split(",")) {
            if (!p.trim().isEmpty()) parents.add(p.trim());
        }
        if (parents.isEmpty()) throw new ClapServer.Fail("请选择家长");
        if (parents.size() > c.getIntValue("quantity_num")) throw new ClapServer.Fail("优惠券数量不足");
        for (String p : parents) {
            if (data.find("parents", "user_uniqid", p) == null) throw new ClapServer.Fail("家长不存在");
            JSONObject got = new JSONObject(new HashMap<String, Object>(c));
            got.remove("quantity_num");
            got.put("received_id", "r" + next("received_coupons", "number", 1));
            got.put("number", next("received_coupons", "number", 1));
            got.put("user_uniqid", p);
            got.put("is_use", "0");
            data.list("received_coupons").add(got);
        }
        c.put("quantity_num", c.getIntValue("quantity_num") - parents.size());
        return null;
    }

    /**
     * The unused coupons a user holds for a product ("" for order coupons), after the choice of
     * none (received_id "0"), which the order screen lists first and starts with.
     */
    private JSONArray coupons(String uid, String productId) {
        JSONArray list = new JSONArray();
        JSONObject none = new JSONObject();
        none.put("name", "不使用优惠券");
        none.put("received_id", "0");
        none.put("discount_num", 1);
        none.put("product_num", 0);
        list.add(none);
        for (JSONObject c : mine("received_coupons", uid)) {
            if ("0".equals(c.getString("is_use")) && productId.equals(c.getString("product_id"))) list.add(c);
        }
        return list;
    }

    /** An unused coupon of the user by received_id for the product ("" for an order coupon); none for "" or "0". */
    private JSONObject received(String uid, String id, String productId) throws ClapServer.Fail {
        if (id.isEmpty() || "0".equals(id)) return null;
        for (JSONObject c : mine("received_coupons", uid)) {
            if (id.equals(c.getString("received_id")) && "0".equals(c.getString("is_use")) && productId.equals(c.getString("product_id"))) return c;
        }
        throw new ClapServer.Fail("优惠券不可用");
    }

    /** evaluation_product {order_id, product_id, content, star}: a line of a received order is reviewed once. */
    private Object comment(ClapServer.Req r) throws ClapServer.Fail {
        String uid = uid(r);
        JSONObject o = orderOf(r);
        if (o.getIntValue("order_type") < 2) throw new ClapServer.Fail("收货后才能评价");
        String content = r.need("content", "请输入评价内容");
        JSONObject line = null;
        JSONArray lines = o.getJSONArray("order_detail");
        for (int i = 0; i < lines.size(); i++) {
            if (r.get("product_id").equals(lines.getJSONObject(i).getString("product_id"))) line = lines.getJSONObject(i);
        }
        if (line == null) throw new ClapServer.Fail("订单中没有该商品");
        if ("1".equals(line.getString("is_comment"))) throw new ClapServer.Fail("已评价");
        JSONObject a = data.account(uid);
        JSONObject c = new JSONObject();
        c.put("common_id", next("product_comments", "common_id", 1));
        c.put("product_id", r.get("product_id"));
        c.put("user_uniqid", uid);
        c.put("content", content);
        c.put("star", Math.max(1, Math.min(5, r.body.getIntValue("star"))));
        c.put("created_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JSONObject who = new JSONObject();
        who.put("nick_name", a == null ? uid : a.getString("nick_name"));
        who.put("icon", a == null ? "" : a.getString("icon"));
        c.put("parents", who);
        data.list("product_comments").add(c);
        line.put("is_comment", "1");
        line.put("is_comment_name", "已评价");
        return null;
    }

    /** goods {product_id, page} → ClapProductEvaluationPage {product_comment}. */
    private Object comments(ClapServer.Req r) {
        return data.page(commentsOf(r.get("product_id")), r, LIMIT, "product_comment");
    }

    private List<JSONObject> commentsOf(String productId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : all("product_comments")) {
            if (productId.equals(c.getString("product_id"))) list.add(0, c);
        }
        return list;
    }

    /** evaluation_app {order_id} → ClapAppEcalucation {name, mobile, question}: the form of an after-sale request. */
    private Object afterSaleForm(ClapServer.Req r, String kind) throws ClapServer.Fail {
        JSONObject o = orderOf(r);
        JSONObject a = data.account(o.getString("user_uniqid"));
        JSONObject form = new JSONObject();
        form.put("name", a == null ? "" : a.getString("real_name"));
        form.put("mobile", a == null ? "" : a.getString("mobile"));
        JSONArray questions = new JSONArray();
        for (JSONObject q : all("after_sale_questions")) {
            if (kind.equals(q.getString("kind"))) questions.add(q.getString("question"));
        }
        form.put("question", questions);
        return form;
    }

    /** after_sale {order_id, question, content}: a paid order goes to after-sale once. */
    private Object addAfterSale(ClapServer.Req r, String kind) throws ClapServer.Fail {
        JSONObject o = orderOf(r);
        if (o.getIntValue("order_type") == 0) throw new ClapServer.Fail("订单未支付");
        if (o.getIntValue("order_type") == 4) throw new ClapServer.Fail("已申请售后");
        JSONObject s = new JSONObject();
        s.put("kind", kind);
        s.put("order_id", o.getString("order_id"));
        s.put("question", r.need("question", "请选择问题"));
        s.put("content", r.get("content"));
        data.list("after_sales").add(s);
        status(o, 4);
        return null;
    }

    /** Activity {activity_id, order_id} → ClapActivityData {activity_info with the order as orderInfo}. */
    private Object activityOrder(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject o = orderOf(r);
        JSONObject a = data.find("activities", "activity_id", o.getString("activity_id"));
        if (a == null) throw new ClapServer.Fail("活动不存在");
        JSONObject info = new JSONObject(new HashMap<String, Object>(a));
        JSONObject order = new JSONObject();
        for (String k : new String[]{"order_id", "created_time", "order_total_price", "activity_adult", "activity_child"}) order.put(k, o.get(k));
        info.put("orderInfo", order);
        JSONObject d = new JSONObject();
        d.put("activity_info", info);
        return d;
    }

    /** goods {page} → ClapProductMyCourse: the courses of the teacher's paid orders (product_list, data_course). */
    private Object myCourses(ClapServer.Req r) throws ClapServer.Fail {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : mine("orders", uid(r))) {
            JSONArray lines = o.getJSONArray("order_detail");
            for (int i = 0; o.getIntValue("order_type") > 0 && lines != null && i < lines.size(); i++) {
                JSONObject p = data.find("products", "product_id", lines.getJSONObject(i).getString("product_id"));
                if (p != null && "2".equals(p.getString("big"))) list.add(product(p));
            }
        }
        return course(list);
    }

    /** goods {page} → ClapProductMyCourse {product_list, product_advert}: the products the user collected. */
    private Object myCollection(ClapServer.Req r) throws ClapServer.Fail {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : mine("collections", uid(r))) {
            list.add(product(data.find("products", "product_id", c.getString("product_id"))));
        }
        JSONObject page = data.page(list, r, LIMIT, "product_list");
        page.put("product_advert", filterAds());
        return page;
    }

    /** ClapProductMyCourse: the products under data_course; data_game and data_voice, which the store has none of, empty. */
    private Object course(List<JSONObject> list) {
        JSONObject c = new JSONObject();
        for (String part : new String[]{"data_course", "data_game", "data_voice"}) {
            JSONObject info = new JSONObject();
            info.put("product_list", part.equals("data_course") ? list : new ArrayList<Object>());
            c.put(part, info);
        }
        c.put("product_advert", filterAds());
        return c;
    }

    private JSONArray filterAds() {
        JSONArray ads = new JSONArray();
        for (JSONObject a : all("product_adverts")) {
            if ("2".equals(a.getString("big"))) ads.add(a);
        }
        return ads;
    }

    /** BaseBean {user_uniqid (a parent)} → {data: [ClapParentPackage]}. */
    private Object packages(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = new JSONObject();
        p.put("data", mine("parent_packages", r.need("user_uniqid", "家长不存在")));
        return p;
    }

    /** BaseBean {user_uniqid (a parent)} → ClapTeacherList {teacher_info}: the parent's teachers. */
    private Object parentTeachers(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject parent = data.find("parents", "user_uniqid", r.need("user_uniqid", "家长不存在"));
        if (parent == null) throw new ClapServer.Fail("家长不存在");
        JSONArray list = new JSONArray();
        JSONObject a = data.account(parent.getString("teacher_uniqid"));
        if (a != null) {
            JSONObject t = new JSONObject(new HashMap<String, Object>(a));
            for (String k : new String[]{"mobile", "password", "token", "wechat", "qq", "source"}) t.remove(k);
            list.add(t);
        }
        JSONObject l = new JSONObject();
        l.put("teacher_info", list);
        return l;
    }

    /** A product as ClapProduct: its seed fields with the prices as numbers. */
    private JSONObject product(JSONObject p) {
        JSONObject v = new JSONObject(new HashMap<String, Object>(p));
        v.put("price", p.getBigDecimal("display_price"));
        v.put("product_price", p.getBigDecimal("display_price"));
        v.put("member_price", p.getBigDecimal(p.containsKey("display_member_price") ? "display_member_price" : "display_price"));
        if (!p.containsKey("image_info")) v.put("image_info", new JSONArray(java.util.Collections.<Object>singletonList(p.getString("product_image"))));
        return v;
    }

    private JSONObject productOf(String id) throws ClapServer.Fail {
        JSONObject p = data.find("products", "product_id", id);
        if (p == null) throw new ClapServer.Fail("商品不存在");
        return p;
    }

    private static int count(String num) throws ClapServer.Fail {
        int n = num.matches("\\d{1,4}") ? Integer.parseInt(num) : 0;
        if (n < 1) throw new ClapServer.Fail("请选择数量");
        return n;
    }

    private List<JSONObject> all(String list) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.list(list);
        for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** The objects of a list that belong to the user. */
    private List<JSONObject> mine(String list, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all(list)) {
            if (uid.equals(o.getString("user_uniqid"))) out.add(o);
        }
        return out;
    }

    /** The object of a list whose field equals value and, unless uid is null, that belongs to the user. */
    private JSONObject find(String list, String field, String value, String uid) {
        for (JSONObject o : all(list)) {
            if (value.equals(o.getString(field)) && (uid == null || uid.equals(o.getString("user_uniqid")))) return o;
        }
        return null;
    }

    /** One more than the largest number in the field of a list, at least first. */
    private int next(String list, String field, int first) {
        int n = first;
        for (JSONObject o : all(list)) {
            String v = String.valueOf(o.get(field)).replaceAll("\\D", "");
            if (!v.isEmpty()) n = Math.max(n, Integer.parseInt(v) + 1);
        }
        return n;
    }
}
