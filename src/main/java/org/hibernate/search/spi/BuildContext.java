package org.hibernate.search.spi;

/**
 * The context an {@code IndexManager} is built in.
 */
public interface BuildContext {
}
