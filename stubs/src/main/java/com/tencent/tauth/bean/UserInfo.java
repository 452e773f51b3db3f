/* Stand-in for the Tencent QQ open SDK's user info result (not served by any registry). */
package com.tencent.tauth.bean;

public class UserInfo {

	private final String nickName;

	public UserInfo(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}
}
