/*
 * Builds the captcha image URL for the find-password screen and loads it into that screen's image
 * view. run() extends the activity's randomImgUrl with the model/method path, adds the fixed
 * request parameters through CommonUtils.appendParams, then hands the URL to Picasso and marks the
 * activity as having an image.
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
 * 获取验证码
 *
 */
class FindPasswordImageLoader implements Runnable{
	final FindPasswordActivity findPasswordActivity;

	FindPasswordImageLoader(FindPasswordActivity activity) {
		this.findPasswordActivity = activity;
	}

	@Override
	public void run() {
		Map<String,String> paramsmap=new HashMap<String,String>();
		paramsmap.put("model","customer");
		paramsmap.put("method","randomCode");
		// Appends customer/randomCode to the current value of randomImgUrl, so that field must
		// hold the base URL before run() is called.
		findPasswordActivity.randomImgUrl = findPasswordActivity.randomImgUrl+paramsmap.get("model")+"/"+paramsmap.get("method");
	    paramsmap.put("appid", "YOUR_APP_ID");
	    paramsmap.put("os","android");
	    paramsmap.put("timestamp", AppContext.timestamp());
	    paramsmap.put("terminal","1");
	    paramsmap.put("v",AppContext.version());
	    paramsmap.put("udid",AppContext.uid());
	    findPasswordActivity.randomImgUrl = CommonUtils.appendParams(findPasswordActivity.randomImgUrl, paramsmap);
		PrintLog.printError("FindPasswordActivity", "imgUrl:" + findPasswordActivity.randomImgUrl);
		Picasso.with(findPasswordActivity).load(findPasswordActivity.randomImgUrl).config(Bitmap.Config.RGB_565)
		.into(findPasswordActivity.findPassRandomImg);
       findPasswordActivity.hasRandomgImg=true;
	}

}
