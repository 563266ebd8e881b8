/*
 * Holds the question groups offered to the visitor and the skill id they picked, which stays null
 * until setSelectedSkillId is called.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

import android.text.TextUtils;

import java.util.List;

/**
 * The question groups (skills) the visitor picks one from; "-1" is the hint row, not a choice.
 */
public class QuestionSelectionList extends BaseCollectionItem {
    private final List<QuestionItem> list;
    private String selectedSkillId;

    public QuestionSelectionList(List<QuestionItem> list) {
        super(5, "skillId", null, true);
        this.list = list;
    }

    public List<QuestionItem> getList() {
        return list;
    }

    public String getSelectedSkillId() {
        return selectedSkillId;
    }

    public void setSelectedSkillId(String selectedSkillId) {
        this.selectedSkillId = selectedSkillId;
    }

    @Override
    public boolean isRight() {
        // Null, empty or "-1" all count as no choice: "12" returns true, while "-1" and null
        // return false.
        return !TextUtils.isEmpty(selectedSkillId) && !"-1".equals(selectedSkillId);
    }
}
