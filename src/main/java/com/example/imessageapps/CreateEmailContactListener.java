/*
 * Closes a choice dialog and opens SelectContactListScreenActivity so contacts can be picked as
 * email bcc recipients, passing the bcc field's current text along.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class CreateEmailContactListener implements View.OnClickListener {
    final CreateNewEmailScreenActivity activity;
    private final Dialog dialogContact;

    CreateEmailContactListener(CreateNewEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogContact = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogContact.cancel();
        this.dialogContact.dismiss();
        // Overwrites the activity's nextIntent; bccEditText is static and must already be set, or
        // reading its text throws a null pointer exception.
        this.activity.nextIntent = new Intent(this.activity, SelectContactListScreenActivity.class);
        // These extras mark the request as coming from CreateNewEmailScreenActivity, for email,
        // and for bcc.
        this.activity.nextIntent.putExtra("stringClass", "CreateNewEmailScreenActivity");
        this.activity.nextIntent.putExtra("msgType", "Email");
        this.activity.nextIntent.putExtra("selectContactType", "bcc");
        this.activity.nextIntent.putExtra("contactText", CreateNewEmailScreenActivity.bccEditText.getText().toString());
        this.activity.startActivity(this.activity.nextIntent);
    }
}
