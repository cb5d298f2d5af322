/*
 * Plain data holder whose only constructor assigns six of its ten fields; squareTitl, squareDes,
 * squareIcon and squarehongbao stay 0 unless written directly.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class SquareBean  implements JsonInterface {
    public SquareBean(int squareId, int squareBg, String squareTitle, String squareDesc, int squaremoneyIcon, int squareNum) {
        this.squareId = squareId;
        this.squareBg = squareBg;
        this.squareTitle = squareTitle;
        this.squareDesc = squareDesc;
        this.squaremoneyIcon = squaremoneyIcon;
        this.squareNum = squareNum;
    }

    public int squareId;
    public int squareBg;
    public String squareTitle;
    public String squareDesc;
    public int squareTitl;
    public int squareDes;
    public int squareIcon;
    /**
     * Field initializers run before the constructor body, so the constructor argument replaces
     * this -1 default.
     */
    public int squaremoneyIcon = -1;
    public int squarehongbao;
    public int squareNum; //参加人数
}
