/*
 * Builds the personal-center screen: onCreateView inflates and binds the layout once, then
 * initView styles the header and registers this fragment as the click listener, and initData picks
 * the logged-in or logged-out look, asks the server whether to show the mall section and schedules
 * a delayed score load. onResume repeats the login-state refresh every time the fragment returns.
 * onClick routes each tap either to a native page through PageNavigator or to CommonWebActivity
 * with a UTF-8 encoded address. Most entries first pass CommonUtils.skipLoginPage, and the score
 * entries also need scoreBean to hold a URL. A static field holds the instance that last built its
 * view.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ScoreBean;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 个人中心
 *
 */
public class MyInfoFragement extends BaseFragment implements
        View.OnClickListener {
    //登录状态是否改变
    private String changLoginState = "changeLoginState";
    @Bind(R.id.rightMenu_collectPart) RelativeLayout rightMenuCollectPart;

    @Bind(R.id.backButton) ImageView backButton;

    @Bind(R.id.message_xiaoXi) ImageView messageXiaoXi;
    @Bind(R.id.rightMenu_orderPart) RelativeLayout rightMenuOrderPart;
    @Bind(R.id.rightMenu_customerName) TextView rightMenuCustomerName;
    @Bind(R.id.rightMenu_giftPart) LinearLayout rightMenuGiftPart;
    @Bind(R.id.right_guoqiScore) TextView guoqiScore;
    @Bind(R.id.rightMenu_headImg) RoundImageView rightMenuHeadImg;
    @Bind(R.id.rightMenu_settingPart) ImageView rightMenuSettingPart;
    @Bind(R.id.rightMenu_totalScore) TextView totalScore;
    @Bind(R.id.rightMenu_historyPart) RelativeLayout rightMenuHistoryPart;
    @Bind(R.id.rightMenu_lineBar) View rightMenuLineBar;
    @Bind(R.id.rightMenu_announcementPart) RelativeLayout rightMenuAnnouncementPart;
    @Bind(R.id.rightMenu_passPart) RelativeLayout rightMenuPassPart;
    @Bind(R.id.rightMenu_huodongPart) LinearLayout rightMenuHuodongPart;
    @Bind(R.id.rightMenu_score) RelativeLayout rightMenuScore;
    @Bind(R.id.rightMenu_guanZhuPart) LinearLayout rightMenuGuanZhuPart;
    @Bind(R.id.rightMenu_huatiPart) LinearLayout rightMenuHuatiPart;
    @Bind(R.id.score_parentLayout) LinearLayout scoreParent;
    @Bind(R.id.right_qiandaoImg) ImageView rightQiandaoImg;
    @Bind(R.id.jumpTpJiFen) ImageView jumpTpJiFen;
    @Bind(R.id.jifen_img) ImageView jifenImg;
    @Bind(R.id.wode_mallLayout) LinearLayout mallLayout;
    @Bind(R.id.rightMenu_mallPart) LinearLayout rightMenuMallPart;
    @Bind(R.id.middle_spaceView) View middleSpaceView;
    @Bind(R.id.myInfo_topPart) RelativeLayout myInfoTopPart;
    @Bind(R.id.wodeDingDan) LinearLayout wodeDingDan;
    @Bind(R.id.wodeCar) LinearLayout wodeCar;
    @Bind(R.id.wodeGoodsCollect) LinearLayout wodeGoodsCollect;
    @Bind(R.id.wodeDianPu) LinearLayout wodeDianPu;
    @Bind(R.id.wodeQuan) LinearLayout wodeQuan;
    @Bind(R.id.wodeKeFu) LinearLayout wodeKeFu;
    @Bind(R.id.wodeAddress) LinearLayout wodeAddress;
    @Bind(R.id.xiaoxiPart) RelativeLayout xiaoxiPart;
    @Bind(R.id.zhanghaoBangDing) RelativeLayout zhanghaoBangDing;
    /**
     * Inflated once and reused when the view is recreated, so the widgets keep their state;
     * onCreateView binds it again each time.
     */
    private ViewGroup root;
    Context myContext;
    /**
     * Null until a score has been set; while it is null or lacks the needed URL, the two score
     * taps in onClick do nothing.
     */
    ScoreBean scoreBean;
    /**
     * Encoding passed to URLEncoder.encode for every web address handed to CommonWebActivity,
     * except the mall personal-center address, which is passed unencoded.
     */
    private String charSet="utf-8";
    public static MyInfoFragement myInfoStance;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and initialises. Later calls reuse root and only detach
        // it from the parent it was left in, because a view can have only one parent.
        // removeAllViews empties that whole parent, not just root.
        if (root==null){
            root=(ViewGroup)inflater.inflate(R.layout.indexmyinfo,container,false);
            ButterKnife.bind(this,root);
            initView();
            initData();
        }else{
            ViewGroup parent=(ViewGroup)root.getParent();
            if (parent!=null) {
                parent.removeAllViews();
            }
        }
        // The static reference is reassigned on every onCreateView, so it always points at the
        // instance that most recently built its view; onDestroy clears it.
        myInfoStance = this;
        // Binding again is needed on reuse because onDestroyView unbinds the fields.
        ButterKnife.bind(this,root);
        return root;
    }
    public void initView(){
        // From KitKat on, the thin top bar is made visible, given exactly the status-bar height
        // reported by CommonUtils, and painted with the theme background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rightMenuLineBar.setVisibility(View.VISIBLE);
            int statusHeight = CommonUtils.getStatusBarHeight(myContext);
            PrintLog.printDebug(TAG, "==statusHeight==" + statusHeight);
            ViewGroup.LayoutParams layoutParams = rightMenuLineBar.getLayoutParams();
            layoutParams.height = statusHeight;
            rightMenuLineBar.setLayoutParams(layoutParams);
            rightMenuLineBar.setVisibility(View.VISIBLE);
            CommonUtils.setThemeBackground(myContext, rightMenuLineBar);
        }
        // A stored statusColor of -1 selects a fixed translucent black for the header and spacer;
        // any other value lets CommonUtils apply the theme background.
        int statusColor=SharedPreUtils.getPreIntInfo(myContext, "statusColor");
        if(statusColor==-1){
            myInfoTopPart.setBackgroundColor(Color.parseColor("#7f000000"));
            middleSpaceView.setBackgroundColor(Color.parseColor("#7f000000"));
        }else {
            CommonUtils.setThemeBackground(myContext, myInfoTopPart);
            CommonUtils.setThemeBackground(myContext, middleSpaceView);
        }
        // Each clickable entry shares this fragment as its listener, and onClick tells them apart
        // by view id. The score row is not registered here: setRightMenuLogin adds its listener
        // and setNotLoginMessage removes it.
        rightMenuHeadImg.setOnClickListener(this);
        rightMenuCustomerName.setOnClickListener(this);
        rightMenuGiftPart.setOnClickListener(this);
        rightMenuOrderPart.setOnClickListener(this);
        rightMenuCollectPart.setOnClickListener(this);
        rightMenuScore.setOnClickListener(this);
        rightMenuAnnouncementPart.setOnClickListener(this);
        rightMenuHistoryPart.setOnClickListener(this);
        rightMenuSettingPart.setOnClickListener(this);
        rightMenuPassPart.setOnClickListener(this);
        rightMenuHuodongPart.setOnClickListener(this);
        //订单模块
        rightMenuMallPart.setOnClickListener(this);
        wodeDingDan.setOnClickListener(this);
        wodeCar.setOnClickListener(this);
        wodeDianPu.setOnClickListener(this);
        wodeGoodsCollect.setOnClickListener(this);
        wodeQuan.setOnClickListener(this);
        wodeKeFu.setOnClickListener(this);
        wodeAddress.setOnClickListener(this);
        xiaoxiPart.setOnClickListener(this);
        zhanghaoBangDing.setOnClickListener(this);
        rightMenuGuanZhuPart.setOnClickListener(this);
        rightMenuHuatiPart.setOnClickListener(this);
        rightQiandaoImg.setOnClickListener(this);

    }

    public void initData(){
        // When HomePageActivity.isLiveCircle is set, the back button is hidden and gets no
        // listener.
        if(HomePageActivity.isLiveCircle){
            backButton.setVisibility(View.GONE);
        }else{
            backButton.setOnClickListener(new BackButtonListener(this));
        }
        PrintLog.printError(TAG, "用户状态改变 刷新导航");
        if (CommonUtils.isLogin(myContext)) {
            setRightMenuLogin(SharedPreUtils.getPreStringInfo(myContext, "user_customerName"),SharedPreUtils.getPreStringInfo(myContext, "user_customerImg"));
        } else {
            setNotLoginMessage();
        }
        // Clears the change flag after the refresh above, so onResume finds it false until
        // something sets it again.
        SharedPreUtils.setBooleanToPre(myContext,changLoginState,false);
        isShowMallLayout();
        loadScore();
    }
    private void loadScore() {
        // The Handler is tied to the calling thread's looper, which is the main thread in
        // lifecycle callbacks. ScoreLoadTask receives this fragment and runs 500 ms later, and
        // each call schedules its own run.
        Handler handler=new Handler();
        handler.postDelayed(new ScoreLoadTask(this),500);
    }

    /**
     *   获取是否显示购物模块
     */
    private void isShowMallLayout(){
        PrintLog.printDebug(TAG,"是否显示轻快购模块");
        // Asks the server, through the common/showMall call, for a Boolean; MallLayoutCallback
        // receives this fragment to act on the answer.
        HashMap<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("model","common");
        paramMap.put("method", "showMall");
        ApiRequest<Boolean> showMallRequest=new ApiRequest<Boolean>(paramMap,myContext);
        showMallRequest.startRequest(new MallLayoutCallback(this));
    }

    /**
     *  设置没有登录的状态
     */
    private void setNotLoginMessage() {

        // Logged-out look: the password entry is hidden, the default avatar and prompt texts are
        // shown, and the score icons are hidden. The score row stays visible but loses its click
        // listener, so taps on it do nothing until setRightMenuLogin restores it.
        rightMenuPassPart.setVisibility(View.GONE);
        rightMenuHeadImg.setImageResource(R.mipmap.ic_wode_touxiang);
        rightMenuHeadImg.setOnClickListener(this);
        rightMenuCustomerName.setText("登录/注册");
        guoqiScore.setVisibility(View.GONE);
        rightQiandaoImg.setImageResource(R.mipmap.bt_qiandao);
        jifenImg.setVisibility(View.GONE);
        jumpTpJiFen.setVisibility(View.GONE);
        totalScore.setText("快速登录，多端同步");
        scoreParent.setVisibility(View.VISIBLE);
        scoreParent.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // The catch covers URLEncoder.encode, which declares UnsupportedEncodingException, and any
        // other failure while navigating. Errors are only printed, so a failing tap simply does
        // nothing.
        try{
            // One intent to CommonWebActivity is prepared up front, and only the web-page cases
            // fill and start it; native pages go through PageNavigator with the same arguments
            // each time.
            Intent intent=new Intent(myContext,CommonWebActivity.class);
            switch (view.getId()) {
                case R.id.xiaoxiPart:
                    PageNavigator.openPage(myContext, "parentMessageList", null, true);
                    break;
                case R.id.rightMenu_settingPart:
                    PrintLog.printError(">>>", "跳转到设置页面 ");
                    PageNavigator.openPage(myContext, "settingPage", null, true);
                    break;
                // The avatar and the name share one case: logged-in users go to their profile
                // page, others to the login page.
                case R.id.rightMenu_headImg:
                case R.id.rightMenu_customerName:
                    PrintLog.printError(">>>", "跳转到登录页面 ");
                    if (CommonUtils.isLogin(myContext)) {
                        PageNavigator.openPage(myContext, "personMessagePage", null, true);
                    } else {
                        PageNavigator.openPage(myContext, "loginPage", null, true);
                    }
                    break;
                case R.id.score_parentLayout:
                    // skipLoginPage is checked before every member-only entry; when it returns
                    // true, the tap ends here.
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    // Needs a scoreBean with a non-empty centre URL; that address is URL-encoded
                    // and the intent is flagged as a score page.
                    if(scoreBean==null||CommonUtils.isEmpty(scoreBean.getCenterUrl())){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode(scoreBean.getCenterUrl(), charSet));
                    intent.putExtra("scorePage", true);
                    myContext.startActivity(intent);
                    break;
                case R.id.right_qiandaoImg:
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    // An isRegister value of "1" means today's sign-in is already recorded, so no
                    // second request is sent; before the score has loaded, the server decides.
                    if (scoreBean != null && "1".equals(scoreBean.getIsRegister())) {
                        ToaskShow.showToast(myContext, "今日已签到", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Reached when no score is loaded yet or isRegister is anything but "1".
                    addScore();
                    break;
                case R.id.rightMenu_huodongPart:
                    PrintLog.printError(">>>", "跳转到我的活动 ");
                    if (CommonUtils.skipLoginPage(myContext)) {
                        return;
                    }
                    PageNavigator.openPage(myContext, "myCampaignListPage", null, true);
                    break;
                case R.id.rightMenu_giftPart:
                    PrintLog.printError(">>>", "跳转到我的礼品");
                    if (CommonUtils.skipLoginPage(myContext)) {
                        return;
                    }
                    PageNavigator.openPage(myContext, "myGiftPage", null, true);
                    break;
                case R.id.rightMenu_mallPart:
                    PrintLog.printError(">>>", "跳转到我的轻快购");
                    if (CommonUtils.skipLoginPage(myContext)) {
                        return;
                    }
                    // Unlike the other web entries, this case builds its own intent, passes the
                    // address unencoded and starts it through the fragment rather than the
                    // context.
                    Intent intent1 = new Intent(myContext, CommonWebActivity.class);
                    String myMallUrl = "http://mall.shop.example/personalcenter/YOUR_APP_ID?isAPPCenter=true";
                    intent1.putExtra("url", myMallUrl);
                    PrintLog.printError(TAG, "myMallUrl:" + myMallUrl);
                    startActivity(intent1);
                    break;
                // Appointments, announcements, viewing history and password change open without
                // the login check.
                case R.id.rightMenu_orderPart:
                    PrintLog.printError(">>>", "跳转到我的预约");
                    PageNavigator.openPage(myContext, "orderListPage", null, true);
                    break;
                case R.id.rightMenu_collectPart:
                    PrintLog.printError(">>>", "跳转到我的收藏 ");
                    if (CommonUtils.skipLoginPage(myContext)) {
                        return;
                    }
                    PageNavigator.openPage(myContext, "myCollectPage", null, true);
                    break;

                case R.id.rightMenu_announcementPart:
                    PrintLog.printError(">>>", "跳转到公告列表 ");
                    PageNavigator.openPage(myContext, "announcementList", null, true);
                    break;
                case R.id.rightMenu_historyPart:
                    PrintLog.printError(">>>", "跳转到观看记录 ");
                    PageNavigator.openPage(myContext, "visitHistoryPage", null, true);
                    break;
                case R.id.rightMenu_passPart:
                    PrintLog.printError(">>>", "跳转到修改密码页面 ");
                    PageNavigator.openPage(myContext, "updatePasswordPage", null, true);
                    break;
                case R.id.rightMenu_guanZhuPart:
                    if (CommonUtils.skipLoginPage(myContext)) {
                        return;
                    }
                    PageNavigator.openPage(myContext, "attentionListPage", null, true);
                    break;
                case R.id.rightMenu_huatiPart:
                    if (CommonUtils.skipLoginPage(myContext)) {
                        return;
                    }
                    PageNavigator.openPage(myContext, "myTopicListPage", null, true);
                    break;
                //订单模块
                case R.id.wodeDingDan:
                    // Each shop entry below follows the same pattern: the login check, then its
                    // fixed shop address URL-encoded into the shared intent and started from the
                    // context.
                    PrintLog.printDebug(TAG, "我的订单");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/orderlist/YOUR_APP_ID/all", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.wodeCar:
                    PrintLog.printDebug(TAG, "我的购物车");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/shopping/YOUR_APP_ID", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.wodeGoodsCollect:
                    PrintLog.printDebug(TAG, "我的商品");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/goods/YOUR_APP_ID", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.wodeDianPu:
                    PrintLog.printDebug(TAG, "我的店铺");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/shop/YOUR_APP_ID", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.wodeQuan:
                    PrintLog.printDebug(TAG, "我的代金券");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/couponlist/YOUR_APP_ID", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.wodeKeFu:
                    PrintLog.printDebug(TAG, "我的客服");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/customerlist/YOUR_APP_ID", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.wodeAddress:
                    PrintLog.printDebug(TAG, "我的地址");
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode("http://mall.shop.example/address-choiseaddress/YOUR_APP_ID", charSet));
                    myContext.startActivity(intent);
                    break;
                case R.id.rightMenu_score:
                    PrintLog.printError(">>>", "跳转到积分商城 ");
                    // The points-mall entry skips the login check but, like the score row, needs a
                    // scoreBean with a non-empty index URL.
                    if(scoreBean==null||CommonUtils.isEmpty(scoreBean.getIndexUrl())){
                        return;
                    }
                    intent.putExtra("url", URLEncoder.encode(scoreBean.getIndexUrl(), charSet));
                    intent.putExtra("scorePage", true);
                    myContext.startActivity(intent);
                    break;
                case R.id.zhanghaoBangDing:
                    if(CommonUtils.skipLoginPage(myContext)){
                        return;
                    }
                    PageNavigator.openPage(myContext,"zhangHaoBing",null,true);
                    break;
                default:
                    break;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Sends the customer/register call used by the sign-in button, and RegisterScoreCallback
     * receives this fragment for the reply. Unlike isShowMallLayout, the parameters go to
     * sendRequest rather than to the constructor.
     */
    private void addScore(){
        HashMap<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("model","customer");
        paramMap.put("method", "register");
        ApiRequest<String> registerRequest=new ApiRequest<String>(myContext);
        registerRequest.sendRequest(paramMap,new RegisterScoreCallback(this));
    }


    @Override
    public void onResume() {
        super.onResume();
       // The changeLoginState flag is read and cleared, but the refresh below runs whether or not
       // it was set.
       boolean isChangeLoginState= SharedPreUtils.getPreBooleanInfo(myContext, changLoginState);
        PrintLog.printError(TAG, "isChangeLoginState:" + isChangeLoginState);
        if(isChangeLoginState){
            PrintLog.printError(TAG, "用户状态改变 刷新导航");
            SharedPreUtils.setBooleanToPre(myContext,changLoginState,false);
        }
        // Only logged-in users get a new score load; logged-out users get the reset look from
        // setNotLoginMessage.
        if (CommonUtils.isLogin(myContext)) {
            setRightMenuLogin(SharedPreUtils.getPreStringInfo(myContext, "user_customerName"),SharedPreUtils.getPreStringInfo(myContext, "user_customerImg"));
            loadScore();
        } else {
            setNotLoginMessage();
        }
    }

    /***
     * 显示已经登录的状态
     */
    private void setRightMenuLogin(String customerName, String customerImg) {
        rightMenuCustomerName.setText(customerName);
        PrintLog.printDebug(TAG, "----显示头像 ");
        // A locally stored avatar comes first. A user_localHeadImg value that
        // CommonUtils.isNumeric rejects is treated as a file path and loaded by Picasso in
        // RGB_565, scaled to fit, with the default avatar as placeholder and on error.
        String localImgUrl = SharedPreUtils.getPreStringInfo(myContext, "user_localHeadImg");
        PrintLog.printDebug(TAG, "----显示头像 " + localImgUrl);
        if (!CommonUtils.isNumeric(localImgUrl)) {
            Picasso.with(myContext).load(new File(localImgUrl))
                    .error(R.mipmap.ic_wode_touxiang)
                    .placeholder(R.mipmap.ic_wode_touxiang)
                    .config(Bitmap.Config.RGB_565).fit().into(rightMenuHeadImg);
        } else {
            // Otherwise a non-empty customerImg is shown through CommonUtils and also recorded in
            // AppContext; an empty one falls back to the default avatar.
            if (!CommonUtils.isEmpty(customerImg)) {
                CommonUtils.setUserHeadImg(myContext,rightMenuHeadImg, customerImg);
                AppContext.getInstance().setCustomerHeadImg(customerImg);
            } else {
                rightMenuHeadImg.setImageResource(R.mipmap.ic_wode_touxiang);
            }
        }
        // Restores what setNotLoginMessage removed: the visible password entry and the score row's
        // click listener.
        rightMenuPassPart.setVisibility(View.VISIBLE);
        rightMenuPassPart.setOnClickListener(this);
        rightMenuHeadImg.setOnClickListener(this);
        scoreParent.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null; onCreateView binds them again when the
        // cached root is reused.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has taken the static field in the meantime.
        if (myInfoStance == this) {
            myInfoStance = null;
        }
    }

    /**
     * Shows or hides the message icon. It does nothing while the views are unbound, so callers may
     * use it before the view exists or after it is destroyed.
     */
    public void setShowXiaoXi(boolean isShowXiaoXi){
        if(messageXiaoXi!=null){
            if(isShowXiaoXi){
                messageXiaoXi.setVisibility(View.VISIBLE);
            }else{
                messageXiaoXi.setVisibility(View.GONE);
            }
        }
    }

}
