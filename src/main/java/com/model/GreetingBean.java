/*
 * Serializable greeting: id, name, one image URL and a list of image strings.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GreetingBean implements Serializable {
    public String id;
    public String name;
    public String imageURL;
    public ArrayList<String> images;
}
