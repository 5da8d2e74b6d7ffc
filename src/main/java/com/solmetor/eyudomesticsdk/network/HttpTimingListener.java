/*
 * Records the timing of one OkHttp call. Each overridden event first calls the superclass, then
 * appends a line to log with the seconds since startNanos and the event name. The first log line
 * holds the request URL and callId. A call's end sets the static callResult: "0" on callEnd, "1"
 * on callFailed.
 */
package com.solmetor.eyudomesticsdk.network;

import android.support.annotation.Nullable;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求时间监听
 */
public class HttpTimingListener extends EventListener {

    /**
     * Shared by every instance, so it holds the outcome of whichever call ended most recently. It
     * is null until some call finishes.
     */
    public static String callResult;

    public static final Factory FACTORY = new CallEventListenerFactory();   //单例

    public final long callId;
    /**
     * A System.nanoTime() reading; logEvent subtracts it from a later nanoTime, so it must come
     * from that same clock.
     */
    public final long startNanos;
    /**
     * Grows by one line per event for the life of the listener; nothing here clears it.
     */
    public StringBuilder log;

    public HttpTimingListener(long callId, HttpUrl url, long startNanos) {
        this.callId = callId;
        this.startNanos = startNanos;
        // The header reads URL, a fixed label, the id and a colon; callId 7 gives a line ending in
        // "id7:" followed by a newline.
        log = new StringBuilder(url.toString()).append("当前生命周期请求次数:id")
                .append(callId).append(":\n");
    }

    public final void logEvent(String eventName) {
        // Elapsed nanoseconds since the call began; nanoTime is monotonic, so wall-clock changes
        // do not affect it.
        long duration = System.nanoTime() - startNanos;
        // Dividing by 1e9 gives seconds with three decimals: 1,234,567,890 ns prints as
        // "1.235-callEnd". Locale.CHINA keeps '.' as the decimal point whatever the device locale.
        log.append(String.format(Locale.CHINA, "%.3f-%s", duration / 1000000000d, eventName)).append("\n");
        if (eventName.equalsIgnoreCase("callEnd") || eventName.equalsIgnoreCase("callFailed")) {
            if(!log.toString().contains(NetWorkConst.KLogReportURL)) {
                log.toString().contains("sys/EventReport/call");
            }
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // OkHttp ends each call with exactly one of callEnd or callFailed, so one of these two
        // lines sets callResult per call.
        callResult = "0";
        logEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        callResult = "1";
        logEvent("callFailed");
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        logEvent("请求开始:");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // After a failed connect, OkHttp may try another route, so one log can hold several
        // connectStart and connectFailed lines.
        logEvent("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        logEvent("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // With a pooled connection, OkHttp skips the dns and connect events and arrives here
        // directly, so those lines are absent.
        logEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        logEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        logEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        logEvent("DNS开始:");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        logEvent("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        // Only requests that carry a body report this; a GET log has no requestBody lines.
        logEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        logEvent("requestHeadersEnd");

    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        logEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        logEvent("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        logEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        logEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        logEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        logEvent("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // Reported only for HTTPS; a plain HTTP call logs no secureConnect lines.
        logEvent("secureConnectStart");

    }

}
