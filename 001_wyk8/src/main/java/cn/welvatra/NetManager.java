/*
 * Forwards requests to its own RequestExecutor, and each new manager replaces the static instance.
 */
package cn.welvatra;

public class NetManager {
	public static NetManager instance = null;
    private RequestExecutor executor;

	public NetManager() {
        executor = new RequestExecutor();
		instance = this;
	}

	public <T, E> void execute(String url, RequestParams params, TypedResponseHandler<T,E> handler) {
        executor.execute(url, params, handler);
	}
}
