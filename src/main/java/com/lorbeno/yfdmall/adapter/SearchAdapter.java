/*
 * Builds each section row at bind time. It collapses an empty section to zero height, takes the
 * title from TITLES by position, and fills llWords with one new TextView per word. The list is
 * shared with the caller. The clear button wipes stored history through SearchRecordModel, writes
 * null into slot 0 and redraws. Tapping a word opens SearchResultActivity with that word.
 * Positions index TITLES, so the list must hold at most two entries.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.model.SearchRecordModel;
import com.lorbeno.yfdmall.view.SearchResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two sections: slot 0 of the list holds the search history, slot 1 the hot words, each a
 * List of String or null. An empty or null section is hidden; a tap on a word searches for it.
 * The history shows newest first and has a button that clears it.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SectionHolder> {
    /**
     * Index 0 is the history title and index 1 the hot-words title, matching the list's slots.
     */
    private static final String[] TITLES = {"历史搜索", "热门搜索"};
    private final Context context;
    private final List dataList;

    public SearchAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_search_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        // Unchecked cast: each element must be a List of String or null.
        List<String> words = (List<String>) dataList.get(position);
        boolean empty = words == null || words.isEmpty();
        // Collapsing to zero height keeps the row in the adapter, so positions still line up with
        // TITLES.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                empty ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.tvSection.setText(TITLES[position]);
        // Rows are recycled, so word views from an earlier bind are dropped before new ones are
        // added.
        holder.llWords.removeAllViews();
        holder.tvClear.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvClear.setOnClickListener(v -> {
            // Stored history is cleared first. Slot 0 is then nulled so the next bind sees it as
            // empty and collapses it, and notifyDataSetChanged rebinds both sections.
            new SearchRecordModel().clearSearchHistory();
            dataList.set(0, null);
            notifyDataSetChanged();
        });
        if (empty) return;
        if (position == 0) {
            // Reverses a copy so the caller's list keeps its order: [a, b, c] shows as c, b, a.
            words = new ArrayList<>(words);
            Collections.reverse(words);
        }
        // density turns dp into pixels and adding 0.5f rounds the result. At density 2.625, 12 dp
        // gives 31.5, plus 0.5 casts to 32.
        float dp = context.getResources().getDisplayMetrics().density;
        for (String word : words) {
            TextView tv = new TextView(context);
            tv.setText(word);
            tv.setTextColor(context.getResources().getColor(R.color.font_61616a));
            tv.setBackgroundColor(context.getResources().getColor(R.color.bg_f5));
            tv.setPadding((int) (12 * dp + 0.5f), (int) (6 * dp + 0.5f), (int) (12 * dp + 0.5f), (int) (6 * dp + 0.5f));
            // word is the loop's own variable, so each TextView searches for its own word.
            tv.setOnClickListener(v -> context.startActivity(
                    new Intent(context, SearchResultActivity.class).putExtra(SearchResultActivity.KEY, word)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (10 * dp + 0.5f);
            holder.llWords.addView(tv, lp);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class SectionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        TextView tvSection;
        @BindView(R.id.tv_clear)
        TextView tvClear;
        @BindView(R.id.ll_words)
        LinearLayout llWords;

        public SectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
