/*
 * Keeps the logged-in user's profile in two places that must agree: the RspLogin object cached by
 * FrameworkController and the default SharedPreferences, with one preference per key constant.
 * getUserInfomation returns the cached object, or rebuilds it from preferences and caches it when
 * none is cached. Each save overload updates the cached object first and then commits the same
 * values to preferences. setValue maps a single key to the matching RspLogin setter and is shared
 * by the single-key saves.
 */
package code.common.method;

import android.preference.PreferenceManager;

import com.hd.net.response.RspLogin;
import com.hd.net.response.RspUserInfomation;

import cymenex.FrameworkController;

/**
 * 
 * 用户登录所需信息
 * 
 * 
 */
public class UserInformation {
	/**
	 * Each constant's value is the stored preference key, so changing a value orphans data already
	 * saved under the old name.
	 */
	public static final String USER_ID = "userId";
	public static final String USER_NAME = "userName";
	public static final String NICK_NAME = "nickName";
	public static final String HEAD_PORTRAIT = "headPortrait";
	public static final String USER_TYPE = "userType";
	public static final String USER_PASS_WORD = "userPassword";
	public static final String QINIU_TOKEN = "qntoken";
	public static final String GENDER = "gender";
	public static final String BIRTHDAY = "birthday";
	public static final String PHONE = "phone";
	public static final String THISLIFE = "thisLife";
	public static final String CENTERBACKGROUND = "centerBackground";
	public static final String SignInState="signInState";
	public static final String HomeSelectStart="HomeSelectStart";
	public static final String First_Sign="firstSign";
	public static final String GroupId="groupId";
	/**
	 * Never returns null: the result is either the cached object or a fresh one built from
	 * preferences.
	 */
	public static RspLogin getUserInfomation() {
		RspLogin user = null;
		// On a cache hit preferences are not read at all, so values written to preferences by
		// other means are not seen.
		if(FrameworkController.getUserInfo() !=null) {
			user = FrameworkController.getUserInfo();
		}else {
		// Defaults when a key was never saved are 0 for ints, false for booleans and empty for
		// strings, except USER_TYPE, which defaults to 3, and First_Sign, which defaults to true.
		user = new RspLogin();
		user.setApprove(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getInt(Approve, 0));
		user.setBean(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getInt(Bean, 0));
		user.setFanCount(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getInt(FanCount, 0));
		user.setActiveDegree(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getInt(ActiveDegree, 0));
		user.setRecordCount(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getInt(RecordCount, 0));
		user.setRecord(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getBoolean(Record, false));
		user.setFollow(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getBoolean(Follow, false));
		user.setUserId(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getString(USER_ID, ""));
		user.setUserName(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getString(USER_NAME, ""));
		user.setNickName(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getString(NICK_NAME, ""));
		user.setHeadPortrait(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getString(HEAD_PORTRAIT, ""));
		user.setUserType(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance()).getInt(USER_TYPE,
				3));

		user.setUserPassword(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(USER_PASS_WORD, ""));
		user.setQntoken(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(QINIU_TOKEN, ""));
		user.setGender(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(GENDER, ""));
		user.setBirthday(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(BIRTHDAY, ""));
		user.setPhone(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(PHONE, ""));
		user.setThisLife(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(THISLIFE, ""));
		user.setQntoken(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(QINIU_TOKEN, ""));
		user.setCenterBackground(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(CENTERBACKGROUND, ""));
		user.setSignInState(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getInt(SignInState, 0));
		user.setFirstSign(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getBoolean(First_Sign, true));
		user.setGroupId(PreferenceManager.getDefaultSharedPreferences(
				FrameworkController.getIntance())
				.getString(GroupId, ""));
		// Caching the rebuilt object sends later calls down the cache path. It also makes
		// FrameworkController.getUserInfo() non-null, which the other save methods and setValue
		// dereference.
		FrameworkController.setUserInfo(user);
		}
		return user;
	}

	public static void saveUserInfomation(RspLogin user) {
		// The passed object itself becomes the cached user, so later changes the caller makes to
		// it show in memory but not in preferences until it is saved again.
		FrameworkController.setUserInfo(user);
		// All keys are written in one editor and one synchronous commit.
		PreferenceManager
				.getDefaultSharedPreferences(FrameworkController.getIntance())
				.edit()
				.putString(USER_ID, user.getUserId())
				.putString(USER_NAME, user.getUserName())
				.putString(NICK_NAME, user.getNickName())
				.putString(HEAD_PORTRAIT, user.getHeadPortrait())
				.putString(USER_PASS_WORD, user.getUserPassword())
				.putString(QINIU_TOKEN, user.getQntoken())
				.putString(GENDER, user.getGender())
				.putString(BIRTHDAY,user.getBirthday())
				.putString(PHONE,user.getPhone())
				.putString(THISLIFE,user.getThisLife())
				.putString(GroupId,user.getGroupId())
				.putString(CENTERBACKGROUND,user.getCenterBackground())
				.putInt(SignInState,user.getSignInState())
				.putBoolean(First_Sign,user.isFirstSign())
				.putBoolean(Follow,user.isFollow())
				.putBoolean(Record,user.isRecord())
				.putInt(Approve,user.getApprove())
				.putInt(Bean,user.getBean())
				.putInt(FanCount,user.getFanCount())
				.putInt(ActiveDegree,user.getActiveDegree())
				.putInt(RecordCount,user.getRecordCount())
				.putInt( USER_TYPE, user.getUserType()).commit();
	}

	public static void saveUserInfomation(RspUserInfomation user) {
		// Requires a cached user, because getUserInfo() is dereferenced directly; call
		// getUserInfomation or the RspLogin overload first. Only profile and counter fields
		// change, and id, name, password, token, type, group and first-sign keep their values.
		FrameworkController.getUserInfo().setNickName(user.getNickName());
		FrameworkController.getUserInfo().setHeadPortrait(user.getHeadPortrait());
		FrameworkController.getUserInfo().setGender(user.getGender());
		FrameworkController.getUserInfo().setBirthday(user.getBirthday());
		FrameworkController.getUserInfo().setPhone(user.getPhone());
		FrameworkController.getUserInfo().setThisLife(user.getThisLife());
		FrameworkController.getUserInfo().setCenterBackground(user.getCenterBackground());
		FrameworkController.getUserInfo().setSignInState(user.getSignInState());
		FrameworkController.getUserInfo().setFollow(user.isFollow());
		FrameworkController.getUserInfo().setRecord(user.isRecord());
		FrameworkController.getUserInfo().setApprove(user.getApprove());
		FrameworkController.getUserInfo().setBean(user.getBean());
		FrameworkController.getUserInfo().setFanCount(user.getFanCount());
		FrameworkController.getUserInfo().setActiveDegree(user.getActiveDegree());
		FrameworkController.getUserInfo().setRecordCount(user.getRecordCount());
		// Writes exactly the fields copied above, so preferences stay in step with the cache.
		PreferenceManager
				.getDefaultSharedPreferences(FrameworkController.getIntance())
				.edit()
				.putString(NICK_NAME, user.getNickName())
				.putString(HEAD_PORTRAIT, user.getHeadPortrait())
				.putString(GENDER, user.getGender())
				.putString(BIRTHDAY,user.getBirthday())
				.putString(PHONE,user.getPhone())
				.putString(THISLIFE,user.getThisLife())
				.putString(CENTERBACKGROUND,user.getCenterBackground())
				.putInt(SignInState,user.getSignInState())
				.putBoolean(Follow,user.isFollow())
				.putBoolean(Record,user.isRecord())
				.putInt(Approve,user.getApprove())
				.putInt(Bean,user.getBean())
				.putInt(FanCount,user.getFanCount())
				.putInt(ActiveDegree,user.getActiveDegree())
				.putInt(RecordCount,user.getRecordCount())
				.commit();
	}


	/**
	 * Pick the overload whose type matches how getUserInfomation reads the key. Storing Bean
	 * through this String overload makes the later getInt(Bean) throw ClassCastException.
	 */
	public static void saveUserInfomation(String key, String value) {
		// Memory is updated before preferences, so if setValue throws, for example on a
		// non-numeric value for an int key, nothing is written.
		setValue(key,value);
		PreferenceManager
				.getDefaultSharedPreferences(FrameworkController.getIntance())
				.edit().putString(key, value).commit();
	}
	public static void saveUserInfomation(String key, boolean value) {
		// A boolean reaches the boolean setters as "true" or "false" and parses back unchanged.
		setValue(key,value);
		PreferenceManager
				.getDefaultSharedPreferences(FrameworkController.getIntance())
				.edit().putBoolean(key, value).commit();
	}
	
	public static void saveUserInfomation(String key, int value) {
		// Example: saveUserInfomation(Bean, 12) turns 12 into "12", parses it back to 12 for
		// setBean, then stores 12 with putInt under "Bean".
		setValue(key,value);
		PreferenceManager
		.getDefaultSharedPreferences(FrameworkController.getIntance())
		.edit().putInt(key, value).commit();
	}
	/**
	 * Dispatches on key to one setter of the cached user; a null value or an unknown key changes
	 * nothing. Int keys go through Integer.parseInt of the value's string form, which throws
	 * NumberFormatException on non-numeric input, except for ActiveDegree, where it is caught.
	 */
	public static void setValue(String key,Object value){
		if(value!=null){
			if(key.equals(UserInformation.ActiveDegree)){
				try {
					FrameworkController.getUserInfo().setActiveDegree(Integer.parseInt(String.valueOf(value)));
				} catch (NumberFormatException e) {
					// not a number: leave the cached value unchanged
				}
			}else if(key.equals(UserInformation.Approve)){
				FrameworkController.getUserInfo().setApprove(Integer.parseInt(String.valueOf(value)));
			}
			else if(key.equals(UserInformation.Bean)){
				FrameworkController.getUserInfo().setBean(Integer.parseInt(String.valueOf(value)));
			}
			else if(key.equals(UserInformation.BIRTHDAY)){
				FrameworkController.getUserInfo().setBirthday(value.toString());
			}
			else if(key.equals(UserInformation.CENTERBACKGROUND)){
				FrameworkController.getUserInfo().setCenterBackground(value.toString());
			}
			else if(key.equals(UserInformation.FanCount)){
				FrameworkController.getUserInfo().setFanCount(Integer.parseInt(String.valueOf(value)));
			}
			else if(key.equals(UserInformation.First_Sign)){
				// Boolean.parseBoolean accepts "true" in any case, so "TRUE" gives true while "1"
				// or "yes" give false.
				FrameworkController.getUserInfo().setFirstSign(Boolean.parseBoolean(value.toString()));
			}
			else if(key.equals(UserInformation.Follow)){
				FrameworkController.getUserInfo().setFollow(Boolean.parseBoolean(value.toString()));
			}
			else if(key.equals(UserInformation.GENDER)){
				FrameworkController.getUserInfo().setGender(value.toString());
			}
			// This check starts a second chain after GENDER, but all key values are distinct, so
			// at most one setter runs per call.
			if(key.equals(UserInformation.GroupId)){
				FrameworkController.getUserInfo().setGroupId(value.toString());
			}
			else if(key.equals(UserInformation.HEAD_PORTRAIT)){
				FrameworkController.getUserInfo().setHeadPortrait(value.toString());
			}
			else if(key.equals(UserInformation.NICK_NAME)){
				FrameworkController.getUserInfo().setNickName(value.toString());
			}
			else if(key.equals(UserInformation.PHONE)){
				FrameworkController.getUserInfo().setPhone(value.toString());
			}
			else if(key.equals(UserInformation.QINIU_TOKEN)){
				FrameworkController.getUserInfo().setQntoken(value.toString());
			}
			else if(key.equals(UserInformation.Record)){
				FrameworkController.getUserInfo().setRecord(Boolean.parseBoolean(value.toString()));
			}
			else if(key.equals(UserInformation.RecordCount)){
				FrameworkController.getUserInfo().setRecordCount(Integer.parseInt(String.valueOf(value)));
			}
			else if(key.equals(UserInformation.SignInState)){
				FrameworkController.getUserInfo().setSignInState(Integer.parseInt(String.valueOf(value)));
			}
			else if(key.equals(UserInformation.THISLIFE)){
				FrameworkController.getUserInfo().setThisLife(String.valueOf(value));
			}
			else if(key.equals(UserInformation.USER_ID)){
				FrameworkController.getUserInfo().setUserId(String.valueOf(value));
			}
			else if(key.equals(UserInformation.USER_NAME)){
				FrameworkController.getUserInfo().setUserName(String.valueOf(value));
			}
			else if(key.equals(UserInformation.USER_PASS_WORD)){
				FrameworkController.getUserInfo().setUserPassword(String.valueOf(value));
			}
			else if(key.equals(UserInformation.USER_TYPE)){
				FrameworkController.getUserInfo().setUserType(Integer.parseInt(String.valueOf(value)));
			}
			else if(key.equals(UserInformation.HomeSelectStart)){
				if(value!=null)
				FrameworkController.getUserInfo().setHomeSelectStart(String.valueOf(value));
			}
		}
	}
	
	
	/**
	 * Declared after the methods, but as compile-time string constants they are usable above
	 * regardless of position. The same key rules apply as for the constants at the top.
	 */
	public static final String Approve="Approve";
	public static final String Bean="Bean";
	public static final String FanCount="FanCount";
	public static final String ActiveDegree="ActiveDegree";
	public static final String RecordCount="RecordCount";
	public static final String Record="Record";
	public static final String Follow="Follow";
}
