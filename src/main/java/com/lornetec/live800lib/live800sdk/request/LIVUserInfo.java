/*
 * Holds a chat user's identity and profile strings together with RoutingInfo and RequestInfo
 * objects, and works out the user id, guest id and trust status from the SDK channel reported by
 * SdkCore.getConfig(). Profile fields start as empty strings and their setters ignore null, so the
 * profile getters return non-null strings; guestId starts null. setUserId and setGuestId validate
 * their input and throw when they reject it. getUserId and getGuestId check the channel on every
 * call and throw when it is neither the guest nor the trust channel.
 */
package com.lornetec.live800lib.live800sdk.request;

import android.text.TextUtils;

import com.lornetec.live800lib.sdk.core.SdkCore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LIVUserInfo {

	private String userId = "";

	private String name = "";

	private String loginName = "";

	private String nickname = "";

	private String grade = "";

	private String gender = "";

	private String mobileNo = "";

	private String memo = "";

	private String userPhotoWebUrl = "";

	private String other = "";

	private RoutingInfo routingInfo = new RoutingInfo();

	private RequestInfo requestInfo = new RequestInfo();

	private String deviceToken = "";

	private String prplType = "";

	/**
	 * 是否是可信用户
	 */
	boolean isTrustUser;

	/**
	 * 临时的userId
	 */
	private String guestId;

	public LIVUserInfo() {

	}

	/**
	 * Nulls become empty strings before setUserId runs, so a null or empty userId still reaches
	 * setUserId and throws IllegalArgumentException; name is stored without any check.
	 */
	public LIVUserInfo(String userId, String name) {
		if (name == null) {
			name = "";
		}
		if (userId == null) {
			userId = "";
		}
		setUserId(userId);
		this.name = name;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public String getGender() {
		return gender;
	}

	public String getGrade() {
		return grade;
	}

	/**
	 * An explicit guestId wins; otherwise the guest or trust channel's guest id from the config is
	 * returned, checked in that order, and any other channel throws RuntimeException.
	 */
	public String getGuestId() {
		if (TextUtils.isEmpty(guestId)) {
			if (SdkCore.getConfig().isGuestChannel()) {
				return SdkCore.getConfig().getGuestChannelGuestId();
			} else if (SdkCore.getConfig().isTrustChannel()) {
				return SdkCore.getConfig().getTrustChannelGuestId();
			} else {
				throw new RuntimeException("Unsupported channel.");
			}
		} else {
			return guestId;
		}
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMemo() {
		return memo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOther() {
		return other;
	}

	public String getPrplType() {
		return prplType;
	}

	public RequestInfo getRequestInfo() {
		return requestInfo;
	}

	public RoutingInfo getRoutingInfo() {
		return routingInfo;
	}

	/**
	 * On the trust channel the stored userId is returned as it is, even when empty; on the guest
	 * channel an empty userId is replaced by getGuestId(); any other channel throws.
	 */
	public String getUserId() {
		if (SdkCore.getConfig().isTrustChannel()) {
			return userId;
		} else if (SdkCore.getConfig().isGuestChannel()) {
			if (TextUtils.isEmpty(userId)) {
				return getGuestId();
			} else {
				return userId;
			}
		} else {
			throw new RuntimeException("sdk channel unknown.channel=" + SdkCore.getConfig().getChannel());
		}
	}

	public String getUserPhotoWebUrl() {
		return userPhotoWebUrl;
	}

	/**
	 * On the guest channel, trust depends only on whether a userId was set; on other channels it
	 * is the flag from setTrustUser, false by default.
	 */
	public boolean isTrustUser() {
		if (SdkCore.getConfig().isGuestChannel()) {
			return !TextUtils.isEmpty(userId);
		} else {
			return isTrustUser;
		}
	}

	/**
	 * A null argument is ignored and the old value kept, as in the other string and object setters
	 * here, so the non-null defaults survive.
	 */
	public void setDeviceToken(String deviceToken) {
		if (deviceToken == null) {
			return;
		}
		this.deviceToken = deviceToken;
	}

	public void setGender(String gender) {
		if (gender == null) {
			return;
		}
		this.gender = gender;
	}

	public void setGrade(String grade) {
		if (grade == null) {
			return;
		}
		this.grade = grade;
	}

	/**
	 * Same rules as setUserId: the value must be non-empty, unchanged by URL encoding and shorter
	 * than 50 characters.
	 */
	public void setGuestId(String guestId) {
		if (TextUtils.isEmpty(guestId)) {
			throw new IllegalArgumentException("guestId is Empty");
		}

		try {
			// URLEncoder leaves letters, digits and . - * _ as they are, so only values made of
			// these pass; for example "guest 1" encodes to "guest+1", differs from the input and
			// is rejected.
			if (!guestId.equals(URLEncoder.encode(guestId,"utf-8"))) {
				throw new RuntimeException("guestId can only contains [a-zA-Z_-],but guestId=" + guestId);
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		if (guestId.length() >= 50) {
			throw new IllegalArgumentException("The length of the guestId cannot exceed 50,guestId=" + guestId);
		}

		this.guestId = guestId;
	}

	public void setLoginName(String loginName) {
		if (loginName == null) {
			return;
		}
		this.loginName = loginName;
	}

	public void setMemo(String memo) {
		if (memo == null) {
			return;
		}
		this.memo = memo;
	}

	public void setMobileNo(String mobileNo) {
		if (mobileNo == null) {
			return;
		}
		this.mobileNo = mobileNo;
	}

	public void setName(String name) {
		if (name == null) {
			return;
		}
		this.name = name;
	}

	public void setNickname(String nickname) {
		if (nickname == null) {
			return;
		}
		this.nickname = nickname;
	}

	public void setOther(String other) {
		if (other == null) {
			return;
		}
		this.other = other;
	}

	public void setPrplType(String prplType) {
		if (prplType == null) {
			return;
		}
		this.prplType = prplType;
	}

	public void setRequestInfo(RequestInfo requestInfo) {
		if (requestInfo == null) {
			return;
		}
		this.requestInfo = requestInfo;
	}

	public void setRoutingInfo(RoutingInfo routingInfo) {
		if (routingInfo == null) {
			return;
		}
		this.routingInfo = routingInfo;
	}

	@Deprecated
	public void setTrustUser(boolean isTrustUser) {
		this.isTrustUser = isTrustUser;
	}

	public void setUserId(String userId) {
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException("userId is Empty");
		}

		try {
			if (!userId.equals(URLEncoder.encode(userId,"utf-8"))) {
				throw new RuntimeException("userId can only contains [a-zA-Z_-],but userId=" + userId);
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		// The check is >= 50, so accepted lengths run from 1 to 49; a 50-character id throws.
		if (userId.length() >= 50) {
			throw new IllegalArgumentException("The length of the userId cannot exceed 50,userId=" + userId);
		}

		this.userId = userId;
	}

	public void setUserPhotoWebUrl(String userPhotoWebUrl) {
		if (userPhotoWebUrl == null) {
			return;
		}
		this.userPhotoWebUrl = userPhotoWebUrl;
	}

	@Override
	public String toString() {
		// Prints the raw fields rather than getUserId() or isTrustUser(), so it never reads the
		// channel config; routingInfo and requestInfo are never null here because they start set
		// and their setters ignore null.
		return "LIVUserInfo{" + "userId='" + userId + '\'' + ", name='" + name + '\'' + ", loginName='" + loginName
				+ '\'' + ", nickname='" + nickname + '\'' + ", grade='" + grade + '\'' + ", gender='" + gender + '\''
				+ ", mobileNo='" + mobileNo + '\'' + ", memo='" + memo + '\'' + ", userPhotoWebUrl='" + userPhotoWebUrl
				+ '\'' + ", other='" + other + '\'' + ", routingInfo=" + routingInfo.toString() + ", requestInfo="
				+ requestInfo.toString() + ", deviceToken='" + deviceToken + '\'' + ", prplType='" + prplType + '\''
				+ ", isTrustUser=" + isTrustUser + '}';
	}
}
