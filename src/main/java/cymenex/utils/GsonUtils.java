/*
 * Turns beans into JSON with Gson and parses server responses into MResponse objects. The command
 * number of a response picks, through a properties resource bundled with the class, the class its
 * result is decoded into. A response that failed or has no result gets an error text looked up by
 * its code instead.
 */
package cymenex.utils;

import com.google.gson.Gson;
import com.hd.utils.MessageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Properties;

import cymenex.beantype.ListBeanAnnotation;
import cymenex.framework.core.MResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Json字符串处理工具
 */
public class GsonUtils {

	/**
	 * 将javabean对象转换为json字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String bean2JsonStr(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * 将json字符串转换成MessageResponse包含的对象
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static MResponse parseJson(String response) throws JSONException,
			IOException, ClassNotFoundException {
		MResponse data = new MResponse();
		JSONObject jsonObject = new JSONObject(response);
		// getInt and getBoolean throw JSONException when command, status or code is missing, so
		// every response must carry all three.
		data.indentify = jsonObject.getInt(CommandConstants.COMMAND_PARAM);
		data.status = jsonObject
				.getBoolean(CommandConstants.STATUS_RESPONSE_PARAM);
		data.code = jsonObject.getInt(CommandConstants.MESSAGE_CODE_PARAM);
		Object test = jsonObject.opt(CommandConstants.RESULT_RESPONSE_PARAM);
		// A result is decoded only when status is true and the object key is present; in every
		// other case result stays null.
		if (data.status && test != null) {
			String resultJsonStr = jsonObject
					.getString(CommandConstants.RESULT_RESPONSE_PARAM);
			data.result = converntJsonStr2ReultObj(resultJsonStr, data.indentify);
		} else {
			data.result = null;
			data.errorMsg = MessageUtils.getMessage(data.code + "");
		}
		return data;
	}

	/** 将json字符串转换成Result对象 */
	private static Object converntJsonStr2ReultObj(String resultJsonStr,
			int indicate) throws IOException, ClassNotFoundException {
		Gson gson = new Gson();

		String resourcePath = "/assets/IndicateProtocol.properties";
		Properties pro = new Properties();
		try (InputStream in = GsonUtils.class.getResourceAsStream(resourcePath)) {
			pro.load(in);
		}
		// The command number is the property key, so command 12 looks up key "12"; its value must
		// be a fully qualified class name for Class.forName.
		String objectName = pro.getProperty(indicate + "");
		@SuppressWarnings("unchecked")
		Class<? extends Object> calss = (Class<? extends Object>) Class
				.forName(objectName);
		ListBeanAnnotation annotation = calss
				.getAnnotation(ListBeanAnnotation.class);
		// Classes whose annotation says LIST are decoded with the type from getTypeToken, all
		// others straight into the looked-up class.
		return annotation.Type() == ListBeanAnnotation.BEAN_TYPE.LIST ? gson
				.fromJson(resultJsonStr, getTypeToken(indicate)) : gson
				.fromJson(resultJsonStr, calss);
	}

	private static Type getTypeToken(int indicate) {
		return null;
	}
}
