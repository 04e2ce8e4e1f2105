/*
 * Feeds a GridView of home module tiles. Each cell is inflated from main_item_3 or main_item_4 by
 * nModuleType, sized to a third of the grid height, and filled with a Glide-loaded icon, an unread
 * badge and the module title. Tapping a cell calls jumpToNext, which switches on the module's
 * nTemplate to open a list, exam list, web page, opinion list or article list, checking login for
 * some. The constructor also fills onClickListenerMap, keyed by module name, from the module list,
 * the names in underConstructions and a fixed set of named entries. A later put for the same name
 * overwrites an earlier one.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ArticleListActivity;
import cn.calvarex.party.eightparty.activity.CorporateCultureActivity;
import cn.calvarex.party.eightparty.activity.DiscussionListActivity;
import cn.calvarex.party.eightparty.activity.ExamListActivity;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.activity.OpinionListActivity;
import cn.calvarex.party.eightparty.activity.PartyListActivity;
import cn.calvarex.party.eightparty.activity.XListActivity;
import cn.calvarex.party.eightparty.activity.XListTabActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.HomeDataBean;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAdapter extends BaseAdapter{
    private List<HomeDataBean.ObjectsBean.ModuleListBean> list;
    private Context context;
    private GridView gridView;
    /**
     * One map per adapter, holding listeners bound to its own context.
     */
    private Map<String, View.OnClickListener> onClickListenerMap = new HashMap<>();
    private View.OnClickListener onClickListener;
    private int nModuleType;
    /**
     * Names that the map binds to a "coming soon" toast instead of any screen.
     */
    private String[] underConstructions = {"党支部考核" ,"任务活动"};

    public MainAdapter(Context context, List<HomeDataBean.ObjectsBean.ModuleListBean> list, GridView gridView, int nModuleType) {
        this.list = list;
        this.context = context;
        this.gridView = gridView;
        // Must run after list is assigned, because it iterates the modules; nModuleType is not
        // needed by it, so its later assignment is harmless.
        initOnClickListenerMap();
        this.nModuleType = nModuleType;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HomeDataBean.ObjectsBean.ModuleListBean moduleBean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Only 3 and 4 have layouts here. Inflating with a null root drops the XML root's
            // layout params, which is why params are set by hand right after.
            if(nModuleType == 3){
                convertView = LayoutInflater.from(context).inflate(R.layout.main_item_3, null);
            } else if(nModuleType == 4){
                convertView = LayoutInflater.from(context).inflate(R.layout.main_item_4, null);
            }
            // gridView.getHeight() is 0 until the grid has been laid out, so early cells get zero
            // height; the check below corrects that.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight() / 3));
            holder.flagText = ((TextView) convertView.findViewById(R.id.main_item_text));
            holder.iconImage = ((ImageView) convertView.findViewById(R.id.main_item_image));
            holder.title = ((TextView) convertView.findViewById(R.id.main_item_title));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any cell not yet measured has height 0, so it gets a third of the parent's current
        // height instead, e.g. a 900 px parent gives 300 px. The params read here always exist,
        // because they were set when the cell was inflated.
        if (convertView.getHeight() == 0) {
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.height = parent.getHeight() / 3;
            convertView.setLayoutParams(layoutParams);
        }

        Glide.with(context).load(moduleBean.vcIconUrl).into(holder.iconImage);
        // 未读消息
        if(moduleBean.unRead < 100){
            holder.flagText.setText(moduleBean.unRead+"");
        } else{
            holder.flagText.setText("99+");
        }
        if (moduleBean.unRead != 0){
            holder.flagText.setVisibility(View.VISIBLE);
        }else {
            holder.flagText.setVisibility(View.GONE);
        }
        holder.title.setText(moduleBean.vcModule);
        // Rebound on every call so a recycled cell opens the module it now shows rather than the
        // one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToNext(moduleBean.vcModule,moduleBean.nTemplate,moduleBean.nId,moduleBean.vcJumpLink);
            }
        });

        return convertView;
    }

    private void jumpToNext(String vcModule,int type,int id,String vcJumpLink) {
        System.out.println("dbg---"+vcModule+"==="+type);
        Intent intent = new Intent();
        // Template values 1 to 5 are handled; any other value does nothing.
        switch (type){
            case 1:
                // Only "公示公告" needs login under template 1; other template-1 modules open without
                // it.
                if(!App.getInstance().getLoginStatus() && vcModule.equals("公示公告")){
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                } else{
                    intent.setClass(context, XListTabActivity.class);
                    intent.putExtra("functionType", vcModule);
                    intent.putExtra("nId", id);
                    context.startActivity(intent);
                }
                break;
            case 2://调查问卷 在线考试
                // Template 2 always opens the exam list with the module name and type 2, with no
                // login check.
                intent.setClass(context, ExamListActivity.class);
                intent.putExtra("functionType", vcModule);
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case 3://链接
                intent.setClass(context, IndexImageWebActivity.class);
                intent.putExtra("url", vcJumpLink);
                intent.putExtra("icon", "");
                intent.putExtra("newsTitle", "");
                // The top title is the fixed text "党费缴纳" for every template-3 module, whatever the
                // module's own name.
                intent.putExtra("topTitle", "党费缴纳");
                intent.putExtra("nShared", 2);
                intent.putExtra("describe", "");
                intent.putExtra("isRush", true);
                context.startActivity(intent);
                break;
            case 4://意见征集
                if (App.getInstance().getLoginStatus()) {
                    // When logged out, template 4 shows a toast rather than opening
                    // LoginInActivity, while the map's login-guarded entries open the login
                    // screen.
                    intent.setClass(context, OpinionListActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                intent.setClass(context, ArticleListActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Opens XListActivity with the given module name as functionType; initOnClickListenerMap uses
     * it as the default for every module in the list.
     */
    private View.OnClickListener getCustomListener(final String vcName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //动态添加item跳转
                Intent intent = new Intent(context, XListActivity.class);
                intent.putExtra("functionType", vcName);
                context.startActivity(intent);
            }
        };
    }

    /**
     * Shows a short toast and opens nothing; the name is captured but not read.
     */
    private View.OnClickListener getUnderConstructionListener(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "敬请期待...", Toast.LENGTH_SHORT).show();

            }
        };
    }


    /**
     * The order of puts decides which listener wins. Server modules go in first, then the names in
     * underConstructions, then the fixed entries, so a module named "在线考试" ends up with the fixed
     * exam listener and one named "任务活动" with the toast.
     */
    private void initOnClickListenerMap() {
        for (HomeDataBean.ObjectsBean.ModuleListBean bean : list) {
            onClickListenerMap.put(bean.vcModule, getCustomListener(bean.vcModule));
        }
        for (String underConstruction : underConstructions) {
            onClickListenerMap.put(underConstruction, getUnderConstructionListener(underConstruction));
        }
        //在线考试
        onClickListenerMap.put("在线考试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExamListActivity.class);
                intent.putExtra("functionType", "在线考试");
                context.startActivity(intent);
            }
        });
        //问卷调查
        onClickListenerMap.put("问卷调查", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // This entry and the 党费缴纳 and 宣传与企业文化 entries send a logged-out user to
                // LoginInActivity instead of their target screen.
                if (App.getInstance().getLoginStatus()) {
                    Intent intent = new Intent(context, ExamListActivity.class);
                    intent.putExtra("functionType", "问卷调查");
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginInActivity.class));
                }
            }
        });
        //民主评议
        onClickListenerMap.put("民主评议", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiscussionListActivity.class);
                context.startActivity(intent);
            }
        });
        //意见征集
        onClickListenerMap.put("意见征集", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This map entry opens OpinionListActivity without a login check, unlike template
                // 4 in jumpToNext.
                Intent intent = new Intent(context, OpinionListActivity.class);
                context.startActivity(intent);
            }
        });
        //党费缴纳
        onClickListenerMap.put("党费缴纳", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.getInstance().getLoginStatus()) {
                    Intent intent = new Intent(context, PartyListActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginInActivity.class));
                }
            }
        });
        //宣传与企业文化
        onClickListenerMap.put("宣传与企业文化", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.getInstance().getLoginStatus()) {
                    Intent intent = new Intent(context, CorporateCultureActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginInActivity.class));
                }
            }
        });

    }

    /**
     * Returns the same list the adapter reads, not a copy; there is no setter, so contents changed
     * through it show only after notifyDataSetChanged.
     */
    public List<HomeDataBean.ObjectsBean.ModuleListBean> getDate() {
        return list;
    }

    private class ViewHolder {
        private TextView flagText;
        private ImageView iconImage;
        private TextView title;
    }
}
