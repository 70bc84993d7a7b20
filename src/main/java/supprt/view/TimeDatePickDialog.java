/*
 * Shows a dialog with a 24-hour time picker and a date picker, both started at the current time.
 * Change listeners keep pickedDate in step with both pickers, so getPickedDate returns the chosen
 * moment. Every constructor calls initViews, which loads the layout and wires these listeners.
 */
package supprt.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.garleren.bigappsutilities.R;

import java.util.Calendar;
import java.util.Date;

public class TimeDatePickDialog extends Dialog{

	TimePicker timePicker;
	DatePicker datePicker;
	Calendar cal;
	/**
	 * Starts as the creation time; only its hour, minute, day, month and year are later changed,
	 * so its seconds stay as they were.
	 */
	Date pickedDate;
	
	public TimeDatePickDialog(Context context) {
		super(context);
		initViews();
	}
	
	public TimeDatePickDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	public TimeDatePickDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews();
	}

	void initViews(){
		setContentView(R.layout.time_date_dialog);
		timePicker = (TimePicker) findViewById(R.id.timePicker1);
		datePicker = (DatePicker) findViewById(R.id.datePicker1);
		
		cal = Calendar.getInstance();
		pickedDate = new Date();
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				pickedDate.setHours(hourOfDay);
				pickedDate.setMinutes(minute);
			}
		});
		
		// Calendar months count from zero, the same as DatePicker.init expects.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Day 1 first, so that a shorter month or year cannot roll the date into the next month
				pickedDate.setDate(1);
				// Date keeps the year as an offset from 1900
				pickedDate.setYear(year - 1900);
				pickedDate.setMonth(monthOfYear);
				pickedDate.setDate(dayOfMonth);
			}
		});
	}
	
	/**
	 * A TimePicker keeps one time listener, so this replaces the one set in initViews, and
	 * pickedDate no longer follows time changes.
	 */
	public void setOnTimeSetChangedListener(TimePicker.OnTimeChangedListener timeListener){
		timePicker.setOnTimeChangedListener(timeListener);
	}

	public TimePicker getTimePicker(){
		return timePicker;
	}
	
	public DatePicker getDatePicker(){
		return datePicker;
	}
	
	public Date getPickedDate(){
		return pickedDate;
	}
	
	/**
	 * DatePicker takes the limit in milliseconds since the epoch.
	 */
	public void setMinDate(Date d){
		datePicker.setMinDate(d.getTime());
	}
	
	public void setMaxDate(Date d){
		datePicker.setMaxDate(d.getTime());
	}
}
