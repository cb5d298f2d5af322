/*
 * Plain mutable holder for one comment entry: an int type plus title, subtitle and content
 * strings, all set by the constructor and each changeable through a setter.
 */
package model;

public class CommentInfo {
    public int type;
    public String subtitle;
    public String title;
    public String content;
    /**
     * The constructor takes type, title, subtitle, content in that order, with the title before
     * the subtitle, which differs from the field order.
     */
    public CommentInfo(int type,String title,String subtitle,String content){
        this.type=type;
        this.title=title;
        this.subtitle=subtitle;
        this.content=content;
    }
    public void setType(int type){
        this.type=type;
    }
    public String getSubtitle(){return this.subtitle;}
    public int getType(){return this.type;}
    public String getTitle(){return this.title;}
    public String getContent(){return this.content;}
    public void setSubtitle(String subtitle){this.subtitle=subtitle;}
    public void setTitle(String title){this.title=title;}
    public void setContent(String content){this.content=content;}
}
