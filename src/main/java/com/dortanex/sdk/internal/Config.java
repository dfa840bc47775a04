package com.dortanex.sdk.internal;

import com.dortanex.sdk.CredentialsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the current client to a transaction. A named transaction is kept, so the calls that give
 * the same name share one transaction.
 */
public class Config {

    private static final Map<String, Transaction> named = new HashMap<>();

    private final NetworkClient client;
    private final CredentialsManager credentialsManager;

    public Config(NetworkClient client, CredentialsManager credentialsManager) {
        this.client = client;
        this.credentialsManager = credentialsManager;
    }

    public NetworkClient withTransaction(Transaction transaction) {
        client.setTransaction(transaction);
        return client;
    }

    public NetworkClient withTransaction(Transaction.Type type) {
        return withTransaction(new Transaction(type, accountId()));
    }

    public NetworkClient withTransaction(Transaction.Type type, String name) {
        synchronized (named) {
            Transaction transaction = new Transaction(type, accountId());
            named.put(name, transaction);
            return withTransaction(transaction);
        }
    }

    public NetworkClient withTransaction(String name) {
        synchronized (named) {
            Transaction transaction = named.get(name);
            if (transaction == null) {
                transaction = new Transaction(Transaction.Type.SYNC_KEYS, accountId());
                named.put(name, transaction);
            }
            return withTransaction(transaction);
        }
    }

    private String accountId() {
        return credentialsManager != null ? credentialsManager.getAccountId() : null;
    }
}
