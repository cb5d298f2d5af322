package com.draravia.fruit.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of agreeing to a matched game partner.
 */
public class GameMatchAgreeBean extends ApiResponse {
}
