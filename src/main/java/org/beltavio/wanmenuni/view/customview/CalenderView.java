/*
 * Shows one month as a seven-column grid. setData writes the month label and builds the cell list
 * with fillUpMonth, then passes it to the CalendarAdapter, which renders it. fillUpMonth pads the
 * start of the list with the last days of the previous month, so the 1st falls under its weekday
 * column. It then adds every day of the month and marks today. setData takes a 1-based month,
 * while the helpers use Calendar's 0-based months, so setData converts before building.
 */
package org.beltavio.wanmenuni.view.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.CalendarAdapter;
import org.beltavio.wanmenuni.bean.Day;
import org.beltavio.wanmenuni.utils.TVUtil;

public class CalenderView extends LinearLayout {

    private TextView tvMonth;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CalendarAdapter adapter;

    public CalenderView(Context context) {
        super(context);
        initView();
    }

    public CalenderView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * month is 1-based here: the label shows it as given (3 gives "3月"), and one is subtracted to
     * get Calendar's 0-based month before the cells are built.
     */
    public void setData(List<Day> dayList, int year, int month) {
        TVUtil.setValue(tvMonth, month + "月");

        List<Day> days = fillUpMonth(year, month-1);
        adapter.setDatas(days, true);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_calender, null);

        tvMonth = (TextView) view.findViewById(R.id.tv_month);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Seven columns, so each run of seven cells in the list fills one row, which is one week.
        layoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CalendarAdapter(getContext()){
            @Override
            public void onItemClick() {
            }
        };
        recyclerView.setAdapter(adapter);
        // The layout was inflated with a null parent and so carries no layout params from its
        // root; they are set here before the view is added.
        view.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        addView(view, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    }

    private List<Day> fillUpMonth(int year, int mo) {
        // The weekday is formatted in the English locale, so the switch below matches whatever the
        // device language is.
        String name = getNameOfDay(1,year,mo);
        // number of leading cells filled with days of the previous month (weeks start on Sunday)
        int n = 0;
        // A month starting on Wednesday gives n = 3. Sunday matches no case, so n stays 0 and no
        // padding is added.
        switch (name){
            case "Monday":
                n = 1;
                break;
            case "Tuesday":
                n = 2;
                break;
            case "Wednesday":
                n = 3;
                break;
            case "Thursday":
                n = 4;
                break;
            case "Friday":
                n = 5;
                break;
            case "Saturday":
                n = 6;
                break;
        }

        List<Day> days = new ArrayList<>();
        if (n>0){
            int month = 0;
            int y = year;
            // January (mo 0) takes its padding from December of the previous year.
            if (mo == 0){
                month = 11;
                y = year-1;
            }else if (mo>0){
                month = mo-1;
                y = year;
            }
            int lastDays = getNumberOfDays(y,month);
            // Adds the last n days of the previous month. For example, with n = 3 after a 31-day
            // month, i runs 28 to 30 and the cells are the 29th, 30th and 31st. These cells pass
            // false as the second Day argument, while the month's own days pass true.
            for (int i=lastDays-n; i<lastDays; i++){
                days.add(new Day(new GregorianCalendar(y,month,i+1).getTime(), false, false));
            }
        }

        // The current month is 0-based, the same scale as mo, so it is compared to mo directly.
        int currentYear = getCurrentYear();
        int currentMonth = getCurrentMonth();
        int day = getCurrentDayMonth();
        int days2 = getNumberOfDays(year,mo);
        for (int i=0; i<days2; i++){
            // Only the cell whose year, month and day all equal today's gets true as the third Day
            // argument.
            if (currentYear == year && currentMonth == mo && day == i+1) {
                days.add(new Day(new GregorianCalendar(year,mo,i+1).getTime(), true,true));
            }else{
                days.add(new Day(new GregorianCalendar(year,mo,i+1).getTime(), true,false));
            }

        }

        return days;
    }

    /**
     * month is 0-based, as GregorianCalendar expects. The result is a full English weekday name
     * such as "Monday".
     */
    private String getNameOfDay(int day, int year, int month){
        Date date = new GregorianCalendar(year,month,day).getTime();
        return new SimpleDateFormat("EEEE",

                Locale.ENGLISH).format(date);
    }

    /**
     * getActualMaximum takes month length and leap years into account, so February of a leap year
     * gives 29.
     */
    public int getNumberOfDays(int year, int month){
        GregorianCalendar cal=new GregorianCalendar(year, month, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns a 0-based month where January is 0, matching the month arguments used throughout
     * this class.
     */
    public int getCurrentMonth(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public int getCurrentYear(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public int getCurrentDayMonth(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
