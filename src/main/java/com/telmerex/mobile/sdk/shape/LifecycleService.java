/*
 * Messages are sealed by the layout and stored by id in the table the layout names. Two in-memory
 * id lists track delivery: fetched holds the ids from the latest fetch, and acknowledged holds ids
 * confirmed since the last clear. All public methods synchronize on the instance, so the lists
 * change together. The lists are not persisted, so a new instance fetches delivered but uncleared
 * messages again.
 */
package com.telmerex.mobile.sdk.shape;

import com.telmerex.mobile.sdk.data.MessageEntry;
import com.telmerex.mobile.sdk.database.Database;
import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.error.ErrorFactory;
import com.telmerex.mobile.sdk.record.MessageRecord;
import com.telmerex.mobile.sdk.storage.StorageBase;
import com.telmerex.mobile.sdk.storage.StorageException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * LC messages waiting for the backend. fetch hands out the pending ones, acknowledge marks those as
 * delivered, and clear deletes the delivered ones.
 */
public class LifecycleService {
    private final StorageBase layout;
    private final Database database;
    private final List<Long> fetched = new ArrayList<>();
    private final List<Long> acknowledged = new ArrayList<>();

    public LifecycleService(StorageBase layout, Database database) {
        this.layout = layout;
        this.database = database;
    }

    private String table() throws StorageException {
        return layout.getCreateSql(StorageBase.TableName.TABLE_LC_MESSAGES);
    }

    public synchronized void add(MessageEntry entry) throws StorageException {
        MessageRecord record = layout.loadEntry(entry);
        // Sealed before the write, so the table holds only the layout's sealed form.
        layout.seal(record);
        database.put(table(), record.getId(), record.getData());
    }

    public synchronized JSONArray fetch() throws StorageException {
        JSONArray messages = new JSONArray();
        // Only the latest fetch counts: ids from an earlier, unacknowledged fetch are forgotten,
        // so acknowledge confirms just this batch.
        fetched.clear();
        for (long id : database.ids(table())) {
            if (acknowledged.contains(id)) {
                continue;
            }
            // onDrop unseals the record's bytes in place, and they are then parsed as a UTF-8 JSON
            // object.
            MessageRecord record = new MessageRecord(id, 0, database.get(table(), id), new byte[0]);
            layout.onDrop(record);
            try {
                messages.put(new JSONObject(new String(record.getData(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                // One unreadable message fails the whole fetch; fetched then keeps only the ids
                // added before it.
                throw new StorageException(ErrorFactory.create(ErrorCode.INVALID_STORAGE_DATA, "Invalid message", e), e);
            }
            fetched.add(id);
        }
        return messages;
    }

    public synchronized void acknowledge() throws StorageException {
        // Example: fetch returns ids 3 and 5, and acknowledge moves both here. A later fetch skips
        // them, and clear deletes rows 3 and 5. A second acknowledge adds nothing, since fetched
        // is now empty.
        acknowledged.addAll(fetched);
        fetched.clear();
    }

    public synchronized void clear() throws StorageException {
        for (long id : acknowledged) {
            // If a delete throws, acknowledged is not cleared, so a later clear tries every id
            // again.
            database.delete(table(), id);
        }
        acknowledged.clear();
    }
}
