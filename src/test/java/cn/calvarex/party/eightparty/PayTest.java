/*
 * Robolectric tests of the party-fee screen. The amount is validated, an order is placed through
 * Alipay or WeChat, and the result screen is shown. partyFee starts the server, signs in and opens
 * the fee list. pay types an amount, taps pay and returns the toast. orders reads the user's
 * payOrders array from the server data. After each test the main looper is idled so that clicks
 * work again in the next test.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.calvarex.party.eightparty.activity.PartyListActivity;
import cn.calvarex.party.eightparty.activity.PartyResultActivity;
import cn.calvarex.party.eightparty.app.App;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Lets ButterKnife's (static) click debouncer take clicks again in the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The amount is typed before the tap, so each call checks exactly that amount.
     */
    private static String pay(Activity party, String money) throws Exception {
        PasswordTest.type(party, R.id.prtty_money, money);
        return PasswordTest.tap(party, R.id.party_button);
    }

    /**
     * The result is null until the user has placed a first order.
     */
    private static JSONArray orders(String phone) {
        return MineTest.user(phone).getJSONArray("payOrders");
    }

    private static Activity partyFee(String phone, String password) throws Exception {
        StandIn.start();
        LoginTest.signIn(phone, password);
        return StandIn.follow(new Intent(App.context, PartyListActivity.class));
    }

    /**
     * Validation runs in this order: empty, not numeric, over 1000, zero, then no payment method.
     * None of these refused amounts creates an order.
     */
    @Test
    public void feeAmountIsCheckedThenAlipayOrdersItAndTheScreenShowsItUnpaid() throws Exception {
        Activity party = partyFee("13800000001", "member123");
        assertEquals("党费交纳", MineTest.text(party, R.id.title));
        assertEquals("张明", MineTest.text(party, R.id.tv_name));
        assertEquals("第一党支部", MineTest.text(party, R.id.tv_party_branch));
        // The period shown is the first seven characters of the server time saved at login.
        assertEquals(App.loginInfo.dtNow.substring(0, 7), MineTest.text(party, R.id.tv_time));

        assertEquals("金额不能为空", pay(party, " "));
        assertEquals("金额输入有误", pay(party, "25元"));
        assertEquals("金额不能超过1000", pay(party, "1000.5"));
        assertEquals("金额不能为0", pay(party, "0.00"));
        assertEquals("请选择支付方式", pay(party, "25.5"));
        assertNull(orders("13800000001"));

        party.findViewById(R.id.rl_alipay).performClick();
        // With Alipay chosen the order is stored unpaid (nStatus 0) even though the payment
        // reports failure. The screen stays open and no result screen starts.
        assertEquals("支付失败", pay(party, "25.5"));
        JSONObject order = orders("13800000001").getJSONObject(0);
        assertEquals("alipay", order.getString("channel"));
        assertEquals("25.5", order.getString("money"));
        assertEquals(0, order.getIntValue("nStatus"));
        assertFalse(party.isFinishing());
        assertNull(StandIn.started(party, PartyResultActivity.class));
    }

    @Test
    public void weChatOrderIsHandedToTheWeChatSdk() throws Exception {
        Activity party = partyFee("13800000003", "secretary123");
        party.findViewById(R.id.rl_weichatpay).performClick();
        PasswordTest.type(party, R.id.prtty_money, "60");
        // The log is cleared so that only an SDK send request made by this click can satisfy the
        // wait.
        ShadowLog.clear();
        party.findViewById(R.id.party_button).performClick();
        StandIn.until(() -> orders("13800000003") != null && "1".equals(App.nWeixinOrderId) && ShadowLog.getLogs().stream()
                .anyMatch(log -> log.tag.startsWith("MicroMsg.SDK") && log.msg.startsWith("sendReq")));
        assertEquals("wechat", orders("13800000003").getJSONObject(0).getString("channel"));
        // The order id and the amount are kept in App fields for use after WeChat returns. The fee
        // screen stays open meanwhile.
        assertEquals("60", App.nMoney);
        assertFalse(party.isFinishing());
        assertNull(StandIn.started(party, PartyResultActivity.class));
    }

    @Test
    public void resultScreenShowsThePaidAmountAndGoesBack() throws Exception {
        StandIn.start();
        // The amount arrives as the nMoney extra and is shown inside the success text, and back
        // closes the screen.
        Activity result = StandIn.follow(new Intent(App.context, PartyResultActivity.class).putExtra("nMoney", "25.5"));
        assertEquals("支付结果", MineTest.text(result, R.id.title));
        assertEquals("成功交纳党费25.5元", MineTest.text(result, R.id.tvResult));
        result.findViewById(R.id.topbar_left_img).performClick();
        assertTrue(result.isFinishing());
    }
}
