package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * Only annotated fields are mapped, and Java names differ from the keys. For example,
 * boldSectionList is read from BoldText and textTemplateArgs from RawArguments.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class TextWithBoldSections implements Serializable {

    /**
     * Text with marks for bold sections.
     */
    @JsonField(name = "Text")
    public String text;


    /**
     * List of strings. Every string is a substring of the text property, which should be shown in bold.
     */
    @JsonField(name = "BoldText")
    public List<String> boldSectionList;

    /**
     * Template to create formatted message
     */
    @JsonField(name = "RawText")
    public String textTemplate;

    /**
     * Template arguments
     */
    @JsonField(name = "RawArguments")
    public List<String> textTemplateArgs;
}
