/*
 * Shows or hides the R.id.adsContaoner layout of a GroupListScreenActivity from c_2 callbacks. The
 * one-argument a sets it VISIBLE, and the two-argument a, given an e_2, sets it GONE so it takes
 * no space. b, c and d are empty.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class GroupListAdListener implements c_2
{
	final GroupListScreenActivity screen;
	
	GroupListAdListener(GroupListScreenActivity a)
	{
		this.screen = a;
	}
	@Override
	public void a(a_2 ad)
	{
		LinearLayout adsContaoner = (LinearLayout) screen.findViewById(R.id.adsContaoner);
		adsContaoner.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(a_2 ad, e_2 error) 
	{
		LinearLayout adsContaoner = (LinearLayout) screen.findViewById(R.id.adsContaoner);
		adsContaoner.setVisibility(View.GONE);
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
	public void d(a_2 ad)
	{
		
	}

}
