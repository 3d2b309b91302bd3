package com.example.imessageapp.model;

/**
 * A device contact: its phone number or e-mail address, and its display name.
 */
public class Credentials {
    private String contactDetail;
    private String name;

    public String getContactDetail() {
        return contactDetail;
    }

    public void setContactDetail(String contactDetail) {
        this.contactDetail = contactDetail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
