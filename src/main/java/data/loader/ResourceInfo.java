/*
 * Describes a downloadable resource: its URL, MD5 value, file name, version and local paths.
 */
package data.loader;

public interface ResourceInfo {

    String getUrl();

    String getMd5();

    String getPath(boolean isPackaged);

    String getFileName();

    String getVersion();

    String getLocalPath();

}
