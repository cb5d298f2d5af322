package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * Asks the page fragments to start WeChat authorization for binding; carries no data.
 */
class BindWxEventBus : JsonInterface
