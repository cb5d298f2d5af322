package com.draravia.fruit.utils.webserver;

/**
 * The H5 bundles served by the local web server (ui.helper.server.LocalWebServer, port 9088, root
 * AppConfig.webDir): each bundle's zip unpacks into its own folder under that root.
 */
public enum WebServiceConfig {
    /** The fruit-garden game. */
    game("game/"),
    /** The gobang game page. */
    five_game("five_game/");

    /** Address of the local web server. */
    private static final String LOGIC_SERVER = "http://localhost:9088/";

    private final String dir;

    WebServiceConfig(String dir) {
        this.dir = dir;
    }

    public String getLogicServer() {
        return LOGIC_SERVER;
    }

    /** The bundle's folder, relative to the server root. */
    public String getUrlDir() {
        return dir;
    }

    /** The folder holding the bundle's files, relative to the server root. */
    public String getCommonDir() {
        return dir;
    }

    /** The bundle's start page. */
    public String getUrl() {
        return LOGIC_SERVER + dir;
    }

    public String getFiveGameUrl() {
        return LOGIC_SERVER + dir;
    }
}
