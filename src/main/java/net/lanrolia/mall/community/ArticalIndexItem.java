/*
 * Serializable record of one community article: its id, title and content, category name, author
 * id, name and portrait, counts of visits, shares, likes and replies, creation time and a list of
 * photos with their sizes. Flags such as is_like and is_super_member are ints, not booleans.
 * PhotoJsonBean is Serializable too, so a whole item with its photos can be serialized together.
 */
package net.lanrolia.mall.community;

import java.io.Serializable;
import java.util.List;

public class ArticalIndexItem implements Serializable {

    /**
     * Like the other int and long fields, this defaults to 0 when it is never set.
     */
    private int community_article_id;
    private String article_title;
    private String article_content;
    private String type_name;
    /**
     * Kept as an int, so callers test it against a number rather than true or false.
     */
    private int is_like;
    private int article_user_id;
    private String article_user_name;
    private String portrait;
    private int visit_num;
    private int share_num;
    private int like_num;
    private int reply_num;
    /**
     * Held as a long; this class does not fix the time unit.
     */
    private long create_time;
    private int is_super_member;
    /**
     * Null until it is set.
     */
    private List<PhotoJsonBean> photo_json;

    public int getIs_super_member() {
        return is_super_member;
    }

    public void setIs_super_member(int is_super_member) {
        this.is_super_member = is_super_member;
    }

    public int getCommunity_article_id() {
        return community_article_id;
    }

    public void setCommunity_article_id(int community_article_id) {
        this.community_article_id = community_article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getArticle_user_id() {
        return article_user_id;
    }

    public void setArticle_user_id(int article_user_id) {
        this.article_user_id = article_user_id;
    }

    public String getArticle_user_name() {
        return article_user_name;
    }

    public void setArticle_user_name(String article_user_name) {
        this.article_user_name = article_user_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item.
     */
    public List<PhotoJsonBean> getPhoto_json() {
        return photo_json;
    }

    public void setPhoto_json(List<PhotoJsonBean> photo_json) {
        this.photo_json = photo_json;
    }

    /**
     * Lists every field; photo_json prints through List.toString, and because PhotoJsonBean has no
     * toString, each photo appears as its class name and hash.
     */
    @Override
    public String toString() {
        return "ArticalIndexItem{" +
                "community_article_id=" + community_article_id +
                ", article_title='" + article_title + '\'' +
                ", article_content='" + article_content + '\'' +
                ", type_name='" + type_name + '\'' +
                ", is_like=" + is_like +
                ", article_user_id=" + article_user_id +
                ", article_user_name='" + article_user_name + '\'' +
                ", portrait='" + portrait + '\'' +
                ", visit_num=" + visit_num +
                ", share_num=" + share_num +
                ", like_num=" + like_num +
                ", reply_num=" + reply_num +
                ", create_time=" + create_time +
                ", is_super_member=" + is_super_member +
                ", photo_json=" + photo_json +
                '}';
    }

    /**
     * Static nested and Serializable, so photos can be made without an ArticalIndexItem instance
     * and are serialized along with their item.
     */
    public static class PhotoJsonBean implements Serializable{

        /**
         * Stored next to photo_url; height and width default to 0 when absent.
         */
        private int height;
        private int width;
        private String photo_url;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
