/*
 * Resource description that adds a fallback local path and a backup download URL.
 */
package data.loader;

public interface ExtendedResourceInfo extends ResourceInfo {

    String getFallbackPath();

    String getBackupUrl();

}
