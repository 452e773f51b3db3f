/*
 * Builds Apache HttpClient instances with 60-second connect and read timeouts. On a WAP-type
 * network it routes them through the system default proxy.
 */
package cn.welvatra;

import android.content.Context;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import cn.fenbelix.download.AppContext;

public class HttpClientFactory {
    /**
     * Timeouts are in milliseconds and are shared by every client built here.
     */
    private static int connectTimeout = 60000;
    private static int soTimeout = 60000;

    public static HttpClient createHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
        DefaultHttpClient client = new DefaultHttpClient(httpParams);

        // Reads the network state through AppContext's global context rather than a
        // caller-supplied one.
        applyProxy(client, AppContext.getContext());
        return client;
    }

    public static void applyProxy(HttpClient httpClient, Context context) {
        // A network counts as WAP when its net type name contains "wap"; any other network gets no
        // proxy.
        if (NetUtils.isWapNetwork(context)) {
            String proxyHost = Proxy.getDefaultHost();
            // Skips the proxy when no default host is configured, even on a WAP network.
            if (proxyHost != null && !proxyHost.equals("")) {
                HttpHost proxy = new HttpHost(proxyHost, Proxy.getDefaultPort());
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
    }
}
