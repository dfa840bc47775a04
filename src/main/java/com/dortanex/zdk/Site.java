package com.dortanex.zdk;

public interface Site {

    String getZuid();

    String getName();

    String getTimeZone();

    String getDescription();

    SiteDetails getSiteDetails();
}
