package com.draravia.fruit.bean;

import com.draravia.corelib.bean.ApiResponse;

import java.util.Map;

/**
 * Answer of the comment tags: tag id to tag text.
 */
public class ListMarkBean extends ApiResponse {

    public Map<String,String> res;

    public Map<String,String> getRes() {
        return res;
    }
}
