package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The user's meng balance changed; open dialogs refresh it.
 */
class UpdateMengEventBus : JsonInterface
