package arrays;

/**
 * Base of the collection helpers; adds nothing.
 */
class CollectionsBase {
}
