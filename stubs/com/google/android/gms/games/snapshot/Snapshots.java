/*
 * Stand-in for the Play Games services used by GoogleServicesActivity: sign-in always succeeds,
 * and scores, achievements and snapshots are kept in memory.
 */
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class Snapshots {

    public static class OpenSnapshotResult {

        private final Snapshot snapshot;

        OpenSnapshotResult(Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }

    /** The committed contents of each snapshot, by unique name */
    public final Map<String, byte[]> saved = new HashMap<>();

    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
                                          boolean allowDelete, int maxSnapshots) {
        return new Intent("games.standin.SELECT_SNAPSHOT").putExtra("title", title);
    }

    /** Opens the named snapshot, or a new empty one. */
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
        // createIfNotFound is ignored: an unknown name gives an empty snapshot, where Play
        // services reports the snapshot not found.
        Snapshot snapshot = new Snapshot(new SnapshotMetadata(uniqueName), saved.getOrDefault(uniqueName, new byte[0]));
        return new PendingResult<>(new OpenSnapshotResult(snapshot));
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, SnapshotMetadata metadata) {
        return open(client, metadata.getUniqueName(), false);
    }

    /** Closes an opened snapshot; only commitAndClose keeps contents, so nothing is stored. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        saved.put(snapshot.metadata.getUniqueName(), snapshot.getSnapshotContents().readFully());
    }
}
