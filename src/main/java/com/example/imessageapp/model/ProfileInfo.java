/*
 * Four String fields with plain getters and setters; each is null until set and is stored exactly
 * as given.
 */
package com.example.imessageapp.model;

/**
 * A stored group member: its contact id, name, number and e-mail address.
 */
public class ProfileInfo {
    private String id;
    private String name;
    /**
     * number and email are separate fields, so a member can hold either, both or neither.
     */
    private String number;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
