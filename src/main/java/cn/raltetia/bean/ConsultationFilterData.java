package cn.raltetia.bean;

/**
 * 资讯过滤: data of a consultationFilter message from the news page. No field of it is read
 * yet.
 */
public class ConsultationFilterData {
}
