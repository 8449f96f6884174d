/*
 * Shows and edits the single event stored for one calendar day. initData reads the DateBean passed
 * in and looks up any stored event for its solar date. initListeners builds the toolbar, loadData
 * wires the title field, and initObservers fills the header dates and the fields. These steps
 * share fields and must run in that order, because each later one dereferences views or data set
 * by an earlier one. Saving or deleting asks for confirmation, then hands the solar date back to
 * the caller with RESULT_OK and closes the screen.
 */
package com.dranonor.muslim.qibla.calendar.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;

import unnamed.AlarmScheduler;
import unnamed.CalendarDate;
import unnamed.DateBean;
import unnamed.DialogBuilder;
import unnamed.NetworkChecker;

/**
 * 日历事件详情页
 */

public class CalendarEventActivity extends BusinessActivity {


    private EditText etTitle;
    private EditText etNotes;
    private CalendarEventBean event;
    private TextView tvIslamic;
    private TextView tvGregorian;
    /**
     * Both dates come from the same DateBean; only solarDate is used as the key for lookup, save
     * and delete.
     */
    private CalendarDate islamicDate;
    private CalendarDate solarDate;
    private DateBean currentDate;
    /**
     * The done menu view; its enabled state follows whether the title is non-empty.
     */
    private View iv_done;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_event;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The caller must pass a DateBean under "currentDate"; the next two lines
        // dereference it without a null check.
        currentDate = (DateBean) getIntent().getSerializableExtra("currentDate");
        islamicDate = currentDate.getIslamicDate();
        solarDate = currentDate.getSolarDate();

        //查询时间是否有事件
        event = NetworkChecker.getEvent(solarDate);
    }

    @Override
    public void initListeners() {
        getToolbar().setCustomView(createTitleView());
        // The delete button appears only for an existing event.
        if (null != event) {
            getToolbar().addRightButton(R.drawable.ic_recycle, this::onDeleteClick);
        }
        getToolbar().addTextMenu(R.string.done, this::onSaveClick);

        // When the delete button was added first, the done menu sits at index 1, otherwise at 0;
        // swapping the two add calls above would make this pick the wrong view.
        iv_done = getToolbar().getRightButton(null == event ? 0 : 1);
        // A new day starts with done disabled because TextUtils.isEmpty(null) is true; an existing
        // event with a title starts with done enabled.
        iv_done.setEnabled(!TextUtils.isEmpty(null == event ? null : event.getTitle()));
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();// 删除草稿
    }

    private void onSaveClick(View v) {
        showSaveDialog();// 保存草稿
    }

    private View createTitleView() {
        View topView = LayoutInflater.from(this).inflate(R.layout.calendar_event_detail_title_layout, null);
        tvIslamic = topView.findViewById(R.id.tv_islamis);
        tvGregorian = topView.findViewById(R.id.tv_gregorian);
        return topView;
    }

    @Override
    public void loadData() {
        etTitle = findViewById(R.id.et_title);
        etNotes = findViewById(R.id.et_notes);

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables done, including text made only of spaces, which
                // onSaveConfirmed also accepts.
                int length = s.toString().length();
                iv_done.setEnabled(length > 0);
            }
        });

    }

    @Override
    public void initObservers() {
        // tvIslamic and tvGregorian exist only after createTitleView has run from initListeners.
        tvIslamic.setText(islamicDate.toAhLongString());
        tvGregorian.setText(solarDate.toDmyString());

        fillFields();
    }

    private void showSaveDialog() {
        DialogBuilder.with(this)
                .setMessage(R.string.save_draft)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.ensure, this::onSaveConfirmed)
                .show();
    }

    private void onSaveConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        String title = etTitle.getText().toString();
        // With an empty title the dialog is already dismissed, but the screen stays open and
        // nothing is saved or scheduled.
        if (TextUtils.isEmpty(title))
            return;

        String note = etNotes.getText().toString();
        // The event is stored under solarDate, and its id comes from solarDate.toYmdString().
        NetworkChecker.saveEvent(solarDate, new CalendarEventBean(solarDate.toYmdString(), title, note, islamicDate, solarDate));

        // The reminder uses the same solar date and title that were just saved.
        AlarmScheduler.scheduleEventReminder(fragmentActivity, solarDate, title);

        Intent intent = new Intent();
        // This is returned under the same key as the input, but as the CalendarDate rather than
        // the DateBean, so the caller must read it as that type.
        intent.putExtra("currentDate", solarDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showDeleteDialog() {
        DialogBuilder.with(this)
                .setMessage(R.string.delete_draft)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.ensure, this::onDeleteConfirmed)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The event is removed by solar date alone, so any edits made in the fields are ignored.
        NetworkChecker.deleteEvent(solarDate);

        Intent intent = new Intent();
        intent.putExtra("currentDate", solarDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void fillFields() {
        String title = null;
        String notes = null;
        if (null != event) {
            title = event.getTitle();
            notes = event.getNotes();
        }

        // An event with an empty title leaves both fields blank, even when it has notes.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        etTitle.setText(title);
        etNotes.setText(notes);
    }
}
