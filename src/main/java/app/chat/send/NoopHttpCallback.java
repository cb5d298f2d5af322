/*
 * Callback that discards both success and failure, for requests whose outcome the caller does not
 * use.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitHttp;
import app.common.http.HttpCallback2;

public class NoopHttpCallback implements HttpCallback2 {
    public final UikitHttp http;

    public NoopHttpCallback(UikitHttp http) {
        this.http = http;
    }

    @Override
    public void httpFail(String msg, int i) {

    }

    @Override
    public void httpSuccess(String data, int next_char) {

    }
}
