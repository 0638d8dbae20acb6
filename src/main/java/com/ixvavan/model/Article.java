/*
 * Serializable holder for one article's text, category, image link and dates; LoganSquare maps
 * only its annotated fields, under capitalized JSON keys.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

import org.joda.time.DateTime;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Article implements Serializable{
    /**
     * A primitive long, so a missing Id in JSON leaves 0, and the value is written on every
     * serialize.
     */
    @JsonField(name = "Id")
    public long id;

    @JsonField(name = "Title")
    public String title;

    @JsonField(name = "Code")
    public String code;

    @JsonField(name = "Date")
    public DateTime date;

    @JsonField(name = "DateModified")
    public DateTime dateModified;

    @JsonField(name = "Category")
    public String category;

    @JsonField(name = "CategoryColor")
    public String categoryColor;

    @JsonField(name = "Subtitle")
    public String subTitle;

    @JsonField(name = "HeaderUrl")
    public String headerImageUrl;

    @JsonField(name = "Extract")
    public String extract;

    @JsonField(name = "Body")
    public String body;
}
