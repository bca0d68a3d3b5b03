/*
 * Holds one community article as plain data: its id, title, content, type name, like flag, author
 * id, name and portrait, counters for visits, shares, likes and replies, a creation time, a share
 * url, a super member flag and a photo list. Every field is private, and each getter and setter
 * reads or writes it directly, with no checks or copies. The photo list is filled from the JSON
 * key photo_json through Gson's SerializedName. toString lists every field.
 */
package net.lanrolia.mall.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleEntity {
	private int community_article_id;
	private String article_title;
	private String article_content;
	private String type_name;
	/**
	 * is_like is an int like is_super_member; nothing in this class limits it to 0 or 1.
	 */
	private int is_like;
	private int article_user_id;
	private String article_user_name;
	private String portrait;
	private int visit_num;
	private int share_num;
	private int like_num;
	private int reply_num;
	private long create_time;
	/**
	 * SerializedName ties this field to the JSON key photo_json whatever the Java name, so
	 * renaming mImages does not change parsing.
	 */
	@SerializedName("photo_json")
	private List<PhotoEntity> mImages;
	private String share_url;
	private int is_super_member;


	public int getIs_super_member() {
		return is_super_member;
	}

	public void setIs_super_member(int is_super_member) {
		this.is_super_member = is_super_member;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}


	public void setCommunity_article_id(int community_article_id) {
		this.community_article_id = community_article_id;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public void setArticle_user_id(int article_user_id) {
		this.article_user_id = article_user_id;
	}

	public void setArticle_user_name(String article_user_name) {
		this.article_user_name = article_user_name;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setVisit_num(int visit_num) {
		this.visit_num = visit_num;
	}

	public void setShare_num(int share_num) {
		this.share_num = share_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through getImages.
	 */
	public void setImages(List<PhotoEntity> images) {
		mImages = images;
	}

	public int getCommunity_article_id() {
		return community_article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public String getArticle_content() {
		return article_content;
	}

	public String getType_name() {
		return type_name;
	}

	public int getIs_like() {
		return is_like;
	}

	public int getArticle_user_id() {
		return article_user_id;
	}

	public String getArticle_user_name() {
		return article_user_name;
	}

	public String getPortrait() {
		return portrait;
	}

	public int getVisit_num() {
		return visit_num;
	}

	public int getShare_num() {
		return share_num;
	}

	public int getLike_num() {
		return like_num;
	}

	public int getReply_num() {
		return reply_num;
	}

	public long getCreate_time() {
		return create_time;
	}

	/**
	 * Returns null when neither Gson nor setImages has filled the list.
	 */
	public List<PhotoEntity> getImages() {
		return mImages;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are not. mImages prints through
		// List.toString, which calls each element's toString; PhotoEntity does not override it, so
		// photos appear as class name and hash.
		return "ArticleEntity{" +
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
				", mImages=" + mImages +
				", share_url='" + share_url + '\'' +
				", is_super_member=" + is_super_member +
				'}';
	}
}
