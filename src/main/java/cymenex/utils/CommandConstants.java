/*
 * Holds the JSON key names shared by request and response messages, plus the platform value sent
 * for Android.
 */
package cymenex.utils;

public class CommandConstants {

    /**消息头部参数*/
	public static final String COMMAND_PARAM           = "command";
	
	public static final String STATUS_RESPONSE_PARAM   = "status";
	

	/**
	 * PARAM below uses the same key, so a response result and a message body sit under one field
	 * name.
	 */
	public static final String RESULT_RESPONSE_PARAM   = "object";	
	
	public static final String ERROR_MESSAGE_PARAM = "errorMsg";
	
	public static final String MESSAGE_CODE_PARAM = "code";
	
	/**消息窗体参数*/
	public static final String PARAM = "object";
	
	public static final String MOBILE_TYPE_PARAM        = "mobileType";
	
	public static final String PLATFORMTYPE_PARAM 		= "platformType";
	
	public static final String DEVICE_ID_PARAM          = "deviceId";
	
	public static final String SOFT_VERSION_PARAM       = "softwareVersion";
	
	public static final String OS_VERSION_PARAM         = "osVersion";
	
	public static final String TIMESTAMP_PARAM          = "timestamp";	
	
	public static final String PLATFORMTYPE_ANDROID      = "android";

}
