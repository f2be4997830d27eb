package org.hibernate.search.index;

import java.io.IOException;
import java.util.Properties;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.hibernate.search.spi.BuildContext;

/**
 * The interface each class managing an index needs to implement.
 */
public interface IndexManager {
	/**
	 * Returns the name of this index manager.
	 */
	String getName();


	/**
	 * Sets up the <code>IndexManager</code> and its dependencies.
	 *
	 * @param entityIndexBinderName the entity index binder name (configuration level)
	 * @param indexProps configuration
	 * @param buildContext the build context
	 */
	void initialize(String entityIndexBinderName, Properties indexProps, BuildContext buildContext);

	/**
	 * Starts this index manager.
	 */
	void start();

	/**
	 * Stops this index manager.
	 */
	void stop();

	/**
	 * Create the underlying index.
	 * Should be called  <b>after</b> the {@link IndexManager} is initialized
	 *
	 * @param refreshOnly indicate whether shard configuration should be reloaded or not.
	 */
	void create(boolean refreshOnly);

	/**
	 * When the index is in an unusable state you might want to
	 * clear the locks being held.
	 * This operation needs to be allowed at any time, but
	 * as a side effect it will brutally clean all locks, so needs to be
	 * used carefully.
	 */
	void forceReleaseLocks() throws IOException;

	/**
	 * Optimizes the index.
	 */
	void optimize();

	/**
	 * Acquires an {@code IndexReader}.
	 *
	 * @return an {@code IndexReader}. Cannot be {@code null}.
	 */
	IndexReader getIndexReader();

	/**
	 * Release the index reader previously acquired.
	 *
	 * @param reader an {@code IndexReader} to release; may be {@code null}.
	 */
	void releaseIndexReader(IndexReader reader);

	/**
	 * Acquires an {@code IndexWriter}.
	 *
	 * @return an {@code IndexWriter}. Cannot be {@code null}.
	 */
	IndexWriter getIndexWriter() throws IOException;

	/**
	 * Release the acquired index writer.
	 *
	 * @param writer an {@code IndexWriter}; may be {@code null}.
	 */
	void releaseIndexWriter(IndexWriter writer);
}
