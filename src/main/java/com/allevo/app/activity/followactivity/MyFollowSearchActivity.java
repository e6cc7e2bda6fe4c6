/*
 * Search screen that keeps a history of past search terms in the SQLite record table and shows
 * them as radio buttons in a flow group. A term typed and submitted with the search icon or the
 * keyboard Enter key is checked, stored in history if it is not already there, and then opens
 * either the order search screen or MyFollowSearchResultActivity, chosen by the ISORDER boolean
 * extra, before this screen finishes. Picking a history button goes to the same destinations with
 * that button's text. The clear-history button empties the table and the group, and the db field
 * keeps the writable database last opened by insertData or deleteData.
 */
package com.allevo.app.activity.followactivity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.RecordSQLiteOpenHelper2;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.FlowRadioGroup;

/**
 * 搜索界面
 */
public class MyFollowSearchActivity extends BaseActivity {

    /**
     * Intent extra key that carries the trimmed search text to MyFollowSearchResultActivity;
     * rgClick and both submit paths write it.
     */
    public final static String SEARCHFOLLOW = "SEARCHFOLLOW";//查询的名字
    private FlowRadioGroup recentlyRg;
    private TextView cancleTv;
    private ImageView deleteBtn, searchBtn;
    private EditText searchEt;
    private RadioButton radioButton;
    private ImageButton deleteImgBtn;
    private View emptyLy;
    /**
     * Set only by insertData and deleteData, so it stays null until one of them runs; the submit
     * paths check it for null and isOpen before closing it.
     */
    private SQLiteDatabase db;
    /**
     * Boolean extra key; when true the caller is the order page, which changes the hint and the
     * destination. A missing extra reads as false.
     */
    public final static String ISORDER = "ISORDER";

    /**
     * Routes the four buttons to onClick and history selection to rgClick; it uses the view
     * fields, so initView must already have assigned them.
     */
    @Override
    protected void initListener() {
        deleteImgBtn.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        //搜索最近记录点击监听
        recentlyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                rgClick(group, checkedId);

            }
        });
    }

    /**
     * Uses the checked button's label as the search term; no history row is written here, because
     * the label came from an existing row. On the order path the term goes through APPIntent.
     * Otherwise, if ActivityManager reports a live result screen, that screen is finished before a
     * new one starts with the term in SEARCHFOLLOW. Both paths finish this screen.
     */
    private void rgClick(RadioGroup group, @IdRes int checkedId) {
        final boolean isorder = getIntent().getBooleanExtra(ISORDER, false);
        if (isorder) {//是订单页跳过来
            startActivity(APPIntent.getMyOrderSearchActivity(mContext, ((RadioButton) group.findViewById(checkedId)).getText().toString()));
            finish();
        } else {//不是订单页跳过来
            if (ActivityManager.getInstance().isExist(MyFollowSearchResultActivity.class)) {
                ActivityManager.getInstance().finishActivity(MyFollowSearchResultActivity.class);
            }
            Intent intent = new Intent(mContext, MyFollowSearchResultActivity.class);
            intent.putExtra(SEARCHFOLLOW, ((RadioButton) group.findViewById(checkedId)).getText().toString());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initData() {
        // Only the order flow changes the hint; in every other case the layout's own hint stays.
        final boolean isOrder = getIntent().getBooleanExtra(ISORDER, false);
        if (isOrder) {
            searchEt.setHint("搜索全部订单");
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        recentlyRg = (FlowRadioGroup) findViewById(R.id.search_recently_rg);
        cancleTv = (TextView) findViewById(R.id.back_imgBtn);
        searchBtn = (ImageView) findViewById(R.id.activity_search_imgBtn);
        deleteBtn = (ImageView) findViewById(R.id.activity_search_delete_imgBtn);
        searchEt = (EditText) findViewById(R.id.activity_search_et);
        emptyLy = findViewById(R.id.search_recently_empty);
        deleteImgBtn = (ImageButton) findViewById(R.id.search_delete_imgBtn);
        // The watcher only toggles the clear-text icon; it does not filter the history list.
        EditChangedListener editChangedListener = new EditChangedListener();
        searchEt.addTextChangedListener(editChangedListener);
        // allData is true when the record table has at least one row. queryData just below sets
        // these two views again from its own query, so its result is what the user sees.
        final boolean allData = allData();
        //判断是否有数据
        if (!allData) {
            deleteImgBtn.setVisibility(View.VISIBLE);
            emptyLy.setVisibility(View.GONE);
        } else {
            deleteImgBtn.setVisibility(View.GONE);
            emptyLy.setVisibility(View.VISIBLE);
        }
        // An empty filter becomes the pattern "%%", which matches every non-null name, so the full
        // history loads with the newest id first.
        queryData("");
        searchEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //此判断必用，否则会点击两次
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Text is trimmed before each check and each use, so a term of only spaces
                    // counts as empty and "  shoes " is stored and sent as "shoes".
                    if (searchEt.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast(mContext, "搜索内容不能为空");
                    } else if (Utils.isSpecialChar(searchEt.getText().toString().trim())) {
                        ToastUtil.showToast(mContext, "搜索内容不能包含特殊字符");
                    } else {
                        //获取系统服务
                        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);//直接隐藏
                        //先判断数据库中是否这个记录
                        final boolean hasData = hasData(searchEt.getText().toString().trim());
                        if (!hasData) {
                            insertData(searchEt.getText().toString().trim());
                        }
                        if (null != db && db.isOpen()) {
                            db.close();//关闭数据库
                        }
                        final boolean isOrder = getIntent().getBooleanExtra(ISORDER, false);
                        if (isOrder) {
                            startActivity(APPIntent.getMyOrderSearchActivity(mContext, searchEt.getText().toString().trim()));
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, MyFollowSearchResultActivity.class);
                            intent.putExtra(SEARCHFOLLOW, searchEt.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal handling of the key.
                return false;
            }
        });//软键盘搜索按钮
    }

    /**
     * 插入搜索内容
     *
     * @param tempName 搜索内容
     */
    private void insertData(String tempName) {
        //获取数据库实例
        db = RecordSQLiteOpenHelper2.getInstance(getApplicationContext()).getWritableDatabase();
        //向表中插入数据
        db.beginTransaction();//手动设置开始事务
        try {
            // The term is passed as a bound argument rather than joined into the SQL text, so
            // quotes in the term stay part of the value.
            db.execSQL("insert into record(name) values(?)", new String[]{tempName});
            db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if execSQL
            // throws, the insert rolls back and the exception travels to the caller.
            db.endTransaction();//处理完成
        }
        //关闭数据库
        db.close();
    }

    /**
     * 模糊查询数据
     *
     * @param tempName 模糊查询的字段
     */
    private void queryData(String tempName) {
        // Wraps the term for LIKE, so "ab" becomes "%ab%" and matches names such as "cab" or
        // "abc"; SQLite's LIKE ignores case for ASCII letters.
        final String tempSearch = "%" + tempName + "%";
        //模糊搜索
        Cursor cursor = RecordSQLiteOpenHelper2.getInstance(getApplicationContext()).getReadableDatabase()
                .rawQuery("select id ,name from record where name like ? order by id desc ", new String[]{tempSearch});
        // The dimension resource is converted to whole pixels and used as the right and bottom
        // margin of every history button.
        int temp = (int) mContext.getResources().getDimension(R.dimen.x31);
        //遍历游标
        if (cursor.moveToFirst()) {
            do {
                // The radioButton field is reused, so after the loop it points only at the last
                // button inflated. Because inflation has no parent, addView runs first so that the
                // group supplies the layout params that the next line reads and casts.
                radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.layout_search_rb, null);
                recentlyRg.addView(radioButton);//动态添加RadioButton
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                layoutParams.setMargins(0, 0, temp, temp);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setText(cursor.getString(cursor.getColumnIndex("name")));//显示记录的名字
                // The row id becomes the view id, so the checkedId that rgClick receives is that
                // record's id, and findViewById on the group finds this button.
                radioButton.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // These visibility calls repeat for every row; the result is the same as setting
                // them once.
                deleteImgBtn.setVisibility(View.VISIBLE);
                emptyLy.setVisibility(View.GONE);
            } while (cursor.moveToNext());
        } else {
            deleteImgBtn.setVisibility(View.GONE);
            emptyLy.setVisibility(View.VISIBLE);
        }
        cursor.close();
    }

    /**
     * 查询此条记录是否重复
     *
     * @param tempName 查询的字段
     * @return 是否重复
     */
    private boolean hasData(String tempName) {
        // True when at least one row has exactly this name; the cursor is closed in both branches
        // before returning.
        boolean flag;
        //从Record表中查询name等于tempName的记录
        Cursor cursor = RecordSQLiteOpenHelper2.getInstance(getApplicationContext()).getReadableDatabase()
                .rawQuery("select id as _id,name from record where name =?", new String[]{tempName});
        if (cursor.moveToNext()) {//判断是否还有下一个索引
            flag = true;//有相同的名字
            cursor.close();
        } else {
            flag = false;//没有相同的名字
            cursor.close();
        }
        return flag;
    }

    /**
     * 查询所有数据
     *
     * @return 是否有数据
     */
    private boolean allData() {
        // Only checks whether the table has any row at all; the first moveToNext decides, and no
        // other rows are read.
        boolean flag;
        //查询Record表中的所有记录
        Cursor cursor = RecordSQLiteOpenHelper2.getInstance(getApplicationContext()).getReadableDatabase()
                .rawQuery("select * from record", null);
        if (cursor.moveToNext()) {//判断是否还有下一个索引
            flag = true;
            cursor.close();
        } else {
            flag = false;
            cursor.close();
        }
        return flag;
    }

    /**
     * 清除数据
     */
    private void deleteData() {
        //获取数据库实例
        db = RecordSQLiteOpenHelper2.getInstance(getApplicationContext()).getWritableDatabase();
        //清空表中数据
        db.beginTransaction();
        try {
            // Removes every history row inside a transaction; the caller clears the buttons
            // afterward, because this method does not touch the views.
            db.execSQL("delete from record");
            db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();//事务处理结束
        }
        //关闭数据库实例
        db.close();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myfollow_search;
    }

    /**
     * 监听编辑框内字符的变化
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Shows the clear-text icon only when the text has a non-space character, so "   "
            // keeps it hidden.
            if (searchEt.getText().length() > 0 && !searchEt.getText().toString().trim().equals("")) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the id switch below adds this screen's own
        // actions.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_search_delete_imgBtn://清除编辑框内的内容
                // Setting empty text fires the watcher, which hides this clear icon again.
                searchEt.setText("");
                break;
            // Same checks, history write and navigation as the keyboard Enter handler in initView.
            case R.id.activity_search_imgBtn://搜索按钮被点击
                if (searchEt.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(mContext, "搜索内容不能为空");
                } else if (Utils.isSpecialChar(searchEt.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "搜索内容不能包含特殊字符");
                } else {
                    //获取系统服务
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);//直接隐藏
                    //先判断数据库中是否这个记录
                    final boolean hasData = hasData(searchEt.getText().toString().trim());
                    if (!hasData) {
                        insertData(searchEt.getText().toString().trim());
                    }
                    if (null != db && db.isOpen()) {
                        db.close();//关闭数据库
                    }
                    final boolean isOrder = getIntent().getBooleanExtra(ISORDER, false);
                    if (isOrder) {
                        startActivity(APPIntent.getMyOrderSearchActivity(mContext, searchEt.getText().toString().trim()));
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, MyFollowSearchResultActivity.class);
                        intent.putExtra(SEARCHFOLLOW, searchEt.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.search_delete_imgBtn://删除处理
                deleteData();
                // The group and the empty-state views are reset directly, without a new query,
                // because deleteData has just emptied the table.
                recentlyRg.removeAllViews();
                emptyLy.setVisibility(View.VISIBLE);
                deleteImgBtn.setVisibility(View.GONE);
                break;

        }
    }
}
