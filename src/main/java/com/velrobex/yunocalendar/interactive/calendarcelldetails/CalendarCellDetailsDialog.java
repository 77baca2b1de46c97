/*
 * Shows the details of one calendar day in a dialog: the date in words, a relative-day label, the
 * Hijri date, festive days, the device calendar's events, user notes and, when enabled, Tongsheng
 * favourable and unfavourable lists. The day travels as JSON in the fragment arguments, written by
 * newInstance and read back in onCreate, so onCreateView can bind every view from it. Events load
 * in onResume and again whenever a ShowCalendarEvents arrives on the EventBus, which the fragment
 * listens to only between onStart and onStop. Saving notes and returning from an add-event request
 * both post that event after 100 ms, and each hand-off to the calendar app clears
 * CalendarDataModule's cached events.
 */
package com.velrobex.yunocalendar.interactive.calendarcelldetails;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.velrator.util.DateUtils;
import com.velrator.common.message.MessageUtils;
import com.velrator.ui.ViewUtils;
import com.velrator.permission.PermissionHelper;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.EventAdapter;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.interactive.adapter.CalendarMonthAdapter;
import com.velrobex.yunocalendar.interactive.adapter.FestiveDayAdapter;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.eventbus.AddEventToCalendar;
import com.velrobex.yunocalendar.interactive.eventbus.GetCalendarPermission;
import com.velrobex.yunocalendar.interactive.eventbus.ShowCalendarEvents;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.CalendarNotes;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.interactive.settings.CalendarSettingsData;
import com.velrobex.yunocalendar.provider.CalendarEvent;
import com.velrobex.yunocalendar.provider.EventQueryCallback;
import com.velrobex.yunocalendar.tongsheng.TongshengHelper;
import com.velrobex.yunocalendar.tongsheng.adapter.TongShengAdapter;
import com.velrobex.yunocalendar.tongsheng.data.TongShengCallback;
import com.velrobex.yunocalendar.tongsheng.data.TongShengRepository;
import com.velrobex.yunocalendar.tongsheng.model.TongShengDay;
import com.velrobex.yunocalendar.widget.CalendarListItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Must be built through newInstance or showDialog, because onCreate reads the cell from the
 * "calendarCellData" argument and would throw a NullPointerException if no arguments were set.
 */
public class CalendarCellDetailsDialog extends DialogFragment {
	/**
	 * Serves as the log tag and also as the fragment tag, which showDialog uses to find an
	 * instance that is already showing.
	 */
	private static final String TAG = "CalCellDetailsDFrgmt";

	/**
	 * View fields are assigned in onCreateView; the listeners and callbacks below use them, so
	 * they must only run once the view exists.
	 */
	IconTextView closeIcon;
	Button eventsActionButton;
	TextView weekdayMonthText;
	TextView dayOfMonthText;
	TextView relativeDayText;
	TextView hijriDateText;
	TextView chineseLunarDateText;
	TextView eventsLabelText;
	TextView notesText;

	RelativeLayout topLayout;

	RecyclerView festivalsRecyclerView;
	RecyclerView calendarCellRecyclerView;
	RecyclerView eventsRecyclerView;

	GridLayoutManager gridLayoutManager;
	CalendarMonthAdapter calendarCellAdapter;
	FestiveDayAdapter festiveDayAdapter;
	/**
	 * Replaced by a new adapter each time a non-empty event list arrives.
	 */
	EventAdapter calendarEventAdapter;

	// Tongsheng
	LinearLayout tongshengLayout;
	RecyclerView favourableRecyclerView;
	RecyclerView unfavourableRecyclerView;

	/**
	 * This dialog's own copy of the day, decoded from the arguments; its notes are updated in
	 * place when the user saves new text.
	 */
	private CalendarCell calendarCell;

	/**
	 * The events query may call back off the main thread, so the views are touched only inside
	 * runOnUiThread, and not at all once the activity is gone or the fragment is detached.
	 */
	EventQueryCallback eventsCallback = new EventQueryCallback() {
		@Override
		public void onEventsLoaded(final ArrayList<CalendarEvent> events) {
			if (getActivity() != null && !isDetached()) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no events the label stays visible and the list is hidden. The
						// button then offers to add an event if calendar permission is held, or to
						// show events otherwise, which starts a permission request.
						if (events.isEmpty()) {
							eventsLabelText.setVisibility(View.VISIBLE);
							if (PermissionHelper.hasPermissions(getActivity(), new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALENDAR})) {
								eventsActionButton.setText(R.string.add_event);
								eventsActionButton.setOnClickListener(addEventClickListener);
							}
							else {
								eventsActionButton.setText(R.string.show_events);
								eventsActionButton.setOnClickListener(showEventsClickListener);
							}
							eventsRecyclerView.setVisibility(View.GONE);
						} else {
							// A fresh adapter and layout manager are set on each load, so a reload
							// replaces the earlier list instead of appending to it.
							calendarEventAdapter = new EventAdapter(events, calendarEventClickListener);
							eventsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
							eventsRecyclerView.setAdapter(calendarEventAdapter);
							eventsRecyclerView.setVisibility(View.VISIBLE);
							eventsLabelText.setVisibility(View.VISIBLE);
							eventsActionButton.setVisibility(View.VISIBLE);
							eventsActionButton.setText(R.string.add_event);
							eventsActionButton.setOnClickListener(addEventClickListener);
						}
					}
				});
			}
		}
	};

	/**
	 * Opens the add-event prompt for this day when permission is held; otherwise it posts a
	 * GetCalendarPermission request with 0, while the show-events button posts 1.
	 */
	private View.OnClickListener addEventClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (PermissionHelper.hasPermissions(getActivity(), new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALENDAR})) {
				showAddEventPrompt(calendarCell.getDateTime().getTime());
			}
			else {
				EventBus.getDefault().post(new GetCalendarPermission(0));
			}
		}
	};

	/**
	 * Posts the permission request without checking permission locally first.
	 */
	private View.OnClickListener showEventsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			EventBus.getDefault().post(new GetCalendarPermission(1));
		}
	};

	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};

	/**
	 * Asks whether to add the tapped festive day to the calendar. Choosing yes opens the calendar
	 * app's insert screen for an all-day event titled with the festival name and starting at this
	 * cell's time.
	 */
	FestiveDayAdapter.FestiveDayClickListener festiveDayClickListener = new FestiveDayAdapter.FestiveDayClickListener() {
		@Override
		public void onFestiveDayClick(final FestiveDay festiveDay) {
			new AlertDialog.Builder(getContext())
					.setTitle(R.string.add_to_calendar_title)
					.setMessage(String.format(getString(R.string.add_to_calendar_message), getString(festiveDay.getNameRes())))
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// DoNothing
						}
					})
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent intent = new Intent(Intent.ACTION_INSERT)
										.setData(Events.CONTENT_URI)
										.putExtra(Events.ALL_DAY, true)
										.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarCell.getDateTime().getTimeInMillis())
										.putExtra(Events.TITLE, getString(festiveDay.getNameRes()));

								// Started with startActivity rather than for a result, so
								// onActivityResult's refresh path does not run after this insert.
								startActivity(intent);
								// Drops the cached event list in CalendarDataModule once the
								// calendar app has been handed an insert.
								CalendarDataModule.getInstance().setEvents(null);
							} catch (ActivityNotFoundException exc) {
								// Raised when no app handles the insert intent; the user sees a
								// message and nothing else changes.
								MessageUtils.showMessage(getActivity(), R.string.calendar_app_missing);
							}
						}
					})
					.create().show();
		}
	};

	/**
	 * Shows the dialog only if no fragment with TAG is attached, so a second tap while one is open
	 * only logs. Because show() commits the transaction, an IllegalStateException (for example
	 * after the activity saved its state) is caught and printed, not thrown.
	 */
	public static void showDialog(int requestCode, FragmentManager fragmentManager, CalendarCell cell) {
		try {
			FragmentTransaction ft = fragmentManager.beginTransaction();

			Fragment prevFrgmt = fragmentManager.findFragmentByTag(CalendarCellDetailsDialog.TAG);

			if (prevFrgmt != null) {
				Log.d(TAG, "Not showing DialogFragment because previous fragment is not dismissed.");
			} else {
				// Puts the transaction on the back stack, so Back pops the dialog through the
				// fragment manager.
				ft.addToBackStack(null);
				CalendarCellDetailsDialog.newInstance(cell).show(ft, CalendarCellDetailsDialog.TAG);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the cell as JSON under "calendarCellData", the key onCreate reads. Fragment arguments
	 * survive recreation, so the cell is restored after a configuration change too.
	 */
	public static CalendarCellDetailsDialog newInstance(CalendarCell calendarCell) {
		CalendarCellDetailsDialog f = new CalendarCellDetailsDialog();

		Bundle args = new Bundle();
		args.putString("calendarCellData", calendarCell.toJson());
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Runs on every creation, including recreation, so calendarCell is set before onCreateView
		// binds anything.
		calendarCell = CalendarCell.fromJson(getArguments().getString("calendarCellData"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_fragment_calendar_cell_details, container, false);

		// Keeps the dialog window from resizing or panning when the soft keyboard opens for the
		// notes editor.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		closeIcon = (IconTextView) rootView.findViewById(R.id.icon_text_view_close);
		closeIcon.setOnClickListener(closeClickListener);

		eventsActionButton = (Button) rootView.findViewById(R.id.button_calendar_events_action);
		// The default handler; eventsCallback replaces it once events have loaded.
		eventsActionButton.setOnClickListener(addEventClickListener);

		weekdayMonthText = (TextView) rootView.findViewById(R.id.text_view_weekday_n_month);
		dayOfMonthText = (TextView) rootView.findViewById(R.id.text_view_day_of_month);
		relativeDayText = (TextView) rootView.findViewById(R.id.text_view_relative);
		hijriDateText = (TextView) rootView.findViewById(R.id.text_view_hijri_date);
		chineseLunarDateText = (TextView) rootView.findViewById(R.id.text_view_chinese_lunar_date);
		eventsLabelText = (TextView) rootView.findViewById(R.id.text_view_calendar_events_label);

		topLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_top);
		festivalsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_festivals);

		notesText = (TextView) rootView.findViewById(R.id.text_view_notes);

		// The notes view is only overwritten when there are notes, so with none the layout's own
		// text stays in place.
		if (!TextUtils.isEmpty(calendarCell.getNotes())) {
			notesText.setText(calendarCell.getNotes());
		}

		// Show inputbox
		notesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View dialogLayout = View.inflate(getContext(), R.layout.dialog_input, null);
				final EditText editText = (EditText) dialogLayout.findViewById(R.id.edit_text);
				editText.setHint(R.string.notes_hint);
				editText.setText(notesText.getText());
				AlertDialog notesDialog = new AlertDialog.Builder(getContext())
						.setTitle(R.string.notes)
						.setView(dialogLayout)
						.setCancelable(true)
						.setPositiveButton(R.string.notes_save, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								CharSequence newNotesText = editText.getText();
								// The shown text is updated on every save, but storage is touched
								// only when the new text differs from the cell's stored notes.
								CalendarCellDetailsDialog.this.notesText.setText(newNotesText);

								String notesString = newNotesText.toString();

								if (!TextUtils.equals(notesString, calendarCell.getNotes())) {
									Log.d(TAG, "Notes are not equal");
									// The date key is a four-digit year, two-digit month and
									// two-digit day with no separators. It keys both the stored
									// CalendarNotes record and the entry in the year's cell map.
									String formattedDate = DateUtils.formatDate(calendarCell.getDateTime().getTime(), "yyyyMMdd");
									CalendarNotes calendarNotes = new CalendarNotes();
									// A null result means no record exists yet for this date.
									calendarNotes = calendarNotes.get(formattedDate);

									if (calendarNotes == null) {
										// When no record exists, a new one is saved with the
										// entered text; failures are only logged.
										calendarNotes = new CalendarNotes(formattedDate, notesString);
										if (!calendarNotes.save()) {
											Log.e(TAG, "Save error!");
										}
										else {
											Log.d(TAG, "Save success.");
										}
									}
									else {
										// An existing record is deleted when the text was cleared
										// and updated otherwise, so clearing notes removes the
										// stored row.
										calendarNotes.setNotes(notesString);
										if (TextUtils.isEmpty(notesString)) {
											if (!calendarNotes.delete()) {
												Log.e(TAG, "Delete error!");
											}
											else {
												Log.d(TAG, "Delete success.");
											}
										}
										else {
											if (!calendarNotes.update()) {
												Log.e(TAG, "Update error!");
											}
											else {
												Log.d(TAG, "Update success.");
											}
										}
									}

									// Update calendarDataModule
									calendarCell.setNotes(notesString);
									// Keeps the year's cached cell in CalendarDataModule in step
									// with the dialog's cell. This assumes the map holds an entry
									// for this date key; a missing entry would throw a
									// NullPointerException.
									CalendarDataModule dataModule = CalendarDataModule.getInstance();
									Map<String, CalendarCell> cellMap = dataModule.getCellsForYear(calendarCell.getDateTime().get(Calendar.YEAR), getContext());
									cellMap.get(formattedDate).setNotes(notesString);

									// Posts ShowCalendarEvents after 100 ms; this dialog's own
									// subscriber reloads its events, and any other subscriber also
									// receives it.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											EventBus.getDefault().post(new ShowCalendarEvents());
										}
									}, 100);
								}
							}
						})
						.setNegativeButton(R.string.cancel, null)
						.show();

				// Colours are set after show() because AlertDialog.getButton returns null until
				// the dialog has been shown.
				notesDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.getAccentColor(getContext()));
				notesDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ViewUtils.getAccentColor(getContext()));
			}
		});

		// Tongsheng
		tongshengLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_tongsheng);
		favourableRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_favourable_acitivities);
		unfavourableRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_unfavourable_acitivities);

		// The festivals list is hidden when the cell has no festive days, and the adapter is only
		// attached when there is something to show.
		festivalsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		festiveDayAdapter = new FestiveDayAdapter(getActivity(), calendarCell.getFestiveDayArrayList(), festiveDayClickListener);
		if (festiveDayAdapter.getItemCount() == 0) {
			festivalsRecyclerView.setVisibility(View.GONE);
		}
		else {
			festivalsRecyclerView.setVisibility(View.VISIBLE);
			festivalsRecyclerView.setAdapter(festiveDayAdapter);
		}

		eventsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_events);

		Locale locale = LocaleHelper.getLocale(getActivity());
		// Builds the full weekday name plus ", " followed by the locale's medium date format, both
		// in the app's chosen locale and not necessarily the system one.
		String weekdayNDate = new SimpleDateFormat("EEEE, ", locale).format(calendarCell.getDateTime().getTime()) + DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(calendarCell.getDateTime().getTime());

		weekdayMonthText.setText(weekdayNDate);
		dayOfMonthText.setText(String.valueOf(calendarCell.getDateTime().get(Calendar.DAY_OF_MONTH)));

		// Midnight today, so the difference below counts from the start of the current day.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		// Rounded to whole days, as a clock change makes one day 23 or 25 hours long. Zeroing
		// today's time fields above makes the count run from the start of today.
		long diff = calendarCell.getDateTime().getTimeInMillis() - today.getTimeInMillis();
		// Example: a cell at midnight two days ahead gives 172,800,000 ms ÷ 86,400,000 = 2.0,
		// which yields "days to go" with 2. Across a spring-forward the gap is 47 hours, about
		// 1.96, which still rounds to 2.
		long diffDays = Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

		// Zero shows "today", 1 "tomorrow", -1 "yesterday". Larger gaps use a count string, and
		// past days pass the absolute value, so -3 is shown as 3 days ago.
		if (diffDays == 0) {
			relativeDayText.setText(R.string.calendar_cell_details_today);
			relativeDayText.setVisibility(View.VISIBLE);
		}
		else if (diffDays > 0) {
			if (diffDays == 1) {
				relativeDayText.setText(R.string.calendar_cell_details_tomorrow);
			}
			else {
				relativeDayText.setText(getString(R.string.calendar_cell_details_days_to_go, diffDays));
			}
			relativeDayText.setVisibility(View.VISIBLE);
		}
		else if (diffDays < 0) {
			if (diffDays == -1) {
				relativeDayText.setText(R.string.calendar_cell_details_yesterday);
			}
			else {
				relativeDayText.setText(getString(R.string.calendar_cell_details_days_ago, (diffDays * (-1))));
			}
			relativeDayText.setVisibility(View.VISIBLE);
		}

		// Shows the Hijri day, month and year joined by single spaces.
		hijriDateText.setText(calendarCell.getHijriDayOfMonth() + " " + calendarCell.getHijriMonth() + " " + calendarCell.getHijriYear());

		String lunarDate = "";
		lunarDate = lunarDate.trim();

		if (!TextUtils.isEmpty(lunarDate)) {
			chineseLunarDateText.setVisibility(View.VISIBLE);
			chineseLunarDateText.setText(lunarDate);
		}
		else {
			chineseLunarDateText.setVisibility(View.GONE);
		}

		// Draws the day with the same adapter used for month cells, given a list holding only this
		// cell and a one-column grid.
		calendarCellRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_calendar_cell);

		ArrayList<CalendarCell> cellList = new ArrayList<>();
		cellList.add(calendarCell);
		calendarCellAdapter = new CalendarMonthAdapter(getActivity(), cellList, true);
		gridLayoutManager = new GridLayoutManager(getActivity(), 1);
		calendarCellRecyclerView.setLayoutManager(gridLayoutManager);
		calendarCellRecyclerView.setAdapter(calendarCellAdapter);

		// Posting defers the resize until after the pending layout, when position 0 has a bound
		// view with real sizes. If the view is still missing, this only logs and nothing is
		// resized.
		calendarCellRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				View cellView = gridLayoutManager.findViewByPosition(0);

				if (cellView == null) {
					Log.d(TAG, "cellview is null.");
				}
				else {
					// Each cell type inflates a different layout, so each branch looks up only the
					// ids that layout contains, and empty cells are left as drawn.
					int viewType = calendarCell.getType();

					if (viewType == CalendarCell.VIEW_TYPE_EMPTY) {
						// Do nothing
					} else if (viewType == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
						RelativeLayout layout = (RelativeLayout) cellView;

						// Resize relative layout
						View box = layout.getChildAt(0);
						// The same integer resource is used as the pixel width and height. New
						// RelativeLayout params carry no layout rules, so any rules the box had
						// are dropped.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getInteger(R.integer.large_dialog_cell_width_height), getResources().getInteger(R.integer.large_dialog_cell_width_height));
						box.setLayoutParams(params);

						// Adjust text size

						TextView weekdayTextView = (TextView) cellView.findViewById(R.id.text_view_day_of_week);
						// getDimension already returns pixels, so COMPLEX_UNIT_PX is needed; the
						// default SP unit would scale the size a second time.
						weekdayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_weekday_label_english_text_size));
					} else if (viewType == CalendarCell.VIEW_TYPE_NORMAL_DAY) {
						TextView copyrightTextView = (TextView) cellView.findViewById(R.id.text_view_copyright);
						copyrightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_copyright_size));

						TextView dayOfMonthTextView = (TextView) cellView.findViewById(R.id.text_view_day_of_month);
						dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month));

						TextView lunarTextView = (TextView) cellView.findViewById(R.id.text_view_chinese_date);
						lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView hijriTextView = (TextView) cellView.findViewById(R.id.text_view_hijri_date);
						hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
					} else if (viewType == CalendarCell.VIEW_TYPE_SATURDAY) {
						TextView dayOfMonthTextView = (TextView) cellView.findViewById(R.id.text_view_day_of_month);
						dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month));

						TextView lunarTextView = (TextView) cellView.findViewById(R.id.text_view_chinese_date);
						lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView hijriTextView = (TextView) cellView.findViewById(R.id.text_view_hijri_date);
						hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));
					} else if (viewType == CalendarCell.VIEW_TYPE_SUNDAY) {
						TextView dayOfMonthTextView = (TextView) cellView.findViewById(R.id.text_view_day_of_month);
						dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month));

						TextView lunarTextView = (TextView) cellView.findViewById(R.id.text_view_chinese_date);
						lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView hijriTextView = (TextView) cellView.findViewById(R.id.text_view_hijri_date);
						hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

					} else if (viewType == CalendarCell.VIEW_TYPE_SINGLE_FESTIVE_DAY) {
						TextView dayOfMonthTextView = (TextView) cellView.findViewById(R.id.text_view_day_of_month);
						// Festive-day cells use the smaller day-of-month size, leaving room for
						// the festival name over the larger translucent gradient.
						dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month_small));

						TextView lunarTextView = (TextView) cellView.findViewById(R.id.text_view_chinese_date);
						lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView hijriTextView = (TextView) cellView.findViewById(R.id.text_view_hijri_date);
						hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView singleTextView = (TextView) cellView.findViewById(R.id.text_view_festive_day);
						singleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_festive));

						View translucentLayer = cellView.findViewById(R.id.view_translucent_layer);
						translucentLayer.setBackgroundResource(R.drawable.bg_gradient_translucent_gray_large);
					} else if (viewType == CalendarCell.VIEW_TYPE_DOUBLE_FESTIVE_DAY) {
						View relativeLayout = cellView.findViewById(R.id.relative_layout);
						// Each holiday image gets half of the container's laid-out height; a 300
						// px container gives two 150 px images. The height is only known after
						// layout, which is why this code runs inside the posted runnable.
						int newImageHeight = relativeLayout.getHeight() / 2;

						ImageView holidayImage1 = (ImageView) cellView.findViewById(R.id.image_view_holiday1);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holidayImage1.getLayoutParams();
						params.height = newImageHeight;
						holidayImage1.setLayoutParams(params);

						ImageView holidayImage2 = (ImageView) cellView.findViewById(R.id.image_view_holiday2);
						params = (RelativeLayout.LayoutParams) holidayImage2.getLayoutParams();
						params.height = newImageHeight;
						holidayImage2.setLayoutParams(params);

						TextView dayOfMonthTextView = (TextView) cellView.findViewById(R.id.text_view_day_of_month);
						dayOfMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_day_of_month_small));

						TextView lunarTextView = (TextView) cellView.findViewById(R.id.text_view_chinese_date);
						lunarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView hijriTextView = (TextView) cellView.findViewById(R.id.text_view_hijri_date);
						hijriTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_hijri_lunar));

						TextView singleTextView = (TextView) cellView.findViewById(R.id.text_view_festive_day1);
						singleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_festive));

						singleTextView = (TextView) cellView.findViewById(R.id.text_view_festive_day2);
						singleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_dialog_cell_festive));

						View translucentLayer = cellView.findViewById(R.id.view_translucent_layer);
						translucentLayer.setBackgroundResource(R.drawable.bg_gradient_translucent_gray_large);
					}
				}

			}
		});

		// Tongsheng data is only fetched when the setting is on; the section's visibility then
		// changes only inside the callbacks.
		if (CalendarSettingsData.isShowTongShengData(getActivity())) {
			TongShengRepository.fetchData(getActivity(), calendarCell.getDateTime(), new TongShengCallback() {
				@Override
				public void onDataLoaded(final TongShengDay tongShengDay) {
					// Like the events callback, this may arrive off the main thread and is dropped
					// once the activity is gone or the fragment is detached.
					if (getActivity() != null && !isDetached()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each RecyclerView needs its own FlowLayoutManager, since a
								// layout manager attached to one RecyclerView cannot be attached
								// to another.
								final FlowLayoutManager favourablelayoutManager = new FlowLayoutManager();
								favourablelayoutManager.setAutoMeasureEnabled(true);
								favourablelayoutManager.setAlignment(Alignment.LEFT);
								favourablelayoutManager.setMeasurementCacheEnabled(false);

								final FlowLayoutManager unfavourablelayoutManager = new FlowLayoutManager();
								unfavourablelayoutManager.setAutoMeasureEnabled(true);
								unfavourablelayoutManager.setAlignment(Alignment.LEFT);
								unfavourablelayoutManager.setMeasurementCacheEnabled(false);

								favourableRecyclerView.setLayoutManager(favourablelayoutManager);
								unfavourableRecyclerView.setLayoutManager(unfavourablelayoutManager);

								// The lucky and unlucky strings are each split and translated into
								// item lists. The boolean tells the adapter whether it is drawing
								// the favourable list (true) or the unfavourable one (false).
								favourableRecyclerView.setAdapter(new TongShengAdapter(getActivity(), TongshengHelper.splitAndTranslate(tongShengDay.getLucky(), getActivity()), true));
								unfavourableRecyclerView.setAdapter(new TongShengAdapter(getActivity(), TongshengHelper.splitAndTranslate(tongShengDay.getUnlucky(), getActivity()), false));

								tongshengLayout.setVisibility(View.VISIBLE);
							}
						});
					}
				}

				@Override
				public void onError(String message) {
					if (getActivity() != null && !isDetached()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tongshengLayout.setVisibility(View.GONE);
							}
						});
					}
					// The error is logged even when the fragment is no longer attached.
					Log.e(TAG, message);
				}
			});
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads events on every resume, so returning from the calendar app or a permission
		// screen refreshes the list.
		calendarCell.getCalendarEvents(getActivity(), eventsCallback);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers only while started, so bus events are missed while stopped. The isRegistered
		// checks avoid EventBus throwing on a second register.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	/**
	 * Lets another component open the add-event prompt for this day through the bus.
	 */
	@Subscribe
	public void onEvent(AddEventToCalendar event) {
		showAddEventPrompt(calendarCell.getDateTime().getTime());
	}

	@Subscribe
	public void onEvent(ShowCalendarEvents event) {
		calendarCell.getCalendarEvents(getActivity(), eventsCallback);
	}

	/**
	 * Asks for confirmation, then opens the calendar app's insert screen for an all-day event
	 * starting at the given time. It uses request code 9110 so that onActivityResult refreshes the
	 * list afterwards.
	 */
	private void showAddEventPrompt(final Date date) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.add_event_prompt_title)
				.setMessage(R.string.add_event_prompt_message)
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DoNothing
					}
				})
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(Intent.ACTION_INSERT)
									.setData(Events.CONTENT_URI)
									.putExtra(Events.ALL_DAY, true)
									.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTime());

							startActivityForResult(intent, 9110);
							CalendarDataModule.getInstance().setEvents(null);
						} catch (ActivityNotFoundException exc) {
							MessageUtils.showMessage(getActivity(), R.string.calendar_app_missing);
						}
					}
				})
				.create().show();
	}

	/**
	 * Handles only request code 9110 and refreshes through the bus after 100 ms instead of
	 * reloading directly. Any other code goes to the default handling.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9110) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new ShowCalendarEvents());
				}
			}, 100);
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Separator rows are ignored. Any other row opens the event in the calendar app by its id,
	 * with start and end times passed as extras.
	 */
	EventAdapter.OnEventClickListener calendarEventClickListener = new EventAdapter.OnEventClickListener() {
		@Override
		public void onClick(CalendarEvent calendarEvent, int index) {
			if (calendarEvent.getItemType() != CalendarListItem.ItemType.SEPARATOR) {
				// Appends the event id to the events URI; an id of 42 gives the events URI with
				// "/42" added.
				Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, calendarEvent.getId());
				Intent intent = new Intent(Intent.ACTION_VIEW)
						.setData(uri);
				intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.getStartTime());
				intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.getEndTime());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Started through the activity, so the activity receives the result for this
				// request.
				getActivity().startActivityForResult(intent, 9110);
				// Clears the cached events, as after an insert, since the user may change the
				// event in the calendar app.
				CalendarDataModule.getInstance().setEvents(null);
			}
		}
	};
}
