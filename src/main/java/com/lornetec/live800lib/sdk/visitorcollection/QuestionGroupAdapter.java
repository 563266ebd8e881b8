/*
 * Feeds a view that shows one current row plus a drop-down list of question groups. The
 * constructor copies the given items behind a hint entry, so row n holds the caller's item n-1.
 * getView and getDropDownView each bind a group name with their own layout and add an offline
 * suffix for groups whose status is "0". indexOfSkill maps a skill id back to its row.
 */
package com.lornetec.live800lib.sdk.visitorcollection;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionItem;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

public class QuestionGroupAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionItem> items;

    public QuestionGroupAdapter(Context context, List<QuestionItem> items) {
        this.context = context;

        // The caller's list is not kept, so later changes to it do not reach this adapter.
        List<QuestionItem> newItems = new ArrayList<>(items.size());
        // Hint row at index 0 with the skill id "-1", so indexOfSkill("-1") returns 0.
        QuestionItem groupName = new QuestionItem();
        groupName.setGroupName(context.getString(SdkResources.StringIds.questionGroupHint));
        groupName.setSkillId("-1");
        newItems.add(0, groupName);
        newItems.addAll(items);
        this.items = newItems;
    }

    public int indexOfSkill(String skillId) {
        // Matching ignores case and returns the first hit; a null or empty id, or no match, gives
        // -1. For example, with the hint and two groups, the second group's id returns 2.
        if (TextUtils.isEmpty(skillId)) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (skillId.equalsIgnoreCase(items.get(i).getSkillId())) return i;
        }
        return -1;
    }

    /**
     * Text view of the row that getView bound most recently; drop-down binds never set it.
     */
    private TextView lastView;

    public TextView getLastView() {
        return lastView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, SdkResources.LayoutIds.questionGroupDropDownItem, null);
            holder.textView = convertView.findViewById(SdkResources.ViewIds.questionGroupDropDownText);
            // The tag key is the drop-down layout id, distinct from the key getView uses, so each
            // kind of row finds its own holder.
            convertView.setTag(SdkResources.LayoutIds.questionGroupDropDownItem, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(SdkResources.LayoutIds.questionGroupDropDownItem);
        }
        QuestionItem item = items.get(position);
        String status = item.getStatus();
        // Only status "0" appends the offline tip in gray; "1", null or any other value shows the
        // group name alone.
        if ("1".equals(status) || !"0".equals(status)) {
            holder.textView.setText(item.getGroupName());
        } else {
            SpannableStringBuilder sp = new SpannableStringBuilder(item.getGroupName());
            String offline = context.getResources().getString(SdkResources.StringIds.offlineTip);
            SpannableStringBuilder offlineSp = new SpannableStringBuilder(offline);
            offlineSp.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, offline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(offlineSp);
            holder.textView.setText(sp);
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, SdkResources.LayoutIds.questionGroupItem, null);
            holder.textView = convertView.findViewById(SdkResources.ViewIds.questionGroupText);
            convertView.setTag(SdkResources.LayoutIds.questionGroupItem, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(SdkResources.LayoutIds.questionGroupItem);
        }
        QuestionItem item = items.get(position);
        String status = item.getStatus();
        if ("1".equals(status) || !"0".equals(status)) {
            holder.textView.setText(item.getGroupName());
        } else {
            SpannableStringBuilder sp = new SpannableStringBuilder(item.getGroupName());
            String offline = context.getResources().getString(SdkResources.StringIds.offlineTip);
            SpannableStringBuilder offlineSp = new SpannableStringBuilder(offline);
            offlineSp.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, offline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(offlineSp);
            holder.textView.setText(sp);
        }
        // Set on every bind, including binds of recycled views, so it points at whichever row was
        // bound last, not necessarily the selected one.
        lastView = holder.textView;
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
