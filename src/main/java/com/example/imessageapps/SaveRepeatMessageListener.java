/*
 * Save handler on a confirmation dialog for editing a stored repeating email. It rewrites the
 * message's row in message_repeat and logs a new row in message_sent. It also rebuilds the
 * message's recipient rows, expanding each named group into its members' email addresses. For a
 * repeating message it also computes the next run time from the saved date and time and stores a
 * new reminder. Order matters: each parent row is inserted before the child rows that fetch its id
 * through AppUtils.getLastInsertedId. The database is opened at the start and closed before the
 * email is handed to the activity's sendEmail.
 */
package com.example.imessageapps;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

import java.util.Calendar;

class SaveRepeatMessageListener implements DialogInterface.OnClickListener {

  /**
   * All values are captured when the dialog is built. repeatText is either the no-repeat label or
   * "<interval> <label>", date is day-month-year separated by "-", and time is "hour:minute".
   */
  private final String repeatText;
  private final String date;
  private final String time;
  private final String title;
  private final String body;
  private final String subject;
  private final String contactList;
  private final String cc;
  private final String bcc;
  /**
   * Supplies the shared database helper, the id of the message being edited (messageId) and the
   * sendEmail step.
   */
  final UpdateRepeatEmailScreenActivity activity;

  SaveRepeatMessageListener(final UpdateRepeatEmailScreenActivity activity, final String repeatText, final String date, final String time, final String title, final String body, final String subject, final String contactList, final String cc, final String bcc) {
    this.activity = activity;
    this.repeatText = repeatText;
    this.date = date;
    this.time = time;
    this.title = title;
    this.body = body;
    this.subject = subject;
    this.contactList = contactList;
    this.cc = cc;
    this.bcc = bcc;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Opened once for the whole save. Both branches close it before showing the toast and sending.
    this.activity.database.open();

    // The comparison ignores case. Any other text is treated as a repeat and must parse as
    // "<number> <label>" in the else branch.
    if(this.repeatText.equalsIgnoreCase(this.activity.getResources().getString(R.string.no_repeat_text))) {
      // is_one_tme is written as '1' when AppUtils.isDateTimeAfterNow returns true for the saved
      // date and time, otherwise '0'. reminder_status '0' marks the message as not repeating.
      // Single quotes in user text are doubled so the text stays inside its quoted SQL literal.
      if(AppUtils.isDateTimeAfterNow(this.date, this.time)) {
        this.activity.database.updateRows("message_repeat", "msgTitle='" + this.title.replaceAll("'", "''") + "', msgText='" + this.body.replaceAll("'", "''") + "', reminder_status='0'," + "date='" + this.date + "',time='" + this.time + "'," + "subject='" + this.subject.replaceAll("'", "''") + "',send_now='1',is_one_tme='1'", "id='" + this.activity.messageId + "'");
      } else {
        this.activity.database.updateRows("message_repeat", "msgTitle='" + this.title.replaceAll("'", "''") + "', msgText='" + this.body.replaceAll("'", "''") + "', reminder_status='0'," + "date='" + this.date + "',time='" + this.time + "'," + "subject='" + this.subject.replaceAll("'", "''") + "',send_now='1',is_one_tme='0'", "id='" + this.activity.messageId + "'");
      }

      // Inserted before any history rows. Every later getLastInsertedId(..., "message_sent") call
      // in this branch therefore returns this new row's id, which links the sent copy's recipients
      // to it.
      this.activity.database.insertRow("message_sent", "null,'" + this.title.replaceAll("'", "''") + "','" + this.body.replaceAll("'", "''") + "','1','EMAIL','" + AppUtils.getCurrentDate() + "','" + AppUtils.getCurrentTime() + "','1','NO','1','" + this.subject.replaceAll("'", "''") + "'");

      // Old recipient rows for this message are deleted first, so the rows written below replace
      // them rather than pile up on repeated saves.
      this.activity.database.deleteRow("message_history_repeat", "msg_id", this.activity.messageId);

      this.activity.database.deleteRow("sms_email_contacts_repeat", "message_id", this.activity.messageId);

      // Entries are separated by ";". Java's split drops trailing empty pieces, so "A;B;" yields
      // two entries, but an empty piece in the middle is kept and processed like a name.
      final String[] contactLists = this.contactList.split(";");

      for(int k = 0; k < contactLists.length; k++) {
        // A non-null id from getGroupIdByName means the entry is treated as a group name. The id
        // is then looked up a second time for use below.
        if(AppUtils.getGroupIdByName(this.activity.database, contactLists[k]) != null) {
          final String groupId = AppUtils.getGroupIdByName(this.activity.database, contactLists[k]);
          // Fetches every member row of the group. Each row's contact_id is resolved to an email
          // separately.
          final Cursor groupRecord = this.activity.database.queryFirst("contact_group_details", "id,contact_id", "group_id='" + groupId + "'", "");

          if(groupRecord.getCount() > 0) {
            // Walks the cursor by absolute position. A position that cannot be reached is skipped
            // rather than ending the loop.
            for(int i = 0; i < groupRecord.getCount(); i++) {
              if(groupRecord.moveToPosition(i)) {
                final String contactId = groupRecord.getString(groupRecord.getColumnIndex("contact_id"));

                // One lookup per member. Every email row found produces one history row pair, and
                // a contact with no row adds nothing.
                final Cursor groupContactRecord = this.activity.database.queryFirst("contact", "contact_email", "id='" + contactId + "'", "");

                if(groupContactRecord.getCount() > 0) {
                  for(int j = 0; j < groupContactRecord.getCount(); j++) {
                    if(groupContactRecord.moveToPosition(j)) {
                      final String contactEmail = groupContactRecord.getString(groupContactRecord.getColumnIndex("contact_email"));
                      // Type code '3' marks a recipient reached through a group and stores both
                      // the group id and the contact id. The same values go to the repeat table,
                      // keyed by messageId, and to the sent table, keyed by the new message_sent
                      // id.
                      this.activity.database.insertRow("message_history_repeat", "null,'" + this.activity.messageId + "','3','" + groupId + "','" + contactId + "','" + contactEmail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
                      this.activity.database.insertRow("message_history_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','3','" + groupId + "','" + contactId + "','" + contactEmail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
                    }
                  }
                }
                // Each member cursor is closed inside the loop, so only the group cursor stays
                // open across iterations.
                groupContactRecord.close();
              }
            }
          }
          groupRecord.close();
        } else {
          // For a non-group entry the name is resolved to an email through the contact lookup. An
          // empty result means no match was found.
          final String contactDetail = AppUtils.getContactNumber(this.activity, contactLists[k], "Email");
          if(!contactDetail.equalsIgnoreCase("")) {
            // Type code '1' with group and contact ids '0' marks a direct recipient. The resolved
            // address is stored in place of the typed name.
            this.activity.database.insertRow("message_history_repeat", "null,'" + this.activity.messageId + "','1','0','0','" + contactDetail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
            this.activity.database.insertRow("message_history_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','1','0','0','" + contactDetail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
          } else {
            // With no match, the entry itself is stored, with single quotes doubled, so free-typed
            // addresses are still recorded.
            this.activity.database.insertRow("message_history_repeat", "null,'" + this.activity.messageId + "','1','0','0','" + contactLists[k].replaceAll("'", "''") + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
            this.activity.database.insertRow("message_history_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','1','0','0','" + contactLists[k].replaceAll("'", "''") + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
          }
        }
      }

      // The summary row takes the To text as shown on screen at click time through the static
      // toText field, not the contactList value captured in the constructor.
      this.activity.database.insertRow("sms_email_contacts_repeat", "null,'" + this.activity.messageId + "','" + UpdateRepeatEmailScreenActivity.toText.getText().toString().replaceAll("'", "''") + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");

      this.activity.database.insertRow("sms_email_contacts_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','" + UpdateRepeatEmailScreenActivity.toText.getText().toString().replaceAll("'", "''") + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");

      // Closed before sendEmail, so anything sendEmail does with the database has to open it
      // again.
      this.activity.database.close();

      AppUtils.showRedToast(this.activity, this.activity.getResources().getString(R.string.msg_save_text));
      // The raw ";"-separated contactList is passed on, not the expanded group members written
      // above.
      this.activity.sendEmail(this.activity, this.contactList, this.body, this.cc, this.bcc, this.subject);
    } else {
      // Precondition: at least two space-separated pieces with an integer first. For example, "2
      // L" gives interval 2 and label L. A missing second piece throws
      // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
      final String[] saveRepeatIntervals = this.repeatText.split(" ");

      String remindersDate = "";
      String remindersTime = "";
      // Starts from the current instant. Only the fields set below are replaced, so seconds and
      // milliseconds from now stay but never reach the stored strings.
      final Calendar c1 = Calendar.getInstance();

      // date must have three "-" parts (day, month, year) and time at least two ":" parts (hour,
      // minute), or parsing fails with an exception.
      final String[] saveDates = this.date.split("-");

      final String[] saveTimes = this.time.split(":");

      c1.set(Calendar.DATE, Integer.parseInt(saveDates[0]));
      // The user month is 1-based and Calendar.MONTH is 0-based, so 1 is subtracted here and added
      // back when the date is formatted.
      c1.set(Calendar.MONTH, Integer.parseInt(saveDates[1]) - 1);
      c1.set(Calendar.YEAR, Integer.parseInt(saveDates[2]));
      c1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(saveTimes[0]));
      c1.set(Calendar.MINUTE, Integer.parseInt(saveTimes[1]));

      // Only the first word of the label is passed to the lookup, so multi-word labels are matched
      // by that word alone.
      final String reminderTypeId = AppUtils.getReminderTypeId(this.activity, this.activity.database, saveRepeatIntervals[1]);

      // Reminder types step the next run by minutes, hours, days, weeks, 30-day months or 365-day years
      if(reminderTypeId.equals("1")) {
        // Calendar.add carries over into hours and days. For example, 23:55 plus 10 minutes gives
        // hour 0 and minute 5 on the next day, stored as "0:05" with the new date.
        c1.add(Calendar.MINUTE, Integer.parseInt(saveRepeatIntervals[0]));
        // The date is written as day-month-year without zero padding, so day 5 of month index 2
        // becomes "5-3-" followed by the year.
        remindersDate = c1.get(Calendar.DAY_OF_MONTH) + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + c1.get(Calendar.YEAR);
        final int minute2 = c1.get(Calendar.MINUTE);
        String minutesToAdd2 = "";
        // Only minutes are padded to two digits. Hours are written as is, so 9:05 is stored as
        // "9:05".
        if(minute2 < 10) {
          minutesToAdd2 = "0" + minute2;
        } else {
          minutesToAdd2 = "" + minute2;
        }
        remindersTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + minutesToAdd2;
      } else if(reminderTypeId.equals("2")) {
        // Adding to HOUR_OF_DAY also rolls the date forward. For example, 22:30 plus 3 hours gives
        // 1:30 on the following day.
        c1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(saveRepeatIntervals[0]));
        remindersDate = c1.get(Calendar.DAY_OF_MONTH) + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + c1.get(Calendar.YEAR);
        final int minute2 = c1.get(Calendar.MINUTE);
        String minutesToAdd2 = "";
        if(minute2 < 10) {
          minutesToAdd2 = "0" + minute2;
        } else {
          minutesToAdd2 = "" + minute2;
        }
        remindersTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + minutesToAdd2;
      } else if(reminderTypeId.equals("3")) {
        // Days are added as multiples of 24 hours, so an interval of 2 adds 48 hours.
        c1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(saveRepeatIntervals[0]) * 24);
        remindersDate = c1.get(Calendar.DAY_OF_MONTH) + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + c1.get(Calendar.YEAR);
        final int minute2 = c1.get(Calendar.MINUTE);
        String minutesToAdd2 = "";
        if(minute2 < 10) {
          minutesToAdd2 = "0" + minute2;
        } else {
          minutesToAdd2 = "" + minute2;
        }
        remindersTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + minutesToAdd2;
      } else if(reminderTypeId.equals("4")) {
        // Weeks are added as 168 hours each.
        c1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(saveRepeatIntervals[0]) * 24 * 7);
        remindersDate = c1.get(Calendar.DAY_OF_MONTH) + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + c1.get(Calendar.YEAR);
        final int minute2 = c1.get(Calendar.MINUTE);
        String minutesToAdd2 = "";
        if(minute2 < 10) {
          minutesToAdd2 = "0" + minute2;
        } else {
          minutesToAdd2 = "" + minute2;
        }
        remindersTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + minutesToAdd2;
      } else if(reminderTypeId.equals("5")) {
        // A month is a fixed 720 hours (30 days) whatever the calendar month's length, so an
        // interval of 1 always moves the date exactly 30 days.
        c1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(saveRepeatIntervals[0]) * 24 * 30);
        remindersDate = c1.get(Calendar.DAY_OF_MONTH) + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + c1.get(Calendar.YEAR);
        final int minute2 = c1.get(Calendar.MINUTE);
        String minutesToAdd2 = "";
        if(minute2 < 10) {
          minutesToAdd2 = "0" + minute2;
        } else {
          minutesToAdd2 = "" + minute2;
        }
        remindersTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + minutesToAdd2;
      } else if(reminderTypeId.equals("6")) {
        // A year is a fixed 8760 hours (365 days), so a leap year shifts the result one day
        // earlier than the same calendar date.
        c1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(saveRepeatIntervals[0]) * 24 * 365);
        remindersDate = c1.get(Calendar.DAY_OF_MONTH) + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + c1.get(Calendar.YEAR);
        final int minute2 = c1.get(Calendar.MINUTE);
        String minutesToAdd2 = "";
        if(minute2 < 10) {
          minutesToAdd2 = "0" + minute2;
        } else {
          minutesToAdd2 = "" + minute2;
        }
        remindersTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + minutesToAdd2;
      }

      // When reminderTypeId matches none of the six codes, remindersDate and remindersTime stay
      // empty and are stored that way below. reminder_status '1' marks the message as repeating,
      // and is_one_tme follows the same rule as the no-repeat branch.
      if(AppUtils.isDateTimeAfterNow(this.date, this.time)) {
        this.activity.database.updateRows("message_repeat", "msgTitle='" + this.title.replaceAll("'", "''") + "', msgText='" + this.body.replaceAll("'", "''") + "', reminder_status='1'," + "date='" + this.date + "',time='" + this.time + "'," + "subject='" + this.subject.replaceAll("'", "''") + "',send_now='1',is_one_tme='1'", "id='" + this.activity.messageId + "'");
      } else {
        this.activity.database.updateRows("message_repeat", "msgTitle='" + this.title.replaceAll("'", "''") + "', msgText='" + this.body.replaceAll("'", "''") + "', reminder_status='1'," + "date='" + this.date + "',time='" + this.time + "'," + "subject='" + this.subject.replaceAll("'", "''") + "',send_now='1',is_one_tme='0'", "id='" + this.activity.messageId + "'");
      }
      // Must be inserted before the reminder_sent and history rows, which fetch its id through
      // getLastInsertedId.
      this.activity.database.insertRow("message_sent", "null,'" + this.title.replaceAll("'", "''") + "','" + this.body.replaceAll("'", "''") + "','1','EMAIL','" + AppUtils.getCurrentDate() + "','" + AppUtils.getCurrentTime() + "','1','NO','1','" + this.subject.replaceAll("'", "''") + "'");

      // Stores the interval number under the reminder type. It must come before the two reminder
      // rows below, which link to it through getLastInsertedId(..., "reminder_value").
      this.activity.database.insertRow("reminder_value", "null,'" + reminderTypeId + "','" + saveRepeatIntervals[0] + "'");

      // Removes the message's earlier reminder, so each message keeps a single reminder_repeat
      // row.
      this.activity.database.deleteRow("reminder_repeat", "message_id", this.activity.messageId);

      // Schedules the next run at the computed date and time for the edited message.
      this.activity.database.insertRow("reminder_repeat", "null,'" + this.activity.messageId + "','" + remindersDate + "','" + remindersTime + "','" + reminderTypeId + "','" + AppUtils.getLastInsertedId(this.activity.database, "reminder_value") + "'");

      // The same schedule is recorded for the new sent copy. It reuses the same reminder_value id
      // as the repeat row.
      this.activity.database.insertRow("reminder_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','" + remindersDate + "','" + remindersTime + "','" + reminderTypeId + "','" + AppUtils.getLastInsertedId(this.activity.database, "reminder_value") + "'");

      // Old recipient rows are deleted before being rebuilt, as in the no-repeat branch.
      this.activity.database.deleteRow("message_history_repeat", "msg_id", this.activity.messageId);

      this.activity.database.deleteRow("sms_email_contacts_repeat", "message_id", this.activity.messageId);

      // Expands the recipients exactly as the no-repeat branch does. Group members become type '3'
      // rows, and other entries become type '1' rows with the resolved address or the raw entry.
      final String[] contactLists = this.contactList.split(";");

      for(int k = 0; k < contactLists.length; k++) {
        if(AppUtils.getGroupIdByName(this.activity.database, contactLists[k]) != null) {
          final String groupId = AppUtils.getGroupIdByName(this.activity.database, contactLists[k]);
          final Cursor groupRecord = this.activity.database.queryFirst("contact_group_details", "id,contact_id", "group_id='" + groupId + "'", "");

          if(groupRecord.getCount() > 0) {
            for(int i = 0; i < groupRecord.getCount(); i++) {
              if(groupRecord.moveToPosition(i)) {
                final String contactId = groupRecord.getString(groupRecord.getColumnIndex("contact_id"));

                final Cursor groupContactRecord = this.activity.database.queryFirst("contact", "contact_email", "id='" + contactId + "'", "");

                if(groupContactRecord.getCount() > 0) {
                  for(int j = 0; j < groupContactRecord.getCount(); j++) {
                    if(groupContactRecord.moveToPosition(j)) {
                      final String contactEmail = groupContactRecord.getString(groupContactRecord.getColumnIndex("contact_email"));
                      this.activity.database.insertRow("message_history_repeat", "null,'" + this.activity.messageId + "','3','" + groupId + "','" + contactId + "','" + contactEmail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
                      this.activity.database.insertRow("message_history_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','3','" + groupId + "','" + contactId + "','" + contactEmail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
                    }
                  }
                }
                groupContactRecord.close();
              }
            }
          }
          groupRecord.close();
        } else {
          // Logs each non-group entry and its lookup result at error level.
          Log.e("contactList[i]", "" + contactLists[k]);
          final String contactDetail = AppUtils.getContactNumber(this.activity, contactLists[k], "Email");
          Log.e("contactDet", "" + contactDetail);
          if(!contactDetail.equalsIgnoreCase("")) {
            this.activity.database.insertRow("message_history_repeat", "null,'" + this.activity.messageId + "','1','0','0','" + contactDetail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
            this.activity.database.insertRow("message_history_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','1','0','0','" + contactDetail + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
          } else {
            // The raw entry is used when no contact matched. In this branch it is written without
            // doubling single quotes.
            this.activity.database.insertRow("message_history_repeat", "null,'" + this.activity.messageId + "','1','0','0','" + contactLists[k] + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
            this.activity.database.insertRow("message_history_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','1','0','0','" + contactLists[k] + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");
          }
        }
      }

      // Written after the loop so that getLastInsertedId still returns the message_sent row
      // inserted above. The history inserts in between do not touch that table.
      this.activity.database.insertRow("sms_email_contacts_sent", "null,'" + AppUtils.getLastInsertedId(this.activity.database, "message_sent") + "','" + UpdateRepeatEmailScreenActivity.toText.getText().toString().replaceAll("'", "''") + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");

      this.activity.database.insertRow("sms_email_contacts_repeat", "null,'" + this.activity.messageId + "','" + UpdateRepeatEmailScreenActivity.toText.getText().toString().replaceAll("'", "''") + "','" + this.cc.replaceAll("'", "''") + "','" + this.bcc.replaceAll("'", "''") + "'");

      // Closed before the toast and sendEmail, matching the no-repeat branch.
      this.activity.database.close();

      AppUtils.showRedToast(this.activity, this.activity.getResources().getString(R.string.msg_save_text));
      // The email is handed off right after saving, with the same arguments as in the no-repeat
      // branch.
      this.activity.sendEmail(this.activity, this.contactList, this.body, this.cc, this.bcc, this.subject);
    }
  }
}
