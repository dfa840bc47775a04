/*
 * Drives synchronization rounds with the backend. buildSyncParams sends the instance id, the
 * stored metadata version, a force flag and pending SE operations. handleResponse stores the
 * returned files, processes any SE operations, saves the new metadata version, and then either
 * reports completion or schedules the next round. Follow-up rounds are posted on the main thread
 * through a Handler and sent via HttpConnector with this same object as response handler, so the
 * loop continues until the backend answers with done equal to zero. The instance id set by
 * buildSyncParams is shared by error reports and every follow-up request.
 */
package com.telmerex.mobile.sdk.sync;

import android.os.Handler;
import android.os.Looper;

import com.telmerex.mobile.sdk.listener.SyncCallback;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.types.MigrationInfo;
import com.telmerex.mobile.sdk.types.NeonFileInfo;
import com.telmerex.mobile.sdk.exception.SdkErrorException;
import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.HttpConnector;
import com.telmerex.mobile.sdk.backend.SdkUtils;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.shape.MetadataStore;
import com.telmerex.mobile.sdk.shape.SeOperationStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeRequest extends BaseRequest implements ResponseHandler {

    private final SyncCallback callback;

    /**
     * Bound to the main looper, so delayed follow-up requests and their failure callbacks run on
     * the main thread.
     */
    private final Handler handler;

    private final MetadataStore metadataStore;
    private final SeOperationStore seOperationStore;
    private final HttpConnector messenger;

    private String appInstanceId;

    public SynchronizeRequest(
            RequestSender client,
            SyncCallback callback,
            MetadataStore metadataStore,
            SeOperationStore seOperationStore,
            HttpConnector messenger) {
        super(client);
        this.callback = callback;

        this.metadataStore = metadataStore;
        this.seOperationStore = seOperationStore;

        this.handler = new Handler(Looper.getMainLooper());
        this.messenger = messenger;
    }

    /**
     * Runs from the posted task, outside handleResponse, so its own catch turns a send failure
     * into a CORE_ERROR callback; such failures are not reported to the backend.
     */
    private void sendSeOperations(JSONArray operations) {
        try {
            sendSyncRequest(appInstanceId, operations);
        } catch (Exception e) {
            ErrorResult error = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
            SdkErrorException errorException = new SdkErrorException(error);

            // Build and return error.
            if (callback != null) {
                callback.onSyncResult(errorException.getError());
            }
        }
    }

    /**
     * Also called for follow-up rounds with forceSync false; each call overwrites the stored
     * instance id.
     */
    public JSONObject buildSyncParams(String appInstanceId, boolean forceSync,
                                      JSONArray operations)
            throws JSONException {
        JSONObject params = new JSONObject();

        this.appInstanceId = appInstanceId;
        long metadataVersion = this.metadataStore.getVersion();

        // Request parameters.
        params.put("mobileAppInstanceId", this.appInstanceId);
        params.put("metadataVersion", metadataVersion);
        params.put("forceSync", forceSync);

        // Migration infos are only sent for metadata version 1.
        if (metadataVersion == (long) 1) {
            // Any failure while collecting leaves migrationInfos out and still sends the request;
            // entries whose toJson returns null are skipped.
            try {
                List<MigrationInfo> migrationInfoList = metadataStore.getMigrationInfos();
                JSONArray migrations = new JSONArray();

                for (int i = 0; i < migrationInfoList.size(); i++) {
                    MigrationInfo migrationInfo = migrationInfoList.get(i);
                    JSONObject jsonInfo = migrationInfo.toJson(migrationInfo);
                    if (jsonInfo != null) {
                        migrations.put(jsonInfo);
                    }
                }

                params.put("migrationInfos", migrations);
            } catch (Exception e) {
                // Ignore errors while collecting migration infos.
            }
        }

        // In follow-ups this is null when the previous reply had no SE operations, and org.json's
        // put with a null value then leaves the key out.
        params.put("seOperations", operations);

        return params;
    }

    /**
     * Parses every entry into a NeonFileInfo; one bad entry fails the whole list, wrapped into
     * SdkErrorException, before anything is stored.
     */
    private List parseFiles(JSONArray filesArray) throws SdkErrorException {
        List result = new ArrayList<>();

        try {
            for (int i = 0; i < filesArray.length(); i++) {
                JSONObject fileObject = filesArray.getJSONObject(i);
                NeonFileInfo file = NeonFileInfo.fromJson(fileObject);
                result.add(file);
            }
        } catch (Exception e) {
            throw SdkUtils.wrapThrowable(e);
        }

        return result;
    }

    /**
     * Stores files one by one; the first failure stops the loop as CORE_ERROR, leaving earlier
     * files stored and the metadata version unchanged.
     */
    private void storeFiles(List files) throws SdkErrorException {
        for (Object f : files) {
            NeonFileInfo file = (NeonFileInfo) f;

            try {
                metadataStore.storeFile(file);
            } catch (Exception e) {
                ErrorResult error = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
                throw new SdkErrorException(error);
            }
        }
    }

    private JSONArray processSeOperations(JSONArray seOperations) throws SdkErrorException {
        try {
            return seOperationStore.processOperations(seOperations);
        } catch (StorageException e) {
            throw SdkUtils.wrapThrowable(e);
        }
    }

    @Override
    public void handleResponse(CallResult response) {
        SdkErrorException errorException = null;

        try {
            // Parse response.
            JSONObject result = parseResponse(response);

            // Check whether we need to repeat the SYNC request.
            final int delay = result.getInt("done");

            // Get the metadata version from the result.
            final long metadataVersion = result.getLong("metadataVersion");

            // Get the returned file list.
            JSONArray filesArray = result.optJSONArray("files");

            // Parse the file list.
            List files = (filesArray != null) ? parseFiles(filesArray) : new ArrayList<>();

            // Get SE operations from response.
            JSONArray seOperations = result.optJSONArray("seOperations");
            // Operations are processed only when the reply holds a non-empty array; otherwise the
            // follow-up request carries null.
            final boolean forwardOperations = (seOperations != null && seOperations.length() > 0);

            // Store the received files.
            storeFiles(files);

            // Files are stored before operations are processed, and the version is set last, so a
            // failure in either step leaves the old metadata version in place.
            final JSONArray processedOperations =
                    (forwardOperations) ? processSeOperations(seOperations) : null;

            // Set the metadata version of the new set of files.
            metadataStore.setVersion(metadataVersion);

            // done is the delay in milliseconds before the next round, and zero ends the loop. For
            // example, done 500 posts a follow-up with the processed operations half a second
            // later, while done 0 calls onSyncResult with an empty ErrorResult.
            if (delay == 0) {
                if (callback != null) {
                    callback.onSyncResult(new ErrorResult());
                }
                return;
            } else {
                handler.postDelayed(
                        () -> sendSeOperations(processedOperations),
                        delay);
                return;
            }
        } catch (SdkErrorException e) {
            errorException = e;
        } catch (Exception e) {
            ErrorResult error = SdkUtils.buildError(ErrorResult.ErrorCode.CORE_ERROR, e);
            errorException = new SdkErrorException(error);
        }

        // Report internal errors to backend.
        if (errorException.getError().getCode() == ErrorResult.ErrorCode.CORE_ERROR) {
            final String correlationId = response.getMessage();
            reportError(appInstanceId, correlationId, errorException);
        }

        // Build and return error.
        if (callback != null) {
            callback.onSyncResult(errorException.getError());
        }
    }

    /**
     * Builds follow-up params with forceSync false and posts them to synchronizeNeonFiles, naming
     * this object as handler so the reply re-enters handleResponse.
     */
    private void sendSyncRequest(String appInstanceId, JSONArray operations)
            throws JSONException {
        JSONObject requestParams = buildSyncParams(appInstanceId, false, operations);
        messenger.postJson("synchronizeNeonFiles", requestParams, this);
    }
}
