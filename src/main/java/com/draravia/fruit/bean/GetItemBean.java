package com.draravia.fruit.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of picking up a basket's fruit.
 */
public class GetItemBean extends ApiResponse {
}
