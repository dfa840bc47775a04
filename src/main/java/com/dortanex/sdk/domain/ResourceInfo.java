package com.dortanex.sdk.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Images of an offer, a site or a door as the backend sends them.
 */
public class ResourceInfo implements com.dortanex.zdk.ResourceInfo {
    @SerializedName("icon_uri")
    private final String icon_uri = null;
    @SerializedName("image_uri")
    private final String image_uri = null;
    @SerializedName("thumbnail_uri")
    private final String thumbnail_uri = null;

    public String iconUri() {
        return icon_uri;
    }

    public String imageUri() {
        return image_uri;
    }

    public String thumbnailUri() {
        return thumbnail_uri;
    }

    @Override
    public String getIconUri() {
        return icon_uri;
    }

    @Override
    public String getImageUri() {
        return image_uri;
    }

    @Override
    public String getThumbnailUri() {
        return thumbnail_uri;
    }
}
