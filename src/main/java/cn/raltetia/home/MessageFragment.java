/*
 * Shows stored chat messages in a swipe-menu list. Data is reloaded in full from MessageManager on
 * initData, on push and delete global events, after a swipe delete, and after an unread count is
 * cleared. Each reload replaces chatDatas and hands the new list to the adapter, so the handlers'
 * positions index into what is shown. A swipe reveals a delete action; a tap opens a screen chosen
 * by chat type, then clears that message's notification and unread count and broadcasts a delete
 * event. initView must run before initData, which attaches the adapter to message_list.
 */
package cn.raltetia.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sellevia.chat.ChatMessage;
import com.sellevia.chat.ChatType;
import com.sellevia.chat.MessageManager;
import com.hd.message.OfficalMessageActivity;
import com.hd.message.SecretaryActivity;
import com.hd.post.detail.PostDetailActivity;
import com.hd.utils.WidgetController;

import java.util.ArrayList;
import java.util.List;

import cymenex.SelleViaBroadCast;

public class MessageFragment extends BaseRequestFragment {

    /**
     * Replaced, never edited in place, on every reload; the click and menu handlers look up rows
     * in it by list position.
     */
    private List<ChatMessage> chatDatas;

    private MessageAdapter adapter;

    private SwipeMenuListView message_list;

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // rootView comes from the base fragment and holds the frament_message layout.
        message_list = (SwipeMenuListView) rootView.findViewById(R.id.message_list);
        message_list.setSelector(R.drawable.item_selector);
        init_SwipeListView();
    }

    @Override
    public void initData() {


        chatDatas = new ArrayList<ChatMessage>();

        adapter = new MessageAdapter(chatDatas, getActivity());

        message_list.setAdapter(adapter);
        // The adapter starts on an empty list and is then switched to the stored messages, so the
        // list is attached before any data arrives.
        chatDatas = MessageManager.getinstance(getActivity()).QueryAllData();

        adapter.changeData(chatDatas);

    }

    @Override
    public void initFragment() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void getGlobalEvent(GlobalEventData data) {
        // Push and delete events trigger the same full reload from the store.
        if (data.getIndentify().equals(SelleViaBroadCast.ActionGetPushMessage)) {
            chatDatas = MessageManager.getinstance(getActivity()).QueryAllData();
            adapter.changeData(chatDatas);

        } else if (data.getIndentify().equals(SelleViaBroadCast.ActionDelPushMessage)) {
            chatDatas = MessageManager.getinstance(getActivity()).QueryAllData();
            adapter.changeData(chatDatas);

        }

    }

    @Override
    public int setContentView() {
        return R.layout.frament_message;
    }


    /**
     * 初始化滑动菜单
     */
    private void init_SwipeListView() {
        final SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {


                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // A width of 90 dp, turned into pixels for this screen's density.
                openItem.setWidth(WidgetController.dip2px(getActivity(), 90));
                openItem.setTitle("Open");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(WidgetController.dip2px(getActivity(), 90));
                deleteItem.setIcon(R.drawable.ic_delete);
                // The menu holds just this delete item, so its clicks arrive with index 0.
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        message_list.setMenuCreator(creator);

        // listener item click event
        message_list
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {


                        // Index 0 is the delete item: the message is removed from the store, the
                        // list is requeried and the adapter refreshed.
                        switch (index) {
                            case 0:

                                MessageManager.getinstance(getActivity()).clearData(chatDatas.get(position));
                                chatDatas = MessageManager.getinstance(getActivity()).QueryAllData();
                                adapter.changeData(chatDatas);
                                break;

                            default:
                                break;
                        }


                        // false : close the menu; true : not close the menu
                        return false;
                    }
                });

        // set SwipeListener
        message_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
                if (position == 0) {

                    // getChildAt takes an index among the currently visible rows, not an adapter
                    // position.
                    android.view.View temp = message_list.getChildAt(position);

                    // For the first child, the menu is hidden and closed as the swipe begins, so
                    // it never opens there.
                    if (temp instanceof SwipeMenuLayout) {
                        ((SwipeMenuLayout) temp).getMenuView().setVisibility(View.INVISIBLE);
                        ((SwipeMenuLayout) temp).smoothCloseMenu();
                    }

                }

            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                if (position == 0) {


                    android.view.View temp = message_list.getChildAt(position);

                    if (temp instanceof SwipeMenuLayout) {
                        ((SwipeMenuLayout) temp).smoothCloseMenu();


                    }
                }

            }
        });

        message_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {


                // Returns false, so long presses are not consumed and have no action of their own.
                return false;
            }
        });

        message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Any exception thrown while handling the tap is caught and ignored.
                try {

                    Intent iten = null;

                    // A row id of 0 opens the secretary screen without looking up a message, but
                    // the unread count below is still checked.
                    if (0 == id) {

                        startActivity(SecretaryActivity.class);

                    } else {

                        ChatMessage temp = chatDatas.get(position);

                        // Type 1 opens official messages and type 3 opens the post by its id; type
                        // 2 and USER_QUESTION start nothing.
                        if (temp.getChatType() == 1) {
                            iten = new Intent(getActivity(), OfficalMessageActivity.class);
                        } else if (temp.getChatType() == 2) {

                        } else if (temp.getChatType() == 3) {
                            iten = new Intent(getActivity(), PostDetailActivity.class);
                            try {
                                iten.putExtra(CommonIndentify.ViewDataIndentify, temp.getPostId());

                            } catch (Exception e) {
                                // If adding the post id fails, the handler returns early and the
                                // unread count is left as it is.
                                return;
                            }

                        } else if (temp.getChatType() == ChatType.USER_QUESTION) {

                        }

                        if (iten != null)
                            startActivity(iten);

                    }

                    // Only for unread messages: the system notification is cancelled by its stored
                    // id, the count is cleared in the store, and a delete event carrying the
                    // message is broadcast before reloading.
                    if (chatDatas.get(position).getCount() > 0) {
                        NotificationManager mNotifyMgr = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.cancel(chatDatas.get(position).getNotifyId());
                        MessageManager.getinstance(getActivity()).clearCount(chatDatas
                                .get(position));

                        GlobalEventData item = new GlobalEventData(SelleViaBroadCast.ActionDelPushMessage, chatDatas
                                .get(position));

                        sendGlobalEvent(item);

                        // Reloading after clearCount makes the badge for this row disappear.
                        chatDatas = MessageManager.getinstance(getActivity()).QueryAllData();
                        adapter.changeData(chatDatas);
                    }

                } catch (Exception e) {
                }

            }
        });

    }


}
