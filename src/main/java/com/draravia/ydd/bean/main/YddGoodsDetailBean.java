package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of a goods detail (api/goods/detail): the goods, the pictures of its detail section and
 * its comments (comment_total of them in all).
 */
public class YddGoodsDetailBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public YddGoodsInfoBean goods;
        public List<String> detail_urls;
        public int comment_total;
        public List<CommentlistItemBean> comment_list;

        public YddGoodsInfoBean getGoods() {
            return goods;
        }

        public List<String> getDetail_urls() {
            return detail_urls;
        }

        public int getComment_total() {
            return comment_total;
        }

        public List<CommentlistItemBean> getComment_list() {
            return comment_list;
        }
    }
}
