/*
 * Enumerates request action kinds; getAction returns UKNOW for every identifier it receives.
 */
package code.volley.lay;

public class RequestAction {

	public enum requestAction{
		UKNOW,REGIST,RECOMMEND_FANSGROUP,RECOMMEND_FANS,GET_CHECK_CODE,FIND_PSD_WORD,RECOMMEND,SNS,LOGIN,USER_INFO
	}
	
	public static requestAction getAction(int indentify){
		return requestAction.UKNOW;
	}
}
