package elrizo.util;

/**
 * Bookmark element type.
 *
 */
public enum ElementType {
	/** Bookmark */
	BOOKMARK,
	/** Category */
	CATEGORY;
}
