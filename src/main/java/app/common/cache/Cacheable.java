/*
 * A marker interface with no members; implementing it adds no methods or behaviour.
 */
package app.common.cache;

public interface Cacheable {
}
