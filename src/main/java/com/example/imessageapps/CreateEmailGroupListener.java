/*
 * Closes a choice dialog and opens SelectGroupListScreenActivity so groups can be picked as email
 * bcc recipients, sending the bcc field's current text.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class CreateEmailGroupListener implements View.OnClickListener {
    final CreateNewEmailScreenActivity activity;
    private final Dialog dialogGroup;

    CreateEmailGroupListener(CreateNewEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogGroup = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogGroup.cancel();
        this.dialogGroup.dismiss();
        // Replaces the activity's nextIntent; the static bccEditText must be set before the click,
        // or reading it throws.
        this.activity.nextIntent = new Intent(this.activity, SelectGroupListScreenActivity.class);
        this.activity.nextIntent.putExtra("stringClass", "CreateNewEmailScreenActivity");
        // The keys differ from the contact picker's: groupType and groupText take the places of
        // msgType and contactText.
        this.activity.nextIntent.putExtra("groupType", "Email");
        this.activity.nextIntent.putExtra("selectContactType", "bcc");
        this.activity.nextIntent.putExtra("groupText", CreateNewEmailScreenActivity.bccEditText.getText().toString());
        this.activity.startActivity(this.activity.nextIntent);
    }
}
