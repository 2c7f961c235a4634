package cymenex.framework.core;

/**
 * 网络请求结果回调
 */
public interface IResponseListener {

	/** status is true and code is 0 (or the data came from the local cache) */
	public void onSuccess(MResponse mResponse);

	/** network failure, or the server answered with a failure code */
	public void onError(MResponse mResponse);
}
