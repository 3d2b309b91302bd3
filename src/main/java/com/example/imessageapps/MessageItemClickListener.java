/*
 * Opens the edit screen for a tapped message template on MessageListScreenActivity, but only while
 * the edit button shows the edit_text label; otherwise it shows a red toast with
 * edit_mode_msg_text. The target screen depends on the template's message type and on the
 * activity's selectedStatus (Draft, Repeat or Complete). The template's fields are sent to that
 * screen as intent extras.
 */
package com.example.imessageapps;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.MessageTemplate;
import com.example.imessageapp.util.AppUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageListScreenActivity activity;
	MessageItemClickListener(MessageListScreenActivity activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
		// Compares the button text with the edit_text resource, ignoring case.
		if(activity.editButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.edit_text))){
			// Stores a null "editButton" preference and commits it synchronously before the next
			// screen starts.
			activity.preferencesEditor.putString("editButton", null);
			activity.preferencesEditor.commit();
			// "SMS" goes to the SMS screens, anything else to the email screens.
			if(((MessageTemplate) parent.getItemAtPosition(position)).getMessageType().equalsIgnoreCase("SMS")){
				if(activity.selectedStatus.equalsIgnoreCase("Draft")){
					activity.intent = new Intent(activity, UpdateDraftMessageScreenActivity.class);
				}else if(activity.selectedStatus.equalsIgnoreCase("Repeat")){
					activity.intent = new Intent(activity, UpdateRepeatMessageScreenActivity.class);
					// Only the repeat screens get the "messageList" extra, whose value is its own
					// name.
					activity.intent.putExtra("messageList", "messageList");
				}else if(activity.selectedStatus.equalsIgnoreCase("Complete")){
					activity.intent = new Intent(activity, UpdateMessageScreenActivity.class);
				}
				// The key is spelled "messgeId", so the receiving screens must read that exact
				// key. The template is fetched from the adapter and cast again for every extra.
				activity.intent.putExtra("messgeId",((MessageTemplate) parent.getItemAtPosition(position)).getId());
				activity.intent.putExtra("date",((MessageTemplate) parent.getItemAtPosition(position)).getDate());
				activity.intent.putExtra("time",((MessageTemplate) parent.getItemAtPosition(position)).getTime());
				activity.intent.putExtra("msg",((MessageTemplate) parent.getItemAtPosition(position)).getText());
				activity.intent.putExtra("contactDetail",((MessageTemplate) parent.getItemAtPosition(position)).getContactDetails());
				activity.intent.putExtra("contactDetailName",((MessageTemplate) parent.getItemAtPosition(position)).getRecipients());
				activity.intent.putExtra("repeatText",((MessageTemplate) parent.getItemAtPosition(position)).getRepeatText());
				activity.intent.putExtra("msgTitle",((MessageTemplate) parent.getItemAtPosition(position)).getTitle());
				activity.intent.putExtra("selectedStatus", activity.selectedStatus);
				activity.startActivity(activity.intent);	
			}else{
				// Chooses among Draft, Repeat and Complete in the same way as the SMS branch, but
				// with the email screen classes.
				if(activity.selectedStatus.equalsIgnoreCase("Draft")){
					activity.intent = new Intent(activity, UpdateDraftEmailScreenActivity.class);
				}else if(activity.selectedStatus.equalsIgnoreCase("Repeat")){
					activity.intent = new Intent(activity, UpdateRepeatEmailScreenActivity.class);
					activity.intent.putExtra("messageList", "messageList");
				}else if(activity.selectedStatus.equalsIgnoreCase("Complete")){
					activity.intent = new Intent(activity, UpdateEmailScreenActivity.class);
				}
				activity.intent.putExtra("messgeId",((MessageTemplate) parent.getItemAtPosition(position)).getId());
				activity.intent.putExtra("date",((MessageTemplate) parent.getItemAtPosition(position)).getDate());
				activity.intent.putExtra("time",((MessageTemplate) parent.getItemAtPosition(position)).getTime());
				activity.intent.putExtra("msg",((MessageTemplate) parent.getItemAtPosition(position)).getText());
				activity.intent.putExtra("contactDetail",((MessageTemplate) parent.getItemAtPosition(position)).getContactDetails());
				activity.intent.putExtra("contactDetailName",((MessageTemplate) parent.getItemAtPosition(position)).getRecipients());
				activity.intent.putExtra("msgTitle",((MessageTemplate) parent.getItemAtPosition(position)).getTitle());
				activity.intent.putExtra("repeatText",((MessageTemplate) parent.getItemAtPosition(position)).getRepeatText());
				// Email screens also get cc, bcc and subject.
				activity.intent.putExtra("ccTextVal",((MessageTemplate) parent.getItemAtPosition(position)).getCc());
				// Email screens are the only ones that receive cc, bcc and subject extras.
				activity.intent.putExtra("bccTextVal",((MessageTemplate) parent.getItemAtPosition(position)).getBcc());
				activity.intent.putExtra("subjectText",((MessageTemplate) parent.getItemAtPosition(position)).getSubject());
				activity.intent.putExtra("selectedStatus", activity.selectedStatus);
				activity.startActivity(activity.intent);				
			}
		}else{
			AppUtils.showRedToast(activity, activity.getResources().getString(R.string.edit_mode_msg_text));
		}
		
	} 
}
