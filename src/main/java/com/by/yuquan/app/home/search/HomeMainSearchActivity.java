/*
 * Hosts a search screen with a text box, a three-page tab strip over a ViewPager of record
 * fragments, and one result fragment overlaid in a separate container. Typing toggles a clear
 * button. Pressing the submit button or the keyboard search action calls setResultIsShow, which
 * hides the pager and asks the result fragment to search with the current type. The type field is
 * shared state: it starts at 1 and follows the selected page as position plus one, so selecting
 * another page while text is present re-runs the search for that page. Back either closes the
 * screen or returns from results to the pager, depending on isFromKeyWork.
 */
package com.by.yuquan.app.home.search;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;

public class HomeMainSearchActivity extends BaseActivity implements TextWatcher {

    /**
     * Set once the screen was opened with a keyword extra; after that, back from the results
     * closes the screen instead of returning to the tabs.
     */
    private boolean isFromKeyWork = false;
    private TextView search_submit_text;
    public EditText search_edit;
    public LinearLayout edit_content_del;
    public LinearLayout search_quxiao_btn;
    private LinearLayout titleBar_back;

    private SlidingTabLayout home_search_tablayout;
    private ViewPager home_search_viewpager;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private ArrayList<String> list_Title = new ArrayList<String>();
    private ViewPagerAdapter adapter ;
    /**
     * Page index plus one, so the second page gives 2; it starts at 1 to match the first page
     * before any selection event arrives.
     */
    private int type = 1;
    private SearchResultFragment searchResultFragment ;
    /**
     * One result fragment is created with the activity and reused for every search, so later
     * setType and searchData calls always reach the same instance.
     */
    public HomeMainSearchActivity(){
        this.searchResultFragment = new SearchResultFragment();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.getAttributes();
        // Adjust-nothing mode keeps the soft keyboard from resizing or panning the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setContentView(R.layout.homemainsearchactivity_layout);
        super.onCreate(savedInstanceState);
        // initView must run before checkToSearchView, which uses the tab layout, edit box and
        // button that initView looks up.
        initView();
        checkToSearchView();

    }

    /**
     * With a non-empty keyword extra, selects the tab from the type extra (0 when absent), fills
     * the edit box and simulates a submit click so results open at once; with no keyword nothing
     * changes and the tabs stay visible.
     */
    private void checkToSearchView(){
        String from_keywork = getIntent().getStringExtra("keywork");
        int from_type = getIntent().getIntExtra("type",0);
        if (!TextUtils.isEmpty(from_keywork)){
            home_search_tablayout.setCurrentTab(from_type);
            search_edit.setText(from_keywork);
            // The text is set first because the click handler reads the edit box and would
            // otherwise show the empty-input toast.
            search_quxiao_btn.performClick();
            isFromKeyWork = true;
        }
    }

    private void initView(){
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titleBar_back.setOnClickListener(this);


        home_search_tablayout = (SlidingTabLayout) findViewById(R.id.home_search_tablayout);
        home_search_viewpager = (ViewPager) findViewById(R.id.home_search_viewpager);

        search_quxiao_btn = (LinearLayout) findViewById(R.id.search_quxiao_btn);
        edit_content_del = (LinearLayout) findViewById(R.id.edit_content_del);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_submit_text = (TextView) findViewById(R.id.search_submit_text);


        search_quxiao_btn.setOnClickListener(this);
        edit_content_del.setOnClickListener(this);

        search_edit.addTextChangedListener(this);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returns true only for the search action, so that key is consumed here; other
                // actions fall through to default handling.
                boolean isKeySyn = false;
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    isKeySyn = true;
                    search_quxiao_btn.performClick();
                }
                return isKeySyn;
            }
        });

        home_search_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, page 0 gives type 1 and page 2 gives type 3.
                type = position+1;
                // With an empty box, paging only changes type and no search runs.
                if (!TextUtils.isEmpty(search_edit.getText().toString())){
                    adapter.notifyDataSetChanged();
                    setResultIsShow(true,search_edit.getText().toString());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initViewPager();
    }

    /**
     * The three pages are separate instances of the same record fragment, paired by index with the
     * three titles, so both lists must stay the same length for the adapter.
     */
    private void initViewPager() {
        SearchMainRecordFragment tab1 = new SearchMainRecordFragment();
        SearchMainRecordFragment tab2 = new SearchMainRecordFragment();
        SearchMainRecordFragment tab3 = new SearchMainRecordFragment();
        fragmentList.add(tab1);
        fragmentList.add(tab2);
        fragmentList.add(tab3);

        list_Title.add("淘宝");
        list_Title.add("京东");
        list_Title.add("拼多多");

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this,fragmentList,list_Title);
        home_search_viewpager.setAdapter(adapter);
        home_search_tablayout.setViewPager(home_search_viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBar_back:
                onback();
                break;
            case R.id.search_quxiao_btn:
                // The button only searches while its label reads the search text; with any other
                // label a click does nothing here.
                if ("搜索".equals(search_submit_text.getText().toString())){
                    hideKeyboard(v);
                    String searchValue = search_edit.getText().toString();
                    if (TextUtils.isEmpty(searchValue)){
                        Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                        // Empty input stops before the result fragment is touched, so the tabs
                        // stay on screen.
                        return;
                    }
                    setResultIsShow(true,searchValue);
                }
                break;
            case R.id.edit_content_del:
                search_edit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard through the clicked view's window token; nothing happens when no input
     * method service is returned.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * Adds the result fragment only when its container holds none yet, then shows or hides it in
     * the same transaction. Showing hides the pager, makes the tab indicator fully transparent and
     * starts a search with the current type on page 1. Hiding restores the pager and an opaque
     * indicator colour.
     */
    public void setResultIsShow(boolean isShow,String keyWord){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout) == null){
            ft.add(R.id.search_result_fragment_layout,searchResultFragment);
        }else {
            searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout);
        }
        if (isShow){
            home_search_tablayout.setIndicatorColor(ColorUtil.formtColor("#00000000"));
            home_search_viewpager.setVisibility(View.GONE);
            ft.show(searchResultFragment);

            searchResultFragment.setType(type);
            searchResultFragment.setShaixuanVisibilty( true);
            // Exceptions from setTabZonghe are printed and ignored, so the search below still
            // runs.
            try {
                searchResultFragment.setTabZonghe();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Apart from type and keyword, the arguments are fixed: 1, 0, 0 and two empty strings.
            searchResultFragment.searchData(type, 1, 0, keyWord, 0, "", "");

        }else {
            home_search_tablayout.setIndicatorColor(ColorUtil.formtColor("#FFFF5847"));
            home_search_viewpager.setVisibility(View.VISIBLE);

            ft.hide(searchResultFragment);
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_BACK:
                onback();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A gone pager means results are showing. After a keyword launch that closes the screen;
     * otherwise results are hidden and the box is cleared, which also hides the clear button
     * through onTextChanged.
     */
    public void onback(){
        if (home_search_viewpager.getVisibility() == View.GONE){
            if (isFromKeyWork){
                finish();
            }else {
                setResultIsShow(false,"");
                search_edit.setText("");
            }
        }else {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible exactly while the box holds text.
        if (s.length() > 0){
            edit_content_del.setVisibility(View.VISIBLE);
        }else {
            edit_content_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
