/*
 * Runs the app's home screen. It has a five-tab bottom bar that swaps fragments into a container,
 * and on the first tab a drop-down grid for picking, adding or deleting followed stars. initData
 * fills the bottom bar, shows the first tab and requests the user profile and the star list.
 * onSuccess turns the star list into allStarts, appends two local action entries and restores the
 * last chosen star. currentView, currentSelectStartPosition, allStarts and canccelStart are shared
 * by the click listeners, the global event handler and the response callbacks; every tab change
 * runs changeView to refresh the fragment, title bar and bar icons together.
 */
package cn.raltetia.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import cn.caltevan.pullview.base.VerticaGridView;
import cn.raltetia.bean.DelStart;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.FragmentMgr;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.sellevia.chat.MessageManager;
import com.hd.common.AppActivityManager;
import com.hd.log.SendLogService;
import com.hd.net.response.RspQueryAllStart;
import com.hd.net.response.RspUserInfomation;
import com.hd.ui.RecommendStartActivity;
import com.hd.ui.UserSettingActivity;
import com.hd.widget.ChangeStartItem;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.FrameworkController;
import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HomeActivity extends BaseRequestActivity implements OnClickListener
{
    /**
     * Fragment classes in bar order: indices 0 to 4 match the five bottom views, and index 5
     * replaces the fifth tab's fragment when the user type is 1. Selection is tested by comparing
     * Class references with ==.
     */
    List<Class> currentFragments = new ArrayList<Class>()
    {
        {
            add(StartsFragment.class);
            add(ConsultationFragment.class);
            add(ChannelFragment.class);
            add(MessageFragment.class);
            add(MineFragment.class);
            add(OrganizationMineFragment.class);
        }
    };

    /**
     * Class of the fragment now shown; starts on the first tab and is set before each changeView
     * call.
     */
    private Class currentView = currentFragments.get(0);
    /**
     * Icon and label views in bar order, filled by initBottomNav; changeBottomImages and
     * changeBottomTextColors index them with the same i as currentFragments.
     */
    private List<BGABadgeImageView> bottomImages = new ArrayList<BGABadgeImageView>();

    private List<TextView> bottomTexts = new ArrayList<TextView>();

    private List<TextView> bottomTips = new ArrayList<TextView>();

    private List<View> bottomNaView = new ArrayList<View>();

    /**
     * Drop-down panel holding the star grid; the title button, the back key and a tap on the panel
     * test its visibility to choose between opening and closing it.
     */
    private LinearLayout start_close_view;

    private VerticaGridView change_start_list;

    private BGABadgeLinearLayout message_count;

    private Animation top_in;
    private Animation top_out;

    private ChangeStartAdapter changeStartAdapter;

    /**
     * Stars removed in delete mode, in removal order, each with the index it had when it was
     * removed; emptied when the deletions are sent or undone.
     */
    private List<DelStart> canccelStart;
    /**
     * Created with the activity; used to post title icon changes and the delayed star-change event
     * so they run after the current work.
     */
    private Handler handler = new Handler();

    /**
     * Index into allStarts of the star shown in the title; shifted when entries before it are
     * removed or restored.
     */
    private int currentSelectStartPosition = 0;

    /**
     * Handles taps in the star grid: the last entry enters delete mode, the second to last opens
     * the recommend screen, and any other entry selects a star.
     */
    private OnItemClickListener changeStartLister = new OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                final int position, long id)
        {
            // The last entry is the local delete-mode button. It marks each real star (one with no
            // local resource) to show a cancel icon, leaves the panel open and turns the right
            // title button into the done button.
            if (position == allStarts.size() - 1)
            {
                for (RspQueryAllStart s : allStarts)
                {
                    if (s.getLocalResource() <= 0)
                    {
                        s.setNeedCancelIcon(true);
                        continue;
                    }

                    s.setNeedCancelIcon(false);
                }
                // The done button loads the current star's icon, then sends request 300084 with
                // the group ids of all pending deletions, then clears the pending deletions and
                // the cancel icons. The ids are read while the map is built, before
                // canccelStart.clear runs, so the request still carries them.
                setTitleBarRightTextAndListener("完成", false,
                        new OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                LoadLeftStartIcon(currentSelectStartPosition);
                                addRequest(
                                        300084,
                                        CommonMethod
                                                .createRequestParams(new HashMap<String, Object>()
                                                {
                                                    {
                                                        put("userId",
                                                                UserInformation
                                                                        .getUserInfomation()
                                                                        .getUserId());
                                                        put("userType",
                                                                UserInformation
                                                                        .getUserInfomation()
                                                                        .getUserType());
                                                        List<String> c = new ArrayList<String>();
                                                        for (DelStart t : canccelStart)
                                                        {
                                                            c.add(t.getData()
                                                                    .getGroupId());
                                                        }
                                                        put("starList", c);
                                                    }
                                                }));
                                canccelStart.clear();
                                for (RspQueryAllStart start : allStarts)
                                {
                                    start.setNeedCancelIcon(false);
                                }
                                changeStartAdapter.changeData(allStarts);
                                setRightDisable();
                            }
                        });
                // Broadcasts that delete mode has started, with 0 as its data.
                sendGlobalEvent(new GlobalEventData(
                        SelleViaBroadCast.ActionDelStartMode, 0));
                return;
            }

            // The second to last entry is the add-star button; the panel closes after the
            // recommend screen starts.
            if (position == allStarts.size() - 2)
            {
                Intent t = new Intent(HomeActivity.this,
                        RecommendStartActivity.class);
                t.putExtra(CommonIndentify.ViewDataIndentify, true);
                startActivity(t);
            } else
            {

                // When the tapped item's select view is visible, the tap is ignored and the panel
                // stays open.
                if (((ChangeStartItem) view).getSelect().getVisibility() == View.VISIBLE)
                {
                    return;
                }
                // Tapping the star that is already selected only closes the panel.
                if (position == currentSelectStartPosition)
                {
                    closeChangeStartView();
                    return;
                }
                // A different star: store its index, publish it through FrameworkController, and
                // update the title icon, the name and the saved choice.
                currentSelectStartPosition = position;
                FrameworkController.setSelectStart(allStarts
                        .get(currentSelectStartPosition));
                LoadLeftStartIcon(position);
            }
            closeChangeStartView();
        }

    };

    /**
     * Maps each bottom view id to its fragment class. Tapping the tab already shown returns before
     * changeView, so the same fragment is not switched in again.
     */
    private OnClickListener onBottonNavClick = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.re_starts:
                    if (currentView != currentFragments.get(0))
                    {
                        currentView = currentFragments.get(0);
                    } else
                        return;
                    break;
                case R.id.re_consulation:
                    if (currentView != currentFragments.get(1))
                    {
                        currentView = currentFragments.get(1);
                    } else
                        return;
                    break;

                case R.id.re_find:
                    if (currentView != currentFragments.get(2))
                    {
                        currentView = currentFragments.get(2);
                    } else
                        return;
                    break;

                case R.id.re_message:
                    if (currentView != currentFragments.get(3))
                    {
                        currentView = currentFragments.get(3);
                    } else
                        return;
                    break;
                case R.id.re_mine:
                    // The fifth tab shows OrganizationMineFragment when the user type is 1 and
                    // MineFragment otherwise.
                    if (UserInformation.getUserInfomation().getUserType() != 1)
                    {
                        if (currentView != currentFragments.get(4))
                        {
                            currentView = currentFragments.get(4);
                        } else
                            return;
                    } else
                    {
                        if (currentView != currentFragments.get(5))
                        {
                            currentView = currentFragments.get(5);
                        } else
                            return;
                    }

                    break;
            }

            changeView();
        }
    };

    /**
     * Tab icons by bar index, normal here and pressed in Images_p, both filled in initData.
     */
    private int[] Images;

    private int[] Images_p;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts the update check as the activity is created.
        checkUpdate();

        SendLogService sendLogService = new SendLogService();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // An intent carrying 3 under ViewDataIndentify switches to the message tab, even when it
        // is already shown. A missing key reads as 0 and other values match no case, so the tab
        // stays as is.
        if (null != intent && null != intent.getExtras())
        {
            int index = intent.getExtras().getInt(
                    CommonIndentify.ViewDataIndentify);

            if (index > 0)
            {
                switch (index)
                {
                    case 3: //切换到消息标签
                        currentView = currentFragments.get(3);
                        changeView();
                }
            }
        }
    }

    private void checkUpdate()
    {
        // Configures the Umeng update agent and asks it to check for an update;
        // setUpdateOnlyWifi(false) lets the check run on any network.
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.update(FrameworkController.getIntance());
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener()
        {

            @Override
            public void onClick(int status)
            {
                switch (status)
                {
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initTitle()
    {
        // The title bar content depends on the shown tab, so this reuses changeTitleBar.
        changeTitleBar();

    }

    @Override
    public void initView()
    {

        // Inflates the layout and wires the star panel and grid. initData uses change_start_list,
        // so this must run before it.
        setContentView(R.layout.activity_home);

        start_close_view = (LinearLayout) findViewById(R.id.start_close_view);
        start_close_view.setOnClickListener(this);

        change_start_list = (VerticaGridView) findViewById(R.id.change_start_list);
        // A transparent selector hides the grid's default tap highlight.
        change_start_list.setSelector(R.color.transparent);
        change_start_list.setOnItemClickListener(changeStartLister);

    }

    /**
     * Collects the bar views in the same order as currentFragments, then shows the message badge.
     * setMessageCount does nothing until bottomImages holds its five icons, so badge updates that
     * arrive earlier are dropped.
     */
    private void initBottomNav()
    {
        bottomNaView.add((RelativeLayout) findViewById(R.id.re_starts));
        bottomNaView.add((RelativeLayout) findViewById(R.id.re_consulation));
        bottomNaView.add((RelativeLayout) findViewById(R.id.re_find));
        bottomNaView.add((RelativeLayout) findViewById(R.id.re_message));
        bottomNaView.add((RelativeLayout) findViewById(R.id.re_mine));

        for (int i = 0; i < bottomNaView.size(); i++)
        {
            bottomNaView.get(i).setOnClickListener(onBottonNavClick);
        }

        bottomImages.add((BGABadgeImageView) findViewById(R.id.ib_starts));
        bottomImages
                .add((BGABadgeImageView) findViewById(R.id.ib_consulation));
        bottomImages.add((BGABadgeImageView) findViewById(R.id.ib_find));
        bottomImages.add((BGABadgeImageView) findViewById(R.id.ib_message));
        bottomImages.add((BGABadgeImageView) findViewById(R.id.ib_mine));

        bottomTexts.add((TextView) findViewById(R.id.tv_starts));
        bottomTexts.add((TextView) findViewById(R.id.tv_consulation));
        bottomTexts.add((TextView) findViewById(R.id.tv_find));
        bottomTexts.add((TextView) findViewById(R.id.tv_message));
        bottomTexts.add((TextView) findViewById(R.id.tv_mine));

        message_count = (BGABadgeLinearLayout) findViewById(R.id.message_count);

        setMessageCount();
    }

    /**
     * Swaps the fragment into fragment_container, then refreshes the title bar, icons and label
     * colors, all from currentView. Callers must set currentView first.
     */
    private void changeView()
    {
        FragmentMgr.swichFragment(currentView, R.id.fragment_container, this);
        changeTitleBar();
        changeBottomImages();
        changeBottomTextColors();
    }

    /**
     * Shows both title bar sides and clears the bottom flag, then each tab hides or fills what it
     * needs.
     */
    private void changeTitleBar()
    {
        showAndHideLeftTitleBar(true);
        showAndHideRightTitleBar(true);
        resetAllBottomFlag();
        if (currentView == currentFragments.get(0))
        {
            showAndHideRightTitleBar(false);
            // The title is the selected star's name once stars are loaded; otherwise it is the
            // default starts title.
            if (allStarts != null && allStarts.size() > 0)
            {
                setTitleBarTitle(allStarts.get(currentSelectStartPosition)
                        .getStarName());
            } else
            {
                setTitleBarTitle(R.string.home_title_starts);
            }
            setLeftRightBootomFlag(R.drawable.icon_triangle);
            // With no stars, the blank left icon is posted through the handler, so it is set after
            // the current work finishes.
            if (allStarts == null || allStarts.size() == 0)
            {
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        setTitleBarLeftBigIcon(R.drawable.kongbaiyuan);
                    }
                });
            }
            // The left button toggles the star panel. Opening it clears every cancel icon first,
            // so this path always opens the grid outside delete mode.
            setTitleBarLeftBigLister(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (start_close_view.getVisibility() != View.VISIBLE)
                    {
                        for (RspQueryAllStart start : allStarts)
                        {
                            start.setNeedCancelIcon(false);
                        }
                        changeStartAdapter.changeData(allStarts);
                        showChangeStartView();
                    } else
                    {
                        closeChangeStartView();
                    }
                }
            });
        } else if (currentView == currentFragments.get(2))
        {
            showAndHideLeftTitleBar(false);
            showAndHideRightTitleBar(false);
            setTitleBarTitle(R.string.home_title_channel);
        } else if (currentView == currentFragments.get(1))
        {
            showAndHideLeftTitleBar(false);
            showAndHideRightTitleBar(false);
            setTitleBarTitle(R.string.home_title_consulation);
        } else if (currentView == currentFragments.get(3))
        {
            showAndHideLeftTitleBar(false);
            showAndHideRightTitleBar(false);
            setTitleBarTitle(R.string.home_title_message);
        } else if (currentView == currentFragments.get(4)
                || currentView == currentFragments.get(5))
        {
            showAndHideLeftTitleBar(false);
            showAndHideRightTitleBar(true);
            setTitleBarTitle(R.string.home_title_mine);
            setTitleBarRightImageAndListener(R.drawable.icon_setting_selector,
                    new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            startActivity(UserSettingActivity.class);
                        }
                    });
        }
    }

    /**
     * Loops over the five tabs, with i from 0 to size minus 2, setting the pressed icon on the
     * match and the normal icon on the rest. OrganizationMineFragment at index 5 has no tab of its
     * own, so the check after the loop marks tab 4 pressed. Example: with six classes and
     * currentView at index 5, the loop leaves all five icons normal, then tab 4 gets Images_p[4].
     */
    private void changeBottomImages()
    {
        for (int i = 0; i < currentFragments.size() - 1; i++)
        {
            if (currentView == currentFragments.get(i))
            {
                bottomImages.get(i).setImageResource(Images_p[i]);
            } else
            {
                bottomImages.get(i).setImageResource(Images[i]);
            }
        }

        if (currentView == currentFragments.get(currentFragments.size() - 1)
                || currentView == currentFragments.get(currentFragments.size()
                        - 2))
        {
            bottomImages.get(currentFragments.size() - 2).setImageResource(
                    Images_p[currentFragments.size() - 2]);
        }
    }

    /**
     * Same matching as changeBottomImages, applied to label colors, including tab 4 for the index
     * 5 fragment.
     */
    private void changeBottomTextColors()
    {
        for (int i = 0; i < currentFragments.size() - 1; i++)
        {
            if (currentView == currentFragments.get(i))
            {
                bottomTexts.get(i).setTextColor(
                        getResources().getColor(R.color.hight_violet_text));
            } else
            {
                bottomTexts.get(i).setTextColor(
                        getResources().getColor(R.color.gray_text));
            }
        }

        if (currentView == currentFragments.get(currentFragments.size() - 1)
                || currentView == currentFragments.get(currentFragments.size()
                        - 2))
        {
            bottomTexts.get(currentFragments.size() - 2).setTextColor(
                    getResources().getColor(R.color.hight_violet_text));
        }
    }

    /**
     * Stars from request 300076 followed by two local entries: the add button at size minus 2 and
     * the delete-mode button at size minus 1. The grid listener relies on these positions.
     */
    private List<RspQueryAllStart> allStarts;

    /**
     * Builds the lists and icon tables before initBottomNav and changeView, which read them.
     * changeView runs while allStarts is still empty, so the title shows the default text and the
     * blank icon.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    public void initData()
    {
        allStarts = new ArrayList<RspQueryAllStart>();
        canccelStart = new ArrayList<DelStart>();

        Images = new int[]
        {
                R.drawable.icon_star, R.drawable.icon_consulation,
                R.drawable.icon_channel, R.drawable.icon_message,
                R.drawable.icon_mine
        };

        Images_p = new int[]
        {
                R.drawable.icon_star_p, R.drawable.icon_consulation_p,
                R.drawable.icon_channel_p, R.drawable.icon_message_p,
                R.drawable.icon_mine_p
        };

        initBottomNav();

        changeView();

        // The adapter starts with the empty list; later lists reach it through changeData.
        changeStartAdapter = new ChangeStartAdapter(allStarts, this);
        change_start_list.setAdapter(changeStartAdapter);

        top_in = AnimationUtils.loadAnimation(this, R.anim.top_in);
        top_out = AnimationUtils.loadAnimation(this, R.anim.top_out);

        // Requests the profile, then the star list with request 300076; both answers arrive in
        // onSuccess.
        getUserInfomation();

        addRequest(
                300076,
                CommonMethod.createRequestParams(new HashMap<String, Object>()
                {
                    {
                        put("userId",
                                UserInformation.getUserInfomation().getUserId());
                    }
                }));
    }

    /**
     * Requests the profile with 300044 when the user type is 1, sending the user id as both userId
     * and orgId. Otherwise it uses 300009 with the user id and user type.
     */
    private void getUserInfomation()
    {
        if (UserInformation.getUserInfomation().getUserType() != 1)
        {

            addRequest(300009,
                    CommonMethod
                            .createRequestParams(new HashMap<String, Object>()
                            {
                                {
                                    put("userId",
                                            UserInformation.getUserInfomation()
                                                    .getUserId());
                                    put("userType", UserInformation
                                            .getUserInfomation().getUserType());
                                }
                            }));

        } else
        {
            addRequest(300044,
                    CommonMethod
                            .createRequestParams(new HashMap<String, Object>()
                            {
                                {
                                    put("userId",
                                            UserInformation.getUserInfomation()
                                                    .getUserId());
                                    put("orgId",
                                            UserInformation.getUserInfomation()
                                                    .getUserId());
                                }
                            }));
        }
    }

    /**
     * Shows the star at position in the title. It sets the name at once, posts the logo icon,
     * posts the ActionHomeChangeStart event after 10 ms, and saves the group id as the home choice
     * that onSuccess looks for on the next load. The posted tasks read allStarts when they run,
     * not when they are posted. Does nothing when the list is null or empty.
     */
    private void LoadLeftStartIcon(final int position)
    {
        if (allStarts != null && allStarts.size() > 0)
        {
            handler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    setTitleBarLeftBigIcon(allStarts.get(position)
                            .getStarLogo(), HomeActivity.this);
                }
            });
            setTitleBarTitle(allStarts.get(position).getStarName());
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    sendGlobalEvent(new GlobalEventData(
                            SelleViaBroadCast.ActionHomeChangeStart, allStarts
                                    .get(position)));
                }
            }, 10);

            FrameworkController.getUserInfo().setHomeSelectStart(
                    allStarts.get(position).getGroupId());
        }
    }

    @Override
    public void getGlobalEvent(GlobalEventData data)
    {
        // A confirmed deletion of the entry at the index carried in the event data, as text.
        if (data.getIndentify().equals(SelleViaBroadCast.ActionSureDelStart))
        {
            // Below four entries there is at most one real star beside the two local ones, so the
            // last star cannot be removed. Example: one star plus two buttons is three entries, so
            // the toast shows and nothing changes.
            if (allStarts.size() < 4)
            {
                ToastUtils.showShort("必须选择一个明星哦~~");
                return;
            }

            // Integer.parseInt throws on data that is not a whole number; a negative index is
            // ignored.
            int delP = Integer.parseInt(data.getData().toString());
            if (delP >= 0)
            {
                // Deleting the selected star resets the selection to index 0 and publishes the
                // star that will sit there after removal: entry 1 when entry 0 is deleted,
                // otherwise entry 0. Deleting a star before the selected one moves the index down
                // by one; for example, selected 3 with 1 deleted gives 2.
                if (delP == currentSelectStartPosition)
                {
                    currentSelectStartPosition = 0;
                    FrameworkController.setSelectStart(allStarts
                            .get(delP == 0 ? 1 : 0));
                } else
                {
                    if (delP < currentSelectStartPosition)
                    {
                        currentSelectStartPosition--;
                    }
                }
                // The pending deletion keeps the index from before removal, so the star can be put
                // back in the same place.
                canccelStart.add(new DelStart(delP, allStarts.get(delP)));
                allStarts.remove(delP);
                changeStartAdapter.changeData(allStarts);
            }
        } else if (data.getIndentify()
                .equals(SelleViaBroadCast.ActionJoinFansGroup))
        {
            // Copies the join flag onto the first entry whose non-empty group id matches the
            // event's star.
            RspQueryAllStart d = (RspQueryAllStart) data.getData();
            for (RspQueryAllStart t : allStarts)
            {
                if (!CommonMethod.StringIsNullOrEmpty(t.getGroupId()))
                {
                    if (t.getGroupId().equals(d.getGroupId()))
                    {
                        t.setJoin(d.isJoin());
                        break;
                    }
                }
            }

        } else if (data.getIndentify().equals(
                SelleViaBroadCast.ActionSubscribeChange))
        {
            // A subscription change reloads the whole star list through request 300076.
            addRequest(
                    300076,
                    CommonMethod
                            .createRequestParams(new HashMap<String, Object>()
                            {
                                {
                                    put("userId",
                                            UserInformation.getUserInfomation()
                                                    .getUserId());
                                }
                            }));
        } else if (data.getIndentify().equals(
                SelleViaBroadCast.ActionGetPushMessage)
                || data.getIndentify().equals(SelleViaBroadCast.ActionDelPushMessage))
        {
            // Added or removed push messages refresh the unread badge.
            setMessageCount();
        }
    }

    /**
     * Reads the total message count from MessageManager and shows it as a text badge; the badge is
     * hidden at zero or below.
     */
    private void setMessageCount()
    {
        if (bottomImages.size() == 5)
        {
            int count = MessageManager.getinstance(this)
                    .QueryAllMessageCount();

            if (count > 0)
            {
                message_count.setVisibility(View.VISIBLE);
                message_count.showTextBadge(count + "");
            } else
            {
                message_count.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(MResponse mResponse)
    {
        super.onSuccess(mResponse);

        // Profile responses replace the stored user information when data is present.
        if (mResponse.indentify == 300009
                || mResponse.indentify == 300044)
        {
            if (getVolleyReponseData() != null)
            {
                RspUserInfomation rb = (RspUserInfomation) getVolleyReponseData();
                UserInformation.saveUserInfomation(rb);
            }
        } else if (mResponse.indentify == 300076)
        {
            // The new star list replaces allStarts; the adapter only sees it through changeData
            // below.
            allStarts = (List<RspQueryAllStart>) getVolleyReponseData();
            // No stars: blank icon, an empty list, and an empty star published as the selection.
            if (allStarts == null || allStarts.size() == 0)
            {
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        setTitleBarLeftBigIcon(R.drawable.kongbaiyuan);
                    }
                });
                allStarts = new ArrayList<RspQueryAllStart>();
                FrameworkController.setSelectStart(new RspQueryAllStart());
            } else
            {
                // Restores the choice saved by LoadLeftStartIcon by matching group ids, falling
                // back to index 0 when nothing is saved or no id matches.
                int selectP = 0;
                String lastSelect = FrameworkController.getUserInfo()
                        .getHomeSelectStart();
                if (!CommonMethod.StringIsNullOrEmpty(lastSelect))
                {
                    for (int i = 0; i < allStarts.size(); i++)
                    {
                        if (allStarts.get(i).getGroupId().equals(lastSelect))
                        {
                            selectP = i;
                            break;
                        }
                    }
                }
                LoadLeftStartIcon(selectP);
                FrameworkController.setSelectStart(allStarts.get(selectP));
            }
            // two local entries at the end: add-star button and delete-mode button
            RspQueryAllStart d = new RspQueryAllStart();
            d.setLocalResource(R.drawable.icon_change_start);
            allStarts.add(d);
            d = new RspQueryAllStart();
            d.setLocalResource(R.drawable.reduction);
            allStarts.add(d);
            // Hands the new list, with its two local entries, to the grid.
            changeStartAdapter.changeData(allStarts);
        }
    }

    @Override
    public void onError(MResponse mResponse)
    {
        super.onError(mResponse);
        // A failed star list leaves a list with one empty entry and no local buttons.
        if (mResponse.indentify == 300076)
        {
            allStarts = new ArrayList<RspQueryAllStart>();
            allStarts.add(new RspQueryAllStart());
            changeStartAdapter.changeData(allStarts);
        }
    }

    /**
     * With pending deletions, a dialog asks whether to drop the current operation. Otherwise the
     * panel hides at once and the right title button is disabled.
     */
    private void closeChangeStartView()
    {
        if (canccelStart.size() > 0)
        {
            View view = LayoutInflater.from(HomeActivity.this).inflate(
                    R.layout.exit_fansgroup_tip, null);
            TextView sure = (TextView) view.findViewById(R.id.sure);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);

            ((TextView) view.findViewById(R.id.first_tp)).setText("放弃当前操作?");
            ((TextView) view.findViewById(R.id.second_tp)).setText("");

            sure.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // restore in reverse order of removal so each position is valid again
                    for (int i = canccelStart.size() - 1; i >= 0; i--)
                    {
                        // Example: A B C D with index 1 deleted twice records (1,B) then (1,C);
                        // inserting C at 1 and then B at 1 rebuilds A B C D. Each insert at or
                        // before the selected index moves it up by one.
                        DelStart d = canccelStart.get(i);
                        allStarts.add(d.getPosition(), d.getData());
                        if (d.getPosition() <= currentSelectStartPosition)
                        {
                            currentSelectStartPosition++;
                        }
                    }

                    // After the undo, no cancel icons remain and the panel closes as it does when
                    // nothing was pending.
                    for (RspQueryAllStart start : allStarts)
                    {
                        start.setNeedCancelIcon(false);
                    }
                    changeStartAdapter.changeData(allStarts);
                    start_close_view.startAnimation(top_out);
                    start_close_view.setVisibility(View.GONE);
                    setLeftRightBootomFlag(R.drawable.icon_triangle);
                    canccelStart.clear();
                    setRightDisable();
                    CodeTipDialog.Dismiss();
                }
            });
            // Cancel only closes the dialog; the panel stays open and the deletions stay pending.
            cancel.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    CodeTipDialog.Dismiss();
                }
            });
            CodeTipDialog.Show(this, view, false);
        } else
        {
            setRightDisable();
            start_close_view.startAnimation(top_out);
            start_close_view.setVisibility(View.GONE);
            setLeftRightBootomFlag(R.drawable.icon_triangle);
        }

    }

    /**
     * Shows the panel with the top_in animation and points the title arrow up.
     */
    private void showChangeStartView()
    {
        start_close_view.setVisibility(View.VISIBLE);
        start_close_view.startAnimation(top_in);
        setLeftRightBootomFlag(R.drawable.icon_triangle_up);
    }

    @Override
    public void onClick(View view)
    {
        // A tap on the panel container closes it, with the same confirmation as the other ways of
        // closing.
        switch (view.getId())
        {
            case R.id.start_close_view:
                closeChangeStartView();
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long exitTime = 0;

    /**
     * Two back presses within 2000 ms leave the app. Example: a press at t shows the toast and
     * stores t. A press at t+1500 gives 1500, not above 2000, so AppExit runs. A press at t+2500
     * would show the toast again and store the new time.
     */
    public void exit()
    {
        if ((System.currentTimeMillis() - exitTime) > 2000)
        {
            ToastUtils.showShortWithPositon("再按一次退出",
                    Gravity.BOTTOM);
            exitTime = System.currentTimeMillis();
        } else
        {
            AppActivityManager.getAppManager().AppExit(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // On the starts tab with the panel open, back closes the panel instead of counting
            // toward exit.
            if (currentView == currentFragments.get(0))
            {
                if (start_close_view.getVisibility() == View.VISIBLE)
                {
                    closeChangeStartView();
                } else
                {
                    exit();
                }
            } else
            {
                exit();
            }
        }
        // Returns true for back, so its default handling never runs, including finishing the
        // activity. Leaving happens only through exit(). Other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
