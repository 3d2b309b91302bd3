/*
 * Opens EditGroupScreenActivity for one group row, passing its id and name as the groupId and
 * groupName extras.
 */
package com.example.imessageapp.adapter;

import android.content.Intent;
import android.view.View;

import com.example.imessageapps.EditGroupScreenActivity;
import com.example.imessageapp.model.ContactInfo;

class EditClickListener implements View.OnClickListener {
    final GroupAdapter adapter;
    private final int position;

    EditClickListener(GroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent delScreen = new Intent(adapter.context, EditGroupScreenActivity.class);
        // The group is read from adapter.groups when clicked, not when the row was built, so the
        // position refers to whatever list is showing at that moment.
        delScreen.putExtra("groupId", ((ContactInfo) adapter.groups.get(position)).getId());
        delScreen
                .putExtra("groupName",
                        ((ContactInfo) adapter.groups.get(position))
                                .getGroupName());
        adapter.context.startActivity(delScreen);
    }

}
