/*
 * Sends HTTP requests through Apache HttpClient with a fresh client for every call, and hands back
 * the response body only when the status is 200. httpPost and download both build a request and
 * pass it to execute, which creates a client limited to plain http, honours the JVM proxy
 * properties, applies the timeouts, reads the whole body into memory and closes the client.
 * httpPost turns a missing body into a null result, while download turns it into an IOException.
 * No state is shared between calls.
 */
package wyk8.com.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 联网的基本操作：表单 POST 和下载。
 * 代理按 JVM 的 http.proxyHost / http.proxyPort 设置走。
 */
public class NetOperation {

	/**
	 * Milliseconds, applied separately to connecting and to each socket read, so a slow but steady
	 * transfer can take longer than 15 s in total.
	 */
	private static final int TIMEOUT = 15 * 1000;

	private static CloseableHttpClient createClient() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT).build();
		// 只注册 http（服务器地址都是 http）：默认的 https 工厂会用到 android 自带的旧版
		// org.apache.http.conn.ssl 类，与 httpclient 4.5 不兼容
		Registry<ConnectionSocketFactory> registry = RegistryBuilder
				.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		// useSystemProperties is the call that makes the JVM proxy settings take effect.
		return HttpClientBuilder.create().useSystemProperties()
				.setConnectionManager(new BasicHttpClientConnectionManager(registry))
				.setDefaultRequestConfig(config).build();
	}

	/** 以 UTF-8 表单 POST 参数，返回响应内容；状态码不是 200 时返回 null */
	public static String httpPost(String url, List<NameValuePair> params)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		byte[] body = execute(post);
		return body == null ? null : new String(body, "UTF-8");
	}

	/** GET 下载，返回内容的输入流 */
	public static InputStream download(String url) throws IOException {
		byte[] body = execute(new HttpGet(url));
		if (body == null) {
			throw new IOException("download failed: " + url);
		}
		return new ByteArrayInputStream(body);
	}

	private static byte[] execute(HttpUriRequest request) throws IOException {
		CloseableHttpClient client = createClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK
					|| response.getEntity() == null) {
				// Reading out and discarding the entity releases the connection before the client
				// is closed.
				EntityUtils.consumeQuietly(response.getEntity());
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			// Runs on success, on a non-200 status and on an exception alike, so no client
			// outlives its call.
			client.close();
		}
	}
}
