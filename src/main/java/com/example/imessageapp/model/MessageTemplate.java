/*
 * Carries sixteen values for one message row: fourteen Strings and two booleans. Each value has
 * its own setter, and no method derives one field from another, so a caller must set every field
 * it later reads. The Strings start null and the booleans start false.
 */
package com.example.imessageapp.model;

/**
 * A row of the message list, as MessageListLoadTask fills it.
 */
public class MessageTemplate {
    private String title;
    private String time;
    private String messageType;
    private String contactDetails;
    private String shownDate;
    private String shownTime;
    /**
     * date and time are kept apart from shownDate and shownTime; each of the four is set on its
     * own, and nothing here keeps them in step.
     */
    private String date;
    private String id;
    private String text;
    private String subject;
    private String repeatText;
    /**
     * recipients, cc and bcc are single Strings, so several addresses have to be joined into one
     * value by the caller.
     */
    private String recipients;
    private String cc;
    private String bcc;
    /**
     * Both booleans have setters only; a row that is never given a value keeps false.
     */
    private boolean reminderSet;
    private boolean sendNow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(String contactDetails) {
        this.contactDetails = contactDetails;
    }

    public String getShownDate() {
        return shownDate;
    }

    public void setShownDate(String shownDate) {
        this.shownDate = shownDate;
    }

    public String getShownTime() {
        return shownTime;
    }

    public void setShownTime(String shownTime) {
        this.shownTime = shownTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRepeatText() {
        return repeatText;
    }

    public void setRepeatText(String repeatText) {
        this.repeatText = repeatText;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public void setReminderSet(boolean reminderSet) {
        this.reminderSet = reminderSet;
    }

    public void setSendNow(boolean sendNow) {
        this.sendNow = sendNow;
    }
}
