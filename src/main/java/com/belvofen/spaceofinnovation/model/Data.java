/*
 * Plain mutable holder with no checks, so unset fields stay null. The two ids have setters only
 * and cannot be read back; subcategoryName becomes a row title, and getContents returns the stored
 * list itself, so changes made through it change this object.
 */
package com.belvofen.spaceofinnovation.model;

import java.util.ArrayList;

/**
 * One subcategory of the catalog with its contents.
 */
public class Data {

    private String categoryId;
    private String subcategoryId;
    private String subcategoryName;
    private ArrayList<Content> contents;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }

    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }
}
