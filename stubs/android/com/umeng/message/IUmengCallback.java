/*
 * Stand-in for the Umeng push service's answer to enable and disable.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
