/*
 * A type 6 form entry for one question group, holding its name, skill id and status string. It
 * does not extend BaseCollectionItem, so it has no isRight check.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

/**
 * One question group; status "0" means its operators are offline.
 */
public class QuestionItem implements ICollectionItemType {
    private String groupName;
    private String skillId;
    /**
     * Read-only here, with no setter.
     */
    private String status;

    @Override
    public int getItemType() {
        return 6;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getStatus() {
        return status;
    }
}
