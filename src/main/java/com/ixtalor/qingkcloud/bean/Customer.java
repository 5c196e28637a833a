/*
 * Describes a customer by token, id, name and image. The same type also wraps itself through body,
 * so the token of a login reply is read as getBody().getToken() on the outer object.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 用户；登录和注册的返回结果中 body 也是一个 Customer
 */
public class Customer {
    private Customer body;
    private String token;
    private String customerId;
    private String customerName;
    private String customerImg;

    public Customer getBody() {
        return body;
    }

    public String getToken() {
        return token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerImg() {
        return customerImg;
    }
}
