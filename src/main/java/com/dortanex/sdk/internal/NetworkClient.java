package com.dortanex.sdk.internal;

import com.dortanex.sdk.DortanexException;

/**
 * The SDK's REST client: each call runs under the transaction set on it.
 */
public interface NetworkClient {

    <T> T get(String request, Class<T> requiredClass) throws DortanexException;

    <T> T post(String request, Object body, Class<T> requiredClass) throws DortanexException;

    <T> T put(String request, Object body, Class<T> requiredClass) throws DortanexException;

    <T> T delete(String request, Class<T> responseClass) throws DortanexException;

    Transaction getTransaction();

    void setTransaction(Transaction transaction);
}
