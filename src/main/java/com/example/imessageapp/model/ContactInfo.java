package com.example.imessageapp.model;

/**
 * A contact group row: its id, the group name shown and the group type ("Message" or "Email").
 */
public class ContactInfo {
    private String id;
    private String groupName;
    private String groupType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
