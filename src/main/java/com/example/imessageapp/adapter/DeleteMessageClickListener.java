package com.example.imessageapp.adapter;

import android.content.Intent;
import android.view.View;

import com.example.imessageapp.model.MessageTemplate;
import com.example.imessageapps.DeleteMessageScreenActivity;

/**
 * Opens the delete screen for one template, passing its getId value as "id" together with the
 * adapter's messageType.
 */
class DeleteMessageClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	private final int position;

	DeleteMessageClickListener(MessageListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context,
				DeleteMessageScreenActivity.class);
		// position indexes adapter.items as it stood when the row was built, which may be a
		// filtered list.
		intent.putExtra("id", ((MessageTemplate) this.adapter.items.get(this.position))
				.getId());
		intent.putExtra("messageType", this.adapter.messageType);
		this.adapter.context.startActivity(intent);
	}
}
