package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * A fruit-basket drop, as the farm page hands it to showBasketDialog: the fruit at (x, y), and how
 * full the basket is (type 1: full).
 */
public class BasketBean implements JsonInterface {

    public String url;
    public String fruit_name;
    public int fruit_num;
    public int collected;
    public int collect_full;
    public int type;
    public int x;
    public int y;

    public String getUrl() {
        return url;
    }
}
