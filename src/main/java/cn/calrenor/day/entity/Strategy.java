/*
 * Read-only strategy article with id, title, date, author, author picture, image and summary, all
 * strings filled reflectively because there are no setters.
 */
package cn.calrenor.day.entity;

/**
 * 策略文章
 */
public class Strategy {

    private String article_id;
    private String article_title;
    /**
     * article_date is text, so sorting or comparing by date needs parsing first.
     */
    private String article_date;
    private String author;
    private String author_pic;
    private String image_url;
    private String summary;

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_date() {
        return article_date;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_pic() {
        return author_pic;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSummary() {
        return summary;
    }
}
