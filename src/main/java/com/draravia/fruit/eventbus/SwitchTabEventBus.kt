package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * tabId is the view id of the MainActivity tab group to select.
 */
class SwitchTabEventBus(var tabId: Int) : JsonInterface
