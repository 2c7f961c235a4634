package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 意义就是作用域上的空返回，
 * 这样可以绑定一些将数据直接操作，而不需要返回的上层数据  例：赞的返回点赞数量就会直接改变UI就不需要取报值了
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspNull extends BaseSerializable {
}
