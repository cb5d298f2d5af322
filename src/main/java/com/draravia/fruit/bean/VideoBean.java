/*
 * Pages goods videos: res holds total and list, the entries of this page, each pairing a video
 * with the goods it shows, its author and its buyers. Every getter returns its field unchanged, so
 * lists are handed out as stored.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of a page of goods videos.
 */
public class VideoBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        /**
         * total is stored as given, not derived from list.size(): for example, total 25 with 10
         * entries in list tells a caller that more pages remain.
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One video and the goods it shows; platform is the goods' shop (1 opens its coupon link in a web
         * view, 3 as a Kepler page, 4 shows no coupon).
         */
        public static class ListBean implements JsonInterface {

            public String goodsId;
            /**
             * platform is an int, so an unset value reads 0, which is none of the codes 1, 3 or 4.
             */
            public int platform;
            public String videoUrl;
            public String title;
            public String goodsName;
            public String goodsPicUrl;
            /**
             * price and discount are doubles and carry binary rounding: for example, 0.1 plus 0.2
             * gives 0.30000000000000004, so round any sum before showing it.
             */
            public double price;
            public double discount;
            public String authorName;
            public String authorImage;
            /**
             * buysAmount is an int count kept apart from buysImages, so the number of images need
             * not match it.
             */
            public int buysAmount;
            public List<String> buysImages;

            public String getGoodsId() {
                return goodsId;
            }

            public int getPlatform() {
                return platform;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPicUrl() {
                return goodsPicUrl;
            }

            public double getPrice() {
                return price;
            }

            public double getDiscount() {
                return discount;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getAuthorImage() {
                return authorImage;
            }

            public int getBuysAmount() {
                return buysAmount;
            }

            public List<String> getBuysImages() {
                return buysImages;
            }
        }
    }
}
