package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * The user's own profile was saved; the profile screen reloads it.
 */
class OtherDetailEventBus : JsonInterface
