package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * A farm reward, as the farm page hands it to showReceiveDialog. alert_type picks the dialog's state
 * (1 fruit, 2 seed, 3 and 5 red-packet coins, 4 sell the tree at (x, y)); num is the amount as text.
 */
public class ReceiveBean implements JsonInterface {

    public int alert_type;
    public String url;
    public String num;
    public String desc;
    public String coin_id;
    public int x;
    public int y;
}
