/*
 * Drives the common SDK from a demo screen. onCreate configures and initializes the SDK singleton
 * with portrait layout, a rate of 10 and debug on. It then prepares one reusable charge request
 * and builds a column of buttons whose ids select actions in onClick. Login results arrive through
 * the sdkCallBack field and write the user id into that shared charge request, so a charge made
 * after a successful login carries the uid. Lifecycle callbacks from onStart to onDestroy, plus
 * intent, permission, configuration and activity-result events, are handed to the manager after
 * the framework call, and exiting releases the SDK before ending the process.
 */
package com.dalvotor.commonsdk_platformsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Singleton manager obtained in onCreate; onClick, onKeyDown, exit and the login callback read
     * this field, so it must be set before any button or key event arrives.
     */
    private CommonSdkManger manger;
    private int REQUEST_CODE_PERMISSION = 0x099;
    /**
     * Charge request shared across clicks: filled once in onCreate, its uid set by a successful
     * login, and its amount overwritten by buttons 2 and 3 before each showChargeView call.
     */
    CommonSdkChargeInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this runs before initView
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 首先进行初始化
        CommonSdkInitInfo commonSdkInitInfo = new CommonSdkInitInfo();
        commonSdkInitInfo.setLandScape(false);//竖屏还是横屏
        commonSdkInitInfo.setLocation(4);//金币的位置
        commonSdkInitInfo.setRate(10);//汇率
        commonSdkInitInfo.setProductName("元宝");
        commonSdkInitInfo.setDebug(true);

        //获取SDK管理类
        manger = CommonSdkManger.getInstance();
        //开始初始化SDK
        manger.initCommonSdk(MainActivity.this, commonSdkInitInfo, sdkCallBack);


        // The sdkCallBack passed to initCommonSdk above is a field initializer, so it already
        // exists when onCreate runs.
        Log.e("sdkdemo", "channel: " + manger.getChanleId(this));
        // 充值参数，参考 CommonSdkChargeInfo
        info = new CommonSdkChargeInfo();
        // Fixed sample role and server values; uid stays unset until loginOnFinish sets it, and
        // amount stays unset until a charge button sets it.
        info.setServerId("123");
        info.setRoleId("11");
        info.setRoleName("角色名");
        info.setRate(10);
        info.setProductName("元宝");
        info.setServerName("服务器名");
        info.setCallBackInfo("");
        info.setProductId("1");
        info.setCallbackURL("http://netgame.example/platform_api/pay_notify.php");
        info.setLastMoney("0");
        info.setRoleLevel("22");
        info.setSociaty("帮派名字");
        info.setVipLevel("2");

        initView();
    }

    /**
     * ResourceType lint is suppressed because the buttons get small literal ids; those ids are the
     * case labels in onClick, so changing one means changing the other.
     */
    @SuppressLint("ResourceType")
    private void initView() {
        LinearLayout layout = new LinearLayout(MainActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        Button button = new Button(MainActivity.this);
        button.setText("登陆");
        button.setId(0);
        button.setOnClickListener(MainActivity.this);
        layout.addView(button);

        Button button1 = new Button(MainActivity.this);
        button1.setText("社区功能");
        button1.setId(1);
        button1.setOnClickListener(MainActivity.this);
        layout.addView(button1);

        Button button2 = new Button(MainActivity.this);
        button2.setText("定额充值");
        button2.setId(2);
        button2.setOnClickListener(MainActivity.this);
        layout.addView(button2);

        Button button3 = new Button(MainActivity.this);
        button3.setText("非定额充值");
        button3.setId(3);
        button3.setOnClickListener(MainActivity.this);
        layout.addView(button3);

        Button buttonage = new Button(MainActivity.this);
        buttonage.setText("查询年龄");
        buttonage.setId(4);
        buttonage.setOnClickListener(MainActivity.this);
        layout.addView(buttonage);

        // Ids jump from 4 to 7; ids 5 and 6 have neither a button nor a case in onClick.
        Button button7 = new Button(MainActivity.this);
        button7.setText("角色等创建");
        button7.setId(7);
        button7.setOnClickListener(MainActivity.this);
        layout.addView(button7);

        Button button8 = new Button(MainActivity.this);
        button8.setText("角色登录");
        button8.setId(8);
        button8.setOnClickListener(MainActivity.this);
        layout.addView(button8);

        Button button9 = new Button(MainActivity.this);
        button9.setText("角色等级变化");
        button9.setId(9);
        button9.setOnClickListener(MainActivity.this);
        layout.addView(button9);
    }

    /**
     * Sends the same fixed role values as button 8 through sendExtendData.
     */
    private void sendExtData() {
        CommonSdkExtendData data = new CommonSdkExtendData();

        data.setRoleId("123");
        data.setRoleName("角色名");
        data.setRoleLevel("33");
        data.setServceId("333");
        data.setServceName("所在服名");
        data.setVipLevel("1");
        data.setUserMoney("100");
        manger.sendExtendData(this, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOver = false;
        // The back key is always consumed by returning true, whether the platform exit view or
        // exit() handles it; every other key falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 如果个平台有自己的退出界面
                if (manger.hasExitView(MainActivity.this)) {
                    // 调用平台自己的退出方法
                    manger.ShowExitView(MainActivity.this);
                } else {
                    // 否则调用自己的退出方法
                    exit();
                }
                isOver = true;
                break;
            default:
                isOver = super.onKeyDown(keyCode, event);
                break;
        }
        return isOver;
    }

    private void exit() {
        finish();
        // Ends the whole process after finishing, not just this screen. onDestroy does not run
        // before the exit, so the SDK is released here.
        manger.DoRelease(this);
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded to the manager after the framework call, like the overrides that follow.
        CommonSdkManger.getInstance().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonSdkManger.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        CommonSdkManger.getInstance().onRestart(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the manager's flow view on while the screen is in the foreground; onPause turns it
        // off, so the two calls stay paired.
        CommonSdkManger.getInstance().controlFlowView(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonSdkManger.getInstance().controlFlowView(this, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonSdkManger.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK and ends the process whenever the activity is destroyed, including
        // after exitViewOnFinish reports status 0 and finishes the activity.
        CommonSdkManger.getInstance().DoRelease(this);
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonSdkManger.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SDK results arrive on these methods; the object is built when the activity is constructed,
     * before onCreate hands it to initCommonSdk.
     */
    private CommonSdkCallBack sdkCallBack = new CommonSdkCallBack() {
        @Override
        public void loginOnFinish(final String msg, int state) {
            // 这里是登陆回调,处理相关逻辑
            System.out.println(msg);
            switch (state) {
                // Only state 0 is handled. msg must be JSON with a string userId; for example
                // {"userId":"42","platformChanleId":1} gives uid 42.
                case 0:
                    JSONObject js = null;
                    try {
                        js = new JSONObject(msg);
                        String uid = js.getString("userId");
                        Logger.d("uid: " + uid, "commonsdk");

                        // The value is discarded, but getInt throws if the key is missing or not
                        // numeric, so such a message skips the toast and the uid update and ends
                        // in the catch.
                        js.getInt("platformChanleId");

                        Toast.makeText(MainActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();

                        // uid 为空时取当前账户，仍为空则重新打开登录界面
                        if (TextUtils.isEmpty(uid)) {
                            uid = manger.getCurrentUserId(MainActivity.this);
                            if (TextUtils.isEmpty(uid)) {
                                manger.showLoginView(MainActivity.this, null);
                            }
                        }
                        // Runs even when uid is still empty after the login view is reopened, so
                        // the charge request then holds an empty uid until a later successful
                        // login.
                        info.setUid(uid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void logoutOnFinish(String msg, int state) {
        }

        @Override
        public void getAdultOnFinish(final String isAdultable, int state) {
        }

        @Override
        public void chargeOnFinish(String message, int statuCode) {
        }

        @Override
        public void initOnFinish(String message, int statuCode) {
            System.out.println(message);
            Logger.d("initOnFinish:" + message + " code:" + statuCode);
        }

        @Override
        public void exitViewOnFinish(String message, int statuCode) {
            // Status 0 finishes the activity, which leads to onDestroy releasing the SDK and
            // ending the process; other statuses leave the game running.
            if (statuCode == 0) {
                MainActivity.this.finish();
            }
        }

        @Override
        public void ReloginOnFinish(String message, int statuCode) {
            switch (statuCode) {
                // States 0 and 3 only log; every other state is ignored.
                case 0:
                case 3:
                    Logger.d("收到回调，立即退出游戏回到登陆页面，让用户重新调用sdk登陆页面");
                    break;
            }
        }

        @Override
        public void realNameOnFinish(int age) {
            System.out.println("age:" + age);
        }
    };

    @Override
    public void onClick(View v) {
        // Cases match the ids set in initView.
        switch (v.getId()) {
            case 0:
                manger.showLoginView(MainActivity.this, null);
                break;
            case 1:

                manger.openImmersive();
                break;
            case 2:
                // Button 2 charges an amount of 100 and button 3 an amount of 1, both by changing
                // the shared info before passing it on.
                info.setAmount(100);
                manger.showChargeView(this, info);
                break;
            case 3:
                info.setAmount(1);
                manger.showChargeView(this, info);
                break;
            case 4:
                System.out.println("age:" + CommonSdkManger.getInstance().getUserAge());
                break;
            case 7:
                // The three role buttons send identical role values and differ only in the manager
                // method called (creation, login, level change); only creation adds a timestamp.
                CommonSdkExtendData data7 = new CommonSdkExtendData();
                data7.setRoleId("123");
                data7.setRoleName("角色名");
                data7.setRoleLevel("33");
                data7.setServceId("333");
                data7.setServceName("所在服名");
                data7.setVipLevel("1");
                data7.setUserMoney("100");
                // Creation time is the current epoch milliseconds written as a decimal string.
                data7.setRoleCTime(System.currentTimeMillis() + "");
                manger.sendExtendDataRoleCreate(this, data7);
                break;
            case 8:
                CommonSdkExtendData data8 = new CommonSdkExtendData();
                data8.setRoleId("123");
                data8.setRoleName("角色名");
                data8.setRoleLevel("33");
                data8.setServceId("333");
                data8.setServceName("所在服名");
                data8.setVipLevel("1");
                data8.setUserMoney("100");
                manger.sendExtendData(this, data8);
                break;
            case 9:
                CommonSdkExtendData data9 = new CommonSdkExtendData();
                data9.setRoleId("123");
                data9.setRoleName("角色名");
                data9.setRoleLevel("33");
                data9.setServceId("333");
                data9.setServceName("所在服名");
                data9.setVipLevel("1");
                data9.setUserMoney("100");
                manger.sendExtendDataRoleLevelUpdate(this, data9);
                break;
        }
    }
}
