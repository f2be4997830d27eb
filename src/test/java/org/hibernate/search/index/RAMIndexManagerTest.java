/*
 * Runs the in-memory index manager end to end. It writes two documents through separate writers,
 * then checks document and segment counts after a refresh, an optimize and a full recreate, and
 * finally opens a writer again after a lock release.
 */
package org.hibernate.search.index;

import static org.junit.Assert.assertEquals;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.junit.Test;

public class RAMIndexManagerTest {
	@Test
	public void managesIndex() throws Exception {
		IndexManager manager = new RAMIndexManager();
		manager.initialize("books", null, null);
		manager.start();
		manager.create(false);
		// Each writer is closed on release, so each added document lands in its own segment,
		// giving 2 documents in 2 segments.
		for (int i = 0; i < 2; i++) {
			IndexWriter writer = manager.getIndexWriter();
			writer.addDocument(new Document());
			manager.releaseIndexWriter(writer);
		}
		assertIndex(manager, 2, 2);
		manager.create(true);
		manager.optimize();
		assertIndex(manager, 2, 1);
		manager.create(false);
		assertIndex(manager, 0, 0);
		// This writer is never released and keeps the lock; forceReleaseLocks lets the next call
		// open another.
		manager.getIndexWriter();
		manager.forceReleaseLocks();
		manager.getIndexWriter();
	}

	private static void assertIndex(IndexManager manager, int documents, int segments) {
		IndexReader reader = manager.getIndexReader();
		assertEquals(documents, reader.numDocs());
		assertEquals(segments, reader.getSequentialSubReaders().length);
		manager.releaseIndexReader(reader);
	}
}
