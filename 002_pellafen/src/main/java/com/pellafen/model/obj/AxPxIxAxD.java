/*
 * Plain holder for one ad's fields, filled one value per setter. Every field is also public, so
 * callers read or write it directly, and no setter checks its value.
 */
package com.pellafen.model.obj;

/**
 * One ad of the ad API.
 */
public class AxPxIxAxD {

	public String id;
	public String text;
	public String img;
	public String link_Url;
	public String apk;
	public int type;
	public int link_Type;

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLink_Url(String link_Url) {
		this.link_Url = link_Url;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLink_Type(int link_Type) {
		this.link_Type = link_Type;
	}
}
