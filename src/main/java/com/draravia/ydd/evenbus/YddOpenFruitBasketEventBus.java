package com.draravia.ydd.evenbus;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The basket dialog closed after its reward; the farm page opens the fruit basket.
 */
public class YddOpenFruitBasketEventBus implements JsonInterface {
}
