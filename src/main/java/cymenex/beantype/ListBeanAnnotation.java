package cymenex.beantype;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记返回数据的类型: LIST means the server's object is an array of the annotated class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListBeanAnnotation {

	public enum BEAN_TYPE {
		PLAIN, LIST
	}

	BEAN_TYPE Type() default BEAN_TYPE.PLAIN;
}
