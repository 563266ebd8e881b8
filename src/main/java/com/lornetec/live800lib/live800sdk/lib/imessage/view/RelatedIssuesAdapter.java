/*
 * Backs a list with the question strings it was given: count and items read that list directly,
 * and each item's id is its position. Each row is a TextView built in code with padding, 14 sp
 * blue text and a maximum width. Recycled views skip that setup and only receive new text.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;

import java.util.ArrayList;

/**
 * Rows of related questions, each a single text no wider than maxPixels.
 */
public class RelatedIssuesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must be non-null. The caller's list is kept as is, so changes to it appear after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> questions;
    private final int maxPixels;

    public RelatedIssuesAdapter(Context context, ArrayList<String> questions, int maxPixels) {
        this.context = context;
        this.questions = questions;
        this.maxPixels = maxPixels;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being a row that this adapter created earlier.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // Rounds to the nearest pixel: at density 2, 8 dp gives 8 * 2 + 0.5 = 16.5, which
            // truncates to 16 px.
            int padding = SizeUtils.dp2px(context, 8);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#2F6FD0"));
            // A pixel limit, so a long question wraps instead of widening the row.
            textView.setMaxWidth(maxPixels);
        }
        // Runs for new and recycled rows alike, so a reused view never shows an old question.
        textView.setText(questions.get(position));
        return textView;
    }
}
