/*
 * Backs the single-choice list of the visitor collection page. The constructor flattens the given
 * items into rows made of titles and the question entries of a selection list, and getView binds
 * those rows with two row layouts. selectItem records one chosen question: its row index goes into
 * selectedPosition, which getView reads to draw the check icon and the highlighted background. The
 * chosen skill id is written back into the selection list object, so it travels with the original
 * items.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionTitleItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionSelectionList;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Only for List type.
 */
public class CollectionItemAdapter extends BaseAdapter {
    /**
     * Flattened rows; they hold only titles and question entries, never other item kinds.
     */
    private List<ICollectionItemType> items;
    private Context context;
    /**
     * Row index of the chosen question, or -1 while nothing is chosen.
     */
    private int selectedPosition = -1;
    /**
     * Last selection list met in the constructor; it receives the chosen skill id and answers
     * isSelectionRight.
     */
    private QuestionSelectionList selectionList;

    public CollectionItemAdapter(Context context, List<ICollectionItemType> collectionItems) {
        this.context = context;
        List<ICollectionItemType> items = new ArrayList<>();
        for (ICollectionItemType collectionItem : collectionItems) {
            // A selection list is not a row itself; its entries are spliced in at this point, and
            // a null or empty list adds nothing.
            if (collectionItem instanceof QuestionSelectionList) {
                selectionList = (QuestionSelectionList) collectionItem;
                List<QuestionItem> selectionItems = selectionList.getList();
                if (selectionItems != null && selectionItems.size() > 0) {
                    items.addAll(selectionItems);
                }
            } else if (collectionItem instanceof CollectionTitleItem) {
                // Titles are kept as rows; items that are neither titles nor selection lists are
                // dropped.
                items.add(collectionItem);
            }
        }
        this.items = items;
    }

    /**
     * @param listView 如果当前view没有在视图中显示，可以为null
     */
    private void refreshItem(ListView listView, long index) {
        // Notifying first makes rows scrolled off screen rebuild later; the loop below re-binds
        // the one visible row right away.
        notifyDataSetChanged();
        if (listView == null) return;
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (i != index) continue;
            // Child views are indexed from the first visible row: with rows 5 to 9 on screen,
            // index 7 is child 2.
            View childView = listView.getChildAt(i - firstPosition);
            getView(i, childView, listView);
        }
    }

    public void selectItem(ListView listView, int selection) {
        // With 4 rows, a selection of 4 throws with the message "position not in [0,4)".
        if (selection < 0 || selection >= items.size()) {
            throw new IllegalArgumentException("position not in [0," + items.size() + ")");
        }
        ICollectionItemType item = items.get(selection);
        // Clicks on title rows leave the selection unchanged.
        if (!(item instanceof QuestionItem)) return;
        int lastSelection = selectedPosition;
        selectedPosition = selection;
        // The previous row is re-bound before the new one so that its icon and background are
        // cleared.
        if (lastSelection > 0 && lastSelection < items.size()) {
            refreshItem(listView, lastSelection);
        }
        refreshItem(listView, selectedPosition);

        String skillId = getSelectedSkillId();
        // An empty skill id is not written, so the selection list keeps its earlier value.
        if (!TextUtils.isEmpty(skillId)) {
            selectionList.setSelectedSkillId(skillId);
        }
    }

    public boolean isSelectionRight() {
        return selectionList.isRight();
    }

    public String getSelectedSkillId() {
        // Returns null while nothing is chosen or when the chosen row is not a question.
        if (selectedPosition < 0) return null;
        ICollectionItemType item = items.get(selectedPosition);
        if (!(item instanceof QuestionItem)) return null;
        return ((QuestionItem) item).getSkillId();
    }

    @Override
    public int getCount() {
        return items.size();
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
    public int getItemViewType(int position) {
        // Maps the two item types to view types 0 and 1, which must stay below the 2 from
        // getViewTypeCount; any other type throws.
        ICollectionItemType item = items.get(position);
        // item type 1 is a title, 6 is a question
        switch (item.getItemType()) {
            case 1:
                return 0;
            case 6:
                return 1;
            default:
                throw new RuntimeException("itemType=" + item.getItemType());
        }
    }

    private class TitleHolder {
        TextView titleView;
    }

    private class QuestionHolder {
        ImageView iconView;
        TextView textView;
        RelativeLayout container;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ICollectionItemType item = items.get(position);
        TitleHolder titleHolder = null;
        QuestionHolder questionHolder = null;

        // Rows are recycled by view type, so a reused view comes from a row of the same kind and
        // its holder sits under the same tag key.
        if (convertView == null) {
            switch (item.getItemType()) {
                case 1:
                    convertView = View.inflate(context, SdkResources.LayoutIds.collectionTitleItem, null);
                    titleHolder = new TitleHolder();
                    titleHolder.titleView = convertView.findViewById(SdkResources.ViewIds.collectionTitleText);
                    // The holder is stored with the layout id as its tag key, and the else branch
                    // reads it back with that same key.
                    convertView.setTag(SdkResources.LayoutIds.collectionTitleItem, titleHolder);
                    break;
                case 6:
                    convertView = View.inflate(context, SdkResources.LayoutIds.collectionQuestionItem, null);
                    questionHolder = new QuestionHolder();
                    questionHolder.container = convertView.findViewById(SdkResources.ViewIds.questionContainer);
                    questionHolder.textView = convertView.findViewById(SdkResources.ViewIds.questionText);
                    questionHolder.iconView = convertView.findViewById(SdkResources.ViewIds.questionSelectedIcon);
                    convertView.setTag(SdkResources.LayoutIds.collectionQuestionItem, questionHolder);
                    break;
                default:
                    throw new RuntimeException("itemType=" + item.getItemType());
            }
        } else {
            switch (item.getItemType()) {
                case 1:
                    titleHolder = (TitleHolder)convertView.getTag(SdkResources.LayoutIds.collectionTitleItem);
                    break;
                case 6:
                    questionHolder = (QuestionHolder)convertView.getTag(SdkResources.LayoutIds.collectionQuestionItem);
                    break;
                default:
                    throw new RuntimeException("itemType=" + item.getItemType());
            }
        }
        switch (item.getItemType()) {
            case 1:
                CollectionTitleItem titleItem = (CollectionTitleItem) item;
                titleHolder.titleView.setText(titleItem.getDesc());
                break;
            case 6:
                QuestionItem questionItem = (QuestionItem) item;
                String status = questionItem.getStatus();
                // Only status "0" takes the offline branch; "1", null or any other value shows the
                // plain group name. For example, a group named "Sales" with status "0" shows
                // "Sales" followed by the offline tip in gray #888888.
                if ("1".equals(status) || !"0".equals(status)) {
                    questionHolder.textView.setText(questionItem.getGroupName());
                } else {
                    SpannableStringBuilder sp = new SpannableStringBuilder(questionItem.getGroupName());
                    String offline = context.getResources().getString(SdkResources.StringIds.offlineTip);
                    SpannableStringBuilder offlineSp = new SpannableStringBuilder(offline);
                    offlineSp.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, offline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.append(offlineSp);
                    questionHolder.textView.setText(sp);
                }
                // A row shows the icon and the selected background only when it is the chosen row;
                // every other bind resets both, because recycled views may still carry them.
                questionHolder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
                questionHolder.container.setBackgroundResource(selectedPosition == position ? SdkResources.DrawableIds.questionItemSelectedBg : SdkResources.DrawableIds.questionItemNormalBg);
                break;
            default:
                throw new RuntimeException("itemType=" + item.getItemType());
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns.
        return 2;
    }
}
