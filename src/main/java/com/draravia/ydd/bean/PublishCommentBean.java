package com.draravia.ydd.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of publishing an order comment.
 */
public class PublishCommentBean extends ApiResponse {
}
