/*
 * Screen where the user enters a child passenger and sends it back to the calling screen. initData
 * reads a TrainTicketsDetailBean from the launching intent and pre-fills two text views from its
 * user_info. onViewClicked routes clicks by view id: two of them open explanation dialogs and one
 * opens a date picker that writes the birthday view. The confirm click validates the name and
 * birthday, packs a ChildrenInfoBean into the result intent and finishes the activity.
 */
package com.allevo.app.activity.traintickets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.activity.traintickets.bean.TrainTicketsDetailBean;
import com.allevo.app.mvp.bean.ChildrenInfoBean;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.TimeUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainAddChildrenActivity extends BaseActivity {

	@Bind(R.id.trainAddChildren_name_et)
	EditText trainAddChildrenNameEt;
	@Bind(R.id.trainAddChildren_name_iv)
	ImageView trainAddChildrenNameIv;
	@Bind(R.id.trainAddChildren_birthDay_et)
	TextView  trainAddChildrenBirthDayEt;
	@Bind(R.id.trainAddChildren_selectPerson_tv)
	TextView  trainAddChildrenSelectPersonTv;
	@Bind(R.id.trainAddChildren_selectPerson_et)
	TextView  trainAddChildrenSelectPersonEt;
	@Bind(R.id.trainAddChildren_sure_btn)
	Button    trainAddChildrenSureBtn;
	@Bind(R.id.trainAddChildren_notes_tv)
	TextView  trainAddChildrenNotesTv;
	@Bind(R.id.birthDay_layout)
	LinearLayout birthDay_layout;

	private TrainTicketsDetailBean trainBean;
	/**
	 * -1 equals Activity.RESULT_OK, so the caller's onActivityResult sees an OK result.
	 */
	private int RESULT_CODE_1 = -1;

	@Override
	protected void initView() {
		StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
		initNav("添加儿童");

	}

	@Override
	protected void initData() {
		// The launching intent must carry a TrainTicketsDetailBean under "PassengerInfo"; with no
		// extras at all, getExtras() returns null and this line throws.
		trainBean=(TrainTicketsDetailBean)getIntent().getExtras().getSerializable("PassengerInfo");
		// These two views are read back on confirm as IDType and IDNum, so the user_info name and
		// id_card set here end up in the returned ChildrenInfoBean.
		trainAddChildrenSelectPersonTv.setText(trainBean.data.user_info.name);
		trainAddChildrenSelectPersonEt.setText(trainBean.data.user_info.id_card);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_train_add_children;
	}

	@OnClick({R.id.trainAddChildren_name_iv, R.id.trainAddChildren_notes_tv,R.id.birthDay_layout, R.id.trainAddChildren_sure_btn})
	public void onViewClicked(View view) {
		// One handler serves four views; any other id falls through the switch and does nothing.
		switch (view.getId()) {
			case R.id.trainAddChildren_name_iv:
				showDialogNameExplain();//显示姓名填写说明
				break;
			case R.id.trainAddChildren_notes_tv:
				showDialogNotes();  //温馨提示
				break;
			case R.id.birthDay_layout:
				showTimeSelect(); //选择出生日期
				break;

			case R.id.trainAddChildren_sure_btn:  //点击确认时,将添加的儿童信息回传
				String name = trainAddChildrenNameEt.getText().toString().trim();
				String birthDay = trainAddChildrenBirthDayEt.getText().toString().trim();
				String IDType = trainAddChildrenSelectPersonTv.getText().toString().trim();
				String IDNum = trainAddChildrenSelectPersonEt.getText().toString().trim();

				if (name.isEmpty()) {
					ToastUtil.showToast(mContext, "请填写乘车人姓名");
					return;
				}
				// The prompt string counts as empty, so a birthday view still showing that prompt
				// is rejected just like blank text.
				if (birthDay.isEmpty() || birthDay.equals("请选择出生日期")) {
					ToastUtil.showToast(mContext, "请选择乘车人出生日期");
					return;
				}

				// Arguments go in this order: name, birthday (yyyy-MM-dd from the picker), the
				// fixed "2", then the two pre-filled texts.
				ChildrenInfoBean childrenInfo=new ChildrenInfoBean(name,birthDay,"2",IDType,IDNum); //数据初始化

				//数据回传
				Intent backIntent= new Intent();
				Bundle bd = new Bundle();
				bd.putSerializable("ChildrenInfo", childrenInfo);
				backIntent.putExtras(bd);
				// The result is set before finish() so the caller receives the bean under
				// "ChildrenInfo".
				setResult(RESULT_CODE_1, backIntent);
				this.finish();
				break;
		}
	}

	private void showDialogNotes() { //温馨提示
		String explain = "<font color='#999999' size='30px'>1.低于1.5米儿童可购儿童票，但必须跟成人票一起购买，使用同行成人证件购票并凭此证件取票。高于1.5米的儿童须购全价票。如果儿童无有效证件，则只能在线下售票窗口购买。</font>" +
				"<br><font color='#999999' size='30px'> 2.儿童按实际订票价收取，出票成功后，如产生差价退票，会在3-7个工作日返回您的支付账户。</font>" +
				"<br><font color='#999999' size='30px'>3.购买儿童票时，乘车儿童有有效身份证件的，请填写本人有效身份证件信息。乘车儿童没有有效身份证证件的，使用同行成年人的有效身份证件信息；购票时不受第一条限制，但购票后、开车前须办理换票手续方可进站乘车。</font>" +
				"<br><font color='#999999' size='30px'> 备注：请根据儿童实际身高购票，橙果不承担因儿童身高与所购车票不符而无法进站的责任。</font><br>";

		// dialog_common_explain must contain views with the ids content, name and tv_close, or the
		// lookups below return null and the setText calls throw.
		final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain, true);
		TextView tv = (TextView) dialog.findViewById(R.id.content);
		TextView name = (TextView) dialog.findViewById(R.id.name);
		name.setText("购买儿童票须知");
		TextView iv_close = (TextView) dialog.findViewById(R.id.tv_close);
		iv_close.setTextColor(getResInt(R.color.train_color_4));
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The font-tagged HTML string goes through Utils.setHtmlColor before display; the close
		// label is the only way out besides whatever DialogUtil's true flag allows.
		tv.setText(Utils.setHtmlColor(explain));
	}

	/**
	 * The picker's callback rejects future dates. It formats the pick as yyyyMMdd and compares it
	 * as a long, so calendar order equals numeric order. This works only if TimeUtil.getNowTime()
	 * also returns eight digits in that form. A day after today shows a toast and leaves the view
	 * unchanged; today or earlier is written as yyyy-MM-dd.
	 */
	private void showTimeSelect() {
		TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {

				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				Long  nowTime = Long.parseLong(TimeUtil.getNowTime());
				Long selectTime=Long.parseLong(format.format(date));

				if (selectTime>nowTime) {
					ToastUtil.showToast(mContext, "日期选择有误，请重新选择");
				}else{
					format = new SimpleDateFormat("yyyy-MM-dd");
					trainAddChildrenBirthDayEt.setText(format.format(date));
				}

			}
		})
				.setType(TimePickerView.Type.YEAR_MONTH_DAY)
				.setCancelText("取消")
				.setSubmitText("确定")
				.setContentSize(20)
				.setTitleSize(20)
				.setOutSideCancelable(true)
				.isCyclic(true)
				.setTextColorCenter(getResources().getColor(R.color.colorDeepGray))
				.setSubmitColor(0xff666666)
				.setCancelColor(0xff666666)
				.setTitleBgColor(0xfff8f8f8)
				.isCenterLabel(false)
				.build();
		// Tapping outside closes the picker without calling onTimeSelect, so the birthday view
		// keeps its previous text.
		pvTime.show();
	}

	/**
	 * Built the same way as showDialogNotes, with a different title and text.
	 */
	private void showDialogNameExplain() { //姓名填写说明dialog
		String explain = "<font color='#999999' size='30px'>1.乘客姓名与证件号码必须与乘车时使用证件上的名字和号码一致，如有中文名，请填写中文名。</font>"+
				"<br><font color='#999999' size='30px'> 2.如名字中包含生僻字可直接输入拼音代替。例如：“王鬳”可输入为“王yan”。</font>"+
				"<br><font color='#999999' size='30px'>3.姓名中最多输入不超过30个字符（1个汉字计为2个字符），如果超过30个字符，请按姓名中第一个汉字或英文字符开始顺序连续输入30个字符（空格字符不输入）。</font>"+
				"<br><font color='#999999' size='30px'> 4.姓名中有“.”或“。”时，请仔细辨认身份证原件上的“.”或“。”，准确输入。</font><br>";

		final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain, true);
		TextView tv = (TextView) dialog.findViewById(R.id.content);
		TextView name = (TextView) dialog.findViewById(R.id.name);
		name.setText("姓名填写说明");
		TextView iv_close = (TextView) dialog.findViewById(R.id.tv_close);
		iv_close.setTextColor(getResInt(R.color.train_color_4));
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv.setText(Utils.setHtmlColor(explain));
	}
}
