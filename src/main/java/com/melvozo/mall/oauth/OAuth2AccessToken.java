/*
 * Holds an OAuth 2.0 login session: user id, access token, refresh token and an expiry time in
 * milliseconds. It is Serializable, so it can be stored or passed whole. Subclasses supply four
 * tag strings through the constructor and implement refreshAccessToken, and logout clears every
 * value.
 */
package com.melvozo.mall.oauth;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * OAuth 2.0: Access Token 认证信息
 */
public abstract class OAuth2AccessToken implements Serializable {

    private static final long serialVersionUID = 1L;
    protected long remindIn;
    protected String userId;
    protected String refreshToken;
    protected String accessToken;

    /**
     * The four tag strings are only stored here; no method in this class reads them.
     */
    protected String accessTokenTag;
    protected String remindInTag;
    protected String refreshTokenTag;
    protected String userIdTag;

    protected OAuth2AccessToken(String userIdTag, String accessTokenTag, String remindInTag,
            String refreshTokenTag) {
        super();
        this.userIdTag = userIdTag;
        this.accessTokenTag = accessTokenTag;
        this.remindInTag = remindInTag;
        this.refreshTokenTag = refreshTokenTag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String uid) {
        this.userId = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Checks only that a token is present; the expiry kept in remindIn is not consulted.
     */
    public boolean isAccessTokenValid() {
        // 判断accesstoken是否为空
        return !TextUtils.isEmpty(getAccessToken());
    }

    public long getRemindIn() {
        return remindIn;
    }

    public void setRemindIn(long remindIn) { // 参数单位为秒, 保存为到期时间 ms
        // For example, 3600 seconds stored at time T gives T + 3,600,000 ms; the multiply is done
        // in long arithmetic.
        this.remindIn = System.currentTimeMillis() + (remindIn * 1000);
    }

    public abstract boolean refreshAccessToken();

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void logout() {
       setUserId(null);
       setAccessToken(null);
       // Passing 0 sets the expiry to the current time rather than to zero.
       setRemindIn(0);
       setRefreshToken(null);
    }
    
}
