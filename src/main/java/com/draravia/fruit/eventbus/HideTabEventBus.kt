package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * hide true hides MainActivity's tab bar, false shows it.
 */
class HideTabEventBus(var hide: Boolean) : JsonInterface
