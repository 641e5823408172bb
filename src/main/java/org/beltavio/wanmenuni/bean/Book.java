/*
 * A recommended book as the server sends it, read only. required is false whenever the JSON omits
 * it, because that is a boolean's default.
 */
package org.beltavio.wanmenuni.bean;

/**
 * 推荐书籍
 */
public class Book {
    private String author;
    private String description;
    private String logo;
    private String name;
    private boolean required;

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }
}
