/*
 * Feeds an expandable list. Group i shows questions[i], and its single child shows answers[i].
 * Both views reuse convertView through bind. The arrays are read once in the constructor, so the
 * counts stay fixed for the adapter's life.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.snap.vpn.free.proxy.R;

/**
 * FAQ entries: each question is a group with its answer as the one child, from two string arrays
 * of the same length.
 */
public class FaqListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String[] questions;
    private final String[] answers;

    public FaqListAdapter(Context context) {
        this.context = context;
        questions = context.getResources().getStringArray(R.array.faq_questions);
        // answers needs at least as many entries as questions. Otherwise opening a later group
        // throws ArrayIndexOutOfBoundsException in getChild or getChildView.
        answers = context.getResources().getStringArray(R.array.faq_answers);
    }

    @Override
    public int getGroupCount() {
        return questions.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each question has exactly one answer child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Question rows use faq_question_item, and answers use faq_answer_item.
        return bind(R.layout.faq_question_item, convertView, parent, questions[groupPosition]);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return bind(R.layout.faq_answer_item, convertView, parent, answers[groupPosition]);
    }

    private View bind(int layout, View convertView, ViewGroup parent, String text) {
        // Inflates only when the list offers no recycled row. Each row layout's root must be a
        // TextView, because the cast below assumes it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers can be expanded and read, but tapping them selects nothing.
        return false;
    }
}
