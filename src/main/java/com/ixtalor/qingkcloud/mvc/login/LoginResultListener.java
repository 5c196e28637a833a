/*
 * Handles the login response for LoginActivity. Both the response callback and the error callback
 * first restore the screen's controls. When results.ret is "100", the results node is parsed as a
 * Customer, and its token and profile fields are stored in shared preferences together with the
 * login credentials. The device token is then submitted, and the activity finishes with a result
 * chosen by its pageFrom. Any other ret shows the server's msg as a tip.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.personal.ParentMessageActivity;

import java.util.List;

import okhttp3.Request;

/**
 * 登录结果回传
 *
 */
class LoginResultListener implements HttpResultListener {
	final LoginActivity loginActivity;

	LoginResultListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void loadList(List list) {
		
	}

	@Override
	public void systemError(Request mRequest, String errorInfo, Exception e) {
		PrintLog.printError("LoginActivity", "errorInfo:" + errorInfo);
		loginActivity.changeButtonStyle();
		loginActivity.showTips("登录失败，请稍候重试");
		loginActivity.showPostLoadingView(false);
	}

	@Override
	public void retLoad(String code) {
		PrintLog.printError("LoginActivity", "code:" + code);
	}

	@Override
	public void loadString(String result) {
		// the response carries the user token, so only its arrival is logged
		PrintLog.printError("LoginActivity", "result received");
		loginActivity.changeButtonStyle();
		loginActivity.showPostLoadingView(false);
		// The reply is nested: ret and msg are read from the results node, and Gson parses that
		// same node into Customer.
		String returnResult = GsonUtils.getNoteJsonString(result, "results");
		String ret = GsonUtils.getNoteJsonString(returnResult, "ret");
		if ("100".equals(ret)) {
			// Runs before the activity finishes. It sends its own request through a separate
			// listener.
			loginActivity.submitDeviceToken();	
			SharedPreUtils.setBooleanToPre(this.loginActivity, "changeLoginState", true);
			SharedPreUtils.setBooleanToPre(this.loginActivity, "qtodsqxcccedspuexxqpwspcpcswxwsffromLogin", true);
			Gson gson = new Gson();
			Customer customer = gson.fromJson(returnResult,Customer.class);
			// The head image is first set from the top-level customer object. Below, it is
			// replaced by the body's image when that image is non-empty.
			AppContext.getInstance().setCustomerHeadImg(customer.getCustomerImg());
			String token=customer.getBody().getToken();
			SharedPreUtils.setStringToPre(loginActivity, "user_token", token);
			SharedPreUtils.setStringToPre(loginActivity, "user_customerId", customer.getBody().getCustomerId());
			SharedPreUtils.setStringToPre(loginActivity, "user_customerName", customer.getBody().getCustomerName());
			SharedPreUtils.setStringToPre(loginActivity, "user_customerImg", customer.getBody().getCustomerImg());
			// A normal login stores the typed name and the MD5 of the typed password. Any other
			// type stores the third-party uid as the user name, plus its token.
			if(loginActivity.loginType==0) {
				SharedPreUtils.setStringToPre(loginActivity, "userName", this.loginActivity.nameView.getText().toString());
				SharedPreUtils.setStringToPre(loginActivity,"userPass",MD5.GetMD5Code(this.loginActivity.passwordView.getText().toString()));
			}else {
				SharedPreUtils.setStringToPre(loginActivity,"userName", this.loginActivity.uid);//用微信的专门做标识
				SharedPreUtils.setStringToPre(loginActivity, "thirdToken", loginActivity.token);
			}
			SharedPreUtils.setIntToPre(loginActivity, "loginType", loginActivity.loginType);
			if (!CommonUtils.isEmpty(customer.getBody().getCustomerImg()))
			{
				AppContext.getInstance().setCustomerHeadImg(customer.getBody().getCustomerImg());
				
			}
			// Hides the soft keyboard before the screen closes.
			InputMethodManager inputManager = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(this.loginActivity.passwordView.getWindowToken(), 0);
			// pageFrom chooses the result. "webView" returns a marker extra, and "leaveMessage"
			// points to the home or recommendation page depending on the hasLiveModel flag. The
			// notification and live-detail pages point to their own activities. Any other value
			// finishes without setting a result.
			if("webView".equals(loginActivity.pageFrom)){
				Intent loginData=new Intent();
				loginData.putExtra("pageFrom","loginPage");
				loginActivity.setResult(Activity.RESULT_OK, loginData);
			}else if("leaveMessage".equals(loginActivity.pageFrom)){
				Intent loginData=null;
				boolean hasLiveModel=SharedPreUtils.getPreBooleanInfo(loginActivity,"qtodsqxcccedspuexxqpwspcpcswxwsf_hasLiveModel");
				if(hasLiveModel){
					loginData=new Intent(loginActivity,HomePageActivity.class);
				}else{
					loginData=new Intent(loginActivity,RecomActivity.class);
					loginData.putExtra("pageFrom","loginPage");
				}
				loginActivity.setResult(Activity.RESULT_OK, loginData);
			}else if("notificationMessagePage".equals(loginActivity.pageFrom)){
				Intent loginData=new Intent(loginActivity,ParentMessageActivity.class);
				loginActivity.setResult(Activity.RESULT_OK, loginData);
			}else if("liveVideoBroadDetailPage".equals(loginActivity.pageFrom)){
				PrintLog.printDebug(BaseActivity.TAG,"--登录成功  返回页面--");
				Intent loginData=new Intent(loginActivity,LiveVideoBroadDetailActivity.class);
				loginActivity.setResult(Activity.RESULT_OK, loginData);
			}
			loginActivity.finish();
		} else {
			// Quotes are stripped from msg before it is shown.
			String msg = GsonUtils.getNoteJsonString(returnResult, "msg");
			String textInfo = CommonUtils.removeQuotes(msg);
			loginActivity.showTips(textInfo);
		}
	}
	

}
