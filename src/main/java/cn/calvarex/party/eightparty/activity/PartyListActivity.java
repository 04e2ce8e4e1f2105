/*
 * Collects a party-fee amount and a payment method, asks the server for payment parameters and
 * then launches the Alipay or WeChat client. A tap on the pay button validates the amount and
 * starts LoadDataThread with the chosen type. getDataFunction picks the matching server call, and
 * httpHandlerResultData starts the payment for that same type. The Alipay outcome comes back
 * through mHandler, which opens PartyResultActivity on success. The WeChat outcome is not handled
 * in this class, but an ACTIVITY_FINISH message posted on EventBus closes the screen. payType and
 * nMoney are set on click and read by these later steps.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.PayResult;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONObject;

public class PartyListActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public View topLeftImage;
    public Button pattybutton;
    public EditText money;
    public ImageView ivAlipaySelect;
    public ImageView ivWeixinSelect;
    public RelativeLayout rlAlipay;
    public RelativeLayout rlWeichatpay;
    /**
     * The trimmed amount text from the last pay tap. getDataFunction reads it on the background
     * thread, and it is passed on to PartyResultActivity.
     */
    private String nMoney;

    /**
     * These values serve both as payType and as request tags, so they must differ from 0, which
     * means no method has been chosen.
     */
    private static final int TYPE_ALIPAY = 100;
    private static final int TYPE_WEIXINPAY = 101;
    private static final int GET_PAYRESULT = 102;
    public TextView tvTime;
    public TextView tvPartyBranch;
    public TextView tvName;
    /**
     * The Alipay order string from the server reply, read by the payment thread started in
     * httpHandlerResultData.
     */
    private String payInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_list);
        ButterKnife.bind(this);
        titleText.setText("党费交纳");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);

        // Shows the first seven characters of dtNow, so dtNow must have at least seven characters
        // or substring throws.
        tvTime.setText(App.loginInfo.dtNow.substring(0, 7));
        tvName.setText(App.loginInfo.vcName);

        tvPartyBranch.setText(App.loginInfo.partyGroupName);

        topLeftImage.setOnClickListener(this);
        pattybutton.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWeichatpay.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the bus stops delivering messages to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Stays 0 until a payment row is tapped, and the pay button refuses to go on while it is 0.
     */
    private int payType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.party_button:
                nMoney = money.getText().toString().trim();
                // App.nMoney is written before any validation, so it also holds input that is
                // rejected below.
                App.nMoney = nMoney;
                if (TextUtils.isEmpty(nMoney)) {
                    Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // Non-numeric input, anything above 1000, and 0, negative or NaN amounts are
                    // rejected. For example, "1000" passes and "1000.01" fails.
                    double money = Double.parseDouble(nMoney);
                    System.out.println(money);

                    if (money > 1000) {
                        Toast.makeText(this, "金额不能超过1000", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(money <= 0 || Double.isNaN(money)){
                        Toast.makeText(this, "金额不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (Exception e) {
                    Toast.makeText(this, "金额输入有误", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (payType == 0) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                //1.支付宝接口
                if (payType == TYPE_ALIPAY) {
                    // The dialog opened here is closed in httpHandlerResultData once the reply
                    // arrives.
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread(TYPE_ALIPAY)).start();
                } else if (payType == TYPE_WEIXINPAY) {
                    DialogShow.showRoundProcessDialog(this);
                    //微信接口
                    new Thread(new LoadDataThread(TYPE_WEIXINPAY)).start();

                }
                break;
            case R.id.rl_alipay:

                // Choosing one method clears the check mark on the other, so only one method ever
                // shows as chosen.
                ivAlipaySelect.setImageResource(R.drawable.icon_choiced);
                ivWeixinSelect.setImageResource(R.drawable.touming);
                payType = TYPE_ALIPAY;

                break;
            case R.id.rl_weichatpay:

                ivAlipaySelect.setImageResource(R.drawable.touming);
                ivWeixinSelect.setImageResource(R.drawable.icon_choiced);
                payType = TYPE_WEIXINPAY;
                break;
        }
    }


    /**
     * Created on the main thread, so handleMessage runs there and may update views. The Alipay
     * thread posts its result map into this handler.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            // msg.obj is the result map from payV2, because only the Alipay thread sends messages
            // to this handler.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            String resultStatus = payResult.getResultStatus();

            // Only the status "9000" counts as success. Any other value, including null, shows the
            // failure toast and keeps the screen open for another try.
            if (TextUtils.equals(resultStatus, "9000")) {

                Toast.makeText(PartyListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PartyListActivity.this, PartyResultActivity.class);
                // Passes on the amount string exactly as typed after trimming, not the parsed
                // double.
                intent.putExtra("nMoney", nMoney);
                startActivity(intent);
                finish();

            } else {
                Toast.makeText(PartyListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });


    /**
     * Runs on the main thread, and every other message code posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(android.os.Message msg) {
        if (msg.what == HttpConstants.ACTIVITY_FINISH) {
            finish();
        }
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int tag, int start, int pageSize, Object otherConditon) {


        // tag is the value that was given to LoadDataThread. Unknown tags fall back to the base
        // implementation.
        switch (tag) {

            case TYPE_WEIXINPAY:
                return HttpDataService.getWeChatPartyInfo(nMoney, "Android"); //微信

            case TYPE_ALIPAY:
                return HttpDataService.getAliPartyInfo(nMoney, "Android"); //支付宝

        }


        return super.getDataFunction(tag, start, pageSize, otherConditon);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {

        DialogShow.closeDialog();
        // A reply whose nRes is not 1, or that has no nRes (optInt then gives 0), shows the
        // server's vcRes text and stops before any payment starts.
        if (jsonObject.optInt("nRes") != 1) {

            Toast.makeText(this, jsonObject.optString("vcRes"), Toast.LENGTH_SHORT).show();
            return;
        }
        // msg.what is matched against the same type constants that were used to start the request.
        switch (msg.what) {
            case TYPE_WEIXINPAY:

                //微信支付后台成功，立即掉起微信支付
                testWxPay(jsonObject);
                // testWxPay returns at once, so this order id is stored while the WeChat request
                // may still be being sent.
                App.nWeixinOrderId = jsonObject.optString("nOrderId");

                break;

            case TYPE_ALIPAY:
                payInfo = jsonObject.optString("payInfo");
                // payV2 blocks until the user has finished in the Alipay flow, so it runs on its
                // own thread, and its result goes back to the main thread through mHandler.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PartyListActivity.this);

                        Map<String, String> result = alipay.payV2(payInfo, true);

                        Log.i("payInfo", payInfo);
                        // This local msg hides the method parameter. Its what field stays 0
                        // because mHandler never reads it.
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

                break;
        }


    }


    /***
     * 微信调起微信的界面
     */
    public void testWxPay(JSONObject jsonObject) {

        // Every field is read from the nested payInfo object of the reply; a missing key gives an
        // empty string through optString.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = jsonObject.optJSONObject("payInfo").optString("appid");
                req.partnerId = jsonObject.optJSONObject("payInfo").optString("partnerid");
                req.prepayId = jsonObject.optJSONObject("payInfo").optString("prepayid");
                req.packageValue = jsonObject.optJSONObject("payInfo").optString("package");
                req.nonceStr = jsonObject.optJSONObject("payInfo").optString("noncestr");
                req.timeStamp = jsonObject.optJSONObject("payInfo").optString("timestamp");
                req.sign = jsonObject.optJSONObject("payInfo").optString("sign");
                // The built request is handed to the WeChat client through App.msgApi.
                App.msgApi.sendReq(req);
            }
        }).start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
