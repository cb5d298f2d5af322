/*
 * String-keyed parameter map that also records the LocalWebServer it was created for.
 */
package ui.helper.server;

import java.util.HashMap;

public class UrlParams extends HashMap<String,Object> {

    public final LocalWebServer localWebServer;

    public UrlParams(LocalWebServer localWebServer) {
        super();
        this.localWebServer = localWebServer;
    }

}
