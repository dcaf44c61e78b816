/*
 * Serializable record of one frame: its id and image URL.
 */
package com.model;

import java.io.Serializable;

public class FrameBean implements Serializable {
    public String id;
    public String imageURL;

}
