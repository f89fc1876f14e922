/*
 * A marker interface with no methods, so any class can implement it without adding code.
 */
package s.a.a.option;

public interface Option {}
