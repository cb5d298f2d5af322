/*
 * JSON model of a live-session reply: status and tm, plus a result with a push URL, a live id, and
 * flv and hls play URLs.
 */
package com.draravia.fruit.live;

import com.draravia.commlib.tool.JsonInterface;

public class liveTestBean implements JsonInterface{

  public String status;
  public int tm;
  public ResBean res;

  public static class ResBean implements JsonInterface{

    public String push_url;
    public playUrl play_url;
    public String live_id;

    public static class playUrl implements JsonInterface{

      public String flv;
      public String hls;
    }
  }
}
