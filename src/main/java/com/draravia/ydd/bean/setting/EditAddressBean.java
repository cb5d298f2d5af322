package com.draravia.ydd.bean.setting;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of saving or deleting an address.
 */
public class EditAddressBean extends ApiResponse {
}
