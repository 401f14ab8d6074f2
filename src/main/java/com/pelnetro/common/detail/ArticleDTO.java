/*
 * Serializable article detail that ArticleDetailActivity builds from JSON through Gson and
 * renders; it has only getters, so its fields are filled by deserialization.
 */
package com.pelnetro.common.detail;

import java.io.Serializable;
import java.util.List;

/** An article's detail: content is its HTML body, galleryList its pictures. */
public class ArticleDTO implements Serializable {
    private String id;
    /**
     * Compared with ArticleTypeEnum numbers; a VIDEO type with a linkUrl adds a video player.
     */
    private Integer type;
    private String title;
    private String summary;
    private String linkUrl;
    private String content;
    private List<FileListDTO> galleryList;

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

    public String getContent() {
        return content;
    }

    public List<FileListDTO> getGalleryList() {
        return galleryList;
    }
}
