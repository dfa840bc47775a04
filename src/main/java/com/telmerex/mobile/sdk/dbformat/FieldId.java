/*
 * Identifies the stored fields that a PluginDataFormat subclass looks up to get a code, token,
 * name or version number.
 */
package com.telmerex.mobile.sdk.dbformat;

public enum FieldId {
    kDbConfigDataVersion,
    kPluginFilesDataVersion,
    kDbConfigIv,
    kDbConfigKey,
    kDbConfigKeyVersion,
    kDbConfigMagicWord,
    kPluginFilesIv,
    kPluginFilesKey,
    kPluginFilesKeyVersion,
    kPluginFilesMagicWord,
    kDbConfigTableSecret,
    kkPluginFilesTableSecret
}
