/*
 * Shows a paged list of entries of one type, fetched through MySelfService.withdrawListTask_jfb.
 * The type comes from the constructor and is 1 when the no-argument constructor is used. Once the
 * activity is created, the fragment builds its handler and adapter and requests page 1. The
 * success callback posts the response's data map to the handler. The handler clears the list on
 * page 1, appends the returned entries and passes typesInfo to the adapter. Failures and missing
 * data leave the list unchanged.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.YueDetaileAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class YueDetailedFragment extends BaseFragment {
    @BindView(R.id.listView)
    public RecyclerView listView;
    private YueDetaileAdapter adapter;
    private Handler handler;
    /**
     * A raw list shared with the adapter by reference. Only the handler changes it, and only in
     * place.
     */
    private ArrayList list = new ArrayList<>();
    /**
     * Sent with every request and passed to the adapter.
     */
    private int type = 1 ;
    /**
     * The page of the latest request. The handler reads it to decide whether to clear the list
     * before appending.
     */
    private int page = 1;

    public YueDetailedFragment() {
    }

    @SuppressLint("ValidFragment")
    public YueDetailedFragment(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        mView = inflater.inflate(R.layout.yuedetailedfragment_layout, null);
        unbinder = ButterKnife.bind(this,mView);
        // mView is set and bound before the base onCreateView runs.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initHandler();
        }catch (Exception e){}
        // Order matters: the handler and adapter must exist before initData, because its callback
        // posts to handler.
        initListView();
        initData(1);
    }

    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0 :
                        try {
                            HashMap data = (HashMap) msg.obj;
                        // A missing list entry, or one whose text is empty, skips the update.
                        // typesInfo is applied only when a list is present.
                        if (data.get("list") != null && !TextUtils.isEmpty(String.valueOf(data.get("list")))) {
                            ArrayList array = (ArrayList) ((HashMap) msg.obj).get("list");
                            if (array != null) {
                                // Page 1 replaces the contents and later pages append, e.g. page 2
                                // with 10 entries after 20 existing ones gives 30.
                                if (page == 1) {
                                    list.clear();
                                }
                                HashMap hashMap = (HashMap) ((HashMap) msg.obj).get("typesInfo");
                                adapter.setTypesInfo(hashMap);
                                list.addAll(array);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        }catch (Exception e){}

                        break;
                }
                return false;
            }
        });
    }

    /**
     * The page is recorded before the request so the handler can read it when the reply arrives.
     * This class requests only page 1.
     */
    private void initData(int page) {
        this.page = page;
        MySelfService.getInstance(getContext()).withdrawListTask_jfb(page,type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = (HashMap) msg.get("data");
                // A null data entry posts nothing, so the list stays as it was.
                if (data != null){
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        },this));
    }

    private void initListView() {
        // The adapter gets the same list instance that the handler fills.
        adapter = new YueDetaileAdapter(getActivity(),type,list);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
    }

}
