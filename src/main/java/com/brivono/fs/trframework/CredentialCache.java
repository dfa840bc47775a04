/*
 * Lazily caches credential material read from the shared TRDatabase so that repeated lookups skip
 * the database. Each single-value getter returns its cached field when it is non-null; otherwise
 * it reads the database and stores the result. The per-key getters do the same in maps keyed by
 * their boxed long argument. clear drops every cached value, and preload clears and then refills
 * only the single-value entries, so the maps stay empty until they are asked for. The one shared
 * instance is exposed through getInstance.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

class CredentialCache {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CredentialCache instance = new CredentialCache();
    /**
     * Boxed so that null can mean "not loaded yet", which is distinct from a loaded false.
     */
    private Boolean shackleEnabled = null;
    private byte[] kPinToken = null;
    private byte[] kPinEncrypted = null;
    private byte[] firstLegacyOwnerCookie = null;
    private byte[] firstLegacyDeviceCookie = null;
    private NextGenCredential.KeyIdentityCredential keyIdentityCredential = null;
    private NextGenCredential.KeyConfigurationCredential keyConfigurationCredential = null;
    /**
     * Raw maps from a boxed long key to a byte array or list. A null database result is stored as
     * well, but it reads back as null, so that key is queried again on the next call.
     */
    private final HashMap pdaEncryptionKeys = new HashMap();
    private final HashMap legacyDevicePermissionCookies = new HashMap();
    private final HashMap legacyOwnerPermissionCookies = new HashMap();
    private final HashMap protobufDevicePermissionCookies = new HashMap();
    private final HashMap protobufOwnerPermissionCookies = new HashMap();

    public CredentialCache() {
    }

    public static synchronized CredentialCache getInstance() {
        return instance;
    }

    /**
     * Loaded once from the database and remembered until clear sets it back to null.
     */
    public boolean isShackleEnabled() {
        Boolean bool = shackleEnabled;
        if (bool == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            bool = database.isPinCodeReleaseShackleEnabled();
            shackleEnabled = bool;
        }

        return bool;
    }

    /**
     * A null from the database leaves kPinToken null, so the next call queries the database again.
     * The other single-value getters behave the same way.
     */
    public byte[] getKPinToken2() {
        byte[] result = kPinToken;
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.getKPinToken();
            kPinToken = result;
        }

        return result;
    }

    public byte[] getKPinEncrypted2() {
        byte[] result = kPinEncrypted;
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.getKPinEncrypted();
            kPinEncrypted = result;
        }

        return result;
    }

    public byte[] getFirstLegacyDeviceCookie() {
        byte[] result = firstLegacyDeviceCookie;
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.getFirstRawCookieOfLegacyType(1);
            firstLegacyDeviceCookie = result;
        }

        return result;
    }

    public byte[] getFirstLegacyOwnerCookie() {
        byte[] result = firstLegacyOwnerCookie;
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.getFirstRawCookieOfLegacyType(0);
            firstLegacyOwnerCookie = result;
        }

        return result;
    }

    /**
     * clear runs first so that each single-value entry is reread from the database rather than
     * kept. The per-key maps stay empty until their getters are called.
     */
    public void preload() {
        clear();
        isShackleEnabled();
        getKPinToken2();
        getKPinEncrypted2();
        getFirstLegacyOwnerCookie();
        getFirstLegacyDeviceCookie();
        getKeyIdentityCredential();
        getKeyConfigurationCredential();
    }

    /**
     * Parses the first stored KeyConfiguration cookie and caches the result only when parsing
     * yields a KeyConfigurationCredential. Any other outcome, including null, returns null and
     * caches nothing.
     */
    public NextGenCredential.KeyConfigurationCredential getKeyConfigurationCredential() {
        NextGenCredential.KeyConfigurationCredential result = keyConfigurationCredential;
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            byte[] cookie = database.getFirstRawCookieOfProtobufType(NextGenCredential.CredentialType.KeyConfiguration);

            Object credentialData = ProtocolMessages.parseCredentialData(cookie, 2);
            if (credentialData instanceof NextGenCredential.KeyConfigurationCredential) {
                result = (NextGenCredential.KeyConfigurationCredential)credentialData;
                keyConfigurationCredential = result;
            }
        }

        return result;
    }

    /**
     * Follows the same pattern as getKeyConfigurationCredential, but reads the KeyIdentity cookie
     * and expects a KeyIdentityCredential.
     */
    public NextGenCredential.KeyIdentityCredential getKeyIdentityCredential() {
        NextGenCredential.KeyIdentityCredential result = keyIdentityCredential;
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            byte[] cookie = database.getFirstRawCookieOfProtobufType(NextGenCredential.CredentialType.KeyIdentity);

            Object credentialData = ProtocolMessages.parseCredentialData(cookie, 1);
            if (credentialData instanceof NextGenCredential.KeyIdentityCredential) {
                result = (NextGenCredential.KeyIdentityCredential)credentialData;
                keyIdentityCredential = result;
            }
        }

        return result;
    }

    /**
     * Resets every cached value so that later getters reload from the database. Without this call,
     * credentials changed in the database would keep returning their old cached values.
     */
    public void clear() {
        shackleEnabled = null;
        kPinToken = null;
        kPinEncrypted = null;
        firstLegacyOwnerCookie = null;
        firstLegacyDeviceCookie = null;
        keyIdentityCredential = null;
        keyConfigurationCredential = null;
        pdaEncryptionKeys.clear();
        legacyDevicePermissionCookies.clear();
        legacyOwnerPermissionCookies.clear();
        protobufDevicePermissionCookies.clear();
        protobufOwnerPermissionCookies.clear();
    }

    /**
     * The key is boxed, so 42 becomes Long 42 in the map. The list returned is the cached instance
     * itself, so any change the caller makes to it persists in the cache.
     */
    public ArrayList getLegacyOwnerPermissionCookies(long key) {
        Long keyBox = Long.valueOf(key);
        ArrayList result = (ArrayList) legacyOwnerPermissionCookies.get(keyBox);
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.listLegacyKeyOwnerPermissionCookies(key);
            legacyOwnerPermissionCookies.put(keyBox, result);
        }

        return result;
    }

    /**
     * Uses the same cache-or-load pattern for one key's legacy pda encryption key bytes, and also
     * returns the cached array itself.
     */
    public byte[] getLegacyPdaEncryptionKey(long key) {
        Long keyBox = Long.valueOf(key);
        byte[] result = (byte[]) pdaEncryptionKeys.get(keyBox);
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.fetchLegacyPdaEncryptionKey(key);
            pdaEncryptionKeys.put(keyBox, result);
        }

        return result;
    }

    /**
     * Cache-or-load of the protobuf device permission cookies for one key.
     */
    public ArrayList getProtobufDevicePermissionCookies(long key) {
        Long keyBox = Long.valueOf(key);
        ArrayList result = (ArrayList) protobufDevicePermissionCookies.get(keyBox);
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.listProtobufKeyDevicePermissionCookiesForKeyboxSerialNumber(key);
            protobufDevicePermissionCookies.put(keyBox, result);
        }

        return result;
    }

    /**
     * Cache-or-load of the protobuf owner permission cookies for one key.
     */
    public ArrayList getProtobufOwnerPermissionCookies(long key) {
        Long keyBox = Long.valueOf(key);
        ArrayList result = (ArrayList) protobufOwnerPermissionCookies.get(keyBox);
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.listProtobufKeyOwnerPermissionCookies(key);
            protobufOwnerPermissionCookies.put(keyBox, result);
        }

        return result;
    }

    /**
     * Cache-or-load of the legacy device permission cookies for one key.
     */
    public ArrayList getLegacyDevicePermissionCookies(long key) {
        Long keyBox = Long.valueOf(key);
        ArrayList result = (ArrayList) legacyDevicePermissionCookies.get(keyBox);
        if (result == null) {
            TRDatabase database = TRDatabase.sharedInstance();
            result = database.listLegacyKeyDevicePermissionCookiesForKeyboxSerialNumber(key);
            legacyDevicePermissionCookies.put(keyBox, result);
        }

        return result;
    }
}
