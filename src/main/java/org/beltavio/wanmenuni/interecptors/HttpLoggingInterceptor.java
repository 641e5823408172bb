/*
 * OkHttp interceptor that writes one text block for each request before it is sent and one for its
 * response after it returns, both passed to an HttpLogger, with the detail set by Level. intercept
 * picks the detail flags, builds the request block, times chain.proceed and then builds the
 * response block. Each builder indents lines with PRE_PAD_BLANK and marks the request with --> and
 * the response with <--. Authorization header values are masked in both blocks. With BODY the
 * response body is buffered and read from a copy, so the caller still receives it unread.
 */
package org.beltavio.wanmenuni.interecptors;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import static org.beltavio.wanmenuni.interecptors.LoggingConstant.LINE_SEPARATOR;
import static org.beltavio.wanmenuni.interecptors.LoggingConstant.PRE_PAD_BLANK;

/**
 * Description: 日志拦截器
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Fallback charset for bodies whose content type is missing or names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Each level logs everything the one before it does: BASIC gives the start lines, HEADERS adds
     * headers and END lines, and BODY adds the decoded bodies.
     */
    public enum Level {
        /**
         * 不打印日志
         */
        NONE,
        /**
         * 打印基本信息
         */
        BASIC,
        /**
         * 打印基本信息和请求或者响应的head
         */
        HEADERS,
        /**
         * 打印所有
         */
        BODY
    }

    /**
     * Volatile so that a setLevel call from another thread is seen by the next intercept; the
     * default NONE passes requests through unlogged.
     */
    private volatile Level level = Level.NONE;

    private final HttpLogger logger;

    public HttpLoggingInterceptor() {
        this(new LogcatHttpLogger());
    }

    public HttpLoggingInterceptor(HttpLogger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so a request and its response are logged at the same level even if setLevel
        // runs in between.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // BODY implies headers, so logHeaders is true for both HEADERS and BODY.
        boolean logBody = (level == Level.BODY);
        boolean logHeaders = logBody || level == Level.HEADERS;

        String requestLog = buildRequestLog(chain, request, logBody, logHeaders);
        logger.log(requestLog);

        // Timing covers only chain.proceed, so the reported ms excludes the time spent building
        // the request log.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        String respondLog = buildRespondLog(response, logBody, logHeaders, tookMs);
        logger.log(respondLog);
        return response;
    }

    private String buildRequestLog(Chain chain, Request request, boolean logBody, boolean logHeaders) throws IOException {
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        // connection() is null when no connection is attached to the chain, and HTTP/1.1 is shown
        // in that case.
        Connection connection = chain.connection();
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        StringBuilder log = new StringBuilder();
        log.append(PRE_PAD_BLANK).append("--> ").append(request.method());
        // 只打印请求url的path
        log.append(' ').append(requestPath(request.url()));
        log.append(' ').append(protocol(protocol));
        // Without headers the byte count goes on the start line; contentLength may be -1 when the
        // length is unknown.
        if (!logHeaders && hasRequestBody) {
            log.append(" (").append(requestBody.contentLength()).append("-byte body)");
        }
        log.append(LINE_SEPARATOR);
        log.append(LINE_SEPARATOR);
        if (logHeaders) {
            Headers headers = request.headers();
            logHeader(log, headers);

            StringBuilder endMessage = new StringBuilder();
            endMessage.append(PRE_PAD_BLANK).append("--> END ").append(request.method());

            if (logBody && hasRequestBody) {
                // The body is copied into a separate Buffer with writeTo, so the request later
                // sent by chain.proceed is not consumed here.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log.append(PRE_PAD_BLANK);
                log.append(PRE_PAD_BLANK);
                MediaType contentType = requestBody.contentType();
                Charset charset = getCharset(contentType);
                log.append(buffer.readString(charset));
                log.append(LINE_SEPARATOR);
                log.append(LINE_SEPARATOR);
                endMessage.append(" (").append(requestBody.contentLength()).append("-byte body)");
            }
            log.append(endMessage);
            log.append(LINE_SEPARATOR);
        }
        return log.toString();
    }

    private String buildRespondLog(Response response, boolean logBody, boolean logHeaders, long tookMs) throws IOException {
        ResponseBody responseBody = response.body();

        StringBuilder log = new StringBuilder();
        String protocol = protocol(response.protocol());
        log.append(PRE_PAD_BLANK);
        log.append("<-- ").append(protocol);
        log.append(' ').append(response.code());
        log.append(' ').append(response.message());
        log.append(" (");
        log.append(tookMs).append("ms");
        if (!logHeaders) {
            log.append(", ").append(responseBody.contentLength()).append("-byte body");
        }
        log.append(')');
        log.append(LINE_SEPARATOR);
        log.append(LINE_SEPARATOR);
        if (logHeaders) {
            Headers headers = response.headers();
            logHeader(log, headers);

            StringBuilder endMessage = new StringBuilder();
            endMessage.append(PRE_PAD_BLANK);
            endMessage.append("<-- END ").append(protocol);
            if (logBody) {
                BufferedSource source = responseBody.source();
                // Asks for the whole body so it sits in the source's buffer; reading a clone
                // leaves that buffer intact for whoever reads the response next.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // A declared length of zero skips the body text, while -1 (unknown) still prints
                // it.
                if (responseBody.contentLength() != 0) {
                    log.append(PRE_PAD_BLANK);
                    log.append(PRE_PAD_BLANK);
                    MediaType contentType = responseBody.contentType();
                    Charset charset = getCharset(contentType);
                    log.append(buffer.clone().readString(charset));
                    log.append(LINE_SEPARATOR);
                    log.append(LINE_SEPARATOR);
                }
                // buffer.size() is the number of bytes actually buffered, so it is exact even when
                // contentLength was -1.
                endMessage.append(" (").append(buffer.size()).append("-byte body)");
            }
            log.append(endMessage);
            log.append(LINE_SEPARATOR);
        }
        return log.toString();
    }

    /**
     * Appends one indented name: value line per header in order, then a blank line; nothing is
     * appended for null or empty headers.
     */
    private void logHeader(StringBuilder log, Headers headers) {
        if (headers != null && headers.size() != 0) {
            int count = headers.size();
            for (int i = 0; i < count; i++) {
                log.append(PRE_PAD_BLANK);
                log.append(PRE_PAD_BLANK);
                String name = headers.name(i);
                // 不把令牌写入日志
                String value = "Authorization".equalsIgnoreCase(name) ? "***" : headers.value(i);
                log.append(name).append(": ").append(value);
                log.append(LINE_SEPARATOR);
            }
            if (headers.size() > 0) {
                log.append(LINE_SEPARATOR);
            }
        }
    }

    private Charset getCharset(MediaType contentType) {
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }

    private static String protocol(Protocol protocol) {
        return protocol.toString();
    }

    /**
     * @return 返回请求url的path
     */
    private static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        if (query != null) {
            path += "?" + query;
        }
        return path;
    }

}
