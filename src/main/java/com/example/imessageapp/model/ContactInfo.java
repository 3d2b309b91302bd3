package com.example.imessageapp.model;

/**
 * A contact group row: name holds the group id, phone the group name shown and
 * email the group type ("Message" or "Email").
 */
public class ContactInfo {
    private String name;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
