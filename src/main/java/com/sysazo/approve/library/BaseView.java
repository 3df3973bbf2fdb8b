/*
 * Builds Android form rows from a JSON array of template fields and writes the user's input back
 * into that JSON. getViewByTag clears the given LinearLayout, keeps it in rooLayout, and adds one
 * row per field, tagging each input with its index plus "su". getJsonByTag later finds the inputs
 * by those same tags and sets fieldContent. This pairing needs getViewByTag to run first and both
 * calls to see the fields in the same order. Date and time rows open wheel-picker dialogs that
 * fill the row's EditText, and getViewById/getJsonById are a deprecated pair keyed by orderAsc
 * instead of tags.
 */
package com.sysazo.approve.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.approve.widget.time.JudgeDate;
import com.approve.widget.time.ScreenInfo;
import com.approve.widget.time.WheelMain;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.AutoRadioGroup;
import com.sysazo.approve.view.DateTimeDialog;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseView implements IViewFactory {
    /**
     * The pickers cast this to Activity, so forms with date or time fields must be built with an
     * Activity context.
     */
    private Context context = null;
    /**
     * Container last filled by getViewByTag or getViewById; the getJson methods search it, so one
     * of those must have run first.
     */
    protected LinearLayout rooLayout = null;
    protected final ShowTypeDictBean showTypeDict = new ShowTypeDictBean();
    protected final TypeDictBean typeDictBean = new TypeDictBean();
    public BaseView(Context context){
        this.context = context;
    }

    // type is the template field's showType code
    @Override
    public View getView(int type) {

        View view = null;
        // Maps a showType code to its inflated row layout. All four date and time types share
        // approve_templete_date, and any other code returns null, which callers treat as no row.
        switch (type){
            case ShowTypeDictBean.DATE:
                view = LinearLayout.inflate(context,R.layout.approve_templete_date,null);

                break;
            case ShowTypeDictBean.DAY_TIME:
                view = LinearLayout.inflate(context,R.layout.approve_templete_date,null);
                break;
            case ShowTypeDictBean.MULTIPLE_LINE:
                view = LinearLayout.inflate(context,R.layout.approve_templete_multiple_line,null);
                break;
            case ShowTypeDictBean.SINGLE_CHECKED:
                view = LinearLayout.inflate(context,R.layout.approve_templete_single_checked,null);
                break;
            case ShowTypeDictBean.SINGLE_LINE_NUMBER:
                view = LinearLayout.inflate(context,R.layout.approve_templete_single_line_number,null);
                break;
            case ShowTypeDictBean.SINGLE_LINE_STRING:
                view = LinearLayout.inflate(context,R.layout.approve_templete_single_line_string,null);
                break;
            case ShowTypeDictBean.START_TIME:
                view = LinearLayout.inflate(context,R.layout.approve_templete_date,null);
                break;
            case ShowTypeDictBean.END_TIME:
                view = LinearLayout.inflate(context,R.layout.approve_templete_date,null);
                break;
        }
        return view;
    }

    /**
     * Fills a non-radio row: child 0 of rootLayout is the label and child 1 the EditText. The
     * EditText receives the mark as its label and hint suffix, the tag that getJsonByTag searches
     * for, and the current value. For SINGLE_CHECKED the bare inflated layout is returned, because
     * getViewByTag builds radio rows itself.
     */
    @Override
    public View getView(int showType, final String mark, String value,final String tag) {
        View view = getView(showType);

        if(view != null){
            if(showType != ShowTypeDictBean.SINGLE_CHECKED)
            {
                LinearLayout itemLayout = (LinearLayout)view.findViewById(R.id.rootLayout);
                TextView labelView = (TextView)itemLayout.getChildAt(0);
                labelView.setText(mark);
                final EditText inputView = (EditText)itemLayout.getChildAt(1);
                inputView.setHint("请输入"+mark);
                inputView.setTag(tag);
                inputView.setText(value);
                // Date and time rows open a picker on tap, and the picker overwrites the field
                // text when OK is pressed.
                switch (showType){
                    case ShowTypeDictBean.DATE:
                        inputView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showDatePicker(inputView, "","请选择"+ mark);
                            }
                        });
                        break;
                    case ShowTypeDictBean.DAY_TIME:
                        inputView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showDayTimePicker(inputView, "","请选择"+ mark);
                            }
                        });
                        break;
                    // START_TIME and END_TIME share the time-only picker.
                    case ShowTypeDictBean.START_TIME:
                    case ShowTypeDictBean.END_TIME:
                        inputView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showTimePicker(inputView, "","请选择"+ mark);
                            }
                        });
                        break;
                }
            }
        }
        return view;
    }

    /**
     * Id-keyed variant: the EditText id is set to the given id, which getViewById passes as
     * orderAsc, so getJsonById can find it with findViewById. SINGLE_CHECKED and unknown types
     * return null, and only DATE rows get a picker listener.
     */
    @Deprecated
    @Override
    public View getView(int showType, final String mark, String value,int id) {
        View view = getView(showType);
        if(view == null || showType == ShowTypeDictBean.SINGLE_CHECKED){
            return null;
        }
        LinearLayout itemLayout = (LinearLayout)view.findViewById(R.id.rootLayout);
        TextView labelView = (TextView)itemLayout.getChildAt(0);
        final EditText inputView = (EditText)itemLayout.getChildAt(1);
        labelView.setText(mark);
        inputView.setHint("请输入"+mark);
        inputView.setText(value);
        inputView.setId(id);
        if(showType == ShowTypeDictBean.DATE){
            inputView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDatePicker(inputView, "","请选择"+ mark);
                }
            });
        }
        return view;
    }

    @Override
    public View getViewByTag(LinearLayout ll,JSONArray jsonArray) {
        // Keeping the layout here is what lets getJsonByTag find the inputs later. Removing the
        // old children keeps each index tag unique.
        rooLayout = ll;
        if(rooLayout != null){
            rooLayout.removeAllViews();
            Loger.e("getViewByTag", String.valueOf(jsonArray));
            if(jsonArray!=null){
                for(int i=0;i<jsonArray.length();i++){
                    // Each field is parsed inside its own try. A field missing fieldDisplayName or
                    // showType, or a radio field without a fieldValue array, throws before
                    // addView, so no row is added and the loop moves to the next index.
                    try {
                        String mark = jsonArray.getJSONObject(i).getString("fieldDisplayName");
                        // The tag is the field index plus "su"; for example, the third field (i =
                        // 2) gets "2su", and getJsonByTag rebuilds the same string from the same
                        // index.
                        String tag = i+"su";
                        int showtpe = jsonArray.getJSONObject(i).getInt("showType");
                        String value = "";
                        if(jsonArray.getJSONObject(i).has("fieldContent")){
                            value = jsonArray.getJSONObject(i).getString("fieldContent");
                        }

                        getView(showtpe,mark,value,tag);
                        View itemView = null;
                        switch (showtpe) {
                            // Radio rows get one RadioButton per fieldValue option, with id k and
                            // both text and tag set to the option's fname. getJsonByTag stores
                            // that fname for the checked button.
                            case ShowTypeDictBean.SINGLE_CHECKED:
                            {
                                itemView = getView(showtpe);
                                if (itemView != null) {
                                    LinearLayout itemLayout= (LinearLayout)itemView.findViewById(R.id.rootLayout);
                                    TextView labelView = (TextView) itemLayout.getChildAt(0);
                                    labelView.setText(mark);
                                    AutoRadioGroup radioGroup= (AutoRadioGroup)itemLayout.getChildAt(1);
                                    radioGroup.setTag(tag);
                                    JSONArray array1 = jsonArray.getJSONObject(i).getJSONArray("fieldValue");
                                    radioGroup.setWeightSum(array1.length());
                                    for(int k=0;k<array1.length();k++) {
                                        RadioButton radioButton = new RadioButton(context);
                                        radioButton.setId(k);
                                        radioButton.setText(array1.getJSONObject(k).getString("fname"));
                                        radioButton.setTag(array1.getJSONObject(k).getString("fname"));
                                        radioButton.setGravity(Gravity.CENTER);
                                        radioGroup.addView(radioButton);
                                        // Checks the option whose fname equals value, otherwise
                                        // the first one. With options A, B, C and value "B", A is
                                        // checked at k = 0 and B at k = 1, and the later check
                                        // wins. With an empty or unmatched value, A stays checked.
                                        if(!StringUtil.isEmpty(value) && array1.getJSONObject(k).getString("fname").equals(value)){
                                            radioGroup.check(radioButton.getId());
                                        }else if(k == 0){
                                            radioGroup.check(radioButton.getId());
                                        }
                                    }
                                }
                            }
                            break;
                            default:
                                // Every other type goes through the tagged overload; unknown types
                                // give null and add no row.
                                itemView = getView(showtpe,mark,value,tag);
                                break;
                        }
                        if(itemView != null){
                            rooLayout.addView(itemView);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return rooLayout;
    }

    /**
     * Deprecated id-keyed builder: each row's EditText gets the field's orderAsc as its view id. A
     * field missing orderAsc or another required key is skipped, and its stack trace is printed.
     */
    @Deprecated
    @Override
    public View getViewById(LinearLayout ll, JSONArray jsonArray) {
        rooLayout = ll;
        if(rooLayout != null){
            rooLayout.removeAllViews();

            if(jsonArray != null ){
                for(int i=0;i<jsonArray.length();i++){
                    try {
                        String mark = jsonArray.getJSONObject(i).getString("fieldDisplayName");
                        int id = jsonArray.getJSONObject(i).getInt("orderAsc");
                        int showtpe = jsonArray.getJSONObject(i).getInt("showType");
                        String value = "";
                        if(jsonArray.getJSONObject(i).has("fieldContent")){
                            value = jsonArray.getJSONObject(i).getString("fieldContent");
                        }

                        View itemView = getView(showtpe,mark,value,id);
                        if(itemView != null){
                            rooLayout.addView(itemView);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rooLayout;
    }

    /**
     * Writes each row's input into jObj's "fields" array in place and returns the same object.
     * Index i is matched to tag i+"su", so the array must list fields in the order getViewByTag
     * saw them. EditText rows store their text, and radio rows store the tag (fname) of the first
     * checked button. If no button is checked, or no view has the tag, that field's fieldContent
     * is left untouched.
     */
    @Override
    public JSONObject getJsonByTag(JSONObject jObj) {
        try {
            JSONArray jsonArray = jObj.getJSONArray("fields");
            for(int i=0;i<jsonArray.length();i++){
                String tag = i+"su";
                if(rooLayout.findViewWithTag(tag) instanceof EditText){
                    EditText tView = (EditText)rooLayout.findViewWithTag(tag);
                    if(tView != null){
                        jsonArray.getJSONObject(i).put("fieldContent", tView.getText());
                    }
                }else if(rooLayout.findViewWithTag(tag) instanceof AutoRadioGroup){
                    AutoRadioGroup tView = (AutoRadioGroup)rooLayout.findViewWithTag(tag);
                    if(tView != null){
                        for(int k=0;k<tView.getChildCount();k++){
                            RadioButton rb= (RadioButton)tView.getChildAt(k);
                            if(rb.isChecked()){
                                jsonArray.getJSONObject(i).put("fieldContent", rb.getTag());
                                break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop early; fields already written keep their values, and a
            // toast asks the user to complete the form before uploading.
            e.printStackTrace();
            ToastUtils.show(context,"请将信息填写完整后在尝试上传！");
        }
        return jObj;
    }

    /**
     * Deprecated id-keyed reader: finds each EditText by the field's orderAsc and stores its text.
     * Any JSONException silently stops the loop, and jObj is returned as updated so far.
     */
    @Deprecated
    @Override
    public JSONObject getJsonById(JSONObject jObj) {
        try {
            JSONArray jsonArray = jObj.getJSONArray("fields");
            for(int i=0;i<jsonArray.length();i++){
                int id = jsonArray.getJSONObject(i).getInt("orderAsc");
                EditText tView = (EditText)rooLayout.findViewById(id);
                Loger.e("tView", (tView==null)+"    "+id);
                if(tView != null){
                    jsonArray.getJSONObject(i).put("fieldContent", tView.getText());
                }
            }
        } catch (JSONException e) {
        }
        return jObj;
    }

    /**
     * Opens a date-only wheel dialog. The calendar starts at now and is replaced by time only when
     * time is a valid yyyy-M-d date; a parse failure keeps now. Calendar.MONTH is zero-based, so
     * January reaches initDateTimePicker as 0. OK writes wheelMainDate.getDate() into the field.
     */
    @SuppressLint("InflateParams")
    private void showDatePicker(final TextView tView, String time, String title) {
        View timepickerview = LayoutInflater.from(context).inflate(
                R.layout.approve_timepicker, null);
        // Casting to Activity throws ClassCastException when BaseView was created with a
        // non-Activity context.
        ScreenInfo screenInfo = new ScreenInfo((Activity)context);
        final WheelMain wheelMainDate = new WheelMain(timepickerview,false);
        wheelMainDate.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        DateFormat dft = new SimpleDateFormat("yyyy-M-d");
        if(JudgeDate.isDate(time, "yyyy-M-d")){
            try {
                calendar.setTime(dft.parse(time));
            } catch (ParseException e) {
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMainDate.initDateTimePicker(year, month, day);
        DateTimeDialog dialog = new DateTimeDialog(context, title, timepickerview, new DateTimeDialog.ClickCallback() {

            @Override
            public void onOkCallBack() {
                tView.setText(wheelMainDate.getDate());
            }
        });
        dialog.show();
    }

    /**
     * Opens a wheel dialog seeded with the current date, hour and minute. OK writes only
     * getTheTime() into the field; START_TIME and END_TIME rows use this picker.
     */
    @SuppressLint("InflateParams")
    private void showTimePicker(final TextView tView, String time, String title) {
        View timepickerview = LayoutInflater.from(context).inflate(
                R.layout.approve_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo((Activity)context);
        final WheelMain wheelMainDate = new WheelMain(timepickerview, true,true,true,true);
        wheelMainDate.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // Seeding from the clock means the field's existing text does not preset the wheels.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minte = calendar.get(Calendar.MINUTE);
        wheelMainDate.initDateTimePicker(year, month, day,hour,minte);
        DateTimeDialog dialog = new DateTimeDialog(context, title, timepickerview, new DateTimeDialog.ClickCallback() {

            @Override
            public void onOkCallBack() {
                tView.setText(wheelMainDate.getTheTime());
            }
        });
        dialog.show();
    }

    /**
     * Uses the same current-time seeding with a different set of WheelMain flags. OK writes the
     * date and time joined by one space; DAY_TIME rows use this picker.
     */
    @SuppressLint("InflateParams")
    private void showDayTimePicker(final TextView tView, String time, String title) {
        View timepickerview = LayoutInflater.from(context).inflate(
                R.layout.approve_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo((Activity)context);
        final WheelMain wheelMainDate = new WheelMain(timepickerview, true,false,false,false);
        wheelMainDate.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minte = calendar.get(Calendar.MINUTE);
        wheelMainDate.initDateTimePicker(year, month, day,hour,minte);
        DateTimeDialog dialog = new DateTimeDialog(context, title, timepickerview, new DateTimeDialog.ClickCallback() {

            @Override
            public void onOkCallBack() {
                tView.setText(wheelMainDate.getDate() + " " + wheelMainDate.getTheTime());
            }
        });
        dialog.show();
    }

}
