/*
 * Holder for a recipe's id, name and image file name; RecipeAdapter reads all three, appending the
 * image to the category image URL.
 */
package com.brararix.data;

public class Recipe {
    public String getName() {
        return name;
    }
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    String name;
    String image;

}
