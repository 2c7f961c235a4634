/*
 * Defines the string names the app uses as broadcast actions. Each value is Title,
 * "sellevia.shot.", followed by a suffix, so a sender and a receiver agree only when both use the
 * same field. The fields are public static but not final. Each value is therefore computed once,
 * when the class initializes, from the value Title has at that moment, and reassigning Title later
 * changes none of the others. Because the fields are not final, the values also cannot be used as
 * switch case labels.
 */
package cymenex;

/** 
 * @Description APP全局广播命令
 */
public class SelleViaBroadCast {
	
	/**
	 * The prefix for every other field. For example, it combines with "action" to give
	 * "sellevia.shot.action".
	 */
	public static String Title = "sellevia.shot.";

	/**
	 * Gives "sellevia.shot.action". Its suffix is lowercase, unlike most suffixes here, which
	 * repeat the field name.
	 */
	public static String Action = Title + "action";
	
	/**
	 * Gives "sellevia.shot.indentify", spelled exactly as written.
	 */
	public static String Indentify = Title + "indentify";
	
	/**
	 * Gives "sellevia.shot.ActionDelStartMode"; most fields below follow this pattern, with a
	 * suffix equal to the field name.
	 */
	public static String ActionDelStartMode = Title + "ActionDelStartMode";
	
	/**
	 * Differs from the field above only after the prefix, and that difference is enough for
	 * receivers to tell the two apart.
	 */
	public static String ActionSureDelStart = Title + "ActionSureDelStart";
	
	/**
	 * 用于主页Web页面全面传递，显示/关闭 后沉浸式模式
	 * */
	public static String ActionWebViewFullScreen = Title + "ActionWebViewFullScreen";
	
	/**
	 * 用于选择位置
	 * */
	public static String ActionSelectAdress = Title + "ActionSelectAdress";
	
	/**
	 * 改变刷新视图状态
	 * */
	public static String ActionSwipeRefreshView = Title + "ActionSwipeRefreshView";
	
	/**
	 * 订阅频道改变
	 * */
	public static String ActionSubscribeChange = Title + "ActionSubscribeChange";
	/**
	 * 重新关注主办发
	 * */
	public static String ActionAttentionOrg = Title + "ActionAttentionOrg";
	
	/**
	 * Intent filters compare actions as exact, case-sensitive strings. For example,
	 * "sellevia.shot.ActionPassAudit" matches only itself.
	 */
	public static String ActionPassAudit = Title + "ActionPassAudit";
	
	/**
	 * Gives "sellevia.shot.ActionCreateChannelSuccess".
	 */
	public static String ActionCreateChannelSuccess = Title + "ActionCreateChannelSuccess";
	
	public static String ActionUpdateUserInfomation = Title + "ActionUpdateUserInfomation";
	
	public static String ActionStartsFragmentRefreshData = Title + "ActionStartsFragmentRefreshData";
	
	/**
	 * 推送广播消息
	 */
	public static String ActionGetPushMessage = Title + "ActionGetPushMessage";

	/**
	 * 删除项目
	 */
	public static String ActionDelPushMessage = Title + "ActionDelPushMessage";
	
	/**
	 * Gives "sellevia.shot.ActionLuckyFinish".
	 */
	public static String ActionLuckyFinish = Title + "ActionLuckyFinish";
	
	public static String ActionHomeOnlySeenAttention = Title + "ActionHomeOnlySeenAttention";
	
	/**
	 * The missing space before the suffix does not change the result,
	 * "sellevia.shot.ActionHomeFindOrganazation".
	 */
	public static String ActionHomeFindOrganazation = Title +"ActionHomeFindOrganazation";
	
	/**
	 * 首页加载更多数据
	 */
	public static String ActionHomeLoadMoreData = Title + "ActionHomeLoadMoreData";
	
	/**
	 * 首页隐藏更多菜单
	 */
	public static String ActionHomeChangeStart = Title + "ActionHomeChangeStart";
	
	/**
	 * The suffix here is lowercase and differs from the field name, giving
	 * "sellevia.shot.openscorestore". Code must refer to this field rather than rebuild the string
	 * from its name.
	 */
	public static String ActionOpenScoreStore = Title + "openscorestore";
	
	
	/**
	 * This field and the two after it share the "ActionChange" start but end differently, so each
	 * needs its own receiver registration.
	 */
	public static String ActionChangeFansTitleBarState = Title + "ActionChangeFansTitleBarState";
	
	public static String ActionChangeDiverIntoTitleBarState = Title + "ActionChangeDiverIntoTitleBarState";
	
	public static String ActionChangeFansIntoFootViewState = Title + "ActionChangeFansIntoFootViewState";
	
	/**
	 * 退出粉丝群
	 * */
	public static String ActionExitFansGroup =  Title + "ActionExitFansGroup";
	
	/**
	 * 从任务到粉丝群主页
	 */
	public static String ActionJoinFansGroup = Title + "ActionJoinFansGroup";
	
	/**
	 * 专辑选择
	 */
	public static String ActionAlbumSelect = Title + "ActionAlbumSelect";
	
	
	/**
	 * Gives "sellevia.shot.ActionTagFamilyItemSelect".
	 */
	public static String ActionTagFamilyItemSelect = Title + "ActionTagFamilyItemSelect";

	public static String ActionSendFailedQuestionSuccess = Title + "ActionSendFailedQuestionSuccess";
	
	public static String ActionCancelSendPost = Title + "ActionCancelSendPost";
	
	public static String ActionPostAddPicture = Title + "ActionPostAddPicture";
	
	public static String ActionStartSendPost = Title + "ActionStartSendPost";
	
	/**
	 * ActionStartSendPost and ActionSendPostToServer are separate strings, so registering for one
	 * delivers nothing sent with the other.
	 */
	public static String ActionSendPostToServer = Title + "ActionSendPostToServer";
	
	/**
	 * 增加积分
	 */
	public static String ActionUserScore = Title + "ActionUserScore";
	
	/**
	 * 增加威望
	 */
	public static String ActionUserPrestige = Title + "ActionUserPrestige";
	
	/**
	 * Gives "sellevia.shot.ActionPostStartCamera".
	 */
	public static String ActionPostStartCamera = Title + "ActionPostStartCamera";
	
	public static String ActionPostAddComment = Title + "ActionPostAddComment";
	
	public static String ActionPostZAN = Title + "ActionPostZAN";
	
	public static String ActionPostDelComment = Title + "ActionPostDelComment";

	public static String ActionSnsDelPost = Title + "ActionSnsDelPost";

	/**
	 * 添加积分
	 */
	public static String ActionAddScore = Title + "ActionAddScore";
	
	/**
	 * ActionAddPrestige and ActionUserPrestige hold different strings, as do ActionAddScore and
	 * ActionUserScore, so a broadcast sent with one reaches no receiver that filters only on the
	 * other.
	 */
	public static String ActionAddPrestige = Title + "ActionAddPrestige";

	
	/**
	 * The Push fields and the Clear fields after them use different verbs in their suffixes, so
	 * "sellevia.shot.ActionPushLove" and "sellevia.shot.ActionClearLove" are distinct actions.
	 */
	public static String ActionPushNotice = Title + "ActionPushNotice";
	
	public static String ActionPushLove = Title + "ActionPushLove";
	
	public static String ActionPushAnswer = Title + "ActionPushAnswer";

	public static String ActionPushComment = Title + "ActionPushComment";
	
	public static String ActionPushActivities = Title + "ActionPushActivities";
	
	/**
	 * Gives "sellevia.shot.ActionClearNotice".
	 */
	public static String ActionClearNotice = Title + "ActionClearNotice";
	
	public static String ActionClearLove = Title + "ActionClearLove";
	
	public static String ActionClearComment = Title + "ActionClearComment";
	
	public static String ActionClearActivities = Title + "ActionClearActivities";
	
	public static String ActionChangeIcon = Title + "ActionChangeIcon";
	
	public static String ActionChangeBackGround = Title + "ActionChangeBackGround";
	
	public static String ActionChangeTitle = Title + "ActionChangeTitle";
	
	public static String ActionChangeNickName = Title + "ActionChangeNickName";
	
	public static String ActionAddFollow = Title + "ActionAddFollow";
	
	public static String ActionDelFollow = Title + "ActionDelFollow";
	
	public static String ActionAddFans = Title + "ActionAddFans";
	
	public static String ActionDelFans = Title + "ActionDelFans";
	
	public static String ActionOrganizationDelPost = Title + "ActionOrganizationDelPost";
	
	public static String ActionDelTitle = Title + "ActionDelTitle";
	
	/**
	 * Its value is a leading part of ActionCloseDiverDetailContinue, but a filter on one does not
	 * receive broadcasts sent with the other, because the whole string must match.
	 */
	public static String ActionCloseDiverDetail = Title + "ActionCloseDiverDetail";
	
	/**
	 * 关闭并继续
	 */
	public static String ActionCloseDiverDetailContinue = Title + "ActionCloseDiverDetailContinue";
	
	/**
	 * Gives "sellevia.shot.ActionSharePost".
	 */
	public static String ActionSharePost = Title + "ActionSharePost";
	
	public static String ActionSendPostSuccess = Title + "ActionSendPostSuccess";
	
	/**
	 * Gives "sellevia.shot.ActionViewGoTop".
	 */
	public static String ActionViewGoTop = Title + "ActionViewGoTop";
	
	/**
	 * Gives "sellevia.shot.ActionPostAllCommentCount".
	 */
	public static String ActionPostAllCommentCount = Title + "ActionPostAllCommentCount";
	/**
	 * 偶像专有
	 */
	public static String ActionVipSortItemTouch = Title + "ActionVipSortItemTouch";
	/**
	 * 取消分享
	 */
	public static String ActionCancelShare = Title + "ActionCancelShare";
	/**
	 * 提问
	 */
	public static String ActionConsultationAction = Title + "ActionConsultationAction";
	/**
	 * 颜色变更
	 */
	public static String ActionImageDetailColorChange = Title + "ActionImageDetailColorChange";
	/**
	 * 删除图片
	 */
	public static String ActionPostDelPicture = Title + "ActionPostDelPicture";
	/**
	 * 设置首页是否能被划出 适合于首页点击按钮切换其它页面
	 */
	public static String ActionChangeHomePageRightMenuState = Title + "ActionChangeHomePageRightMenuState";
	
	/**
	 * 首页更换视图
	 */
	public static String ActionChangeHomePageFragmentView = Title + "ActionChangeHomePageFragmentView";
	
	/**
	 * 添加图片控制器选择事件通知
	 */
	public static String ActionFinishSelectPicture = Title + "ActionFinishSelectPicture";
	
	/**
	 * 回复某人的评论,针对评论
	 */
	public static String ActionSnsReplayComment = Title + "ActionSnsReplayComment";
	
	/**
	 * Title plus "Data" gives "sellevia.shot.Data".
	 */
	public static String Data = Title + "Data";
	
	
}
