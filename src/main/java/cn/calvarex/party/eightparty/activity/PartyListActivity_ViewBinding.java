/*
 * Finds every view that PartyListActivity uses under a root view and stores each one in the
 * activity's public fields; unbind clears them again. No click listeners are attached here,
 * because PartyListActivity registers itself as the listener in onCreate. The one-argument
 * constructor takes the window's decor view as the root, so it only works after setContentView.
 */
package cn.calvarex.party.eightparty.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvarex.party.eightparty.R;

public class PartyListActivity_ViewBinding implements Unbinder {
    private PartyListActivity target;

    public PartyListActivity_ViewBinding(PartyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartyListActivity_ViewBinding(PartyListActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the layout, with the quoted field name in
        // the message, so every one of these ids must exist in party_list.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        // topLeftImage is kept as a plain View, so no type check is made for it.
        target.topLeftImage = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage'");
        target.pattybutton = Utils.findRequiredViewAsType(source, R.id.party_button, "field 'pattybutton'", Button.class);
        // The amount field is bound to R.id.prtty_money, and that exact id must stay in the
        // layout.
        target.money = Utils.findRequiredViewAsType(source, R.id.prtty_money, "field 'money'", EditText.class);
        target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
        target.ivWeixinSelect = Utils.findRequiredViewAsType(source, R.id.iv_weixin_select, "field 'ivWeixinSelect'", ImageView.class);
        target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        target.rlWeichatpay = Utils.findRequiredViewAsType(source, R.id.rl_weichatpay, "field 'rlWeichatpay'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPartyBranch = Utils.findRequiredViewAsType(source, R.id.tv_party_branch, "field 'tvPartyBranch'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        PartyListActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds its views, and any use of them
        // afterwards throws NullPointerException.
        target.titleText = null;
        target.topLeftImage = null;
        target.pattybutton = null;
        target.money = null;
        target.ivAlipaySelect = null;
        target.ivWeixinSelect = null;
        target.rlAlipay = null;
        target.rlWeichatpay = null;
        target.tvTime = null;
        target.tvPartyBranch = null;
        target.tvName = null;
    }
}
