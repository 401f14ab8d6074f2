/*
 * Serializable article entry for lists, filled from JSON through its fields; it is read-only apart
 * from hasSetTop and listStyle, which have setters.
 */
package com.pelnetro.common.detail;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/** An article as a list item. imageUrl holds its picture URLs separated by commas. */
public class ArticleListDTO implements Serializable {
    private String id;
    /**
     * Compared with ArticleTypeEnum numbers; null when the JSON has no type.
     */
    private Integer type;
    private String title;
    private String summary;
    private String linkUrl;
    private boolean hasSetTop;
    private String newFlag;
    private String publishTimeStr;
    private String articleCategoryName;
    private String sourceName;
    /**
     * The counts are primitives, so a missing value reads as 0.
     */
    private int accessCount;
    private int favoriteCount;
    private int praiseCount;
    private int replyCount;
    private String articleRecommendId;
    private String categoryId;
    /**
     * A single file attached to the article, separate from the galleryList pictures.
     */
    private FileListDTO openFile;
    /**
     * Boxed, so null stays distinct from any style number when the JSON has no value.
     */
    private Integer listStyle;
    private List<FileListDTO> galleryList;
    /**
     * One string of comma-separated picture URLs, split by getImageUrlArray.
     */
    private String imageUrl;

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isHasSetTop() {
        return hasSetTop;
    }

    public void setHasSetTop(boolean hasSetTop) {
        this.hasSetTop = hasSetTop;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public String getArticleCategoryName() {
        return articleCategoryName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getArticleRecommendId() {
        return articleRecommendId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public FileListDTO getOpenFile() {
        return openFile;
    }

    public Integer getListStyle() {
        return listStyle;
    }

    public void setListStyle(Integer listStyle) {
        this.listStyle = listStyle;
    }

    public List<FileListDTO> getGalleryList() {
        return galleryList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The picture URLs of imageUrl, or null when it is empty. */
    public String[] getImageUrlArray() {
        // Splits on bare commas without trimming. For example, "a.jpg,b.jpg" gives two entries,
        // and "a.jpg, b.jpg" keeps the leading space in the second. A trailing comma adds no empty
        // entry, because split drops trailing empty strings.
        return TextUtils.isEmpty(imageUrl) ? null : imageUrl.split(",");
    }
}
