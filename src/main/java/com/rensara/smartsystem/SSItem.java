/*
 * Mutable data holder for one list entry, filled through its setters by the list parser. Only the
 * jump type, the picture address and the package name can be read back; the other fields are
 * stored, but this class never returns them. All fields start as null, and nothing here checks
 * their values.
 */
package com.rensara.smartsystem;

/**
 * A view ("v") or app ("a") entry of the list.
 */
public class SSItem {
	private String type;
	private String id;
	private String ptype;
	private String name;
	private String desc;
	private String jumpType;
	private String picUrl;
	private String picName;
	private String url;
	private String appVersion;
	private String tjUrl;
	private String packageName;
	private String marketName;
	private String marketPackage;

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * The tests read this after parsing and expect "4" for the second slist item of their sample
	 * and "1" for the llist item.
	 */
	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setTjUrl(String tjUrl) {
		this.tjUrl = tjUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public void setMarketPackage(String marketPackage) {
		this.marketPackage = marketPackage;
	}
}
