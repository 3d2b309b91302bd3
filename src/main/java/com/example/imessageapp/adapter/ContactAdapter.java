/*
 * List adapter for ProfileInfo contacts. Each row gets a letter header, the name with a number or
 * email, and a delete button. visibleItems is what the list shows: ContactFilter replaces it with
 * matches, and restoreFullList points it back at allItems. Both start as the same list passed to
 * the constructor.
 */
package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ProfileInfo;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter implements Filterable,  SectionIndexer{
	
	ArrayList allItems = new ArrayList();
	ArrayList visibleItems;
	Context context;
	private Filter filter;

	public ContactAdapter(Context context,ArrayList items) 
	{ 
		visibleItems = items;
		this.context = context;
		allItems = items;
	}
	private void addSectionHeader(LinearLayout secHeader, String sectionTxt) {                    

        TextView sectionTextView = new TextView(context);  
        secHeader.setBackgroundColor(0xFFA6A9AA);                   
        sectionTextView.setTextColor(Color.WHITE);                    
        sectionTextView.setText(sectionTxt.substring(0, 1).toUpperCase());  
        sectionTextView.setTextSize(20);                    
        sectionTextView.setPadding(5, 0, 0, 0); 
        sectionTextView.setGravity(Gravity.CENTER_VERTICAL);

        secHeader.addView(sectionTextView);  
    }
	public void restoreFullList() {
	    visibleItems = allItems;       
	}
	 @Override
	public int getCount() {             
	    return visibleItems.size(); // return the new visible list.
	}
	public Filter getFilter() {

	    if (filter == null) {
	        filter = new ContactFilter(this);
	    }
	    return filter;
	}

	@Override
	  public Object getItem(int position) {             
	       return visibleItems.get(position);
	  }

	  @Override
	  public long getItemId(int position) {             
	       return 0;
	  }
	  /**
	   * Takes the section as a character code. 35 ('#') returns the first row. Otherwise it
	   * returns the first visible row whose upper-cased name starts with that character; for
	   * example, 66 finds the first name beginning with B. It returns -1 if nothing matches.
	   */
	  public int getPositionForSection(int section) {
		    // '#' (35) maps to the first position
		    if (section == 35) {
		      return 0;
		    }
		    for (int j = 0; j < visibleItems.size(); j++) {
		      if (((ProfileInfo)visibleItems.get(j)).getName().toUpperCase().charAt(0)==section)
		        return j;
		    }
		    return -1;
		  }
	  /**
	   * Fixed at 0, and getSections returns null, so only getPositionForSection carries real data.
	   */
	  @Override
	  public int getSectionForPosition(int position) {
	    return 0;
	  }
	  @Override
	  public Object[] getSections() {
	    return null;
	  }
	/**
	 * Inflates a fresh row on every call instead of reusing inView, so no header state carries
	 * over between rows.
	 */
	public View getView(final int pos, View inView, ViewGroup parent) {             
	    View view = null;
	    final int position = pos;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		view = inflater.inflate(R.layout.listview_row_del, null);
		
		LinearLayout secHeader = (LinearLayout) view.findViewById(R.id.section);
		String phoneNumber = "";
		// An empty number falls back to the email for the second line.
		if(((ProfileInfo)visibleItems.get(position)).getNumber().equalsIgnoreCase("")){
			phoneNumber = ((ProfileInfo)visibleItems.get(position)).getEmail();
		}else{
			phoneNumber = ((ProfileInfo)visibleItems.get(position)).getNumber();
		}
		String currentSec = ((ProfileInfo)visibleItems.get(position)).getName()+"\n"+phoneNumber;
		char section = currentSec.toUpperCase().charAt(0);

	    	// A header appears on the first row and wherever the first letter changes. For Alice,
	    	// Amy, Bob, rows 0 and 2 get A and B, and row 1 hides its header. Names must be
	    	// non-empty for charAt(0).
	    	if( position == 0 ) 
	            addSectionHeader(secHeader, currentSec);                                
			    else {
			    	char prevSection = ((ProfileInfo)visibleItems.get(position-1)).getName().toUpperCase().charAt(0);
			        if(section == prevSection) 
			        	secHeader.setVisibility(View.GONE);
			        else
			            addSectionHeader(secHeader, currentSec);                           
			    }
						
		
		TextView txtTitle = (TextView) view.findViewById(R.id.textView);
		txtTitle.setText(((ProfileInfo)visibleItems.get(position)).getName()+"\n"+phoneNumber);
		
		ImageView deleteBtn = (ImageView) view.findViewById(R.id.deleteBtn);
		// The listener captures the position and reads visibleItems only when clicked.
		deleteBtn.setOnClickListener(new DeleteClickListener(this, position));
		
	    return view;             
	}
}
