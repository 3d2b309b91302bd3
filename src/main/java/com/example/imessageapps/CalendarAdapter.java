/*
 * Builds the cells of a month grid for HistoryListScreenActivity and shows each as a day button,
 * with a count badge on days that have history entries. The constructor stores today's day, fills
 * the cell list through fillCalendar, then counts the activity's historyList entries per day of
 * the shown month. getView splits each encoded cell back into day, colour tag, month name and
 * year. Tapping a day turns the button's tag into "d-M-yyyy" and, when some historyList entry's
 * getPhone() equals it, opens HistoryListReminderScreenActivity for that date.
 */
package com.example.imessageapps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the grid adapter and the click listener that getView sets on every day button it
 * binds.
 */
class CalendarAdapter extends BaseAdapter implements View.OnClickListener{
	
	final HistoryListScreenActivity activity;
	private final Context context;
	private final int month;
	private final int year;
	private final String[] dayNames;
	private final String[] monthNames;
	private Button dayButton;
	private TextView eventCountView;

	private final int[] daysPerMonth;
	private int daysInMonth;
	private int today;
	private int todayWeekday;
	/**
	 * Encoded cell strings in grid order, in whole weeks of 7 that start on Sunday; filled once,
	 * in the constructor.
	 */
	private final List cells;
	private final SimpleDateFormat dateFormat;
	/**
	 * Maps the day text, the first field of a history date, to how many entries fall on that day
	 * in the shown month and year.
	 */
	private final HashMap reminderCounts;

	/**
	 * month is 1 to 12, because fillCalendar subtracts one to index the name and length tables.
	 */
	public CalendarAdapter(HistoryListScreenActivity activity, final Context context, final int startWeekDay, final int month, final int year) {

		super();
		this.activity = activity;

		this.dayNames = new String[] { activity.getResources().getString(R.string.sun_text),
									   activity.getResources().getString(R.string.mon_text),
									   activity.getResources().getString(R.string.tue_text),
									   activity.getResources().getString(R.string.wed_text),
									   activity.getResources().getString(R.string.thu_text),
									   activity.getResources().getString(R.string.fri_text),
									   activity.getResources().getString(R.string.sat_text) };
		this.monthNames = new String[] { activity.getResources().getString(R.string.jan_text),
										 activity.getResources().getString(R.string.feb_text),
										 activity.getResources().getString(R.string.marc_text),
										 activity.getResources().getString(R.string.apr_text),
										 activity.getResources().getString(R.string.may_text),
										 activity.getResources().getString(R.string.jun_text),
										 activity.getResources().getString(R.string.jul_text),
										 activity.getResources().getString(R.string.aug_text),
										 activity.getResources().getString(R.string.sep_text),
										 activity.getResources().getString(R.string.oct_text),
										 activity.getResources().getString(R.string.nov_text),
										 activity.getResources().getString(R.string.dec_text) };

		// Non-leap lengths indexed 0 to 11; fillCalendar adds the leap day to February, whether
		// shown or leading into March.
		this.daysPerMonth = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

		// onClick uses this to parse the "day-monthName-year" tags from getView; the month names
		// from the string resources must be readable as MMM text in the default locale for a parse
		// to succeed.
		this.dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

		this.context = context;
		this.cells = new ArrayList();
		this.month = month;
		this.year = year;

		// Today must be stored before fillCalendar runs, because fillCalendar compares each day
		// with getToday() to pick the BLUE tag.
		final Calendar calendar = Calendar.getInstance();
		setToday(calendar.get(Calendar.DAY_OF_MONTH));
		setTodayWeekday(calendar.get(Calendar.DAY_OF_WEEK));
		fillCalendar(month, year);
		
		// Built after the cells; it reads activity.historyList, so that list must be set before
		// the adapter is created.
		reminderCounts = countRemindersByDay(year, month);		
	}

	// Each cell is encoded as "day-COLOR-monthName-year"
	private void fillCalendar(final int month, final int year) {
		
		// Turns the month into the 0-based month used by the name and length tables and by
		// GregorianCalendar.
		int currentMonth = month - 1;
		String monthName = getMonthName(currentMonth);
		daysInMonth = getDaysInMonth(currentMonth);
	
		final GregorianCalendar calendar = new GregorianCalendar(year, currentMonth, 1);
	
		int nextMonth;
		int prevMonth;
		int prevYear;
		int nextYear;
		int prevDays;
	
		// December and January get their own branches because the neighbouring month crosses a
		// year: after December comes January of year + 1, and before January comes December of
		// year - 1. Only the middle branch can have February as the previous month, so only it
		// adds the leap day.
		if (currentMonth == 11) {
			prevMonth = currentMonth - 1;
			prevDays = getDaysInMonth(prevMonth);
			nextMonth = 0;
			prevYear = year;
			nextYear = year + 1;
		} else if (currentMonth == 0) {
			prevMonth = 11;
			prevDays = getDaysInMonth(prevMonth);
			nextMonth = 1;
			prevYear = year - 1;
			nextYear = year;
		}
		 else {
			prevMonth = currentMonth - 1;
			// Example: March 2024 gives prevMonth 1 (February), and 2024 is a leap year, so
			// prevDays is 28 + 1 = 29.
			prevDays = getDaysInMonth(prevMonth) + (prevMonth == 1 && calendar.isLeapYear(year) ? 1 : 0);
			nextMonth = currentMonth + 1;
			prevYear = year;
			nextYear = year;
		}
	
		// Gives 0 for Sunday through 6 for Saturday, which is also the number of previous-month
		// cells placed before day 1.
		final int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1; 
		// month is still 1-based here, so 2 means February.
		if (calendar.isLeapYear(calendar.get(Calendar.YEAR)) && month == 2) {
			daysInMonth++;
		}
	
		
		for (int i = 0; i < currentWeekDay; i++) {
			// Numbers count up to prevDays. For March 2024 (1 March is a Friday, so currentWeekDay
			// is 5) the cells are February 25 to 29.
			StringBuilder builder = new StringBuilder(String.valueOf(prevDays - currentWeekDay + 1 + i));
			builder.append("-GREY").append("-").append(getMonthName(prevMonth)).append("-").append(prevYear);
			cells.add(builder.toString());
		}
	
		
		for (int i = 1; i <= daysInMonth; i++) {
			// Only the current month and year give today's day the BLUE tag; all other days are
			// WHITE. Calendar.getInstance() is read again for each day.
			if (i == getToday() && currentMonth == Calendar.getInstance().get(Calendar.MONTH) && year == Calendar.getInstance().get(Calendar.YEAR)) {
				StringBuilder builder = new StringBuilder(String.valueOf(i));
				builder.append("-BLUE").append("-").append(getMonthName(currentMonth)).append("-").append(year);
				cells.add(builder.toString());
				
			} else {
				StringBuilder builder = new StringBuilder(String.valueOf(i));
				builder.append("-WHITE").append("-").append(getMonthName(currentMonth)).append("-").append(year);
				cells.add(builder.toString());
			}
		}
	
	
		// The bound re-reads cells.size() as cells are added, so the loop stops once the size
		// reaches a multiple of 7. With 36 cells, 36 % 7 is 1, and days 1 to 6 are added to reach
		// 42; a size that is already a multiple of 7 adds none.
		for (int i = 0; i < cells.size() % 7; i++) {
			StringBuilder builder = new StringBuilder(String.valueOf(i + 1));
			builder.append("-GREY").append("-").append(getMonthName(nextMonth)).append("-").append(nextYear);
			cells.add(builder.toString());
		}
	}
	
	/**
	 * Each getPhone() value is split on '-' and read as day, 1-based month and year; the month and
	 * year parts must parse as integers, or parseInt throws. Keys are the day text as it stands,
	 * so a padded "05" would not match the unpadded "5" that the cells hold.
	 */
	private HashMap countRemindersByDay(final int year, final int month){
		
		String[] date1;
		HashMap monthReminderCountMap = new HashMap();
		for(int i = 0; i < activity.historyList.size(); i++){
			
			String thisDate = activity.historyList.get(i).getPhone();
			date1 =  thisDate.split("-");	
			if(month == Integer.parseInt(date1[1]) && year == Integer.parseInt(date1[2])){
				
				if(monthReminderCountMap.containsKey(date1[0])){
				    Integer count = (Integer) monthReminderCountMap.get(date1[0]);
				    monthReminderCountMap.put(date1[0], count+1);
				}else{
				    monthReminderCountMap.put(date1[0], 1);
				}
			}
		}
		return monthReminderCountMap;
		}
	
	private String getMonthName(final int month) {
		return monthNames[month];
	}

	private int getDaysInMonth(final int month) {
		return daysPerMonth[month];
	}

	private void setToday(final int today) {
		this.today = today;
	}

	public int getToday() {
		return today;
	}


	public String getCell(final int position) {
		
		return (String) this.cells.get(position);
	}

	
	public void setTodayWeekday(final int todayWeekday) {
		
		this.todayWeekday = todayWeekday;
	}

	public int getCount() {
		
		return this.cells.size();
	}

	
	public Object getItem(final int position) {
		
		return getCell(position);
	}

	
	public long getItemId(final int position) {
		return position;
	}

	
	public View getView(final int position, View convertView, final ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
		}
	
		dayButton = (Button) convertView.findViewById(R.id.calendar_day_gridcell);
		dayButton.setOnClickListener(this);
	
		// Fields by position: 0 is the day, 1 the colour tag (GREY, WHITE or BLUE), 2 the month
		// name and 3 the year.
		String[] calendarString = ((String) cells.get(position)).split("-");
	
		String dayValue = calendarString[0];
		String monthName = calendarString[2];
		String year = calendarString[3];
		
		if(!reminderCounts.isEmpty()){
			if(reminderCounts != null){	
				// GREY cells belong to the neighbouring months, whose day numbers would otherwise
				// show counts meant for the shown month.
				if (reminderCounts.containsKey(dayValue) && !calendarString[1].equals("GREY")){
					RelativeLayout badgeLayout = (RelativeLayout) convertView.findViewById(R.id.badgeLayout);
					badgeLayout.setVisibility(View.VISIBLE);
		
					eventCountView = (TextView) convertView.findViewById(R.id.num_events_per_day);
					Integer countOfEvents = (Integer) reminderCounts.get(dayValue);
					eventCountView.setText(countOfEvents.toString());
				}else{
					RelativeLayout badgeLayout = (RelativeLayout) convertView.findViewById(R.id.badgeLayout);
					badgeLayout.setVisibility(View.GONE);
				}
		
			 }
		   }	
		
		dayButton.setText(dayValue);
		StringBuilder builder = new StringBuilder(String.valueOf(dayValue));
		builder.append("-").append(monthName).append("-").append(year);
		// The tag leaves out the colour so that onClick can parse it with dateFormat's dd-MMM-yyyy
		// pattern.
		dayButton.setTag(builder.toString());
	
		if (calendarString[1].equals("GREY")) {
			dayButton.setTextColor(Color.LTGRAY);
		}
		if (calendarString[1].equals("WHITE")) {
			dayButton.setTextColor(Color.WHITE);
		}
		if (calendarString[1].equals("BLUE")) {
			dayButton.setTextColor(activity.getResources().getColor(R.color.static_text_color));
		}
		return convertView;
	}

	/**
	 * Reads the clicked view's own tag, not the dayButton field, which holds only the last button
	 * bound. Grey days from the neighbouring months respond as well.
	 */
	public void onClick(View v) {
			String date_month_year = (String) v.getTag();
		
             int flag = 0;
             try {
          	   // Turns the tag back into unpadded numbers: a tag that parses as 5 March 2024
          	   // becomes "5-3-2024", the form compared with each getPhone() value.
          	   String dateForm= (String) DateFormat.format("d-M-yyyy", dateFormat.parse(date_month_year));          	  
          	   
          	   for(int i = 0; i < activity.historyList.size(); i++){      		
          		   	   		   
          		   // Compares the whole string, ignoring case; the first match ends the search.
          		   if(activity.historyList.get(i).getPhone().equalsIgnoreCase(dateForm)){	        		      
          			   flag= 1;
          			   break;
          		   }
          	   }
          	   // A day with no matching entry opens nothing. On a match, the whole historyList is
          	   // sent along with the date string under "formatDate".
          	   if (flag ==1){
          		   activity.intent= new Intent(activity, HistoryListReminderScreenActivity.class);
          		   activity.intent.putExtra("reminderStatusModels", activity.historyList);
          		   activity.intent.putExtra("formatDate",dateForm);
          		   activity.startActivity(activity.intent);
          	   }
          	   
          	 
             } catch (ParseException e) {
          	   // A tag that will not parse is only printed, and no screen opens.
          	   e.printStackTrace();
             }
            
           
	} 
}
