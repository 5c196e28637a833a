/*
 * Builds the captcha image URL for the registration screen and loads it into that screen's image
 * view with Picasso. The image is resized to 100 by 40 dp, converted to pixels, and decoded as
 * RGB_565.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.graphics.Bitmap;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取图片验证
 *
 */
 class RegistImageLoader implements Runnable{
	final RegistActivity registActivity;

	RegistImageLoader(RegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void run() {
		Map<String,String> paramsmap=new HashMap<String,String>();
		paramsmap.put("model", "customer");
		paramsmap.put("method", "randomCode");
		// Appends customer/randomCode to the current randomImgUrl, so that field must hold the
		// base URL before run() is called. The shared query parameters are then added by
		// appendParams.
		registActivity.randomImgUrl = registActivity.randomImgUrl+paramsmap.get("model")+"/"+paramsmap.get("method");
	    paramsmap.put("appid","YOUR_APP_ID");
	    paramsmap.put("os","android");
	    paramsmap.put("timestamp",AppContext.timestamp());
	    paramsmap.put("terminal","1");
	    paramsmap.put("v",AppContext.version());
	    paramsmap.put("udid",AppContext.uid());
	    registActivity.randomImgUrl = CommonUtils.appendParams(registActivity.randomImgUrl, paramsmap);
		PrintLog.printError("RegistActivity ", "imgUrl:" +  registActivity.randomImgUrl);
		Picasso.with(registActivity).load(registActivity.randomImgUrl).resize(CommonUtils.dip2px(registActivity, 100.0F),CommonUtils.dip2px(registActivity, 40.0F)).config(Bitmap.Config.RGB_565)
		.into(registActivity.registRandomImg);
	}
}
