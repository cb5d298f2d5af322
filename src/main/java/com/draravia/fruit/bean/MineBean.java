package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * One entry of the "mine" menu: its icon (drawable id) and text.
 */
public class MineBean implements JsonInterface {

    public int res;
    public String desc;

    public MineBean(int res, String desc) {
        this.res = res;
        this.desc = desc;
    }
}
