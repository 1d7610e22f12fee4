/*
 * Wraps the pickerview TimePickerBuilder in a chainable date and time picker. The constructor
 * fills in default colours, sizes and a date range, and registers callbacks that forward to
 * whichever listener fields are set when an event fires. The setters write straight into the
 * shared builder, and show turns the builder into a view only on its first call. All configuration
 * therefore has to happen before the first show.
 */
package com.zalsaro.indin.widget.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.utils.UIUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

/**
 * desc：日期时间选择器（时间部分借用basePickView实现）
 */
public class DateTimePicker {
	/**
	 * These are filled by init and passed to the builder only in the constructor; setRangeDate
	 * changes the builder but leaves these fields untouched.
	 */
	public Calendar startDate;
	public Calendar endDate;

	/**
	 * The builder callbacks read these fields when an event happens, so a listener can be set or
	 * replaced at any time. A null listener means the event is ignored.
	 */
	public OnChangeTimeListener onChangeTimeListener;
	public OnConfirmListener onConfirmListener;
	public OnDismissListener onDismissListener;

	/**
	 * These are copied into the builder once, in the constructor; assigning them afterwards has no
	 * effect on the picker.
	 */
	public int cancleTextColor;
	public int confirmTextColor;
	public int contentBgColor;
	public int confirmCalSize;
	public int contentSize;

	public TimePickerView pickerView;
	public TimePickerBuilder builder;
	public Context mContext;

	// 各种类型对应的数组预设
	public static final boolean[] TIME_TYPE_YMDHMS = new boolean[]{true, true, true, true, true, true};
	/**
	 * The flags select which columns appear, in the order year, month, day, hour, minute, second.
	 * For example, this one shows every column except seconds.
	 */
	public static final boolean[] TIME_TYPE_YMDHM = new boolean[]{true, true, true, true, true, false};
	public static final boolean[] TIME_TYPE_YMD = new boolean[]{true, true, true, false, false, false};
	public static final boolean[] TIME_TYPE_MD = new boolean[]{false, true, true, false, false, false};
	public static final boolean[] TIME_TYPE_HM = new boolean[]{false, false, false, true, true, false};

	public interface OnChangeTimeListener {
		void onChangeTimeListener(Date date);
	}

	public interface OnConfirmListener {
		void onConfirm(Date date, View view);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public static DateTimePicker newInstance(Context context) {
		return new DateTimePicker(context);
	}

	public DateTimePicker(Context context) {
		cancleTextColor = Color.parseColor("#999999");
		confirmTextColor = ContextCompat.getColor(App.context, R.color.theme_color);
		contentBgColor = Color.parseColor("#ffffff");
		confirmCalSize = 17;
		contentSize = 18;
		mContext = context;

		// init must run before the builder is created, because setRangDate below reads startDate
		// and endDate. The starting range therefore runs from the current moment to the end set in
		// init.
		init(context);

		// The default type shows only year, month and day; setType can change it before the first
		// show.
		builder = new TimePickerBuilder(context, (date, view) -> {
			if (onConfirmListener != null) onConfirmListener.onConfirm(date, view);
		})
				.setTimeSelectChangeListener(date -> {
					if (onChangeTimeListener != null)
						onChangeTimeListener.onChangeTimeListener(date);
				})
				.setCancelText(context.getString(R.string.btn_cancel))
				.setCancelColor(cancleTextColor)
				.setSubmitText(context.getString(R.string.btn_confirm))
				.setSubmitColor(confirmTextColor)
				.setSubCalSize(confirmCalSize)
				.setContentTextSize(contentSize)
				.setTitleBgColor(contentBgColor)
				.setType(TIME_TYPE_YMD)
				.setRangDate(startDate, endDate)
				.setOutSideCancelable(true)
				.isDialog(false)
				.isCyclic(false);
	}

	private void init(Context context) {
		startDate = Calendar.getInstance();
		endDate = Calendar.getInstance();
		// Calendar.set with these six fields leaves milliseconds at whatever getInstance captured.
		endDate.set(2050, Calendar.DECEMBER, 31, 23, 59, 59);
	}

	/**
	 * Before the first show no view exists, so this call does nothing.
	 */
	public void dismiss(){
		if(pickerView != null){
			pickerView.dismiss();
		}
	}

	public DateTimePicker setCancelText(@NonNull String txt) {
		builder.setCancelText(txt);
		return this;
	}

	/**
	 * Color.parseColor accepts forms such as "#999999" or colour names; "999999" without the hash
	 * fails and is rethrown with the bad input in the message.
	 */
	public DateTimePicker setCancelTextColor(@NonNull String color) {
		int cColor;
		try {
			cColor = Color.parseColor(color);
		}catch (Exception e) {
			throw new RuntimeException("颜色值转换错误:" + color);
		}
		builder.setCancelColor(cColor);
		return this;
	}

	public DateTimePicker setConfirmText(@NonNull String confirm) {
		builder.setSubmitText(confirm);
		return this;
	}

	public DateTimePicker setConfirmTextColor(@NonNull String color) {
		int cColor;
		try {
			cColor = Color.parseColor(color);
		}catch (Exception e) {
			throw new RuntimeException("颜色值转换错误:" + color);
		}
		builder.setSubmitColor(cColor);
		return this;
	}

	/**
	 * NonNull on a primitive int has no effect; any int is passed through.
	 */
	public DateTimePicker setContentSize(@NonNull int size) {
		builder.setContentTextSize(size);
		return this;
	}

	public DateTimePicker setDate(@NonNull Calendar date) {
		builder.setDate(date);
		return this;
	}

	public DateTimePicker setOnChangeTimeListener(OnChangeTimeListener onChangeTimeListener) {
		this.onChangeTimeListener = onChangeTimeListener;
		return this;
	}

	public DateTimePicker setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
		return this;
	}

	public DateTimePicker setOndismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
		return this;
	}

	public DateTimePicker setRangeDate(@NonNull Calendar startDate, @NonNull Calendar endDate) {
		builder.setRangDate(startDate, endDate);
		return this;
	}

	public DateTimePicker setTitleSize(@NonNull int size) {
		builder.setTitleSize(size);
		return this;
	}

	public DateTimePicker setTitleText(@NonNull String title) {
		builder.setTitleText(title);
		return this;
	}

	public DateTimePicker setType(@NonNull boolean[] type) {
		builder.setType(type);
		return this;
	}


	/**
	 * The view is built once, on the first call. Setters that change builder after that do not
	 * reach the already built pickerView.
	 */
	public void show() {

		// Build happens only once, so the dismiss listener is attached only once. It still reads
		// the field at dismiss time.
		if (pickerView == null) {
			pickerView = builder.build();
			pickerView.setOnDismissListener(dialog -> {
				if (onDismissListener != null) onDismissListener.onDismiss();
			});
		}

		// The soft keyboard is hidden only when the context is an Activity; instanceof is also
		// false for null.
		if (mContext != null && mContext instanceof Activity){
			UIUtils.hideSoftBoard((Activity) mContext);
		}

		pickerView.show();


	}
}
