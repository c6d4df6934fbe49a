/*
 * Shows bottom-anchored wheel pickers and writes the chosen option or date back into a TextView.
 * The public entry points build a list of year numbers, either from Calendar bounds or from parsed
 * texts, and hand it to DateWheels. DateWheels creates a PickerDialog, adds two or three
 * NumberPicker wheels and fills them. It keeps shownMonths and shownDays in step with the wheels,
 * and each wheel's value is an index into its list: a year change rebuilds months and then days,
 * and a month change rebuilds days. The confirm Runnable registered on PickerDialog formats the
 * selection and writes it into the target, and then the dialog is dismissed.
 */
package cn.com.syrevan.electricityheadline.pop;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

/**
 * The wheel pickers of the CV editor, shown in a dialog at the bottom of the screen. Each writes
 * its choice into the given TextView when the confirm button (tvPickerConfirm) is tapped; cancel
 * (tvPickerCancel) leaves the text as it was. A picker starts at the value the TextView shows.
 * <p>
 * Date texts: {@link #TYPE_YEAR_MONTH} writes year, rc_year, two-digit month, rc_month
 * ("2015年03月"), or rc_until_now ("至今") for the "until now" choice that end dates offer after
 * the latest year; {@link #TYPE_DATE} writes "yyyy-MM-dd".
 */
public class DatePickerPopup {

    /** Year, month and day, written as "yyyy-MM-dd". */
    public static final int TYPE_DATE = 1;
    /** Year and month, written as "2015年03月". */
    public static final int TYPE_YEAR_MONTH = 2;

    /**
     * Matches a four-digit year, any run of non-digits, a one- or two-digit month, and an optional
     * separator plus day, so year-month and dash-separated texts both parse. find() lets the match
     * sit inside longer text. For example, "2015年03月" gives groups 2015, 03 and null.
     */
    private static final Pattern DATE_TEXT = Pattern.compile("(\\d{4})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}))?");

    /**
     * Never instantiated; only the static entry points are used.
     */
    private DatePickerPopup() {
    }

    /**
     * A one-column picker of the options; the chosen option's text is written into target.
     */
    public static void showOptionsPicker(Activity activity, final ArrayList<String> options, final TextView target) {
        // An empty list would leave the wheel with no label to choose, so no dialog is shown at
        // all.
        if (options == null || options.isEmpty()) {
            return;
        }
        final PickerDialog dialog = new PickerDialog(activity);
        final NumberPicker wheel = dialog.addWheel();
        setLabels(wheel, options.toArray(new String[0]));
        // indexOf gives -1 for text that is not one of the options, such as an empty TextView, and
        // max clamps that to the first option.
        wheel.setValue(Math.max(0, options.indexOf(target.getText().toString())));
        dialog.setOnConfirm(new Runnable() {
            @Override
            public void run() {
                // The wheel's value is an index into options, because setLabels set its range to 0
                // through size-1.
                target.setText(options.get(wheel.getValue()));
            }
        });
        dialog.show();
    }

    /**
     * A date picker between minDate and maxDate (both included). untilNow adds the "until now"
     * choice after the latest year, for end dates.
     */
    public static void showDatePicker(Activity activity, TextView target, Calendar minDate, Calendar maxDate,
                                      boolean untilNow, int type) {
        // Years run inclusively from the min year to the max year, so 2010 and 2012 give [2010,
        // 2011, 2012]. DateWheels narrows months and days later against the same Calendars, and
        // show(0) means there is no fallback time.
        ArrayList<Integer> years = new ArrayList<>();
        for (int year = minDate.get(Calendar.YEAR); year <= maxDate.get(Calendar.YEAR); year++) {
            years.add(year);
        }
        new DateWheels(activity, target, years, allMonths(), minDate, maxDate, untilNow, type).show(0);
    }

    /**
     * A date picker over the given years and months (texts of numbers such as "2015" and "03").
     * untilNow adds the "until now" choice after the last year, for end dates.
     */
    public static void showDatePicker(Activity activity, TextView target, ArrayList<String> years,
                                      ArrayList<String> months, boolean untilNow, int type) {
        // Entries that do not parse are dropped. With no year left there is nothing to pick, so no
        // dialog opens, and an empty month list falls back to 1 through 12. No bound dates are
        // passed, so every listed month is offered for every year.
        ArrayList<Integer> yearValues = toNumbers(years);
        ArrayList<Integer> monthValues = toNumbers(months);
        if (yearValues.isEmpty()) {
            return;
        }
        if (monthValues.isEmpty()) {
            monthValues = allMonths();
        }
        new DateWheels(activity, target, yearValues, monthValues, null, null, untilNow, type).show(0);
    }

    /**
     * A date picker from DateUtils.getMinDate() to maxYear/maxMonth/maxDay (month 0-based, as in
     * Calendar), starting at the TextView's date or else at time (epoch milliseconds).
     */
    public static void showTimePicker(Activity activity, TextView target, int maxYear, int maxMonth, int maxDay,
                                      int type, long time) {
        Calendar minDate = DateUtils.getMinDate();
        Calendar maxDate = Calendar.getInstance();
        // clear() removes the current time fields, so maxDate holds only the given date. The day
        // is clamped to the month's length: maxMonth 1 (February) in a non-leap year with maxDay
        // 31 gives day 28.
        maxDate.clear();
        maxDate.set(maxYear, maxMonth, 1);
        maxDate.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        ArrayList<Integer> years = new ArrayList<>();
        for (int year = minDate.get(Calendar.YEAR); year <= maxDate.get(Calendar.YEAR); year++) {
            years.add(year);
        }
        // time is only used when the TextView holds no parsable date.
        new DateWheels(activity, target, years, allMonths(), minDate, maxDate, false, type).show(time);
    }

    /**
     * Month numbers are one-based, matching the written text and the Calendar.MONTH + 1
     * comparisons in DateWheels.
     */
    private static ArrayList<Integer> allMonths() {
        ArrayList<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        return months;
    }

    private static ArrayList<Integer> toNumbers(List<String> texts) {
        ArrayList<Integer> numbers = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                try {
                    // trim lets padded entries parse, and parseInt reads "03" as 3, so month texts
                    // compare with the one-based month numbers.
                    numbers.add(Integer.parseInt(text.trim()));
                } catch (NumberFormatException e) {
                    // not a number: left out
                }
            }
        }
        return numbers;
    }

    /** Replaces the wheel's labels and range; the value is kept when still in range. */
    private static void setLabels(NumberPicker wheel, String[] labels) {
        // The old value is captured first, so the selection can be restored after the range
        // changes. Clearing the labels before changing the range keeps the wheel from pairing the
        // new range with the old, differently sized label array.
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty label array leaves the range at 0..0 with no labels set.
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
        }
        // Clamps the old index into the new range, so an old value of 11 with 5 labels becomes 4.
        // With no labels, min gives -1 and max lifts it to 0.
        wheel.setValue(Math.max(0, Math.min(value, labels.length - 1)));
    }

    /**
     * The year, month and (for TYPE_DATE) day wheels: the months and days on offer follow the
     * chosen year and month, within the optional min and max dates.
     */
    private static class DateWheels {
        private final Activity activity;
        private final TextView target;
        /**
         * The years in wheel order; yearWheel's value indexes this list, and the index
         * years.size() is the until-now entry.
         */
        private final ArrayList<Integer> years;
        /**
         * One-based months on offer before the minDate and maxDate narrowing.
         */
        private final ArrayList<Integer> allowedMonths;
        /**
         * minDate and maxDate are null when the picker comes from text lists, and then that side
         * is unbounded.
         */
        private final Calendar minDate;
        private final Calendar maxDate;
        private final boolean untilNow;
        private final int type;

        /**
         * The months currently labelled on monthWheel; monthWheel's value is an index into this
         * list, and shownDays works the same way for dayWheel.
         */
        private final ArrayList<Integer> shownMonths = new ArrayList<>();
        private final ArrayList<Integer> shownDays = new ArrayList<>();
        private PickerDialog dialog;
        private NumberPicker yearWheel;
        private NumberPicker monthWheel;
        /**
         * Stays null unless the type is TYPE_DATE; updateDays, selectInitial and selectedText rely
         * on that.
         */
        private NumberPicker dayWheel;

        DateWheels(Activity activity, TextView target, ArrayList<Integer> years, ArrayList<Integer> months,
                   Calendar minDate, Calendar maxDate, boolean untilNow, int type) {
            this.activity = activity;
            this.target = target;
            this.years = years;
            this.allowedMonths = months;
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.untilNow = untilNow;
            // Any type other than TYPE_DATE is treated as year-month.
            this.type = type == TYPE_DATE ? TYPE_DATE : TYPE_YEAR_MONTH;
        }

        /**
         * Wheels are added year, month, day, so they sit left to right in that order. The year
         * labels must exist before selectInitial, because selectInitial sets the year by index and
         * then builds the months and days.
         */
        void show(long fallbackTime) {
            dialog = new PickerDialog(activity);
            yearWheel = dialog.addWheel();
            monthWheel = dialog.addWheel();
            if (type == TYPE_DATE) {
                dayWheel = dialog.addWheel();
            }
            // The until-now label goes last, so its index equals years.size(), which is what
            // untilNowSelected tests.
            String[] yearLabels = new String[years.size() + (untilNow ? 1 : 0)];
            for (int i = 0; i < years.size(); i++) {
                yearLabels[i] = years.get(i) + activity.getString(R.string.rc_year);
            }
            if (untilNow) {
                yearLabels[years.size()] = activity.getString(R.string.rc_until_now);
            }
            setLabels(yearWheel, yearLabels);

            selectInitial(fallbackTime);

            yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Months go first because the day range depends on the selected month.
                    updateMonths();
                    updateDays();
                }
            });
            monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            });
            dialog.setOnConfirm(new Runnable() {
                @Override
                public void run() {
                    // The wheels are read only when confirm is tapped, so the text reflects the
                    // final positions.
                    target.setText(selectedText());
                }
            });
            dialog.show();
        }

        /** Starts at the TextView's date, else at fallbackTime, else at the latest date. */
        private void selectInitial(long fallbackTime) {
            // The start is resolved in this order: the until-now text, then a date parsed from the
            // text, then fallbackTime, then the current year, then the latest year.
            String text = target.getText() == null ? "" : target.getText().toString().trim();
            int year = -1;
            int month = -1;
            int day = -1;
            // The until-now entry is selected, and months and days are still filled from the last
            // year through selectedYear's clamp but hidden.
            if (untilNow && text.equals(activity.getString(R.string.rc_until_now))) {
                yearWheel.setValue(years.size());
                updateMonths();
                updateDays();
                return;
            }
            Matcher matcher = DATE_TEXT.matcher(text);
            // A year-month text has no day group, so the day defaults to 1; "2015年03月" gives 2015,
            // 3 and 1.
            if (!TextUtils.isEmpty(text) && matcher.find()) {
                year = Integer.parseInt(matcher.group(1));
                month = Integer.parseInt(matcher.group(2));
                day = matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3));
            } else if (fallbackTime != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(fallbackTime);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            // A year not on the wheel, including -1 when nothing parsed, falls back to the current
            // year and then to the last year in the list.
            int yearIndex = years.indexOf(year);
            if (yearIndex < 0) {
                yearIndex = years.indexOf(Calendar.getInstance().get(Calendar.YEAR));
            }
            yearWheel.setValue(yearIndex < 0 ? years.size() - 1 : yearIndex);
            updateMonths();
            int monthIndex = shownMonths.indexOf(month);
            // A month not on offer, such as one outside the bounds, selects the latest shown
            // month.
            monthWheel.setValue(monthIndex < 0 ? shownMonths.size() - 1 : monthIndex);
            updateDays();
            if (dayWheel != null) {
                int dayIndex = shownDays.indexOf(day);
                // A day not on offer selects the first shown day.
                dayWheel.setValue(dayIndex < 0 ? 0 : dayIndex);
            }
        }

        private boolean untilNowSelected() {
            // The until-now index lies one past the last year and exists only when untilNow is
            // set.
            return untilNow && yearWheel.getValue() == years.size();
        }

        private int selectedYear() {
            // The clamp makes the until-now index read as the last year; years [2019, 2020] with
            // the wheel at 2 give 2020.
            return years.get(Math.min(yearWheel.getValue(), years.size() - 1));
        }

        private void updateMonths() {
            boolean hide = untilNowSelected();
            // INVISIBLE keeps the wheel's layout space, so the other wheels do not shift when
            // until-now is picked.
            monthWheel.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            int year = selectedYear();
            // The previous month is kept as a number, not an index, so it survives the list
            // changing. March stays selected even when the list now starts at May... only if March
            // is still listed.
            int previous = shownMonths.isEmpty() ? -1 : shownMonths.get(Math.min(monthWheel.getValue(), shownMonths.size() - 1));
            shownMonths.clear();
            for (int month : allowedMonths) {
                // Drops months before minDate's year-month and after maxDate's. With a min of May
                // in the min year, months 1 to 4 are skipped for that year only.
                if (minDate != null && (year < minDate.get(Calendar.YEAR)
                        || year == minDate.get(Calendar.YEAR) && month < minDate.get(Calendar.MONTH) + 1)) {
                    continue;
                }
                if (maxDate != null && (year > maxDate.get(Calendar.YEAR)
                        || year == maxDate.get(Calendar.YEAR) && month > maxDate.get(Calendar.MONTH) + 1)) {
                    continue;
                }
                shownMonths.add(month);
            }
            // When the bounds filter out every allowed month, the unfiltered list is shown so the
            // wheel is never empty.
            if (shownMonths.isEmpty()) {
                shownMonths.addAll(allowedMonths);
            }
            String[] labels = new String[shownMonths.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.CHINA, "%02d", shownMonths.get(i)) + activity.getString(R.string.rc_month);
            }
            setLabels(monthWheel, labels);
            // If the previous month is gone, setLabels has already clamped the index into the new
            // range.
            int index = shownMonths.indexOf(previous);
            if (index >= 0) {
                monthWheel.setValue(index);
            }
        }

        private int selectedMonth() {
            // The clamp keeps the index inside shownMonths even if the wheel holds a stale value.
            return shownMonths.get(Math.min(monthWheel.getValue(), shownMonths.size() - 1));
        }

        private void updateDays() {
            if (dayWheel == null) {
                return;
            }
            dayWheel.setVisibility(untilNowSelected() ? View.INVISIBLE : View.VISIBLE);
            int year = selectedYear();
            int month = selectedMonth();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Calendar months are zero-based; getActualMaximum then gives the real length of this
            // month, 28 to 31.
            calendar.set(year, month - 1, 1);
            int first = 1;
            int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The first and last days are narrowed only in the exact bound month; other months
            // keep 1 to the month's length.
            if (minDate != null && year == minDate.get(Calendar.YEAR) && month == minDate.get(Calendar.MONTH) + 1) {
                first = minDate.get(Calendar.DAY_OF_MONTH);
            }
            if (maxDate != null && year == maxDate.get(Calendar.YEAR) && month == maxDate.get(Calendar.MONTH) + 1) {
                last = Math.min(last, maxDate.get(Calendar.DAY_OF_MONTH));
            }
            int previous = shownDays.isEmpty() ? -1 : shownDays.get(Math.min(dayWheel.getValue(), shownDays.size() - 1));
            shownDays.clear();
            // Math.max makes at least one day listed even when first exceeds last; first 31 with
            // last 30 gives [31].
            for (int day = first; day <= Math.max(first, last); day++) {
                shownDays.add(day);
            }
            String[] labels = new String[shownDays.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.CHINA, "%02d", shownDays.get(i)) + activity.getString(R.string.rc_day);
            }
            setLabels(dayWheel, labels);
            int index = shownDays.indexOf(previous);
            if (index >= 0) {
                dayWheel.setValue(index);
            }
        }

        private String selectedText() {
            if (untilNowSelected()) {
                return activity.getString(R.string.rc_until_now);
            }
            int year = selectedYear();
            int month = selectedMonth();
            if (type == TYPE_DATE) {
                // %04d pads the year and %02d pads month and day, so month 3 becomes 03, giving
                // yyyy-MM-dd.
                int day = shownDays.get(Math.min(dayWheel.getValue(), shownDays.size() - 1));
                return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
            }
            // The same year and month labels the wheels show, such as "2015年03月".
            return year + activity.getString(R.string.rc_year)
                    + String.format(Locale.CHINA, "%02d", month) + activity.getString(R.string.rc_month);
        }
    }

    /**
     * The bottom dialog: a bar with cancel and confirm above a row of wheels.
     */
    private static class PickerDialog implements View.OnClickListener {
        private final Activity activity;
        private final Dialog dialog;
        private final LinearLayout wheels;
        private Runnable onConfirm;

        PickerDialog(Activity activity) {
            this.activity = activity;
            // The layout is inflated with no parent, and the dialog's window settings below set
            // its size instead.
            dialog = new Dialog(activity, R.style.NoBgDialog);
            View content = LayoutInflater.from(activity).inflate(R.layout.rc_pop_date_picker, null);
            wheels = (LinearLayout) content.findViewById(R.id.llPickerWheels);
            content.findViewById(R.id.tvPickerCancel).setOnClickListener(this);
            content.findViewById(R.id.tvPickerConfirm).setOnClickListener(this);
            dialog.setContentView(content);
            // A tap outside dismisses the dialog without running onConfirm, like cancel.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Zero decor padding plus MATCH_PARENT width makes the panel span the full screen
                // width along the bottom.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }

        /**
         * FOCUS_BLOCK_DESCENDANTS keeps the wheel's inner text field from taking focus, so no
         * keyboard opens. Turning wrap off stops scrolling at the ends, and width 0 with weight 1
         * shares the row equally between the wheels.
         */
        NumberPicker addWheel() {
            NumberPicker wheel = new NumberPicker(activity);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wheels.addView(wheel, params);
            return wheel;
        }

        void setOnConfirm(Runnable onConfirm) {
            // Holds one callback; a second call replaces the first.
            this.onConfirm = onConfirm;
        }

        void show() {
            // Showing a dialog over a finishing activity would attach it to a window that is going
            // away, so nothing is shown then.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        public void onClick(View v) {
            // Both buttons dismiss the dialog, but confirm runs its callback first, so the target
            // text is set before the dialog closes.
            if (v.getId() == R.id.tvPickerConfirm && onConfirm != null) {
                onConfirm.run();
            }
            dialog.dismiss();
        }
    }
}
