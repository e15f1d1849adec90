package arrays;

/**
 * Base of the array helpers; adds nothing.
 */
class ArrayUtilsBase {
}
