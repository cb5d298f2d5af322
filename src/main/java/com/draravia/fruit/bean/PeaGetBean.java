package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * One way to earn chat peas, listed by GetPeaDialog.
 */
public class PeaGetBean implements JsonInterface {

    public String title;
    public String desc;
}
