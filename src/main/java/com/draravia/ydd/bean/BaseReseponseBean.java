package com.draravia.ydd.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of calls that only report success: status "ok", else msg.
 */
public class BaseReseponseBean extends ApiResponse {
}
