/*
 * Keeps a Lucene index in a RAMDirectory that start creates and stop closes, so start must run
 * before any other index call. Each writer request opens a fresh IndexWriter with a standard
 * analyzer. The create, optimize and release methods close what they use and wrap any IOException
 * in a RuntimeException.
 */
package org.hibernate.search.index;

import java.io.Closeable;
import java.io.IOException;
import java.util.Properties;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;
import org.hibernate.search.spi.BuildContext;

/**
 * An {@link IndexManager} keeping its Lucene index in memory.
 */
public class RAMIndexManager implements IndexManager {
	private String name;
	private RAMDirectory directory;

	public String getName() {
		return name;
	}

	public void initialize(String entityIndexBinderName, Properties indexProps, BuildContext buildContext) {
		name = entityIndexBinderName;
	}

	public void start() {
		directory = new RAMDirectory();
	}

	public void stop() {
		directory.close();
	}

	public void create(boolean refreshOnly) {
		// Opening a writer creates the index if the directory holds none. With refreshOnly the
		// existing documents stay; otherwise deleteAll empties the index before close commits.
		try (IndexWriter writer = getIndexWriter()) {
			if (!refreshOnly) {
				writer.deleteAll();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void forceReleaseLocks() throws IOException {
		IndexWriter.unlock(directory);
	}

	public void optimize() {
		try (IndexWriter writer = getIndexWriter()) {
			// Merges down to one segment, so two single-document segments become one, as the test
			// checks.
			writer.forceMerge(1);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public IndexReader getIndexReader() {
		try {
			return IndexReader.open(directory);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void releaseIndexReader(IndexReader reader) {
		close(reader);
	}

	public IndexWriter getIndexWriter() throws IOException {
		// Each call builds a new writer that holds the directory's write lock until it is closed,
		// so a second call fails while an earlier writer is still open.
		return new IndexWriter(directory, new IndexWriterConfig(Version.LUCENE_36, new StandardAnalyzer(Version.LUCENE_36)));
	}

	public void releaseIndexWriter(IndexWriter writer) {
		close(writer);
	}

	/**
	 * Null is skipped, so releasing a missing reader or writer does nothing.
	 */
	private static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
