package com.dortanex.zdk

interface Site {
    val zuid: String?
    val name: String?
    val timeZone: String?
    val description: String?
    val siteDetails: SiteDetails?
}
