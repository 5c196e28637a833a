/*
 * Stand-in for the Umeng push service's answer to register: the device token on success.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
