package com.brivono.fs.trframework;

/** What a sync with the server exchanges: everything, only the activity logs, or only the credentials. */
public enum TRSyncType {
    TRSyncTypeFull,
    TRSyncTypeActivity,
    TRSyncTypeCredentials
}
