/*
 * Turns a JSON response envelope into an MResponse and looks up error text by code. exchange
 * copies the envelope fields, then parses the object payload into the given class. The payload
 * becomes one bean, or a list when the class's ListBeanAnnotation says LIST. getErrorMsg reads
 * messages from a properties resource that is loaded once.
 */
package code.volley.lay;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.LogUtil;
import com.hd.utils.MessageUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import cymenex.beantype.ListBeanAnnotation;
import cymenex.framework.core.MResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description JsonObject转换成实体
 * 
 */
public class JsonObjectToStruct {

	/**
	 * @description 错误信息路径
	 */
	private static String errorMsgResourceFile = "/assets/FailureMessage.properties";

	private static Properties errorMsgPro = null;

	/**
	 * @Description 获取错误信息
	 * @param code
	 * @return String
	 */
	public static String getErrorMsg(String code) {

		try {
			// If loading fails, the empty Properties object is kept, so later calls don't retry
			// and return null for every code.
			if (errorMsgPro == null) {
				errorMsgPro = new Properties();
				try (InputStream in = MessageUtils.class.getResourceAsStream(errorMsgResourceFile)) {
					errorMsgPro.load(in);
				}
			}
		} catch (Exception e) {
		}

		return errorMsgPro.getProperty(code);
	}

	/**
	 * @description 数据转换
	 * @param data
	 * @param cls
	 * @param indentify
	 * @return MResponse
	 */
	public static MResponse exchange(JSONObject data, Class<? extends Object> cls, int indentify) {
		MResponse Rb = new MResponse();
		try {
			// The response id comes from the payload's command field; the indentify argument is
			// used only in the debug log.
			Rb.indentify = data.getInt("command");
			Rb.status = data.getBoolean("status");
			Rb.code = data.getInt("code");
			Rb.errorMsg = data.getString("errorMsg");
			String obj = data.get("object").toString();

			if (VolleyRequest.isDEBUG()) {
				Log.e("22", indentify + ":" + obj);
			}

			// 处理集合
			if (cls.getAnnotation(ListBeanAnnotation.class).Type() == ListBeanAnnotation.BEAN_TYPE.LIST) {
				// Each array element is parsed on its own into cls, so the result is a List of
				// beans rather than one bean.
				JSONArray arrayString = new JSONArray(obj);
				List<Object> re = new ArrayList<Object>();
				for (int i = 0; i < arrayString.length(); i++) {
					re.add(JSON.parseObject(arrayString.get(i).toString(), cls));
				}
				Rb.result = re;
				return Rb;
			}

			Rb.result = JSON.parseObject(obj, cls);
		} catch (Exception e) {
			// Any failure is logged, and the response is returned with whichever fields were set
			// before it.
			LogUtil.log.e("11", e.getMessage());
		}

		return Rb;
	}
}
