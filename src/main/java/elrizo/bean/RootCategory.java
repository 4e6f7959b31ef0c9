package elrizo.bean;

/**
 * Bookmark root category.
 *
 */
public class RootCategory extends Category {
	/**
	 * RootCategory constructor.
	 * @param name root name
	 */
	public RootCategory(String name) {
		// Behaves exactly like a Category; this subclass only marks the tree root.
		super(name);
	}
}
