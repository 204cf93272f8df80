/*
 * Shows a timed-sale screen: a horizontal strip of fifteen time slots above a paged goods list.
 * bindData builds the slots and selects the one that matches the current hour. It starts a
 * countdown to that slot's end and wires taps, list swipes and load-more to initData. initData
 * requests one page for the slot in hour_type and posts the result to the handler built by
 * initHandler. That handler re-scrolls the strip, sets the list adapter's label through
 * setTimeAdapterState, and clears, appends to or ends the shared list.
 */
package com.by.yuquan.app.home;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter;
import com.by.yuquan.app.adapter.HomeTimeListAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.base.HorizontalRecyclerView;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.model.HomeTimeBean;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.view.CountDownView;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class LimitedTimeFragment extends BaseFragment {

    HorizontalListView hlv_view;
    private HorizontalRecyclerView listView;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Index into timeList of the slot the list shows. It is set by taps, selection events and list
     * swipes, and setTimeAdapterState reads it to pick the label.
     */
    private int currentNumer = 0;
    HomeTimeListAdapter homeTimeListAdapter;
    private HomeIndexFragmentAdapter adapter;
    private Handler handler;
    /**
     * Handle given by the load-more wrapper. It stays null until the first onLoadMore call.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Tag of the selected slot as a string. Each request sends it as the slot parameter, and it
     * drives the strip's scroll offset. bindData overwrites the default with the tag of the slot
     * for the current hour.
     */
    private String hour_type = "1";

    /**
     * Goods rows shared with HomeIndexFragmentAdapter. The handler clears and appends to this
     * list, and each change is followed by a notify call on that adapter.
     */
    private ArrayList list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_limited_time, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("限时秒杀");
        bindData();
        initHandler();
    }

    /**
     * Page of the last request. It is 0 before any load, so the first onLoadMore raises it to 1,
     * and slot changes reset it to 1 directly before requesting.
     */
    private int page = 0;

    /**
     * Fifteen slots: five start times repeated in three blocks with tags 2–6, 7–11 and 12–16. Only
     * the middle block can start selected.
     */
    ArrayList<HomeTimeBean> timeList = new ArrayList<HomeTimeBean>();

    private void bindData() {
        timeList.clear();
        hlv_view = (HorizontalListView) mView.findViewById(R.id.hlv_view);
        CountDownView cdv_view = (CountDownView) mView.findViewById(R.id.cdv_view);

        Drawable mDrawable = getResources().getDrawable(R.drawable.shape_miaosha_time_yuan);
        cdv_view.setTextViewDrawable(mDrawable);
        cdv_view.setTextViewPadding(5, 5, 5, 5);
        cdv_view.setTextViewMargin(10, 10, 10, 10);
        // The local hour, 0–23, decides which middle-block slot is selected below. For example, at
        // 13 only the 12:00 slot with tag 9 passes its range check.
        int houreInt = new Date().getHours();
        String s = "00:00";

        timeList.add(new HomeTimeBean(s, 2, false));
        timeList.add(new HomeTimeBean("10:00", 3, false));
        timeList.add(new HomeTimeBean("12:00", 4, false));
        timeList.add(new HomeTimeBean("15:00", 5, false));
        timeList.add(new HomeTimeBean("20:00", 6, false));
        timeList.add(new HomeTimeBean(s, 7, (houreInt >= 0 && houreInt < 10)));
        timeList.add(new HomeTimeBean("10:00", 8, (houreInt >= 10 && houreInt < 12)));
        timeList.add(new HomeTimeBean("12:00", 9, (houreInt >= 12 && houreInt < 15)));
        timeList.add(new HomeTimeBean("15:00", 10, (houreInt >= 15 && houreInt < 20)));
        timeList.add(new HomeTimeBean("20:00", 11, (houreInt >= 20 && houreInt < 24)));
        timeList.add(new HomeTimeBean(s, 12, false));
        timeList.add(new HomeTimeBean("10:00", 13, false));
        timeList.add(new HomeTimeBean("12:00", 14, false));
        timeList.add(new HomeTimeBean("15:00", 15, false));
        timeList.add(new HomeTimeBean("20:00", 16, false));

        // Exactly one middle slot is selected, since the five hour ranges cover 0–23 without
        // overlap. shi is the end hour of that slot: tag 7 ends at 10, tag 8 at 12, tag 9 at 15
        // and tag 10 at 20. Tag 11 falls to the default of 24, which is next midnight.
        for (int i = 0; i < timeList.size(); i++) {
            if (timeList.get(i).isSelect()) {
                hour_type = timeList.get(i).getTag() + "";
                int shi = 0;
                int tag = timeList.get(i).getTag();
                switch (tag) {
                    case 7:
                        shi = 10;
                        break;
                    case 8:
                        shi = 12;
                        break;
                    case 9:
                        shi = 15;
                        break;
                    case 10:
                        shi = 20;
                        break;
                    default:
                        shi = 24;
                }

                // The countdown stops at today's midnight plus shi hours in milliseconds. At 13:00
                // with shi 15, that is midnight + 54,000,000 ms, i.e. 15:00 today. The largest
                // product, 24 hours, is 86,400,000 and fits in an int.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                Date s1 = calendar.getTime();
                long val = 60 * 60 * 1000 * shi + s1.getTime();
                cdv_view.setStopTime(val);
            }
        }

        homeTimeListAdapter = new HomeTimeListAdapter(getContext(), timeList);
        hlv_view.setAdapter(homeTimeListAdapter);
        hlv_view.getParent().requestDisallowInterceptTouchEvent(true);
        hlv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap moves the single selection to the tapped slot, switches hour_type to its
                // tag and restarts paging. The list is emptied and shown empty before page 1 is
                // requested, so rows of the old slot don't mix with the new ones.
                for (int i = 0; i < timeList.size(); i++) {
                    timeList.get(i).setSelect(false);
                }
                currentNumer = position;
                timeList.get(position).setSelect(true);
                homeTimeListAdapter.notifyDataSetChanged();
                hour_type = timeList.get(position).getTag() + "";
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });

        // Only records the position; selection events don't reload the list.
        hlv_view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentNumer = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listView = (HorizontalRecyclerView) mView.findViewById(R.id.listView);

        adapter = new HomeIndexFragmentAdapter(getContext(), list);
        listView.setOnleftrightfloorlister(new HorizontalRecyclerView.OnLeftrightFloorLister() {
            @Override
            public void onfloor(boolean leftorrightile) {
                // Swipes on the goods list step the slot: true moves one slot back, false one slot
                // ahead, starting from the position read fresh from the strip adapter. Stepping
                // back stops at index 0. Stepping ahead returns unchanged when the next index
                // would be the last one, so this path reaches at most index 13.
                currentNumer = homeTimeListAdapter.getCurrentPosition();
                if (leftorrightile) {
                    if (currentNumer == 0) {
                        return;
                    }
                    if (currentNumer - 1 <= 0) {
                        currentNumer = 0;
                    } else {
                        currentNumer--;
                    }
                } else {

                    if (currentNumer + 1 == timeList.size() - 1) {
                        return;
                    }
                    if (currentNumer + 1 >= timeList.size() - 1) {
                        currentNumer = timeList.size() - 1;
                    } else {
                        currentNumer++;
                    }
                }

                // Same reset as a tap: move the selection, update hour_type, empty the list and
                // request page 1.
                for (int i = 0; i < timeList.size(); i++) {
                    timeList.get(i).setSelect(false);
                }
                timeList.get(currentNumer).setSelect(true);
                homeTimeListAdapter.notifyDataSetChanged();
                hour_type = timeList.get(currentNumer).getTag() + "";

                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }

        });
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        listView.setAdapter(adapter);

        // Measures one slot view with unspecified size to get a slot width, then scrolls the strip
        // by (tag − 4) widths. A slot's index is its tag minus 2, so two slots stay left of the
        // selected one. For example, tag 9 sits at index 7 and the strip scrolls by 5 widths.
        View view2 = homeTimeListAdapter.getView(0, null, hlv_view);
        view2.measure(0, 0);
        int w = view2.getMeasuredWidth();
        hlv_view.scrollTo(w * (Integer.parseInt(hour_type) - 4));
        // Wraps the goods adapter with footer, no-more and failed views. The wrapper, not the bare
        // adapter, is attached to listView by into.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Keeps the handle so later responses can turn loading on or off. It
                        // starts the footer's frame animation if the footer image has a
                        // background, then requests the next page.
                        loadMoreEnabled = enabled;
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        page++;
                        initData(page);
                    }
                })
                .into(listView);
    }

    private void initData(int page2) {
        // Requests one page of goods for the current hour_type. The page is passed in rather than
        // read from the field, so callers update page first.
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(hour_type, String.valueOf(page2), new OnLoadLifefulListener<HashMap>(
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // A response with a data list, even an empty one, is posted as what = 0.
                        // One without a data list is posted as what = -1.
                        ArrayList arrayList = (ArrayList) msg.get("data");
                        if (arrayList != null) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = arrayList;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        // A failed load steps the page back and shows the failed footer, whose
                        // tap asks for that page again.
                        page--;
                        if (loadMoreEnabled != null) {
                            loadMoreEnabled.setLoadFailed(true);
                        }
                    }
                }, LimitedTimeFragment.this));
    }

    private void initHandler() {
        // Created after bindData, but no request starts until a tap, swipe or load-more callback,
        // so handler is set before any response is posted. Returning false lets the Handler's own
        // handleMessage run after this callback.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Each result first restores the strip scroll for hour_type, using the
                        // same width formula as bindData, and refreshes the adapter's label.
                        View view2 = homeTimeListAdapter.getView(0, null, hlv_view);
                        view2.measure(0, 0);
                        int w = view2.getMeasuredWidth();
                        hlv_view.scrollTo(w * (Integer.parseInt(hour_type) - 4));
                        setTimeAdapterState();
                        ArrayList arrayList = (ArrayList) msg.obj;
                        // Page 1 replaces the list. Loading is turned back on, since the previous
                        // slot may have turned it off, and old rows are dropped. An empty first
                        // page stops here without any notify call.
                        if (page == 1) {
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            if (arrayList.size() == 0) {
                                break;
                            }
                        }
                        // An empty later page ends paging. Loading is turned off and the footer
                        // row, which sits at index list.size() after the rows, is redrawn as the
                        // no-more view.
                        if (arrayList.size() == 0 && page != 1) {
                            //  没有数据了，没有更多了吧
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        } else {
                            // Otherwise the new rows are appended starting at index s. Fewer than
                            // 5 rows in total also ends paging, with the no-more view turned off
                            // and the footer redrawn; for example, a first page of 3 rows gives s
                            // = 0 and size 3. With 5 or more rows, only the inserted range from s
                            // is notified.
                            int s = list.size();
                            list.addAll(arrayList);
                            if (list.size() < 5) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                                adapter.notifyItemChanged(list.size());
                            } else {
                                adapter.notifyItemRangeInserted(s, arrayList.size());
                            }
                        }
                        break;
                    // A missing data list only re-scrolls the strip. The list stays as it was, and
                    // page is not stepped back as it is on failure.
                    case -1:
                        View view21 = homeTimeListAdapter.getView(0, null, hlv_view);
                        view21.measure(0, 0);
                        int w1 = view21.getMeasuredWidth();
                        hlv_view.scrollTo(w1 * (Integer.parseInt(hour_type) - 4));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sets the list's label from the selected slot and the current hour. Slots at or before the
     * slot holding the current hour get the fixed label; later ones get their start time plus a
     * suffix. Tags below 7 always get the fixed label, and tags 12–16 always fall in the later
     * case. For example, at 13:00 tags 8 and 9 give the fixed label and tag 10 gives "15:00" plus
     * the suffix.
     */
    private void setTimeAdapterState() {
        int tag = timeList.get(currentNumer).getTag();
        int houreInt = new Date().getHours();
        if (tag < 7) {
            adapter.setTimeState("马上抢");
        } else if (houreInt >= 0 && houreInt < 10) {
            if (tag == 7) {
                adapter.setTimeState("马上抢");
            } else {
                adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
            }
        } else if (houreInt >= 10 && houreInt < 12) {
            if (tag == 8) {
                adapter.setTimeState("马上抢");
            } else if (tag < 8) {
                adapter.setTimeState("马上抢");
            } else {
                adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
            }
        } else if (houreInt >= 12 && houreInt < 15) {
            if (tag == 9) {
                adapter.setTimeState("马上抢");
            } else if (tag < 9) {
                adapter.setTimeState("马上抢");
            } else {
                adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
            }
        } else if (houreInt >= 15 && houreInt < 20) {
            if (tag == 10) {
                adapter.setTimeState("马上抢");
            } else if (tag < 10) {
                adapter.setTimeState("马上抢");
            } else {
                adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
            }
        } else if (houreInt >= 20) {
            if (tag == 11) {
                adapter.setTimeState("马上抢");
            } else if (tag < 11) {
                adapter.setTimeState("马上抢");
            } else {
                adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
            }
        }
    }
}
