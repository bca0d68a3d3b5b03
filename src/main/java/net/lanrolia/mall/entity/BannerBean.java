/*
 * Holds one banner as plain data: an id, title, photo, link and weight, each private with a getter
 * and setter that access it directly.
 */
package net.lanrolia.mall.entity;

public class BannerBean {

	private int banner_id;
	private String title;
	private String photo;
	private String link;
	/**
	 * weight is stored as a String, not a number; this class never parses it.
	 */
	private String weight;

	public void setBanner_id(int banner_id) {
		this.banner_id = banner_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public int getBanner_id() {
		return banner_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPhoto() {
		return photo;
	}

	public String getLink() {
		return link;
	}

	public String getWeight() {
		return weight;
	}


	/**
	 * Quotes the four string fields in single quotes and leaves banner_id bare.
	 */
	@Override
	public String toString() {
		return "BannerBean{" +
				"banner_id=" + banner_id +
				", title='" + title + '\'' +
				", photo='" + photo + '\'' +
				", link='" + link + '\'' +
				", weight='" + weight + '\'' +
				'}';
	}
}
