/*
 * Handles the registration response for RegistActivity. When ret is "100", it stores the typed
 * credentials, login type 0 and the parsed Customer's token and profile in shared preferences. It
 * then shows a success toast and closes both the login screen and the registration screen.
 * Otherwise it passes msg and ret to rollBackPageMessage. Either way, the submit button is
 * re-enabled afterwards.
 */
package com.ixtalor.qingkcloud.mvc.login;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

/**
 * 用户注册请求后的结果处理类
 *
 */
class RegistResultListener implements HttpResultListener {
	final RegistActivity registActivity;

	RegistResultListener(RegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void loadList(List list) {
		
	}

	@Override
	public void systemError(Request mRequest, String errorInfo, Exception e) {
		   registActivity.registSubmitButton.setClickable(true);
		   registActivity.showTips("注册失败");
		   registActivity.showPostLoadingView(false);
	}

	@Override
	public void retLoad(String code) {
		
	}

	@Override
	public void loadString(String result) {
		String returnResult = GsonUtils.getNoteJsonString(result, "results");
		// msg is extracted before ret is checked, so the same text can be passed to
		// rollBackPageMessage on failure.
		String textMsg=CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(returnResult, "msg"));
		String ret=GsonUtils.getNoteJsonString(returnResult, "ret");
		registActivity.showPostLoadingView(false);
		if("100".equals(ret)){
			// 注册成功 存放用户名和密码
			SharedPreUtils.setBooleanToPre(this.registActivity, "changeLoginState", true);
			SharedPreUtils.setStringToPre(this.registActivity, "userName", this.registActivity.registNameText.getText().toString());
			// Only the MD5 of the typed password is stored, which matches what LoginResultListener
			// stores after a normal login.
			SharedPreUtils.setStringToPre(this.registActivity, "userPass", MD5.GetMD5Code(this.registActivity.registPassText.getText().toString()));
			SharedPreUtils.setIntToPre(this.registActivity, "loginType", 0);//0:普通登录
			SharedPreUtils.setBooleanToPre(this.registActivity, "changeLoginState", true);//切换登录状态
			Gson gson = new Gson();
			Customer customer = gson.fromJson(returnResult,Customer.class);
			String token=customer.getBody().getToken();
			SharedPreUtils.setStringToPre(registActivity, "user_token", token);
			SharedPreUtils.setStringToPre(registActivity, "user_customerId", customer.getBody().getCustomerId());
			SharedPreUtils.setStringToPre(registActivity, "user_customerName", customer.getBody().getCustomerName());
			SharedPreUtils.setStringToPre(registActivity, "user_customerImg", customer.getBody().getCustomerImg());
			if (!CommonUtils.isEmpty(customer.getBody().getCustomerImg()))
			{
				AppContext.getInstance().setCustomerHeadImg(customer.getBody().getCustomerImg());
			}
			SharedPreUtils.setBooleanToPre(this.registActivity, "qtodsqxcccedspuexxqpwspcpcswxwsfisFromRegist", true);//判断是否从注册页面返回
			ToaskShow.getInstance().ToastShow(this.registActivity, null, "+20", "注册成功");//注册成功
			// Also closes the login screen that may sit underneath. instance is null once that
			// screen has been destroyed.
			if(LoginActivity.instance!=null){
				LoginActivity.instance.finish();
			}
		   this.registActivity.finish();
		}else{
		 this.registActivity.rollBackPageMessage(textMsg, ret);// 正常注册失败的时候
		}
		 // Reached on both branches, so a failed attempt can be submitted again.
		 this.registActivity.registSubmitButton.setClickable(true);
	}

}
