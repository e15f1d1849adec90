/*
 * Empty subclass of ArrayUtilsBase that adds no members of its own.
 */
package arrays;

class ArrayBridge extends ArrayUtilsBase{
}
