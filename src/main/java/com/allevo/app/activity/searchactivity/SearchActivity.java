/*
 * Lets the user pick a search term, by typing it or tapping a recent or suggested one, then passes
 * the text to the search result activity or back to the caller. Recent terms live in a SQLite
 * records table reached through RecordSQLiteOpenHelper; queryData turns its rows into radio
 * buttons and joins their names into wantstring, which initData sends to a server to fetch
 * suggested terms. Typed and suggested terms are checked with hasData and stored with insertData
 * before navigating. The db field holds the last writable connection opened, closed after each
 * write and again in onDestroy.
 */
package com.allevo.app.activity.searchactivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RecordSQLiteOpenHelper;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.FlowRadioGroup;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    private ImageButton deleteImgBtn, backImgBtn;
    private ImageView deleteTextImgBtn;
    private EditText searchEt;
    /**
     * recentlyRg holds one button per stored term, identified by its row id; wantRg holds server
     * suggestions, identified by list index starting at 0.
     */
    private FlowRadioGroup recentlyRg, wantRg;
    /**
     * Scratch reference reused for the button being built in each inflate loop.
     */
    private RadioButton radioButton;
    private TextView wantTv, search;
    private View emptyLy;
    private SQLiteDatabase db;
    private List<String> wantList;
    /**
     * Names from queryData, each followed by a comma, e.g. rows "rice" (newest) and "tea" give
     * "rice,tea,".
     */
    private String wantstring = "";

    @Override
    protected void initListener() {
        deleteImgBtn.setOnClickListener(this);
        backImgBtn.setOnClickListener(this);
        deleteTextImgBtn.setOnClickListener(this);
        recentlyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                rgClick(group, checkedId);
            }
        });
        wantRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A tapped suggestion is added to the history only when no identical name is
                // already stored, so this path adds at most one row per term.
                if (!hasData(((RadioButton) group.findViewById(checkedId)).getText().toString())) {
                    insertData((((RadioButton) group.findViewById(checkedId)).getText().toString()));
                }
                rgClick(group, checkedId);
            }
        });

    }

    /**
     * Reads the label of the checked button rather than its id, so both groups work although their
     * ids come from different sources. When the caller set the ISINRESULT extra, the text goes
     * back through setResult with code 10000 instead of opening a new result screen; either way
     * this screen finishes.
     */
    private void rgClick(RadioGroup group, @IdRes int checkedId) {
        Intent intent = APPIntent.getSearchResultActivity(mContext);
        intent.putExtra("searchText", ((RadioButton) group.findViewById(checkedId)).getText().toString());
        if (getIntent().getBooleanExtra("ISINRESULT", false)) {
            setResult(10000, intent);
        } else {
            startActivity(intent);

        }
        finish();
    }

    @Override
    protected void initData() {
        // Drops the trailing comma that queryData appends, e.g. "rice,tea," becomes "rice,tea";
        // this relies on queryData having filled wantstring beforehand.
        if (wantstring.length() > 1) {
            wantstring = wantstring.substring(0, wantstring.length() - 1);
        }
        // The joined history is URL-encoded into one query parameter, so commas and non-ASCII text
        // survive the request.
        JsonObjectRequest jsonRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/caiSearch?history=" + Uri.encode(wantstring), null, new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                // On failure the heading is hidden only when no suggestions are held; wantList
                // starts empty in initView, so a first failed request hides it.
                if (wantList == null || wantList.size() == 0) {
                    wantTv.setVisibility(View.GONE);
                }
                wantRg.removeAllViews();
            }

            @Override
            public String onSuccess(JSONObject backResult) {
                // A missing or malformed data field is logged and leaves wantList as it was,
                // either the empty initial list or a previous response.
                try {
                    wantList = GsonUtil.getBeanList(backResult.getString("data"), new TypeToken<List<String>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wantRg.removeAllViews();
                if (wantList == null || wantList.size() == 0) {
                    wantTv.setVisibility(View.GONE);
                } else {
                    wantTv.setVisibility(View.VISIBLE);
                    int margin = (int) mContext.getResources().getDimension(R.dimen.x31);
                    for (int i = 0; i < wantList.size(); i++) {
                        radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.layout_search_rb, null);
                        wantRg.addView(radioButton);
                        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                        layoutParams.setMargins(0, 0, margin, margin);
                        radioButton.setLayoutParams(layoutParams);
                        // Ids here are list indexes 0, 1, 2 and so on; rgClick looks them up only
                        // within the group that fired, so overlap with recentlyRg ids does not mix
                        // the groups.
                        radioButton.setId(i);
                        radioButton.setText(wantList.get(i));

                    }
                }
                return null;
            }
        });
        // Without a connection the request is built but never queued, so neither callback runs and
        // the heading stays as laid out.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(jsonRequest, TAG);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        wantList = new ArrayList<>();
        search = findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text and text that Utils.isSpecialChar flags are
                // rejected with a toast before upSearch runs; the Enter key path below applies the
                // same checks.
                if (searchEt.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(SearchActivity.this, "搜索内容不能为空");
                    return;
                } else if (Utils.isSpecialChar(searchEt.getText().toString().trim())) {
                    ToastUtil.showToast(SearchActivity.this, "搜索内容不能包含特殊字符");
                    return;
                }
                upSearch();
            }
        });
        wantTv = findViewById(R.id.want_tv);
        recentlyRg = findViewById(R.id.search_recently_rg);
        wantRg = findViewById(R.id.search_want_rg);
        emptyLy = findViewById(R.id.search_recently_empty);
        deleteImgBtn = findViewById(R.id.search_delete_imgBtn);
        backImgBtn = findViewById(R.id.back_imgBtn);
        deleteTextImgBtn = findViewById(R.id.search_deletetext_imgBtn);
        searchEt = findViewById(R.id.search_et);
        //动态监听EditText文本变化
        EditChangedListener edit = new EditChangedListener();
        searchEt.addTextChangedListener(edit);
        // queryData below sets these two views again from the rows it reads, so its result decides
        // what finally shows.
        if (!allData()) {
            deleteImgBtn.setVisibility(View.VISIBLE);
            emptyLy.setVisibility(View.GONE);
        } else {
            deleteImgBtn.setVisibility(View.GONE);
            emptyLy.setVisibility(View.VISIBLE);
        }
        // An empty term becomes the pattern "%%", which matches every stored name.
        queryData("");
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter so one press searches once; returning
                // false in every case lets the EditText keep handling the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (searchEt.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast(SearchActivity.this, "搜索内容不能为空");
                        return false;
                    } else if (Utils.isSpecialChar(searchEt.getText().toString().trim())) {
                        ToastUtil.showToast(SearchActivity.this, "搜索内容不能包含特殊字符");
                        return false;
                    }
                    upSearch();
                }
                return false;
            }
        });
    }

    private void upSearch() {
        // Repeats the blank check so an empty query never reaches the history or the next screen.
        if (!searchEt.getText().toString().trim().equals("")) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // A term already in records is not inserted again.
            boolean exist_name = hasData(searchEt.getText().toString().trim());
            if (!exist_name) {
                insertData(searchEt.getText().toString().trim());
            }
            // insertData already closes db, so this only closes a connection left open by another
            // path.
            if (db != null && db.isOpen()) {
                db.close();
            }
            Intent intent = APPIntent.getSearchResultActivity(mContext);
            intent.putExtra("searchText", searchEt.getText().toString().trim());
            if (getIntent().getBooleanExtra("ISINRESULT", false)) {
                setResult(10000, intent);
            } else {
                startActivity(intent);
            }
            finish();
        }
    }

    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The clear button appears only when the box holds at least one non-whitespace
            // character; the EditText is read directly rather than s.
            if (searchEt.getText().length() > 0 && !searchEt.getText().toString().trim().equals("")) {
                deleteTextImgBtn.setVisibility(View.VISIBLE);
            } else {
                deleteTextImgBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The insert runs in a transaction and binds the name as a parameter, so quotes in a term do
     * not break the SQL; the connection is closed afterwards, leaving db closed.
     */
    private void insertData(String tempName) {
        db = RecordSQLiteOpenHelper.getInstance(getApplicationContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("insert into records(name) values(?)", new String[]{tempName});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    private void queryData(String tempName) {
        // Wraps the term for a LIKE substring match; rows come newest first because they are
        // ordered by id descending.
        tempName = "%" + tempName + "%";
        Cursor cursor = RecordSQLiteOpenHelper.getInstance(getApplicationContext()).getReadableDatabase().rawQuery("select id ,name from records where name like?order by id desc ",
                new String[]{tempName});
        int margin = (int) mContext.getResources().getDimension(R.dimen.x31);
        if (cursor.moveToFirst()) {
            do {
                radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.layout_search_rb, null);
                recentlyRg.addView(radioButton);
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                layoutParams.setMargins(0, 0, margin, margin);
                radioButton.setLayoutParams(layoutParams);
                // Each name is appended to wantstring followed by a comma, building the history
                // list that initData sends.
                wantstring += cursor.getString(cursor.getColumnIndex("name")) + ",";
                radioButton.setText(cursor.getString(cursor.getColumnIndex("name")));
                // The button id is the row id, so ids within this group are unique as long as row
                // ids are.
                radioButton.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // Any matching row shows the clear-history button and hides the empty placeholder;
                // the else branch does the opposite when no row matches.
                deleteImgBtn.setVisibility(View.VISIBLE);
                emptyLy.setVisibility(View.GONE);
            } while (cursor.moveToNext());
        } else {
            deleteImgBtn.setVisibility(View.GONE);
            emptyLy.setVisibility(View.VISIBLE);
        }
        cursor.close();
    }

    private boolean hasData(String tempName) {
        // True when at least one row's name equals tempName exactly; unlike queryData this uses
        // equality, not a LIKE pattern.
        Cursor cursor = RecordSQLiteOpenHelper.getInstance(getApplicationContext()).getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        boolean bool = false;
        if (cursor.moveToNext()) {
            bool = true;
        }
        cursor.close();
        return bool;
    }

    private boolean allData() {
        // Only checks whether a first row exists, so the result is true for any non-empty table.
        Cursor cursor = RecordSQLiteOpenHelper.getInstance(getApplicationContext()).getReadableDatabase().rawQuery("select * from records", null);
        boolean bool = false;
        if (cursor.moveToNext()) {
            bool = true;
        }
        cursor.close();
        return bool;
    }

    private void deleteData() {
        // Removes every history row in one transaction, then closes the connection held in db.
        db = RecordSQLiteOpenHelper.getInstance(getApplicationContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from records");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing history also empties the button group and shows the placeholder so the view
            // matches the now-empty table.
            case R.id.search_delete_imgBtn:
                deleteData();
                recentlyRg.removeAllViews();
                emptyLy.setVisibility(View.VISIBLE);
                deleteImgBtn.setVisibility(View.GONE);
            case R.id.search_deletetext_imgBtn:
                searchEt.setText("");
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db can still be open if a write threw before its own close call, so it is closed here
        // once more.
        if (wantList != null) {
            wantList.clear();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
