/*
 * 替身（stand-in）：应用所调用的 commMallWeb 接口服务器的数据与应答。
 * 数据保存在内存中，启动时从同目录的 seed.json 读入；每个应答都由当前数据和请求参数算出。
 */
package com.melvozo.mall.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MallState {

    /** 一类目录：条目及其 id、名称、类型、评分、时间所在的键 */
    private static final class Cat {
        final String id, name, type, score, time;
        final List<JSONObject> items = new ArrayList<JSONObject>();

        Cat(String id, String name, String type, String score, String time) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.score = score;
            this.time = time;
        }
    }

    private final Map<String, Cat> cats = new LinkedHashMap<String, Cat>();
    /** objType -> 目录名 */
    private final Map<Integer, String> byObjType = new HashMap<Integer, String>();
    private final List<JSONObject> users, orders;
    private final List<JSONObject> cartItems = new ArrayList<JSONObject>();
    private final List<int[]> favourites = new ArrayList<int[]>();
    private final List<JSONObject> signUps = new ArrayList<JSONObject>();
    private final List<JSONObject> leads = new ArrayList<JSONObject>();
    private final Map<String, int[]> marks = new HashMap<String, int[]>();
    private final Map<String, Object[]> files = new HashMap<String, Object[]>();
    private final String version;
    private int lastCartItemId, lastOrderId;

    MallState(String seedText) throws JSONException {
        JSONObject seed = (JSONObject) times(new JSONObject(seedText), System.currentTimeMillis());
        cat("events", 2, "activityId", "activityName", "", "", "startDt");
        cat("commodities", 3, "commodityId", "commodityName", "commodityCategories", "", "");
        cat("merchants", 4, "merchantId", "merchantName", "merchantType", "", "");
        cat("teamBuyings", 8, "teamBuyingId", "teamBuyingName", "", "", "");
        cat("estates", 9, "estateId", "houseName", "type", "", "createDt");
        cat("easyLife", 10, "easyLifeId", "easyLifeName", "easyLifeType", "", "startTime");
        cat("playWhere", 13, "playWhereId", "playWhereName", "playWhereType", "playWhereScore", "createTime");
        cat("eatWhat", 14, "eatWhatId", "eatWhatName", "eatWhatType", "eatWhatScore", "createTime");
        cat("fruit", 15, "fruitId", "fruitName", "", "", "startTime");
        cat("lifeway", 16, "lifewayId", "lifewayName", "lifewayType", "lifewayScore", "createTime");
        cat("news", 0, "newsId", "newsTitle", "type", "", "createDt");
        cat("types", 0, "typeId", "typeName", "objType", "", "");
        cat("locations", 0, "id", "geograpLocation", "", "", "");
        cat("tradeTypes", 0, "tradeTypeId", "tradeTypeName", "", "", "");
        cat("tradeInfos", 0, "tradeId", "tradeName", "tradeType", "", "createTime");
        cat("tradeLists", 0, "tradelistId", "saleInfo", "tradeId", "", "createTime");
        cat("recommends", 0, "recommendId", "", "", "", "");
        for (Map.Entry<String, Cat> e : cats.entrySet()) {
            e.getValue().items.addAll(list(seed.optJSONArray(e.getKey())));
        }
        users = list(seed.optJSONArray("users"));
        orders = list(seed.optJSONArray("orders"));
        for (JSONObject o : orders) {
            lastOrderId = Math.max(lastOrderId, o.optInt("orderItemId"));
        }
        version = seed.optJSONObject("setting").optString("version");
    }

    private void cat(String name, int objType, String id, String title, String type, String score, String time) {
        cats.put(name, new Cat(id, title, type, score, time));
        if (objType != 0) {
            byObjType.put(objType, name);
        }
    }

    /** 按 servlet 与 m 应答；不认识的请求返回 null */
    synchronized JSONObject call(String servlet, String m, Map<String, String> p, String origin) {
        switch (servlet + "." + m) {
        case "userServ.register": return register(p);
        case "userServ.loginForApp": return login(p);
        case "userServ.queryUserByUserId": return readUser(p);
        case "userServ.updateUser": return updateUser(p);
        case "activityServ.searchActivity": return searchActivity(p);
        case "activityServ.viewDetail": return viewEvent(p);
        case "activityServ.addFavorite": return favourite(p, true);
        case "activityServ.cancelFavorite": return favourite(p, false);
        case "activityServ.isFavorite": return isFavourite(p);
        case "activityServ.listFavorite": return listFavourites(p);
        case "activityServ.signUp": return signUp(p);
        case "shoppingCar.putIn": return putIn(p);
        case "shoppingCar.viewCar": return viewCar(p);
        case "shoppingCar.commit": return commit(p);
        case "orderServ.submitOrder": return submitOrder(p, false);
        case "orderServ.submitOrderForApp": return submitOrder(p, true);
        case "orderServ.queryOrderListForApp": return listOrders(p);
        case "orderServ.queryOrderItemByIdForApp": return orderDetail(p);
        case "orderServ.custCancelOrder": return cancelOrder(p);
        case "merchantServ.search":
        case "merchantServ.searchListForApp": return searchMerchants(p);
        case "merchantServ.queryMerchantDetailForApp": return merchantDetail(p);
        case "merchantServ.queryMerchantByTypeWithEr": return merchantWithCommodities(p);
        case "commodityServ.searchCommodityForApp": return searchCommodities(p);
        case "commodityServ.queryCommodityDetail": return commodityDetail(p, true);
        case "commodityServ.queryCommodityByIdForApp": return commodityDetail(p, false);
        case "teamBuyingServ.searchTeambuying": return searchTeamBuyings(p);
        case "newsServ.search": return page(select("news", s(p, "newsTitle"), i(p, "type"), "time"), p, viewer("news"));
        case "recommendServ.listRecommonds": return ok(views("recommends", cats.get("recommends").items), "");
        case "typesServ.queryTypeForApp": return ok(views("types", select("types", "", i(p, "objType"), "")), "");
        case "eatWhatServ.queryEatWhatByObjOrIdForApp": return catalogue("eatWhat", p, "eatWhatName", "eatWhatType");
        case "eatWhatServ.queryEatWhatByIdForApp": return detail("eatWhat", i(p, "eatWhatId"));
        case "eatWhatServ.addEatWhatScoreForApp": return mark("eatWhat", i(p, "eatWhatId"), i(p, "score"));
        case "playWhereServ.searchPlayByTypeOrNameForApp": return catalogue("playWhere", p, "playWhereName", "playWhereType");
        case "playWhereServ.queryPlayListForApp": return detail("playWhere", i(p, "playWhereId"));
        case "playWhereServ.addScorePlayWhere": return mark("playWhere", i(p, "playWhereId"), i(p, "score"));
        case "lifewayServ.searchLifewayByTypeOrNameForApp": return catalogue("lifeway", p, "lifewayName", "lifewayType");
        case "lifewayServ.queryLifewayListForApp": return detail("lifeway", i(p, "lifewayId"));
        case "lifewayServ.addScoreLifeway": return mark("lifeway", i(p, "lifewayId"), i(p, "score"));
        case "easyLifeServ.searchEasyLifeByTypeOrNameForApp": return catalogue("easyLife", p, "easyLifeName", "easyLifeType");
        case "easyLifeServ.queryEasyListForApp": return detail("easyLife", i(p, "easyLifeId"));
        case "fruitServ.queryFruitListForApp": return catalogue("fruit", p, "fruitName", "");
        case "fruitServ.queryFruitByIdForApp": return detail("fruit", i(p, "fruitId"));
        case "estateForAppServ.searchEstateListForApp": return searchEstates(p);
        case "estateForAppServ.queryEstateDetailForApp": return detail("estates", i(p, "id"));
        case "estateForAppServ.searchEstateLocListForApp": return ok(views("locations", cats.get("locations").items), "");
        case "estateForAppServ.addBuyerForApp": return addLead(p, true);
        case "estateForAppServ.addSellerForApp": return addLead(p, false);
        case "tradeInfoServ.queryTradeTypeForApp": return ok(views("tradeTypes", cats.get("tradeTypes").items), "");
        case "tradeInfoServ.queryTradeInfoListForApp": return page(select("tradeInfos", s(p, "tradeName"), i(p, "tradeType"), "time"), p, viewer("tradeInfos"));
        case "tradeListServ.queryTradeListForApp": return page(select("tradeLists", "", i(p, "tradeId"), ""), p, viewer("tradeLists"));
        case "settingServ.querySettingForApp":
            return ok(obj("version", version, "appUrl", origin + StandInServer.APK_PATH), "");
        default: return null;
        }
    }

    // ---- 用户 ----

    private JSONObject register(Map<String, String> p) {
        String name = s(p, "userName");
        if (name.isEmpty() || s(p, "passWord").isEmpty()) {
            return fail(1001, "用户名和密码不能为空");
        }
        if (userByName(name) != null) {
            return fail(1002, "用户名“" + name + "”已被注册");
        }
        int id = 0;
        for (JSONObject u : users) {
            id = Math.max(id, u.optInt("userId"));
        }
        JSONObject u = obj("userId", id + 1, "userName", name, "passWord", s(p, "passWord"),
                "nickName", s(p, "nickName"), "realName", s(p, "realName"), "sex", 0, "birth", "",
                "phone", "", "postalAddress", "", "email", "", "userType", i(p, "userType"), "pic", "");
        users.add(u);
        return ok(userView(u), "注册成功，用户编号" + (id + 1));
    }

    private JSONObject login(Map<String, String> p) {
        JSONObject u = userByName(s(p, "userName"));
        if (u == null) {
            return fail(1003, "用户“" + s(p, "userName") + "”不存在");
        }
        if (!u.optString("passWord").equals(s(p, "passWord"))) {
            return fail(1004, "密码错误");
        }
        return ok(userReply(u), "欢迎，" + u.optString("userName"));
    }

    private JSONObject readUser(Map<String, String> p) {
        JSONObject u = user(i(p, "userId"));
        return u == null ? unknown("用户", i(p, "userId")) : ok(userReply(u), "");
    }

    /** 只改非空字段；性别只在资料页（带昵称或生日）提交时改，其余页面固定发送 0 */
    private JSONObject updateUser(Map<String, String> p) {
        JSONObject u = user(i(p, "userId"));
        if (u == null) {
            return unknown("用户", i(p, "userId"));
        }
        for (String key : new String[] {"nickName", "birth", "postalAddress", "email", "phone", "realName", "pic"}) {
            if (!s(p, key).isEmpty()) {
                put(u, key, s(p, key));
            }
        }
        if (!s(p, "nickName").isEmpty() || !s(p, "birth").isEmpty()) {
            put(u, "sex", i(p, "sex"));
        }
        return ok(userReply(u), "资料已更新");
    }

    private JSONObject userByName(String name) {
        for (JSONObject u : users) {
            if (u.optString("userName").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject user(int id) {
        for (JSONObject u : users) {
            if (u.optInt("userId") == id) {
                return u;
            }
        }
        return null;
    }

    private JSONArray userPics(JSONObject u) {
        JSONArray a = new JSONArray();
        if (!u.optString("pic").isEmpty()) {
            a.put(obj("picId", 1, "picUrl", u.optString("pic"), "objId", u.optInt("userId"), "objType", 1, "tag", 1, "status", 0));
        }
        return a;
    }

    private JSONObject userView(JSONObject u) {
        JSONObject v = copy(u);
        v.remove("passWord");
        v.remove("pic");
        return put(v, "picList", userPics(u));
    }

    private JSONObject userReply(JSONObject u) {
        return obj("user", userView(u), "picList", userPics(u), "defaultAddress", u.optString("postalAddress"));
    }

    // ---- 活动、收藏、报名 ----

    private JSONObject searchActivity(Map<String, String> p) {
        List<JSONObject> all = select("events", s(p, "activityName"), 0, "");
        int index = Math.max(1, i(p, "pageIndex"));
        JSONArray a = new JSONArray();
        for (int k = (index - 1) * 20; k < Math.min(all.size(), index * 20); k++) {
            a.put(view("events", all.get(k)));
        }
        return put(ok(a, ""), "pageTotal", all.size());
    }

    private JSONObject viewEvent(Map<String, String> p) {
        JSONObject e = find("events", i(p, "id"));
        return e == null ? unknown("活动", i(p, "id")) : ok(new JSONArray().put(view("events", e)), "");
    }

    private JSONObject favourite(Map<String, String> p, boolean add) {
        int uid = i(p, "userId"), aid = i(p, "activityId");
        if (user(uid) == null) {
            return unknown("用户", uid);
        }
        if (find("events", aid) == null) {
            return unknown("活动", aid);
        }
        int[] fav = favouriteOf(uid, aid);
        if (add && fav == null) {
            favourites.add(new int[] {uid, aid});
        } else if (!add && fav != null) {
            favourites.remove(fav);
        }
        return ok(null, add ? "已收藏" : "已取消收藏");
    }

    private int[] favouriteOf(int uid, int aid) {
        for (int[] f : favourites) {
            if (f[0] == uid && f[1] == aid) {
                return f;
            }
        }
        return null;
    }

    private JSONObject isFavourite(Map<String, String> p) {
        return ok(obj("isFav", favouriteOf(i(p, "userId"), i(p, "activityId")) != null), "");
    }

    private JSONObject listFavourites(Map<String, String> p) {
        JSONArray a = new JSONArray();
        for (int[] f : favourites) {
            if (f[0] == i(p, "userId")) {
                a.put(obj("activity", view("events", find("events", f[1]))));
            }
        }
        return ok(a, "");
    }

    private JSONObject signUp(Map<String, String> p) {
        int uid = i(p, "userId"), aid = i(p, "activityId");
        if (user(uid) == null) {
            return unknown("用户", uid);
        }
        JSONObject e = find("events", aid);
        if (e == null) {
            return unknown("活动", aid);
        }
        for (JSONObject s : signUps) {
            if (s.optInt("userId") == uid && s.optInt("activityId") == aid) {
                return fail(1005, "您已报名“" + e.optString("activityName") + "”");
            }
        }
        signUps.add(obj("userId", uid, "activityId", aid, "specialExplain", s(p, "specialExplain")));
        return ok(null, "报名成功：" + e.optString("activityName"));
    }

    // ---- 购物车与订单 ----

    private JSONObject putIn(Map<String, String> p) {
        int uid = i(p, "userId"), type = i(p, "objType"), objId = i(p, "objId");
        if (user(uid) == null) {
            return unknown("用户", uid);
        }
        if (byType(type, objId) == null) {
            return unknown("商品", objId);
        }
        JSONObject item = null;
        for (JSONObject c : cartItems) {
            if (i(p, "id") != 0 && c.optInt("shoppingCarItemId") == i(p, "id") && c.optInt("userId") == uid) {
                item = c;
            }
        }
        if (item == null) {
            item = obj("shoppingCarItemId", ++lastCartItemId, "userId", uid);
            cartItems.add(item);
        }
        put(item, "objId", objId);
        put(item, "objType", type);
        put(item, "price", d(p, "price"));
        return ok(obj("shoppingCarItemId", item.optInt("shoppingCarItemId")), "已加入购物车");
    }

    private JSONObject viewCar(Map<String, String> p) {
        int uid = i(p, "userId");
        if (user(uid) == null) {
            return unknown("用户", uid);
        }
        JSONArray a = new JSONArray();
        for (JSONObject c : cartItems) {
            if (c.optInt("userId") == uid) {
                int type = c.optInt("objType");
                JSONObject o = byType(type, c.optInt("objId"));
                String cat = byObjType.get(type);
                Object detail = type == 3 ? obj("commodity", view(cat, o), "picList", pics(o)) : view(cat, o);
                a.put(obj("shoppingCarItemId", c.optInt("shoppingCarItemId"), "objId", c.optInt("objId"), "objType", type,
                        "price", c.optDouble("price"), "detail", detail, "picList", pics(o)));
            }
        }
        JSONObject car = obj("shoppingCarId", uid, "shoppingCarNbr", String.format(Locale.ROOT, "SC%06d", uid), "status", 0);
        return ok(obj("shoppingCar", car, "shoppingCarItem", a), "");
    }

    private JSONObject commit(Map<String, String> p) {
        int uid = i(p, "userId");
        JSONObject u = user(uid);
        if (u == null) {
            return unknown("用户", uid);
        }
        List<JSONObject> picked = new ArrayList<JSONObject>();
        for (String id : s(p, "items").split(",")) {
            JSONObject found = null;
            for (JSONObject c : cartItems) {
                if (c.optInt("userId") == uid && String.valueOf(c.optInt("shoppingCarItemId")).equals(id.trim())) {
                    found = c;
                }
            }
            if (found == null) {
                return fail(1006, "购物车中没有编号为“" + id + "”的商品");
            }
            picked.add(found);
        }
        JSONArray a = new JSONArray();
        for (JSONObject c : picked) {
            cartItems.remove(c);
            a.put(orderView(newOrder(u, c.optInt("objType"), c.optInt("objId"), c.optDouble("price"), 1,
                    u.optString("realName"), u.optString("phone"), u.optString("postalAddress"), s(p, "remark"))));
        }
        return ok(a, "已提交" + picked.size() + "个订单");
    }

    /** submitOrderForApp 答第一个订单（对象）；submitOrder 答全部订单（数组） */
    private JSONObject submitOrder(Map<String, String> p, boolean forApp) {
        JSONObject u = user(i(p, "userId"));
        if (u == null) {
            return unknown("用户", i(p, "userId"));
        }
        JSONArray items;
        try {
            items = new JSONArray(s(p, "orderItems"));
        } catch (JSONException e) {
            return fail(1007, "订单内容无法识别");
        }
        List<JSONObject> made = new ArrayList<JSONObject>();
        for (JSONObject it : list(items)) {
            JSONObject o = byType(it.optInt("objType"), it.optInt("objId"));
            if (o == null) {
                return unknown("商品", it.optInt("objId"));
            }
            int count = Math.max(1, it.optInt("count", 1));
            if (o.has("number")) {
                put(o, "number", o.optInt("number") + count);
            }
            made.add(newOrder(u, it.optInt("objType"), it.optInt("objId"), it.optDouble("price", 0), count,
                    s(p, "userName").isEmpty() ? u.optString("realName") : s(p, "userName"),
                    s(p, "phone").isEmpty() ? u.optString("phone") : s(p, "phone"),
                    s(p, "address").isEmpty() ? u.optString("postalAddress") : s(p, "address"), s(p, "remark")));
        }
        if (made.isEmpty()) {
            return fail(1008, "订单中没有商品");
        }
        JSONArray a = new JSONArray();
        for (JSONObject o : made) {
            a.put(orderView(o));
        }
        return ok(forApp ? a.opt(0) : a, "下单成功，订单号" + code(made.get(0)));
    }

    private JSONObject newOrder(JSONObject u, int type, int objId, double price, int count, String receiver,
            String phone, String address, String remark) {
        long now = System.currentTimeMillis();
        int id = ++lastOrderId;
        JSONObject o = obj("orderItemId", id, "userId", u.optInt("userId"), "objType", type, "objId", objId,
                "price", price, "amount", count, "status", 1, "receiver", receiver, "phone", phone,
                "address", address, "remark", remark, "createDt", obj("time", now));
        orders.add(o);
        return o;
    }

    private JSONObject orderView(JSONObject o) {
        JSONObject user = userView(user(o.optInt("userId")));
        put(user, "realName", o.optString("receiver"));
        put(user, "phone", o.optString("phone"));
        int type = o.optInt("objType");
        JSONObject item = byType(type, o.optInt("objId"));
        JSONObject detail = type == 10 ? view("easyLife", item) : asPrivate(type, item);
        return obj("orderItemId", o.optInt("orderItemId"), "custSoNumber", code(o), "status", o.optInt("status"),
                "price", o.optDouble("price"), "amount", o.optInt("amount"), "customer", user,
                "address", o.optString("address"), "objType", type, "objId", o.optInt("objId"),
                "remark", o.optString("remark"), "detail", detail, "createDt", o.optJSONObject("createDt"));
    }

    private static String code(JSONObject o) {
        return String.format(Locale.ROOT, "SO%tY%<tm%<td%05d", o.optJSONObject("createDt").optLong("time"), o.optInt("orderItemId"));
    }

    /** 非生活易商品在订单里以“私人订制”（Private）的键给出 */
    private JSONObject asPrivate(int type, JSONObject o) {
        String cat = byObjType.get(type);
        if (type == 15) {
            return view(cat, o);
        }
        JSONObject v = obj("fruitId", o.optInt(cats.get(cat).id), "fruitName", o.optString(cats.get(cat).name),
                "fruitPrice2", o.optDouble("price", o.optDouble("fruitPrice2", 0)), "pic", firstPic(o), "picList", pics(o));
        JSONObject m = find("merchants", o.optInt("merchantId"));
        return m == null ? v : put(v, "buss", view("merchants", m));
    }

    private JSONObject listOrders(Map<String, String> p) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject o : orders) {
            if (o.optInt("userId") == i(p, "userId") && (i(p, "status") == 0 || o.optInt("status") == i(p, "status"))) {
                mine.add(0, o);
            }
        }
        return page(mine, p, o -> orderView(o));
    }

    private JSONObject order(int id) {
        for (JSONObject o : orders) {
            if (o.optInt("orderItemId") == id) {
                return o;
            }
        }
        return null;
    }

    private JSONObject orderDetail(Map<String, String> p) {
        JSONObject o = order(i(p, "orderItemId"));
        return o == null ? unknown("订单", i(p, "orderItemId")) : ok(orderView(o), "");
    }

    /** 取消把状态改为 3（已取消），订单从待付款（1）列表里消失 */
    private JSONObject cancelOrder(Map<String, String> p) {
        JSONObject o = order(i(p, "id"));
        if (o == null || o.optInt("userId") != i(p, "userId")) {
            return unknown("订单", i(p, "id"));
        }
        if (o.optInt("status") != 1) {
            return fail(1009, "订单" + code(o) + "已不能取消");
        }
        put(o, "status", 3);
        return ok(null, "订单" + code(o) + "已取消");
    }

    // ---- 商家、商品、团购 ----

    private JSONObject searchMerchants(Map<String, String> p) {
        List<JSONObject> found = select("merchants", s(p, "merchantName"), i(p, "merchantType"), "");
        final double lat = d(p, "merchantDimension"), lng = d(p, "merchantLongitude");
        if (lat != 0 || lng != 0) {
            found.sort(Comparator.comparingDouble((JSONObject m) -> Math.hypot(m.optDouble("merchantDimension") - lat,
                    m.optDouble("merchantLongitude") - lng)));
        }
        return page(found, p, viewer("merchants"));
    }

    private JSONObject merchantDetail(Map<String, String> p) {
        JSONObject m = find("merchants", i(p, "merchantId"));
        return m == null ? unknown("商家", i(p, "merchantId")) : ok(view("merchants", m), "");
    }

    private JSONObject merchantWithCommodities(Map<String, String> p) {
        List<JSONObject> ms = select("merchants", "", 0, "");
        List<JSONObject> goods = new ArrayList<JSONObject>();
        JSONObject first = null;
        for (JSONObject m : ms) {
            if (first == null && (i(p, "type") == 0 ? m.optInt("merchantType") > 10 : m.optInt("merchantType") == i(p, "type"))) {
                first = m;
                goods.addAll(select("commodities", "", 0, "", "merchantId", m.optInt("merchantId")));
            }
        }
        if (first == null) {
            return fail(1010, "类别" + i(p, "type") + "下还没有商家");
        }
        JSONObject r = page(goods, p, viewer("commodities"));
        return put(r, "result", obj("merchant", view("merchants", first), "commodityList", r.opt("result")));
    }

    private JSONObject searchCommodities(Map<String, String> p) {
        List<JSONObject> found = select("commodities", s(p, "commodityName"), i(p, "commodityCategories"), "",
                "merchantId", i(p, "merchantId"));
        return page(found, p, o -> obj("commodity", view("commodities", o), "picList", pics(o)));
    }

    private JSONObject commodityDetail(Map<String, String> p, boolean wrapped) {
        JSONObject c = find("commodities", i(p, "commodityId"));
        if (c == null) {
            return unknown("商品", i(p, "commodityId"));
        }
        if (!wrapped) {
            return ok(view("commodities", c), "");
        }
        JSONObject m = find("merchants", c.optInt("merchantId"));
        return ok(new JSONArray().put(obj("commodity", view("commodities", c), "merchant", view("merchants", m),
                "picList", pics(c))), "");
    }

    /** 团购按 pageIndex 每页 20 条，pageTotal 是总页数 */
    private JSONObject searchTeamBuyings(Map<String, String> p) {
        List<JSONObject> all = select("teamBuyings", s(p, "teamBuyingName"), 0, "", "merchantId", i(p, "merchantId"));
        int index = Math.max(1, i(p, "pageIndex"));
        JSONArray a = new JSONArray();
        for (int k = (index - 1) * 20; k < Math.min(all.size(), index * 20); k++) {
            a.put(view("teamBuyings", all.get(k)));
        }
        return put(ok(a, ""), "pageTotal", (all.size() + 19) / 20);
    }

    // ---- 吃、玩、生活、生活易、私人订制、房产 ----

    private JSONObject catalogue(String cat, Map<String, String> p, String nameKey, String typeKey) {
        return page(select(cat, s(p, nameKey), typeKey.isEmpty() ? 0 : i(p, typeKey), s(p, "order")), p, viewer(cat));
    }

    private JSONObject detail(String cat, int id) {
        JSONObject o = find(cat, id);
        return o == null ? unknown("条目", id) : ok(view(cat, o), "");
    }

    /** 每次打分都记入，条目的分数取所有打分（含原分数）的四舍五入平均值 */
    private JSONObject mark(String cat, int id, int score) {
        JSONObject o = find(cat, id);
        if (o == null) {
            return unknown("条目", id);
        }
        String key = cats.get(cat).score;
        int[] sum = marks.get(cat + id);
        if (sum == null) {
            sum = new int[] {o.optInt(key), 1};
            marks.put(cat + id, sum);
        }
        sum[0] += score;
        sum[1]++;
        put(o, key, Math.round((float) sum[0] / sum[1]));
        return ok(obj(key, o.optInt(key)), "评分成功，当前" + o.optInt(key) + "分");
    }

    private JSONObject searchEstates(Map<String, String> p) {
        return page(select("estates", s(p, "houseName"), i(p, "estateType"), "time", "locationId", i(p, "loc")), p, viewer("estates"));
    }

    private JSONObject addLead(Map<String, String> p, boolean buyer) {
        if (s(p, "linkMan").isEmpty() || s(p, "contactPhone").isEmpty()) {
            return fail(1011, "请填写联系人和联系电话");
        }
        JSONObject house = buyer ? find("estates", i(p, "estateId")) : null;
        if (buyer && house == null) {
            return unknown("房源", i(p, "estateId"));
        }
        JSONObject lead = obj("leadId", leads.size() + 1, "buyer", buyer, "estateId", i(p, "estateId"),
                "linkMan", s(p, "linkMan"), "contactPhone", s(p, "contactPhone"), "description", s(p, "description"));
        leads.add(lead);
        return ok(null, buyer ? "已登记您对“" + house.optString("houseName") + "”的购房意向，登记号" + leads.size()
                : "已登记您的售房信息，登记号" + leads.size());
    }

    // ---- 视图：把存储的条目变成客户端读取的形状 ----

    private JSONObject view(String cat, JSONObject o) {
        JSONObject v = copy(o);
        v.remove("merchants");
        switch (cat) {
        case "eatWhat":
            put(v, "types", typeOf(o.optInt("eatWhatType")));
            return put(v, "bussList", merchantsOf(o));
        case "playWhere":
            put(v, "type", typeOf(o.optInt("playWhereType")));
            return put(v, "bussList", merchantsOf(o));
        case "lifeway":
            put(v, "type", typeOf(o.optInt("lifewayType")));
            return put(v, "bussList", merchantsOf(o));
        case "easyLife":
            JSONArray list = merchantsOf(o);
            return list.length() == 0 ? put(v, "bussList", list) : put(put(v, "bussList", list), "buss", list.optJSONObject(0).opt("merchant"));
        case "fruit":
            JSONObject m = find("merchants", o.optInt("merchantId"));
            return m == null ? v : put(v, "buss", view("merchants", m));
        case "teamBuyings":
            v.remove("picList");
            return obj("teamBuying", v, "picList", o.opt("picList"));
        case "tradeInfos":
            JSONObject type = copy(find("tradeTypes", o.optInt("tradeType")));
            return put(v, "type", put(type, "result", views("tradeLists", select("tradeLists", "", o.optInt("tradeId"), ""))));
        case "recommends":
            JSONObject from = byType(o.optInt("fromObjType"), o.optInt("fromObjId"));
            if (from == null) {
                return v;
            }
            JSONObject detail = view(byObjType.get(o.optInt("fromObjType")), from);
            // 商品带上所属商家（商品详情页的店铺按钮要用）
            JSONObject seller = o.optInt("fromObjType") == 3 ? find("merchants", from.optInt("merchantId")) : null;
            return put(v, "detail", seller == null ? detail : put(detail, "merchant", view("merchants", seller)));
        default:
            return v;
        }
    }

    private Function<JSONObject, Object> viewer(final String cat) {
        return o -> view(cat, o);
    }

    private JSONArray views(String cat, List<JSONObject> items) {
        JSONArray a = new JSONArray();
        for (JSONObject o : items) {
            a.put(view(cat, o));
        }
        return a;
    }

    private JSONObject typeOf(int typeId) {
        JSONObject t = find("types", typeId);
        return t == null ? new JSONObject() : copy(t);
    }

    private JSONArray merchantsOf(JSONObject o) {
        JSONArray a = new JSONArray();
        for (Object id : list(o.optJSONArray("merchants"), Object.class)) {
            JSONObject m = find("merchants", ((Number) id).intValue());
            if (m != null) {
                a.put(obj("merchant", view("merchants", m)));
            }
        }
        return a;
    }

    /** 条目的第一组图片（值全为 img: 的数组） */
    private static JSONArray pics(JSONObject o) {
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            JSONArray a = o.optJSONArray(it.next());
            if (a != null && a.length() > 0 && a.optString(0).startsWith("img:")) {
                return a;
            }
        }
        return new JSONArray();
    }

    /** 条目的列表图：第一个 img: 字符串，没有时取第一组图片的第一张 */
    private static String firstPic(JSONObject o) {
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            String value = o.optString(it.next());
            if (value.startsWith("img:")) {
                return value;
            }
        }
        return pics(o).optString(0);
    }

    // ---- 查询与分页 ----

    private JSONObject find(String cat, int id) {
        Cat c = cats.get(cat);
        for (JSONObject o : c.items) {
            if (o.optInt(c.id) == id) {
                return o;
            }
        }
        return null;
    }

    private JSONObject byType(int objType, int id) {
        String cat = byObjType.get(objType);
        return cat == null ? null : find(cat, id);
    }

    /**
     * 名称含 name（空为全部）、类型为 type（0 为全部）、另一键 key 为 value（0 为全部）的条目；
     * order 为 time 时新的在前，为 score 时分高的在前
     */
    private List<JSONObject> select(String cat, String name, int type, String order, Object... keyValue) {
        final Cat c = cats.get(cat);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : c.items) {
            if (!name.isEmpty() && !o.optString(c.name).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (type != 0 && o.optInt(c.type) != type) {
                continue;
            }
            if (keyValue.length > 0 && (Integer) keyValue[1] != 0 && o.optInt((String) keyValue[0]) != (Integer) keyValue[1]) {
                continue;
            }
            out.add(o);
        }
        if ("time".equals(order) && !c.time.isEmpty()) {
            out.sort(Comparator.comparingLong((JSONObject o) -> -o.optJSONObject(c.time).optLong("time")));
        } else if ("score".equals(order) && !c.score.isEmpty()) {
            out.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt(c.score)));
        }
        return out;
    }

    /** 按 pageSize、curPage 分页，附 pageInfo；each 把条目变成应答元素 */
    private JSONObject page(List<JSONObject> items, Map<String, String> p, Function<JSONObject, Object> each) {
        int size = i(p, "pageSize") > 0 ? i(p, "pageSize") : Math.max(1, items.size());
        int cur = Math.max(1, i(p, "curPage"));
        JSONArray a = new JSONArray();
        for (int k = (cur - 1) * size; k < Math.min(items.size(), cur * size); k++) {
            a.put(each.apply(items.get(k)));
        }
        JSONObject info = obj("curPage", cur, "totalPage", (items.size() + size - 1) / size, "pageSize", size,
                "totalCount", items.size());
        return put(ok(a, ""), "pageInfo", info);
    }

    String version() {
        return version;
    }

    // ---- 上传的文件 ----

    synchronized String storeFile(byte[] data, String fileName, String type) {
        int dot = fileName.lastIndexOf('.');
        String path = StandInServer.UPLOAD_PATH + (files.size() + 1) + (dot >= 0 ? fileName.substring(dot) : "");
        files.put(path, new Object[] {data, type});
        return path;
    }

    synchronized Object[] file(String path) {
        return files.get(path);
    }

    // ---- 应答与 JSON 小工具 ----

    private static JSONObject ok(Object result, String msg) {
        JSONObject r = obj("resultCode", 0, "resultMsg", msg);
        return result == null ? r : put(r, "result", result);
    }

    private static JSONObject fail(int code, String msg) {
        return obj("resultCode", code, "resultMsg", msg);
    }

    private static JSONObject unknown(String what, int id) {
        return fail(1404, "编号为" + id + "的" + what + "不存在");
    }

    static JSONObject obj(Object... keyValue) {
        JSONObject o = new JSONObject();
        for (int k = 0; k < keyValue.length; k += 2) {
            put(o, (String) keyValue[k], keyValue[k + 1]);
        }
        return o;
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> list(JSONArray a) {
        return list(a, JSONObject.class);
    }

    private static <T> List<T> list(JSONArray a, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (int k = 0; a != null && k < a.length(); k++) {
            out.add(type.cast(a.opt(k)));
        }
        return out;
    }

    /** 参数值；客户端把 null 拼成 "null"，按空处理 */
    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    private static int i(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double d(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 种子里的 "t:天数" 换成 {time: 毫秒} */
    private static Object times(Object v, long now) throws JSONException {
        if (v instanceof String && ((String) v).startsWith("t:")) {
            return obj("time", now + (long) (Double.parseDouble(((String) v).substring(2)) * 86400000L));
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (String key : list(o.names(), String.class)) {
                o.put(key, times(o.get(key), now));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int k = 0; k < a.length(); k++) {
                a.put(k, times(a.get(k), now));
            }
        }
        return v;
    }

    /** 应答里的 "img:名称" 换成本服务器的图片地址，全为 img: 的数组换成 ImageObject 列表 */
    static Object pictures(Object v, String origin) throws JSONException {
        if (v instanceof String && ((String) v).startsWith("img:")) {
            return origin + StandInServer.IMG_PATH + ((String) v).substring(4) + ".png";
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (String key : list(o.names(), String.class)) {
                o.put(key, pictures(o.get(key), origin));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            boolean images = a.length() > 0;
            for (int k = 0; k < a.length(); k++) {
                images &= a.get(k) instanceof String && a.getString(k).startsWith("img:");
            }
            for (int k = 0; k < a.length(); k++) {
                Object url = pictures(a.get(k), origin);
                a.put(k, images ? obj("picId", k + 1, "picUrl", url, "tag", 1, "status", 0) : url);
            }
        }
        return v;
    }
}
