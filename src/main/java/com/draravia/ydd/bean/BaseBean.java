package com.draravia.ydd.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of accepting an order.
 */
public class BaseBean extends ApiResponse {
}
