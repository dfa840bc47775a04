/*
 * URL helpers: toUrl returns null instead of throwing on a malformed string, and getFileName takes
 * the last slash-separated piece of a response source's host.
 */
package com.brivono.fs.trframework;

import java.net.MalformedURLException;
import java.net.URL;

abstract class UrlUtils
{

    public static URL toUrl(String pUrl)
    {
        try
        {
            return new URL(pUrl);
        }
        catch (MalformedURLException ex)
        {
            return null;
        }
    }

    public static String getFileName(BrokerResponse pResponse)
    {
        // A host with no slash comes back whole as the single piece.
        String[] parts = pResponse.getSource().getHost().split("/");
        return parts.length > 0 ? parts[parts.length - 1] : "";

    }

}
