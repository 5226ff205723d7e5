/*
 * Stand-in for basetool's HTTP answer (no registry serves it): status code and body. See README.
 */
package cn.com.wali.basetool.io;

public class QHttpResponse {
    public final int responseCode;
    public final byte[] body;

    public QHttpResponse(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
