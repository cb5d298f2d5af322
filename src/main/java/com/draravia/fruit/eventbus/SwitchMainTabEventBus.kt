package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * tabId is the view id of the MainActivity tab group; innerTab is handed on as SwitchInnerTabEventBus.
 */
class SwitchMainTabEventBus(var tabId: Int, var innerTab: Int) : JsonInterface
