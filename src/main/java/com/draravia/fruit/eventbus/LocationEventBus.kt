/*
 * Event payload with no fields, so its type alone is the message.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class LocationEventBus : JsonInterface
