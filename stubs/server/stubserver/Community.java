// Stand-in for the app's REST server: the community part (types, banners, the advertisement,
// articles, replies, likes, shares, visits and "my" lists), kept in memory. Types, banners and the
// advertisement are seeded; articles and everything about them come only from what was posted.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.MallServer.Fail;
import stubserver.MallServer.Req;
import stubserver.MallServer.User;

class Community {
    static final JsonElement NO_ROUTE = new JsonObject();
    static final int PUBLISH_COIN = 5, REPLY_COIN = 1;

    static class Type {
        int community_type_id;
        String type_name, type_photo, banner, remark;
        int has_children;
        transient int parent;
    }

    static class Article {
        int id, visits, shares;
        User author;
        Type type;
        String title, content;
        JsonArray photos;
        long created;
        final Map<Integer, Long> likes = new LinkedHashMap<>(); // user id -> time of the like
    }

    static class Reply {
        int id;
        Article article;
        User user;
        String content;
        long created;
        final Set<Integer> likes = new HashSet<>();
    }

    private final String base;
    private final Map<Integer, Type> types = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final Map<Integer, Article> articles = new LinkedHashMap<>();
    private final Map<Integer, Reply> replies = new LinkedHashMap<>();
    private int nextArticleId = 1, nextReplyId = 1;
    private long lastTime;

    Community(String base) {
        this.base = base;
        type(1, 0, "晒单分享", 0, null);
        type(2, 0, "热门话题", 1, null);
        type(3, 0, "购物攻略", 0, null);
        type(21, 2, "新品试用", 0, "说说你拿到新品的感受");
        type(22, 2, "售后交流", 0, "售后问题大家一起聊");
        banner(1, 2, "社区活动", "9");
        banner(2, 2, "晒单有礼", "5");
        banner(3, 1, "首页推荐", "1");
    }

    private void type(int id, int parent, String name, int hasChildren, String remark) {
        Type t = new Type();
        t.community_type_id = id;
        t.parent = parent;
        t.type_name = name;
        t.has_children = hasChildren;
        t.remark = remark;
        t.type_photo = base + "/static/img/type_" + id + ".png";
        t.banner = base + "/static/img/type_banner_" + id + ".png";
        types.put(id, t);
    }

    private void banner(int id, int showType, String title, String weight) {
        JsonObject o = new JsonObject();
        o.addProperty("banner_id", id);
        o.addProperty("title", title);
        o.addProperty("photo", base + "/static/img/banner_" + id + ".png");
        o.addProperty("link", base + "/static/activity/" + id + ".html");
        o.addProperty("weight", weight);
        o.addProperty("show_type", showType);
        banners.add(o);
    }

    JsonObject advertisement(String updateTime) {
        JsonObject o = new JsonObject();
        o.addProperty("image_url", base + "/static/img/advertisement.png");
        o.addProperty("link", base + "/static/activity/advertisement.html");
        o.addProperty("show_time", 3);
        o.addProperty("update_time", updateTime);
        return o;
    }

    JsonElement route(Req r) {
        User me = r.user;
        if (r.is("GET", "/banner/list")) {
            JsonArray out = new JsonArray();
            for (JsonObject b : banners) {
                if (r.str("showType") == null || b.get("show_type").getAsString().equals(r.str("showType"))) {
                    out.add(b);
                }
            }
            return out;
        } else if (r.is("GET", "/commmunity/type")) {
            return MallServer.page(typesUnder(0), r);
        } else if (r.is("GET", "/commmunity/type/child")) {
            List<JsonElement> children = new ArrayList<>();
            for (Type t : types.values()) {
                if (t.parent != 0) {
                    children.add(MallServer.GSON.toJsonTree(t));
                }
            }
            return MallServer.page(children, r);
        } else if (r.is("GET", "/commmunity/type/*")) {
            Type t = types.get(r.arg(0));
            if (t == null) {
                throw new Fail(404, "类型不存在");
            }
            return MallServer.GSON.toJsonTree(t);
        } else if (r.is("GET", "/commmunity/article")) {
            String typeId = r.str("article_type_id"), sort = r.str("sort");
            List<Article> list = new ArrayList<>();
            for (Article a : articles.values()) {
                if (typeId == null || typeId.isEmpty() || String.valueOf(a.type.community_type_id).equals(typeId.trim())) {
                    list.add(a);
                }
            }
            list.sort("hot".equals(sort) ? HOT : NEWEST);
            return MallServer.page(json(list, me), r);
        } else if (r.is("POST", "/commmunity/article")) {
            if (me.isBlock != 0) {
                throw new Fail(400, "您已被加入黑名单，不能发布帖子");
            }
            int typeId = MallServer.toInt(r.need("article_type"), 400, "帖子类型错误");
            JsonElement photos = r.json == null ? null : r.json.get("photo_json");
            if (photos != null && photos.isJsonPrimitive()) {
                photos = JsonParser.parseString(photos.getAsString());
            }
            int id = publish(me, typeId, r.need("article_title"), r.need("article_content"),
                    photos == null || photos.isJsonNull() ? new JsonArray() : photos.getAsJsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("coin", PUBLISH_COIN);
            o.addProperty("community_article_id", id);
            return o;
        } else if (r.is("GET", "/commmunity/article/like")) {
            List<Article> list = new ArrayList<>();
            for (Article a : articles.values()) {
                if (a.likes.containsKey(me.id)) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparing((Article a) -> a.likes.get(me.id)).reversed());
            return MallServer.page(json(list, me), r);
        } else if (r.is("POST", "/commmunity/article/like/*") || r.is("DELETE", "/commmunity/article/like/*")) {
            Article a = article(r.arg(0));
            if (r.method.equals("POST")) {
                a.likes.putIfAbsent(me.id, now());
            } else {
                a.likes.remove(me.id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("like_num", a.likes.size());
            o.addProperty("is_like", a.likes.containsKey(me.id) ? 1 : 0);
            return o;
        } else if (r.is("POST", "/commmunity/article/share/*")) {
            Article a = article(r.arg(0));
            a.shares++;
            JsonObject o = new JsonObject();
            o.addProperty("share_num", a.shares);
            return o;
        } else if (r.is("GET", "/commmunity/article/*")) {
            Article a = articles.get(r.arg(0));
            if (a == null) {
                return JsonNull.INSTANCE; // the app reads an empty payload as "deleted"
            }
            a.visits++;
            return json(a, me);
        } else if (r.is("GET", "/commmunity/reply")) {
            Article a = article(MallServer.toInt(r.need("article_id"), 400, "帖子不存在"));
            return MallServer.page(replyJson(a, me), r);
        } else if (r.is("POST", "/commmunity/reply")) {
            if (me.isBanSpeaking != 0) {
                throw new Fail(400, "该账号已被禁言");
            }
            Article a = article(MallServer.toInt(r.need("article_id"), 400, "帖子不存在"));
            int id = reply(me, a, r.need("reply_content"));
            JsonObject o = new JsonObject();
            o.addProperty("coin", REPLY_COIN);
            o.addProperty("community_reply_id", id);
            return o;
        } else if (r.is("POST", "/user/events/like/reply/*") || r.is("DELETE", "/user/events/like/reply/*")) {
            Reply rep = replies.get(r.arg(0));
            if (rep == null) {
                throw new Fail(400, "评论不存在");
            }
            if (r.method.equals("POST")) {
                rep.likes.add(me.id);
            } else {
                rep.likes.remove(me.id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("like_num", rep.likes.size());
            o.addProperty("is_like", rep.likes.contains(me.id) ? 1 : 0);
            return o;
        } else if (r.is("GET", "/community/home")) {
            int shares = 0, likes = 0, views = 0, count = 0;
            for (Article a : articles.values()) {
                if (a.author == me) {
                    shares += a.shares;
                    likes += a.likes.size();
                    views += a.visits;
                    count++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("share_count", shares);
            o.addProperty("like_count", likes);
            o.addProperty("view_count", views);
            o.addProperty("article_count", count);
            o.addProperty("portrait", "");
            o.addProperty("nick_name", me.nick());
            return o;
        } else if (r.is("GET", "/community/articles/my")) {
            List<Article> list = new ArrayList<>();
            for (Article a : articles.values()) {
                if (a.author == me) {
                    list.add(a);
                }
            }
            list.sort(NEWEST);
            return MallServer.page(json(list, me), r);
        } else if (r.is("GET", "/community/articles/my/reply")) {
            List<JsonElement> list = new ArrayList<>();
            for (Reply rep : replies.values()) {
                if (rep.user == me) {
                    JsonObject o = new JsonObject();
                    o.addProperty("reply_id", rep.id);
                    o.addProperty("article_id", rep.article.id);
                    o.addProperty("article_title", rep.article.title);
                    o.addProperty("reply_content", rep.content);
                    o.addProperty("reply_time", MallServer.stamp(rep.created));
                    list.add(0, o);
                }
            }
            return MallServer.page(list, r);
        } else if (r.is("DELETE", "/community/articles")) {
            int n = 0;
            for (int id : ids(r)) {
                Article a = articles.get(id);
                if (a != null && a.author == me) {
                    articles.remove(id);
                    replies.values().removeIf(rep -> rep.article == a);
                    n++;
                }
            }
            return deleted(n);
        } else if (r.is("DELETE", "/community/articles/reply")) {
            int n = 0;
            for (int id : ids(r)) {
                Reply rep = replies.get(id);
                if (rep != null && rep.user == me) {
                    replies.remove(id);
                    n++;
                }
            }
            return deleted(n);
        } else if (r.is("DELETE", "/community/articles/like")) {
            int n = 0;
            for (int id : ids(r)) {
                Article a = articles.get(id);
                if (a != null && a.likes.remove(me.id) != null) {
                    n++;
                }
            }
            return deleted(n);
        }
        return NO_ROUTE;
    }

    int publish(User me, int typeId, String title, String content, JsonArray photos) {
        Article a = new Article();
        a.type = types.get(typeId);
        if (a.type == null) {
            throw new Fail(400, "帖子类型不存在");
        }
        a.photos = new JsonArray();
        for (JsonElement e : photos) {
            JsonObject in = e.getAsJsonObject(), p = new JsonObject();
            if (!in.has("photo_url") || in.get("photo_url").getAsString().isEmpty()) {
                throw new Fail(400, "图片地址为空");
            }
            p.addProperty("photo_url", in.get("photo_url").getAsString());
            p.addProperty("width", in.has("width") ? MallServer.toInt(in.get("width").getAsString(), 400, "图片宽度错误") : 0);
            p.addProperty("height", in.has("height") ? MallServer.toInt(in.get("height").getAsString(), 400, "图片高度错误") : 0);
            a.photos.add(p);
        }
        a.id = nextArticleId++;
        a.author = me;
        a.title = title;
        a.content = content;
        a.created = now();
        articles.put(a.id, a);
        return a.id;
    }

    private int reply(User me, Article a, String content) {
        Reply rep = new Reply();
        rep.id = nextReplyId++;
        rep.article = a;
        rep.user = me;
        rep.content = content;
        rep.created = now();
        replies.put(rep.id, rep);
        return rep.id;
    }

    JsonArray allArticles() {
        List<Article> list = new ArrayList<>(articles.values());
        list.sort(NEWEST);
        JsonArray out = new JsonArray();
        json(list, null).forEach(out::add);
        return out;
    }

    JsonArray allReplies(int articleId) {
        JsonArray out = new JsonArray();
        Article a = articles.get(articleId);
        if (a != null) {
            replyJson(a, null).forEach(out::add);
        }
        return out;
    }

    private Article article(int id) {
        Article a = articles.get(id);
        if (a == null) {
            throw new Fail(400, "帖子不存在");
        }
        return a;
    }

    private List<JsonElement> typesUnder(int parent) {
        List<JsonElement> out = new ArrayList<>();
        for (Type t : types.values()) {
            if (t.parent == parent) {
                out.add(MallServer.GSON.toJsonTree(t));
            }
        }
        return out;
    }

    private static List<Integer> ids(Req r) {
        List<Integer> out = new ArrayList<>();
        for (String s : r.need("ids").split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(MallServer.toInt(s, 400, "ids 格式错误"));
            }
        }
        return out;
    }

    private static JsonObject deleted(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("deleted", n);
        return o;
    }

    private static final Comparator<Article> NEWEST = Comparator.comparingLong((Article a) -> a.created)
            .thenComparingInt(a -> a.id).reversed();
    private static final Comparator<Article> HOT = Comparator.comparingInt((Article a) -> a.likes.size())
            .thenComparingInt(a -> a.visits).reversed().thenComparing(NEWEST);

    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis()); // keeps "newest first" strict
        return lastTime;
    }

    private List<JsonElement> json(List<Article> list, User me) {
        List<JsonElement> out = new ArrayList<>();
        for (Article a : list) {
            out.add(json(a, me));
        }
        return out;
    }

    private JsonObject json(Article a, User me) {
        int replyNum = 0;
        for (Reply rep : replies.values()) {
            if (rep.article == a) {
                replyNum++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("community_article_id", a.id);
        o.addProperty("article_title", a.title);
        o.addProperty("article_content", a.content);
        o.addProperty("type_name", a.type.type_name);
        o.addProperty("article_type_id", a.type.community_type_id);
        o.addProperty("is_like", me != null && a.likes.containsKey(me.id) ? 1 : 0);
        o.addProperty("article_user_id", a.author.id);
        o.addProperty("article_user_name", a.author.nick());
        o.addProperty("portrait", "");
        o.addProperty("visit_num", a.visits);
        o.addProperty("share_num", a.shares);
        o.addProperty("like_num", a.likes.size());
        o.addProperty("reply_num", replyNum);
        o.addProperty("create_time", a.created);
        o.addProperty("is_super_member", 0);
        o.add("photo_json", a.photos.deepCopy());
        o.addProperty("share_url", base + "/static/share/article.html?id=" + a.id);
        return o;
    }

    private List<JsonElement> replyJson(Article a, User me) {
        List<JsonElement> out = new ArrayList<>();
        for (Reply rep : replies.values()) {
            if (rep.article == a) {
                JsonObject o = new JsonObject();
                o.addProperty("community_reply_id", rep.id);
                o.addProperty("article_id", a.id);
                o.addProperty("user_id", rep.user.id);
                o.addProperty("user_nick_name", rep.user.nick());
                o.addProperty("user_portrait", "");
                o.addProperty("create_time", rep.created);
                o.addProperty("reply_content", rep.content);
                o.addProperty("like_num", rep.likes.size());
                o.addProperty("is_like", me != null && rep.likes.contains(me.id) ? 1 : 0);
                o.addProperty("is_official", 0);
                out.add(0, o);
            }
        }
        return out;
    }
}
