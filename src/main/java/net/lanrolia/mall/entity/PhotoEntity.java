/*
 * Holds one photo as plain data: its URL and its integer width and height, with direct getters and
 * setters. ArticleEntity keeps a list of these in mImages.
 */
package net.lanrolia.mall.entity;

public class PhotoEntity {
	private int width;
	private String photo_url;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public int getHeight() {
		return height;
	}

}
