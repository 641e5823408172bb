/*
 * Shows a list of third-party login bindings in a BaseAdapter, one row per ThirdLoginBindBean,
 * each with an icon, a platform name and a bind action label. setList swaps in the list and
 * redraws. getView reuses rows through a ViewHolder kept as the view's tag, and picks the icon and
 * labels from the bean's type and binding flag.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.ThirdLoginBindBean;

public  class GuanyuAdapter extends BaseAdapter {
    private Context mContext;
    private List<ThirdLoginBindBean> mList;

    public GuanyuAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads straight from the list, so the position must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are looked up only once. The holder goes into
        // the view's tag, so a recycled row skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_guanyu, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.tvBind= (TextView) convertView.findViewById(R.id.tv_bind);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            ThirdLoginBindBean thirdLoginBindBean = mList.get(position);
        String thirdtype=thirdLoginBindBean.getThirdtype();
        String isBing=thirdLoginBindBean.getIsBing();
        //登录条目显示
        if("wechat".equals(thirdtype)){
            holder.tv.setText("微信");
            // Only an isBing of exactly "true" gives the bound icon; any other value shows the
            // unbound one.
            if(isBing.equals("true")) {
                holder.iv.setImageResource(R.mipmap.icon_weixin_login);
            }else {
                holder.iv.setImageResource(R.mipmap.icon_weixin_nologin);

            }
        }else if("weibo".equals(thirdtype)){
            holder.tv.setText("微博");
            if(isBing.equals("true")) {
                holder.iv.setImageResource(R.mipmap.icon_weibo_login);
            }else {
                holder.iv.setImageResource(R.mipmap.icon_weibo_nologin);

            }
        }else{
            holder.tv.setText("qq");
            if(isBing.equals("true")) {
                holder.iv.setImageResource(R.mipmap.icon_qq_login);
            }else {
                holder.iv.setImageResource(R.mipmap.icon_qq_nologin);

            }
        }
        //此条目显示
        if(mList.get(position).getIsBing().equals("true")){
            holder.tvBind.setText("解除绑定");
        }else{
            holder.tvBind.setText("点击绑定");
        }


        return convertView;
    }

    public void setList(List<ThirdLoginBindBean> mList){
        // The list is kept by reference, and every row is redrawn.
        this.mList = mList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
        TextView tvBind;
    }
}
