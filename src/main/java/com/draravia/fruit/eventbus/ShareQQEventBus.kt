package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * shareType 1 shares to QQ, 2 to QZone; an empty url shares the image img alone.
 */
class ShareQQEventBus(var img: String?, var title: String?, var msg: String?, var url: String?, var shareType: Int) : JsonInterface
