package com.example.baseim.common;

/**
 * IM 登录结果：用户 id 与连接用的 token
 */
public class LoginResult {
    public String id;
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
