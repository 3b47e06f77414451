package unnamed;

/**
 * Root of the list helper classes (kotlin's CollectionsKt facade chain); it adds no members.
 */
public abstract class BaseListUtils {
}
