package cn.raltetia.bean;

/**
 * 添加热评: data of an addComment/startAddComment message from the news page. No field of it
 * is read yet.
 */
public class CommentData {
}
