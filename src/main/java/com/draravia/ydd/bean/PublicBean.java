package com.draravia.ydd.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of following a user.
 */
public class PublicBean extends ApiResponse {
}
