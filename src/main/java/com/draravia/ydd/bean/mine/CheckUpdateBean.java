/*
 * Holds the version-check answer in res: need_update and force decide whether the update is
 * offered and how firmly, vername and summary are for showing it, and url points at the package.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the version check.
 */
public class CheckUpdateBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public boolean need_update;
        /**
         * 1: the update cannot be skipped.
         */
        public int force;
        public String vername;
        public String summary;
        /**
         * The APK to download.
         */
        public String url;

        public boolean isNeed_update() {
            return need_update;
        }

        /**
         * force is an int, so any value other than 1 leaves the update skippable.
         */
        public int getForce() {
            return force;
        }

        public String getVername() {
            return vername;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }
    }
}
