/*
 * Implements the c_2 callbacks by toggling the adsContaoner layout of
 * SelectContactListScreenActivity. The a overload that also gets an e_2 hides the layout with
 * GONE, so it takes no space, and the one-argument a makes it visible; b, c and d do nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class SelectContactAdListener implements c_2
{
	final SelectContactListScreenActivity activity;

	SelectContactAdListener(SelectContactListScreenActivity caller)
	{
		this.activity = caller;
	}
	@Override
	public void b(a_2 ad)
	{
		
	}
	@Override
	public void c(a_2 ad)
	{
		
	}
	@Override
	public void a(a_2 ad, e_2 error)
	{
		LinearLayout adsContaoner=(LinearLayout) activity.findViewById(R.id.adsContaoner);
		adsContaoner.setVisibility(View.GONE);
	}
	@Override
	public void a(a_2 ad)
	{
		LinearLayout adsContaoner=(LinearLayout) activity.findViewById(R.id.adsContaoner);
		adsContaoner.setVisibility(View.VISIBLE);
	}
	@Override
	public void d(a_2 ad)
	{
		
	}

}
