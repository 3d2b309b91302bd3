/*
 * Holds twenty-two String values, each behind its own getter and setter, with no logic linking one
 * field to another. Each field stays null until its setter is called, and a getter returns exactly
 * what was last stored. Callers fill an instance field by field and read it back the same way, so
 * a field that is never set simply comes back null.
 */
package com.example.imessageapp.model;

import java.io.Serializable;

/**
 * A message with its reminder, as shown by the history and reminder screens; the
 * screens decide which value goes into which field. Serializable because a list of
 * them is passed between screens as an Intent extra.
 */
public class ContactDetails implements Serializable {
    /**
     * Every field is a String, so the whole object serializes by default; adding a field whose
     * type is not Serializable would make serializing an instance throw NotSerializableException.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String nickname;
    private String company;
    private String jobTitle;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String website;
    /**
     * birthday is kept as a plain String, so no date format is parsed or checked here.
     */
    private String birthday;
    private String notes;
    /**
     * photo and ringtone are also plain Strings; nothing in this class loads, opens or checks what
     * they refer to.
     */
    private String photo;
    private String ringtone;
    /**
     * contactName, ccContact and bccContact each hold one String, so any group of several
     * recipients has to be packed into a single string by the caller.
     */
    private String contactName;
    private String ccContact;
    private String bccContact;
    private String reminderText;

    public String getFirstName() {
        return firstName;
    }

    /**
     * Setters store the value as given, with no trimming or checking, so null or an empty string
     * passes through and the matching getter later returns it unchanged.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCcContact() {
        return ccContact;
    }

    public void setCcContact(String ccContact) {
        this.ccContact = ccContact;
    }

    public String getBccContact() {
        return bccContact;
    }

    public void setBccContact(String bccContact) {
        this.bccContact = bccContact;
    }

    public String getReminderText() {
        return reminderText;
    }

    /**
     * Like every other setter here, this one replaces the previous value outright; no earlier text
     * is kept or appended to.
     */
    public void setReminderText(String reminderText) {
        this.reminderText = reminderText;
    }
}
