package com.example.imessageapp.adapter;

import android.content.Intent;
import android.view.View;

import com.example.imessageapp.model.ContactInfo;
import com.example.imessageapps.DeleteGroupScreenActivity;

class DeleteGroupClickListener implements View.OnClickListener {
	final GroupAdapter adapter;
	private final int position;

	/**
	 * position is fixed when the row is built, so it indexes adapter.groups as it stood then.
	 */
	DeleteGroupClickListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Builds the delete-screen intent for the clicked row; the "id" extra is filled from
		// getId and "groupName" from getGroupName.
		Intent intent=new Intent(adapter.context,DeleteGroupScreenActivity.class);
		intent.putExtra("id",((ContactInfo) adapter.groups.get(position)).getId());
		intent.putExtra("groupName", ((ContactInfo) adapter.groups.get(position)).getGroupName());
		adapter.context.startActivity(intent);
	}
}
