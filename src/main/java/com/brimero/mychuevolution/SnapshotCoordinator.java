/*
 * Lets only one caller at a time work on a saved-game snapshot name, on top of a Play Games
 * SnapshotsClient. openFiles records the names currently held, and waiting keeps a FIFO queue of
 * pending callers for each name; both are guarded by this object's monitor. A caller awaits
 * waitForClosed, then calls open, and finishes with commitAndClose or discardAndClose, optionally
 * after resolveConflict. Each closing path ends in setClosed, which hands the name straight to the
 * next waiter instead of freeing it. So while anyone is waiting, the name never shows as free.
 */
package com.brimero.mychuevolution;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Keeps at most one open snapshot per file name. waitForClosed completes once the name is free and
 * holds it for its caller, who opens it next; later callers wait in turn until it is committed or
 * discarded.
 */
public class SnapshotCoordinator {
  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static final SnapshotCoordinator instance = new SnapshotCoordinator();

  private final Set<String> openFiles = new HashSet<>();
  private final Map<String, Queue<TaskCompletionSource<Result>>> waiting = new HashMap<>();

  public static SnapshotCoordinator getInstance() {
    return instance;
  }

  public Task<Result> waitForClosed(String filename) {
    TaskCompletionSource<Result> source = new TaskCompletionSource<>();
    boolean free;
    synchronized (this) {
      // Set.add returns false when the name is already held. That tests and claims the name in one
      // step under the lock.
      free = openFiles.add(filename);
      if (!free) {
        // Queues are created on first contention. setClosed only polls them, so an emptied queue
        // stays in the map.
        if (!waiting.containsKey(filename)) waiting.put(filename, new ArrayDeque<TaskCompletionSource<Result>>());
        waiting.get(filename).add(source);
      }
    }
    // The task is completed after leaving the synchronized block, so completion callbacks do not
    // run while the monitor is held.
    if (free) source.setResult(null);
    return source.getTask();
  }

  public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client, final String filename, boolean createIfNotFound) {
    synchronized (this) {
      // When waitForClosed already claimed the name, this add changes nothing; the name stays held
      // until a close path or a failed open releases it.
      openFiles.add(filename);
    }
    return client.open(filename, createIfNotFound).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
      @Override
      public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        // A failed open leaves no snapshot to commit or discard later, so the name is released
        // here. A successful open, including one that returns a conflict, keeps it held.
        if (!task.isSuccessful()) setClosed(filename);
      }
    });
  }

  public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) {
    final String filename = snapshot.getMetadata().getUniqueName();
    return client.commitAndClose(snapshot, change).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
      @Override
      public void onComplete(Task<SnapshotMetadata> task) {
        // Runs on success and on failure alike, so a failed commit still releases the name.
        setClosed(filename);
      }
    });
  }

  public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
    final String filename = snapshot.getMetadata().getUniqueName();
    return client.discardAndClose(snapshot).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public void onComplete(Task<Void> task) {
        setClosed(filename);
      }
    });
  }

  /**
   * The resolved snapshot comes back open, so the name stays held until it is committed or
   * discarded.
   */
  public Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveConflict(SnapshotsClient client, String conflictId, Snapshot snapshot) {
    // The name is read from the snapshot passed in before the call, because the failure listener
    // has no resolved snapshot to read it from.
    final String filename = snapshot.getMetadata().getUniqueName();
    return client.resolveConflict(conflictId, snapshot).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
      @Override
      public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        if (!task.isSuccessful()) setClosed(filename);
      }
    });
  }

  /**
   * Hands the name to the next waiter, who then holds it, or frees it when nobody waits.
   */
  private void setClosed(String filename) {
    TaskCompletionSource<Result> next = null;
    synchronized (this) {
      Queue<TaskCompletionSource<Result>> queue = waiting.get(filename);
      if (queue != null) next = queue.poll();
      // With a waiter, the name stays in openFiles and passes to that waiter. Only a missing or
      // empty queue removes it. Example: A holds the name while B and then C wait. A commits and
      // B's task completes. B discards and C's completes. C commits, the queue is empty, and the
      // name is freed.
      if (next == null) openFiles.remove(filename);
    }
    if (next != null) next.setResult(null);
  }
}
