/*
 * Shows delivery addresses in a RecyclerView and reports row actions to a single listener as an
 * event code plus the adapter position. onBindViewHolder fills in the name, phone and address
 * text. It shows the use markers only when router is 1, and it draws the default toggle from
 * is_default. Each holder click method reads the current adapter position and forwards it with
 * USE, DEFAULT, EDIT, DEL or TOP. Because rows read router only while they bind, setRouterType has
 * to be called before binding, or followed by a rebind.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.AddressListBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;

import java.util.List;

public class AddressEditAdapter extends RecyclerView.Adapter<AddressEditAdapter.AddressEditHolder> {
    private List<AddressListBean> dataList;
    private final Context context;
    private OnEventClickListener listener;
    /**
     * Only the value 1 turns on the use and used markers; any other value, including the initial
     * 0, hides both.
     */
    private int router;

    // 0 set default
    // 1 choose and use
    // 2 set top
    public static final int DEFAULT = 0;
    public static final int USE = 1;
    public static final int TOP = 2;
    /**
     * DEL and EDIT add to the codes listed above; the five constants are distinct and are passed
     * as the listener's type argument.
     */
    public static final int DEL = 3;
    public static final int EDIT = 4;

    public AddressEditAdapter(Context context, List<AddressListBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public AddressEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressEditHolder(LayoutInflater.from(context).inflate(R.layout.holder_address_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressEditHolder holder, int position) {
        AddressListBean addressListBean = dataList.get(position);
        holder.tvName.setText(addressListBean.getReceipt_name() + "　　" + addressListBean.getReceipt_phone());
        holder.tvAddress.setText(addressListBean.getAddress());

        if (router == 1) {
            // In use mode, is_select 0 shows the use text and is_select 1 shows the used icon, and
            // any other value hides both. INVISIBLE keeps the space the views take up, so the row
            // keeps its width.
            holder.tvUse.setVisibility(addressListBean.getIs_select() == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.ivUsed.setVisibility(addressListBean.getIs_select() == 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.tvUse.setVisibility(View.INVISIBLE);
            holder.ivUsed.setVisibility(View.INVISIBLE);
        }

        // Only is_default 0 counts as not default; any other value draws the checked radio with
        // the primary colour.
        if (addressListBean.getIs_default() == 0) {
            holder.dtvDefault.setLeftDrawable(context.getResources().getDrawable(R.mipmap.radio_def));
            holder.dtvDefault.setText("设为默认");
            holder.dtvDefault.setTextColor(context.getResources().getColor(R.color.font_89));
        } else {
            holder.dtvDefault.setLeftDrawable(context.getResources().getDrawable(R.mipmap.radio_checked));
            holder.dtvDefault.setText("默认地址");
            holder.dtvDefault.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a crash. The constructor's list is held by
        // reference, so changes the caller makes to it appear once the adapter is notified.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnEventClickListener(OnEventClickListener listener){
        this.listener = listener;
    }

    /**
     * A new router value reaches rows that are already shown only when they are bound again.
     */
    public void setRouterType(int router){
        this.router = router;
    }

    public class AddressEditHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_use)
        TextView tvUse;
        @BindView(R.id.iv_used)
        ImageView ivUsed;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.dtv_default)
        DrawableTextView dtvDefault;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.tv_top)
        TextView tvTop;

        public AddressEditHolder(@NonNull View itemView) {
            super(itemView);
            // This fills the @BindView fields and attaches the @OnClick methods before the holder
            // is first bound.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_use, R.id.iv_used})
        public void onTvUseClicked() {
            // getAdapterPosition returns -1 while the row is being removed or has not yet been
            // laid out, so the check keeps a stale row from being reported. With no listener set,
            // the tap is ignored.
            int pos = getAdapterPosition();
            if (listener != null && pos != -1) listener.OnEventClicked(USE, pos);
        }

        @OnClick(R.id.dtv_default)
        public void onDtvDefaultClicked() {
            int pos = getAdapterPosition();
            if (listener != null && pos != -1) listener.OnEventClicked(DEFAULT, pos);
        }

        @OnClick(R.id.tv_edit)
        public void onTvEditClicked() {
            int pos = getAdapterPosition();
            if (listener != null && pos != -1) listener.OnEventClicked(EDIT, pos);
        }

        @OnClick(R.id.tv_del)
        public void onTvDelClicked() {
            int pos = getAdapterPosition();
            if (listener != null && pos != -1) listener.OnEventClicked(DEL, pos);
        }

        @OnClick(R.id.tv_top)
        public void onTvTopClicked() {
            int pos = getAdapterPosition();
            if (listener != null && pos != -1) listener.OnEventClicked(TOP, pos);
        }
    }

    public interface OnEventClickListener{
        /**
         * type is one of the five event codes, and position indexes dataList as it stood at the
         * moment of the click.
         */
        void OnEventClicked(int type, int position);
    }

}
