/*
 * Renders home-screen module tiles in a RecyclerView through BaseQuickAdapter. Every tile uses
 * main_item_3 when the nModuleType given at construction is 3, and main_item_4 otherwise. convert
 * sizes each cell to a third of rvHomeLeftheight, draws divider margins from getlayoutParams,
 * loads the icon with Glide, shows an unread badge and binds a click to jumpToNext. jumpToNext
 * switches on the module's nTemplate to open a list, web page, opinion list, article list or code
 * screen, checks login for some templates, and hands template 2 to the OnRequestListener supplied
 * by the host.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ArticleListActivity;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.OpinionListActivity;
import cn.calvarex.party.eightparty.activity.XListTabActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.HomeDataBean;
import cn.calvarex.party.eightparty.wtsoft.dangwu.DangwuCodeActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeDataBean.ObjectsBean.ModuleListBean, BaseViewHolder> {

    private int rvHomeLeftheight;
    private int nModuleType;

    private OnRequestListener mOnRequestListener;

    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;

    /**
     * Called for template-2 modules with the module name, so the host decides what to load and
     * open for them.
     */
    public interface OnRequestListener{
        void onRequest(String vcModule);
    }

    public HomeAdapter(int rvHomeLeftheight, List<HomeDataBean.ObjectsBean.ModuleListBean> data,int nModuleType,OnRequestListener mOnRequestListener) {
        super(data);
        this.rvHomeLeftheight = rvHomeLeftheight;
        this.nModuleType = nModuleType;
        this.mOnRequestListener = mOnRequestListener;
        // The delegate ignores the item: the type depends only on nModuleType, so every row in one
        // adapter shares a single layout.
        setMultiTypeDelegate(new MultiTypeDelegate<HomeDataBean.ObjectsBean.ModuleListBean>() {
            @Override
            protected int getItemType(HomeDataBean.ObjectsBean.ModuleListBean homeIcon) {
                return nModuleType==3?TYPE_THREE:TYPE_FOUR;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(TYPE_THREE, R.layout.main_item_3)
                .registerItemType(TYPE_FOUR, R.layout.main_item_4);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ObjectsBean.ModuleListBean item) {
        // The params are rebuilt on every bind because a recycled view can move between edge cells
        // and middle cells, which need different margins.
        helper.itemView.setLayoutParams(getlayoutParams(helper.getLayoutPosition()));

        Glide.with(mContext).load(item.vcIconUrl).into((ImageView) helper.getView(R.id.main_item_image));
        // 未读消息
        if(item.unRead < 100){
            helper.setText(R.id.main_item_text, item.unRead+"");
        } else{
            helper.setText(R.id.main_item_text, "99+");
        }
        if (item.unRead != 0){
            helper.setVisible(R.id.main_item_text,true);
        }else {
            helper.setVisible(R.id.main_item_text,false);
        }
        helper.setText(R.id.main_item_title, item.vcModule);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToNext(item.vcModule,item.nTemplate,item.nId,item.vcJumpLink);
            }
        });
    }

    /**
     * Builds 1 px margins that draw as divider lines between cells. nModuleType must be non-zero,
     * or the modulo throws ArithmeticException. position counts the slider header, so the first
     * item is 1.
     */
    private RecyclerView.LayoutParams getlayoutParams(int position){
        // Each row is a third of rvHomeLeftheight, so three rows fill it: with 600 px every cell
        // is 200 px tall.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,rvHomeLeftheight/3);
        // 上下左右的属性
        if (position <= nModuleType){
            params.bottomMargin=1;
        }else if (position > mData.size() - nModuleType){
            params.topMargin=1;
        }else {
            params.bottomMargin=1;
            params.topMargin=1;
        }
        // Horizontal margins: remainder 1 is the leftmost column and remainder 0 the rightmost.
        // With nModuleType 3, position 4 gets only a right margin, 6 only a left margin and 5
        // both. With nModuleType 1 every remainder is 0, so only left margins appear.
        if (position % nModuleType == 1){
            params.rightMargin=1;
        }else if (position % nModuleType == 0){
            params.leftMargin=1;
        }else {
            params.leftMargin=1;
            params.rightMargin=1;
        }

        return params;
    }


    private void jumpToNext(String vcModule,int type,int id,String vcJumpLink) {
        Intent intent = new Intent();
        // Only template values 1 to 6 do anything; any other value builds the Intent and drops it.
        switch (type){
            case 1:
                // Template 1 needs login only for the module named "公示公告"; every other template-1
                // module opens XListTabActivity directly.
                if(!App.getInstance().getLoginStatus() && vcModule.equals("公示公告")){
                    Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
                } else{
                    intent.setClass(mContext, XListTabActivity.class);
                    intent.putExtra("functionType", vcModule);
                    intent.putExtra("nId", id);
                    mContext.startActivity(intent);
                }
                break;
            case 2://调查问卷 在线考试
                // Relies on a non-null listener from the constructor whenever a template-2 tile is
                // clicked.
                mOnRequestListener.onRequest(vcModule);
                break;
            case 3://链接
                // Opens the module's vcJumpLink in the web screen, titled with the module name;
                // the other extras are fixed blanks or flags.
                intent.setClass(mContext, IndexImageWebActivity.class);
                intent.putExtra("url", vcJumpLink);
                intent.putExtra("icon", "");
                intent.putExtra("newsTitle", "");
                intent.putExtra("topTitle", vcModule);
                intent.putExtra("nShared", 2);
                intent.putExtra("describe", "");
                intent.putExtra("isRush", true);
                mContext.startActivity(intent);
                break;
            case 4://意见征集
                // Templates 4 and 6 require login; when logged out they only show a toast and open
                // no login screen.
                if (App.getInstance().getLoginStatus()) {
                    intent.setClass(mContext, OpinionListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                intent.setClass(mContext, ArticleListActivity.class);
                mContext.startActivity(intent);
                break;
            case 6:
                if (App.getInstance().getLoginStatus()) {
                    intent.setClass(mContext, DangwuCodeActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }
}
